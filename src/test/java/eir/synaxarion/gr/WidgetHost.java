package eir.synaxarion.gr;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.android.internal.appwidget.IAppWidgetService;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/**
 * The home screen's part for tests: Robolectric's AppWidgetManager has no service behind
 * updateAppWidget(ComponentName, RemoteViews), so this one keeps the views that the widget pushes.
 */
final class WidgetHost {

    RemoteViews views;

    WidgetHost(Context context) throws Exception {
        Object service = Proxy.newProxyInstance(IAppWidgetService.class.getClassLoader(),
                new Class<?>[] { IAppWidgetService.class }, (proxy, method, args) -> {
                    if (method.getName().equals("updateAppWidgetProvider")) {
                        views = (RemoteViews) args[1];
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                });
        Field field = AppWidgetManager.class.getDeclaredField("mService");
        field.setAccessible(true);
        field.set(AppWidgetManager.getInstance(context), service);
    }

    /** The widget as the home screen shows it. */
    View show(Context context) {
        return views.apply(context, new FrameLayout(context));
    }

    Bitmap bitmap(Context context) {
        ImageView image = show(context).findViewById(R.id.image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }
}
