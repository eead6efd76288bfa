/*
 * Robolectric tests for the home-screen widget. They check that an update draws a non-blank bitmap
 * of the expected size, that a tap opens the calendar page, that enabling schedules a daily redraw
 * alarm which disabling cancels, and that a style-change broadcast redraws differently once
 * old_style is saved. WidgetHost renders the widget's views into a bitmap for the checks.
 */
package eir.synaxarion.gr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The home-screen widget. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KalendarWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updateDrawsTodayAndTapOpensTheCalendar() throws Exception {
        WidgetHost host = new WidgetHost(app);
        // Creating the widget through the shadow manager triggers the provider's update, so the
        // host has content to draw.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(KalendarWidget.class, R.layout.widget);
        Bitmap bitmap = host.bitmap(app);
        float density = app.getResources().getDisplayMetrics().density;
        // The widget is 320 by 160 dp, so pixel size is the dp size multiplied by density and
        // truncated.
        assertEquals((int) (320 * density), bitmap.getWidth());
        assertEquals((int) (160 * density), bitmap.getHeight());
        // Drawn, not blank: the season's ring fills the corner, text and icons lie on it.
        assertNotEquals(0, bitmap.getPixel(1, 1));
        assertFalse(bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888)));

        // The frame view carries the click that must start KalendarActivity.
        host.show(app).findViewById(R.id.frame).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(KalendarActivity.class.getName(), open.getComponent().getClassName());
    }

    /**
     * The enable broadcast must schedule an alarm repeating every INTERVAL_DAY that sends
     * STYLE_CHANGED, so the day's picture is redrawn daily. The disable broadcast must leave no
     * alarm.
     */
    @Test
    public void enableSetsTheDailyRedrawAndDisableCancelsIt() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        new KalendarWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals("eir.synaxarion.STYLE_CHANGED", shadowOf(alarm.operation).getSavedIntent().getAction());
        new KalendarWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void styleChangeRedrawsInTheSavedStyle() throws Exception {
        WidgetHost host = new WidgetHost(app);
        new KalendarWidget().onReceive(app, new Intent("eir.synaxarion.STYLE_CHANGED"));
        Bitmap newStyle = host.bitmap(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("old_style", true).commit();
        new KalendarWidget().onReceive(app, new Intent("eir.synaxarion.STYLE_CHANGED"));
        // The same day must look different in old style, so the saved preference is read on redraw
        // rather than cached.
        assertFalse(newStyle.sameAs(host.bitmap(app)));
    }
}
