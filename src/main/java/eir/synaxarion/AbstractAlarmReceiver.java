/*
 * Posts a daily notification describing the next day, and keeps the alarm that triggers it
 * scheduled. onReceive branches on the intent action. Boot actions schedule the alarm again, and
 * clock, timezone or date changes cancel it and schedule it afresh. Any other action is treated as
 * the alarm firing. The day is then described by an OrthodoxCalendar built from the subclass's
 * abstract data suppliers, and a notification is built whose tap opens activityClass with
 * tomorrow's date attached. The "notifications" and "old_style" preferences, also read by the
 * activity, choose the notification's importance and the calendar style.
 */
package eir.synaxarion;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.CalendarData;
import unnamed.DayInfo;
import unnamed.DayKinds;
import unnamed.Strings;
import unnamed.AlarmScheduler;
import unnamed.OrthodoxCalendar;

public abstract class AbstractAlarmReceiver
	extends BroadcastReceiver {

    /**
     * Formats a date as an eight-digit yyyyMMdd string, which is parsed into the notification id
     * so each calendar day gets its own id.
     */
    private static final SimpleDateFormat dateFormat
	= new SimpleDateFormat("yyyyMMdd");
    /**
     * Activity started when the user taps the notification; it reads the "eir.synaxarion.tomorrow"
     * extra.
     */
    private Class activityClass;

    public AbstractAlarmReceiver(Class activityClass) {
	this.activityClass = activityClass;
    }
    
    /**
     * Each abstract supplier is passed straight into the OrthodoxCalendar constructor in
     * onReceive.
     */
    public abstract CalendarData getDayInfoProvider();
    
    public abstract String[] getSuffixes();
    
    public abstract String[] getWeekdayNames();
    
    public abstract Object[][] getFestivals();
    
    public abstract String[] getThemeLabels();
    
    public abstract String[] getTitles();

    @Override
    public void onReceive(Context context, Intent intent) {
	String action = intent.getAction();
	
	if (Intent.ACTION_BOOT_COMPLETED.equals(action)
	    || "android.intent.action.QUICKBOOT_POWERON".equals(action)) {
	    
	    // Schedule the alarm again after booting
	    AlarmScheduler.setNotificationAlarm(context, getClass(), true);	
	} else if (Intent.ACTION_TIME_CHANGED.equals(action)
	    || Intent.ACTION_TIMEZONE_CHANGED.equals(action)
	    || Intent.ACTION_DATE_CHANGED.equals(action)) {

	    // Clock changed: cancel the alarm and schedule it again
	    AlarmScheduler.cancelAlarm(context, getClass());
	    AlarmScheduler.setNotificationAlarm(context, getClass(), true);	    
	} else {

	    // Alarm fired: post the notification for the next day
	    Calendar now = Calendar.getInstance();
	    // Clearing every time field, including HOUR together with AM_PM, sets now to midnight at
	    // the start of the current day.
	    now.set(Calendar.MILLISECOND, 0);
	    now.set(Calendar.SECOND, 0);
	    now.set(Calendar.MINUTE, 0);
	    now.set(Calendar.HOUR, 0);
	    now.set(Calendar.AM_PM, 0);
	    SharedPreferences prefs
		= PreferenceManager.getDefaultSharedPreferences(context);
	    
	    // A value of 1 selects the low-importance channel or low priority. 2, the default, gives
	    // default importance, plus sound before API 26. Any other value gets default importance on
	    // API 26+ and the builder's default priority below it.
	    int notifTypeValue = prefs.getInt("notifications", 2);
	    boolean oldStyle = prefs.getBoolean("old_style", false);

	    OrthodoxCalendar cal = new OrthodoxCalendar(now, oldStyle,
		getDayInfoProvider(),
		getSuffixes(), getWeekdayNames(), getFestivals(), getThemeLabels(), getTitles(),
		true);
	
	    Calendar next = (Calendar) now.clone();
	    next.add(Calendar.DATE, 1);
	    // The month here is Calendar's zero-based month, which the activity passes unchanged to
	    // setDate, so the two ends agree.
	    String tomorrow = next.get(Calendar.DATE) + "." + next.get(Calendar.MONTH) + "."
		+ next.get(Calendar.YEAR);
	    
	    int id = 0;
	    
	    try {
		// If parsing fails, id stays 0 and every such notification shares that id.
		id = Integer.parseInt(dateFormat.format(next.getTime()));
	    } catch (NumberFormatException nfe) {}

	    // The id and the tomorrow extra are computed before this shift, so both keep the civil
	    // date while the description uses the old-style date.
	    if (oldStyle) {
		// Old style dates lag 13 days behind
		next.add(Calendar.DATE, -13);
	    }
	    DayInfo info = cal.describeDay(next);
	
	    String title = context.getString(Strings.notificationTitle);
	    String text = info.note;
	    
	    // The fallback order is the note first, then the title when there is no display text, then
	    // the first semicolon-separated field of the display text.
	    if (TextUtils.isEmpty(text) && info.getDisplayText() == null) {
		// A titled movable feast keeps no day text here, as on the widget: show its title.
		text = info.title;
	    }
	    if (TextUtils.isEmpty(text)) {
		String[] fields = info.getDisplayText().split("[;]");
		text = fields[0];
	    }
	    // Only one leading marker is removed, so a string starting with two markers keeps the
	    // second.
	    if (text.startsWith("-") || text.startsWith("r")
		|| text.startsWith("&") || text.startsWith("%")
		|| text.startsWith("/") || text.startsWith("_")) {

		// Strip the leading formatting marker
		text = text.substring(1);
	    }
	    Bitmap bitmap = null;
	    
	    if (info.icon != 0) {	    
		bitmap = BitmapFactory.decodeResource(context.getResources(),
		    info.icon);
	    }
	    Intent pushIntent = new Intent(context, activityClass);
	    pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    pushIntent.putExtra("eir.synaxarion.tomorrow", tomorrow);	
	    // Request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
	    // notification replaces the extra held by any earlier one.
	    PendingIntent contentIntent
		= PendingIntent.getActivity(context, 2, pushIntent,
		    PendingIntent.FLAG_UPDATE_CURRENT);
	
	    NotificationManager nm = (NotificationManager)
		context.getSystemService(Context.NOTIFICATION_SERVICE);
		
	    Notification notif = null;
	    
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

		// Notification channels for API 26+
		String channelId = (notifTypeValue == 1)
		    ? "orthchannelid2"
		    : "orthchannelid1";
		
		// Channels persist once created, so creation runs only the first time each id is used.
		if (nm.getNotificationChannel(channelId) == null) {

		    // Create only if not already created
		    int importance = (notifTypeValue == 1)
			? NotificationManager.IMPORTANCE_LOW
			: NotificationManager.IMPORTANCE_DEFAULT;
		    NotificationChannel channel = new NotificationChannel(
			channelId,
			context.getString(Strings.channelName),
			importance);
		    channel.setDescription(context
			.getString(Strings.channelDescription));
		    channel.setShowBadge(false);
		    nm.createNotificationChannel(channel);
		}
		Notification.Builder builder = new Notification.Builder(context,
		      channelId)
		    .setSmallIcon(DayKinds.notificationIcon)
		    .setContentTitle(title)
		    .setContentText(text)
		    .setContentIntent(contentIntent)
		    .setCategory(Notification.CATEGORY_REMINDER)
		    .setVisibility(Notification.VISIBILITY_PUBLIC)
		    .setAutoCancel(true);

		if (bitmap != null) {
		    builder.setLargeIcon(bitmap);
		}
		notif = builder.build();
	    } else {
		NotificationCompat.Builder builder = new NotificationCompat
		    .Builder(context)
		    .setSmallIcon(DayKinds.notificationIcon)
		    .setContentTitle(title)
		    .setContentText(text)
		    .setContentIntent(contentIntent)
		    .setCategory(Notification.CATEGORY_RECOMMENDATION)
		    .setVisibility(NotificationCompat
			.VISIBILITY_PUBLIC)
		    .setAutoCancel(true);
		
		// Before API 26, priority and sound are set on each notification instead of through a
		// channel.
		if (notifTypeValue == 2) {		    
		    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
		    builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
		} else if (notifTypeValue == 1) {
		    builder.setPriority(NotificationCompat.PRIORITY_LOW);
		}

		if (bitmap != null) {		
		    builder.setLargeIcon(bitmap);
		}		
		notif = builder.build();
	    }
	    // Posting with a date-based id replaces an earlier notification for the same day rather
	    // than stacking a duplicate.
	    nm.notify(id, notif);
	}
    }
}
