/*
 * Schedules or cancels a daily repeating broadcast alarm aimed at a given receiver class, using a
 * count and a time of day read from the default shared preferences. setNotificationAlarm reads the
 * settings and calls scheduleRepeatingAlarm, which cancels the alarm instead when the count is
 * zero, then records a "notification_alarm" flag. Cancelling and scheduling both use request code
 * 4 and an Intent for the same class, so they refer to the same PendingIntent.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public final class AlarmScheduler {
	public static void cancelAlarm(Context context, Class<?> cls) {
		// FLAG_NO_CREATE makes getBroadcast return null when no matching PendingIntent exists, so
		// nothing is cancelled if none was ever created.
		PendingIntent sender = PendingIntent.getBroadcast(context,
				4, new Intent(context, cls), PendingIntent.FLAG_NO_CREATE);
		if (sender != null) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(sender);
		}
	}
	private static void scheduleRepeatingAlarm(Context context, Class<?> cls, int notifications, int hours, int minutes) {
		if (notifications == 0) {
			cancelAlarm(context, cls);
			return;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hours);
		calendar.set(Calendar.MINUTE, minutes);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// If the time has already passed today, the first trigger moves to tomorrow; at 18:30 with
		// the default 17:00, it first fires at 17:00 the next day.
		if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
			calendar.add(Calendar.DATE, 1);
		}
		PendingIntent sender = PendingIntent.getBroadcast(context, 4, new Intent(context, cls), 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(
				AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender
		);
	}
	public static void setNotificationAlarm(Context context, Class<?> cls, boolean update) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults apply when a key is unset: a count of 2 and a time of 17:00.
		int notifications = prefs.getInt("notifications", 2);
		int hours = prefs.getInt("hours", 17);
		int minutes = prefs.getInt("minutes", 0);
		if (update) {
			scheduleRepeatingAlarm(context, cls, notifications, hours, minutes);
			prefs.edit().putBoolean("notification_alarm", true).commit();
		} else if (! prefs.getBoolean("notification_alarm", false)) {
			scheduleRepeatingAlarm(context, cls, notifications, hours, minutes);
			prefs.edit().putBoolean("notification_alarm", true).commit();
		}
	}
}
