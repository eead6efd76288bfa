/*
 * Copies drawable resource ids from the generated R class into constants, so code in this package
 * can name them without importing R. Six ring ids and six icon ids share the same colour names.
 * The rest are icons for the menu, its dialogs and the notification.
 */
package unnamed;

import eir.synaxarion.gr.R;

public final class DayKinds {
	/**
	 * Drawable ids handed on from R: the season rings and icons, the menu icons and the notification icon.
	 */
	public static final int PURPLE = R.drawable.ring_purple;
	public static final int SILVER = R.drawable.ring_silver;
	public static final int MAROON = R.drawable.ring_maroon;
	public static final int BLUE = R.drawable.ring_blue;
	public static final int GREEN = R.drawable.ring_green;
	public static final int GOLD = R.drawable.ring_gold;
	/**
	 * The icon set matches the ring set colour for colour. Which day or season uses which colour
	 * is decided elsewhere, not here.
	 */
	public static final int ICON_PURPLE = R.drawable.icon_purple;
	public static final int ICON_SILVER = R.drawable.icon_silver;
	public static final int ICON_MAROON = R.drawable.icon_maroon;
	public static final int ICON_BLUE = R.drawable.icon_blue;
	public static final int ICON_GREEN = R.drawable.icon_green;
	public static final int ICON_GOLD = R.drawable.icon_gold;
	/**
	 * There are two variants of the menu icon, one for light backgrounds and one for dark ones.
	 */
	public static final int menuIconLight = R.drawable.menu_on_light;
	public static final int menuIconDark = R.drawable.menu_on_dark;
	public static final int selectDateIcon = R.drawable.ic_select_date;
	public static final int chooseYearIcon = R.drawable.ic_choose_year;
	public static final int readIcon = R.drawable.ic_read;
	public static final int calendarIcon = R.drawable.ic_calendar;
	public static final int styleIcon = R.drawable.ic_style;
	public static final int shareIcon = R.drawable.ic_share;
	public static final int notificationsIcon = R.drawable.ic_notifications;
	public static final int aboutIcon = R.drawable.ic_about;
	public static final int notificationIcon = R.drawable.ic_notification;
}
