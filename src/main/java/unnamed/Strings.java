/*
 * Copies string resource ids from R for the page labels, the menu items and their dialogs,
 * sharing, the notification and its channel, and the about text. Callers resolve them with
 * getString.
 */
package unnamed;

import eir.synaxarion.gr.R;

public final class Strings {
	/**
	 * String ids handed on from R.
	 */
	public static final int today = R.string.today;
	public static final int tomorrow = R.string.tomorrow;
	public static final int selectDate = R.string.select_date;
	public static final int chooseYear = R.string.choose_year;
	public static final int pickerLabel = R.string.picker_label;
	public static final int calendarStyle = R.string.calendar_style;
	/**
	 * These two are the item labels in the calendar-style dialog. MenuTest clicks item 0 and
	 * expects old_style to be saved as true.
	 */
	public static final int oldStyle = R.string.old_style;
	public static final int newStyle = R.string.new_style;
	public static final int recommendApp = R.string.recommend_app;
	public static final int shareSubject = R.string.share_subject;
	public static final int shareText = R.string.share_text;
	public static final int notificationsMenu = R.string.notifications_menu;
	public static final int notificationsTitle = R.string.notifications_title;
	public static final int notificationTitle = R.string.notification_title;
	public static final int channelName = R.string.channel_name;
	public static final int channelDescription = R.string.channel_description;
	public static final int about = R.string.about;
	public static final int aboutText = R.string.about_text;
}
