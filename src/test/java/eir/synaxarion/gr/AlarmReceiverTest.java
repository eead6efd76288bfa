/*
 * Robolectric tests for AlarmReceiver. When the alarm fires, it must post exactly one notification
 * about tomorrow. That notification must have the right id, title, text and channel, and tapping
 * it must open the page on tomorrow. Boot and clock-change broadcasts must schedule one alarm at
 * the saved hour and minute, or none when notifications are off. fire() sends the alarm broadcast,
 * runs the main looper so the receiver executes, and returns the single posted notification. The
 * tests communicate with the receiver only through default SharedPreferences keys and the intents
 * it sends.
 */
package eir.synaxarion.gr;

import static eir.synaxarion.gr.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import eir.synaxarion.AbstractKalActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import unnamed.DayInfo;
import unnamed.OrthodoxCalendar;

/** Tomorrow's notification, and its alarm after a boot or a clock change. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper is needed because sendBroadcast only queues delivery. Without it, no
     * notification exists yet and the size check fails.
     */
    private Notification fire() {
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class))
                .getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void alarmPostsTomorrowAndOpensIt() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // An earlier day's notification left its pending intent behind.
        PendingIntent.getActivity(app, 2, new Intent(app, KalendarActivity.class)
                .putExtra("eir.synaxarion.tomorrow", "1.0.2020"), 0);
        Notification notification = fire();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification id is tomorrow's date as a yyyyMMdd integer, so 11 March 2030 gives
        // 20300311, which gives one id per day.
        int id = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(tomorrow.getTime()));
        assertEquals(notification, shadowOf(nm).getNotification(id));
        assertEquals(app.getString(R.string.notification_title),
                notification.extras.getString(Notification.EXTRA_TITLE));
        // This rebuilds tomorrow's text with the same shared tables the widget uses. The final
        // true argument is passed the same way the receiver would need to for the texts to match.
        DayInfo info = new OrthodoxCalendar(tomorrow, false, KalendarWidget.calendarData,
                KalendarWidget.suffixes, KalendarWidget.weekdayNames, KalendarWidget.festivals,
                KalendarWidget.themeLabels, KalendarWidget.titles, true).describeDay(tomorrow);
        // A note wins. With no display text, the title is used. Otherwise the text up to the first
        // ';' is used, with one leading marker character dropped, so "-Saint A;Saint B" becomes
        // "Saint A".
        String expected = info.note != null ? info.note
                : info.getDisplayText() == null ? info.title
                : info.getDisplayText().split(";")[0].replaceFirst("^[-r&%/_]", "");
        assertEquals(expected, notification.extras.getString(Notification.EXTRA_TEXT));
        // With no "notifications" preference set, the default-importance channel is expected.
        assertEquals("orthchannelid1", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT,
                nm.getNotificationChannel("orthchannelid1").getImportance());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The extra is "day.month.year" with Calendar's 0-based month, so 25 March 2030 is
        // "25.2.2030". The stale "1.0.2020" intent made above must not be what the notification
        // carries.
        assertEquals(tomorrow.get(Calendar.DATE) + "." + tomorrow.get(Calendar.MONTH) + "."
                + tomorrow.get(Calendar.YEAR), open.getStringExtra("eir.synaxarion.tomorrow"));
        // Static page state left by earlier tests is cleared, so the activity reads the extra
        // instead of a cached date.
        AbstractKalActivity.clearCache();
        KalendarActivity page = Robolectric.buildActivity(KalendarActivity.class, open).setup().get();
        assertEquals("" + tomorrow.get(Calendar.DATE), text(page, R.id.dayNumber));
        // Opening on tomorrow shows the "tomorrow" label in place of a year.
        assertEquals(app.getString(R.string.tomorrow), text(page, R.id.yearLabel));
    }

    @Test
    public void quietTypeUsesTheLowChannel() {
        // Type 1 maps to the second channel at low importance.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("notifications", 1).commit();
        Notification notification = fire();
        assertEquals("orthchannelid2", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_LOW, app.getSystemService(NotificationManager.class)
                .getNotificationChannel("orthchannelid2").getImportance());
    }

    /**
     * Boot, clock-change and quick-boot intents all reschedule from the saved "hours" and
     * "minutes". Type 0 in the "notifications" preference leaves nothing scheduled.
     */
    @Test
    public void bootAndClockChangesScheduleTheSavedTime() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("hours", 6)
                .putInt("minutes", 30).commit();
        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The trigger may not be in the past, so if 6:30 has already passed today, the alarm must
        // fall on a later day.
        assertTrue(at.getTimeInMillis() >= System.currentTimeMillis());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(scheduled.get(0).operation)
                .getSavedIntent().getComponent().getClassName());

        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        // A second schedule replaces the first instead of adding a duplicate.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("notifications", 0).commit();
        new AlarmReceiver().onReceive(app, new Intent("android.intent.action.QUICKBOOT_POWERON"));
        assertFalse(shadowOf(alarms).getScheduledAlarms().iterator().hasNext());
    }
}
