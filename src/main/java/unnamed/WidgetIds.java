/*
 * Copies view ids from R for the day page, the year, about and notification dialogs, and the
 * home-screen widget layout, so code in this package can find views without importing R.
 */
package unnamed;

import eir.synaxarion.gr.R;

public final class WidgetIds {
	/**
	 * View ids handed on from R, for the activity, its dialogs and the widget.
	 */
	public static final int yearLabel = R.id.yearLabel;
	/**
	 * The previous, next and today buttons are wired to the day-shifting listeners and to
	 * TodayListener.
	 */
	public static final int previousButton = R.id.previousButton;
	public static final int nextButton = R.id.nextButton;
	public static final int todayButton = R.id.todayButton;
	public static final int menuButton = R.id.menuButton;
	public static final int scrollView = R.id.scrollView;
	public static final int events = R.id.events;
	public static final int note = R.id.note;
	public static final int dayNumber = R.id.dayNumber;
	public static final int month = R.id.month;
	public static final int weekday = R.id.weekday;
	public static final int year = R.id.year;
	public static final int weekdayLabel = R.id.weekdayLabel;
	public static final int description = R.id.description;
	/**
	 * Of noIcon, icon and altIcon, MenuTest checks the drawable in icon, and DayPageTest expects
	 * noIcon to be visible on launch.
	 */
	public static final int noIcon = R.id.noIcon;
	public static final int icon = R.id.icon;
	public static final int altIcon = R.id.altIcon;
	/**
	 * yearSpinner holds the feast rows and yearPicker holds the year. YearPickConfirmListener
	 * combines the two.
	 */
	public static final int yearSpinner = R.id.yearSpinner;
	public static final int yearPicker = R.id.yearPicker;
	public static final int aboutText = R.id.aboutText;
	public static final int closeButton = R.id.closeButton;
	public static final int notificationSpinner = R.id.notificationSpinner;
	public static final int notificationTime = R.id.notificationTime;
	/**
	 * In KalendarWidgetTest, a click on frame starts KalendarActivity.
	 */
	public static final int frame = R.id.frame;
	public static final int image = R.id.image;
	public static final int day = R.id.day;
	public static final int secondaryMonth = R.id.secondaryMonth;
	public static final int extra = R.id.extra;
	public static final int title = R.id.title;
	public static final int ring = R.id.ring;
	public static final int symbol = R.id.symbol;
}
