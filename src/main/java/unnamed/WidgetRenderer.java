/*
 * Turns the filled widget layout into a bitmap and pushes it, with a tap action, to the widget's
 * provider. AbstractKalWidget builds one renderer on each update and calls refresh after all views
 * are set.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.RemoteViews;

import eir.synaxarion.AbstractKalWidget;

public final class WidgetRenderer implements WidgetRefresher {

    final AbstractKalWidget widget;

    private final Context context;

    private final View view;

    private final RemoteViews views;

    private final AppWidgetManager manager;

    private final ComponentName name;

    public WidgetRenderer(final AbstractKalWidget widget, final Context context,
            final View view,
            final RemoteViews views, final AppWidgetManager manager, final ComponentName name) {
        this.widget = widget;
        this.context = context;
        this.view = view;
        this.views = views;
        this.manager = manager;
        this.name = name;
    }

    @Override
    public final void refresh() {
        // Render the view hierarchy to a bitmap
        final float deviceScale = context.getResources().getDisplayMetrics().density;
        // The layout is measured at exactly 320 by 160 dp converted to pixels; at density 2.0 that
        // is 640 by 320 px. layout must follow, so that getWidth and getHeight return those sizes
        // for the bitmap.
        view.measure(MeasureSpec.makeMeasureSpec((int) (320 * deviceScale),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                (int) (160 * deviceScale), MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        views.setImageViewBitmap(WidgetIds.image, bitmap);
        // When the widget is tapped, launch the calendar app
        final Intent alarmIntent = new Intent(context,
                AbstractKalWidget.getWidgetClass(widget));
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                alarmIntent, 0);
        views.setOnClickPendingIntent(WidgetIds.frame, pendingIntent);
        // Updating by ComponentName replaces the views of every instance of the provider at once,
        // which is why onUpdate can pass null ids.
        manager.updateAppWidget(name, views);
    }
}
