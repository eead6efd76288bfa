/*
 * Runs the app once under Robolectric and shows what a host would show. It prints the activity's
 * visible text fields and event lines and saves its window as a PNG. It then fires the daily alarm
 * and prints its notifications, and finally saves the widget's image. Both PNGs are written under
 * target/, so that directory must already exist.
 */
package eir.synaxarion.gr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: does the host's part. Launches the activity and prints its page,
 * fires the daily alarm and prints the notification, and draws the widget.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Unlike Pages.launch, this does not clear the static calendar cache first.
        KalendarActivity activity = Robolectric.buildActivity(KalendarActivity.class).setup().get();
        System.out.println("== KalendarActivity");
        for (String name : new String[] { "yearLabel", "dayNumber", "month", "description", "note" }) {
            TextView view = activity.findViewById(activity.getResources().getIdentifier(name, "id",
                    activity.getPackageName()));
            // Hidden fields are skipped, so only the text a user would see is printed.
            if (view.getVisibility() == View.VISIBLE) {
                System.out.println(name + ": " + view.getText());
            }
        }
        for (String line : Pages.events(activity)) {
            System.out.println(line);
        }
        // The decor view already has its size from setup(); a zero width or height would make
        // createBitmap throw.
        save(activity.getWindow().getDecorView(), "target/start.png");

        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, AlarmReceiver.class));
        // sendBroadcast only queues the delivery, so the main looper is idled to run AlarmReceiver
        // before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        System.out.println("== AlarmReceiver");
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }

        // This must come before the update broadcast, because it installs the proxy service that
        // captures the widget's RemoteViews; without it, bitmap would find no views.
        WidgetHost host = new WidgetHost(context);
        new KalendarWidget().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 1 }));
        System.out.println("== KalendarWidget");
        save(host.bitmap(context), "target/widget.png");
    }

    private static void save(View view, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        save(bitmap, path);
    }

    private static void save(Bitmap bitmap, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + path);
    }
}
