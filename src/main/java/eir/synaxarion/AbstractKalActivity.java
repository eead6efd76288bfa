/*
 * Shows one day of the Orthodox calendar and lets the user move between days and open the app's
 * settings dialogs. The selected date and an OrthodoxCalendar cache for its year are static, so
 * they outlive a single activity instance. setDate, shiftDays and refreshDate change the date,
 * rebuild the cache when the year moves, then call updateViews. updateViews asks the cache to
 * describe the day and repaints every view from the resulting DayInfo. onCreate must bind the
 * views before any of these run. onPause resets to today and onResume repaints, and subclasses
 * supply the calendar data, labels and links through abstract methods.
 */
package eir.synaxarion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import unnamed.OpenMenuListener;
import unnamed.StyleChangeListener;
import unnamed.TimeChangeListener;
import unnamed.NotificationSpinnerListener;
import unnamed.DialogConfirmListener;
import unnamed.CalendarData;
import unnamed.DayInfo;
import unnamed.DayTheme;
import unnamed.AttrIds;
import unnamed.LayoutRes;
import unnamed.DayKinds;
import unnamed.WidgetIds;
import unnamed.WidgetLayouts;
import unnamed.Strings;
import unnamed.AlarmScheduler;
import unnamed.OrthodoxCalendar;
import unnamed.GestureListener;
import unnamed.LinkListener;
import unnamed.DialogCloseListener;
import unnamed.YearPickConfirmListener;
import unnamed.YearPickCancelListener;
import unnamed.PreviousDayListener;
import unnamed.NextDayListener;
import unnamed.TodayListener;

public abstract class AbstractKalActivity
	extends Activity
	implements DatePickerDialog.OnDateSetListener {

    /**
     * Days subtracted from the civil date to get the old-style date that updateViews displays.
     */
    private static final int OLD_STYLE_OFFSET = 13;

    /**
     * Menu item ids; the position of each item is set separately by the order argument in
     * onCreateOptionsMenu.
     */
    private static final int MI_SELECT_DATE = Menu.FIRST;

    private static final int MI_CHOOSE_YEAR = Menu.FIRST + 4;

    private static final int MI_READ = Menu.FIRST + 6;

    private static final int MI_CALENDAR = Menu.FIRST + 8;

    private static final int MI_STYLE = Menu.FIRST + 10;

    private static final int MI_RECOMMEND_APP = Menu.FIRST + 9;
    
    private static final int MI_NOTIFICATIONS = Menu.FIRST + 11;

    private static final int MI_ABOUT = Menu.FIRST + 14;

    /**
     * Static, so the chosen day survives recreation of the activity; it is null until resetToday
     * or setDate first runs.
     */
    private static Calendar selectedDate;

    /**
     * Cache of the OrthodoxCalendar built for selectedDate's year; it is replaced whenever that
     * year changes and emptied by clearCache.
     */
    private static OrthodoxCalendar dayCache;

    private Button previousButton;

    private Button nextButton;

    private Button todayButton;

    private ImageButton menuButton;

    private Drawable lightIcon;

    private Drawable darkIcon;

    private LinearLayout eventsLayout;
    
    private ScrollView scrollView;

    private TextView noteView;

    private TextView dayNumberView;

    private TextView monthView;

    private TextView weekdayView;

    private TextView yearView;

    private TextView weekdayLabel;

    private TextView descriptionView;

    private ImageView noIconView;

    private ImageView iconView;

    private ImageView altIconView;

    /**
     * Stays 1 until onCreate reads the display density.
     */
    private float density = 1;

    private boolean isToday = true;

    /**
     * True when selectedDate's year differs from the current year; refreshDate uses it to decide
     * whether the cache needs rebuilding for today.
     */
    private boolean yearChanged = false;

    /**
     * The constructor value is only a default; onCreate overrides it with the "old_style"
     * preference.
     */
    public boolean oldStyle = true;

    private boolean showStyleOption = false;

    private Animation fadeIn;
    
    private Animation fadeOut;
    
    private GestureDetector.SimpleOnGestureListener gestureListener
	= new GestureListener(this);
    
    /**
     * Fed every touch by dispatchTouchEvent, so gestures are detected anywhere on the screen.
     */
    private GestureDetector gestureDetector
	= new GestureDetector(gestureListener);
 
    private Class widgetClass;
    
    private Class alarmReceiverClass;
    
    public AbstractKalActivity(boolean oldStyle, boolean showStyleOption,
	    Class widgetClass, Class alarmReceiverClass) {
	this.oldStyle = oldStyle;
	this.showStyleOption = showStyleOption;
	this.widgetClass = widgetClass;
	this.alarmReceiverClass = alarmReceiverClass;
    }

    /**
     * These static accessors return an instance's private fields to code holding a reference to
     * the activity.
     */
    public static float getDensity(AbstractKalActivity activity) {
	return activity.density;
    }

    public static Animation getFadeIn(AbstractKalActivity activity) {
	return activity.fadeIn;
    }

    public static Animation getFadeOut(AbstractKalActivity activity) {
	return activity.fadeOut;
    }

    public static Class getWidgetClass(AbstractKalActivity activity) {
	return activity.widgetClass;
    }

    public static Class getAlarmReceiverClass(AbstractKalActivity activity) {
	return activity.alarmReceiverClass;
    }

    /**
     * Replaces selectedDate with a new Calendar at midnight of the current day; HOUR and AM_PM are
     * cleared together to reach midnight.
     */
    private static void resetToday() {
	selectedDate = Calendar.getInstance();
	selectedDate.set(Calendar.MILLISECOND, 0);
	selectedDate.set(Calendar.SECOND, 0);
	selectedDate.set(Calendar.MINUTE, 0);
	selectedDate.set(Calendar.HOUR, 0);
	selectedDate.set(Calendar.AM_PM, 0);
    }
    
    /**
     * Requires selectedDate and dayCache to be non-null and the views bound by onCreate; rebuilds
     * the whole screen from one DayInfo.
     */
    private void updateViews() {

	// A clone is used so selectedDate keeps the civil date while local holds the date that is
	// described and shown.
	Calendar local = (Calendar) selectedDate.clone();

	if (oldStyle) {
	    // Old style dates lag 13 days behind
	    local.add(Calendar.DATE, -OLD_STYLE_OFFSET);
	}	
	DayInfo info = dayCache.describeDay(local);

	TextView yearLabel = (TextView) findViewById(WidgetIds.yearLabel);
	yearLabel.setTextColor(info.theme.headerColor);

	if (isToday) {
	    yearLabel.setText(Strings.today);
	} else if (OrthodoxCalendar.isNextDay(selectedDate,
		Calendar.getInstance())) {
	    yearLabel.setText(Strings.tomorrow);
	} else {
	    yearLabel.setText("" + local.get(Calendar.YEAR));
	}
	dayNumberView.setText("" + local.get(Calendar.DATE));

	// In old style, monthView shows the civil day and month, with a long month name cut to three
	// letters and a dot (for example "September" becomes "Sep."), and weekdayView shows the
	// old-style month.
	if (oldStyle) {
	    String monthName = getMonthName(selectedDate.get(Calendar.MONTH));

	    if (monthName.length() > 3) {
		monthName = monthName.substring(0, 3) + ".";
	    }
	    monthView.setText(selectedDate.get(Calendar.DATE) + " " + monthName);
	    monthView.setTextSize(22);
	    weekdayView.setText(getMonthName(local.get(Calendar.MONTH)));
	} else {
	    monthView.setText(getMonthName(local.get(Calendar.MONTH)));
	    monthView.setTextSize(30);
	}
	// The 90-pixel right padding leaves room for the day icon drawn beside the text.
	if (info.icon != 0) {
	    descriptionView.setPadding(0, 0, 90, 0);
	} else {
	    descriptionView.setPadding(0, 0, 0, 0);
	}
	descriptionView.setText(info.formatDescription(selectedDate));
	boolean setIndent = false;
	
	if (info.note != null) {
	    noteView.setVisibility(View.VISIBLE);
	    noteView.setText(info.note);
	    
	    if (OrthodoxCalendar.isDate(local, 30, 5)) {
		noteView.setPadding(0, 0, 0, 0);
	    } else {
		noteView.setPadding(0, 0, 90, 0);
		setIndent = false;
	    }
	} else {
	    noteView.setVisibility(View.GONE);
	    
	    if (info.icon != 0) {
		setIndent = true;
	    }
	}
	// The display text holds semicolon-separated entries, and each kept entry becomes one bulleted
	// row in eventsLayout.
	String[] fields = info.getDisplayText().split("[;]");
	
	// Rows from the previously shown day are removed first, so rows never accumulate.
	eventsLayout.removeAllViews();

	for (int i = 0; i < fields.length; i++) {
	    // Entries prefixed "OC" are shown only in old style and "NC" only in new style. In the
	    // matching style the two-letter prefix is stripped; otherwise the entry is skipped. If its
	    // third character is '_', the day's icon is also cleared, so a skipped "OC_…" entry in new
	    // style hides the icon.
	    if (fields[i].startsWith("OC")) {

		if (oldStyle) {
		    // Remove style header in old style
		    fields[i] = fields[i].substring(2);
		} else {
		    if (fields[i].charAt(2) == '_') {			
			// Remove base icon
			info.icon = 0;
		    }
		    setIndent = false;
		    continue;
		}
	    } else if (fields[i].startsWith("NC")) {

		if (oldStyle) {
		    if (fields[i].charAt(2) == '_') {			
			// Remove base icon
			info.icon = 0;
		    }
		    setIndent = false;
		    continue;
		} else {
		    // Remove style header in new style
		    fields[i] = fields[i].substring(2);
		}
	    }
	    TextView textView = new TextView(this);
	    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
	    Typeface typeface = textView.getTypeface();
	    // Rows default to the accent colour on highlighted days; a marker prefix below can still
	    // override the colour or typeface.
	    int color = (info.highlight) ? info.theme.accentColor
		    : info.theme.textColor;
	    String text;

	    // A leading marker character selects the colour or typeface
	    if (fields[i].startsWith("-")) {
		text = fields[i].substring(1);
		color = info.theme.accentColor;
	    } else if (fields[i].startsWith("r")) {
		text = fields[i].substring(1);
		color = info.theme.sundayColor;
	    } else if (fields[i].startsWith("_")) {
		text = fields[i].substring(1);
		typeface = Typeface.create(typeface, Typeface.BOLD_ITALIC);
	    } else {
		text = fields[i];
	    }
	    // Character 8226 is the bullet "•" placed before each entry.
	    textView.setText(" " + (char) 8226 + " " + text);
	    textView.setTextColor(color);
	    textView.setTypeface(typeface);

	    // Only the first row is padded, and only when no note is shown and the day has an icon, so
	    // that row clears the icon.
	    if (i == 0 && setIndent) {
		textView.setPadding(0, 0, 90, 0);
	    }
	    eventsLayout.addView(textView);
	}

	// Scrolls back to the top so a newly shown day starts at its first line.
	scrollView.pageScroll(ScrollView.FOCUS_UP);
	scrollView.fullScroll(ScrollView.FOCUS_UP);
	getWindow().setBackgroundDrawable(info.theme.background);

	// Shows the day's own icon when present, otherwise the theme's default icon in the alternate
	// view, otherwise neither.
	if (info.icon != 0) {
	    iconView.setVisibility(View.VISIBLE);
	    altIconView.setVisibility(View.GONE);
	    iconView.setImageResource(info.icon);
	} else {
	    if (info.theme.defaultIcon != 0) {
		iconView.setVisibility(View.GONE);
		altIconView.setVisibility(View.VISIBLE);
		altIconView.setImageResource(info.theme.defaultIcon);
	    } else {
		iconView.setVisibility(View.GONE);
		altIconView.setVisibility(View.GONE);
	    }
	}

	// Colors for Sundays and other days
	int dayColor = info.theme.textColor;
	
	// The Sunday check reads the civil date's weekday, not the shifted old-style date's.
	if (selectedDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
	    dayColor = info.theme.sundayColor;
	    dayNumberView.setTextColor(dayColor);
	    weekdayView.setTextColor(dayColor);
	    yearView.setTextColor(dayColor);
	    descriptionView.setTextColor(dayColor);
	} else {
	    dayNumberView.setTextColor(dayColor);
	    weekdayView.setTextColor(dayColor);
	    yearView.setTextColor(dayColor);
	    descriptionView.setTextColor(info.theme.descriptionColor);
	}
	if (oldStyle) {
	    noIconView.setVisibility(View.GONE);
	    weekdayLabel.setVisibility(View.VISIBLE);
	    weekdayView.setVisibility(View.VISIBLE);
	    yearView.setVisibility(View.VISIBLE);
	    monthView.setTextColor(info.theme.accentColor);
	    weekdayLabel.setTextColor(info.theme.accentColor);
	} else {
	    noIconView.setVisibility(View.VISIBLE);
	    yearView.setVisibility(View.INVISIBLE);
	    weekdayLabel.setVisibility(View.GONE);
	    weekdayView.setVisibility(View.GONE);
	    monthView.setTextColor(dayColor);
	}
	noteView.setTextColor(info.theme.sundayColor);
	previousButton.setTextColor(info.theme.textColor);
	nextButton.setTextColor(info.theme.textColor);
	todayButton.setTextColor(info.theme.textColor);

	// A header in the highlight colour gets the dark menu icon; any other header colour gets the
	// light one.
	if (info.theme.headerColor == DayTheme.highlightColor) {
	    menuButton.setImageDrawable(darkIcon);
	} else {
	    menuButton.setImageDrawable(lightIcon);
	}
    }

    private void showYearPicker() {
	LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View view = factory.inflate(WidgetLayouts.yearPickerDialog, null);

	Spinner spinner
	    = (Spinner) view.findViewById(WidgetIds.yearSpinner);
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item);
	adapter.setDropDownViewResource(
		android.R.layout.simple_spinner_dropdown_item);	
	Object[][] festivals = getFestivals();
	int yearsIndex = 0;
	
	for (int i = 0; i < festivals.length; i++) {
	    // Each row of getFestivals() must hold an Integer at index 1 and a String at index 3. The
	    // label comes from index 3, and the last row whose index 1 is 0 is preselected, or the
	    // first row if none is.
	    adapter.add((String) festivals[i][3]);
	    
	    if ((int) festivals[i][1] == 0) {
		yearsIndex = i;
	    }
	}
	spinner.setAdapter(adapter);
	spinner.setSelection(yearsIndex);
	// The picker starts at the selected year; the confirm listener receives the spinner, picker
	// and festivals rows to act on the choice.
	YearPicker picker = (YearPicker) view.findViewById(WidgetIds.yearPicker);
	picker.setValue(selectedDate.get(Calendar.YEAR));

	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(Strings.chooseYear)
	    .setView(view)
	    .setPositiveButton(android.R.string.ok,
		    new YearPickConfirmListener(this, spinner, picker, festivals))
	    .setNegativeButton(android.R.string.cancel,
		    new YearPickCancelListener(this))
	    .show();
    }    

    /**
     * Sets up the date shown in main activity.
     *
     * @param month Month of the year.
     * @param day Day of the month.
     * @param year Year.
     */
    public final void setDate(int month, int day, int year) {
	// oldYear stays 0 when no date was set yet, so the year comparison below forces the cache to
	// be built.
	int oldYear = 0;

	if (selectedDate == null) {
	    resetToday();
	} else {
	    oldYear = selectedDate.get(Calendar.YEAR);
	}
	selectedDate.set(Calendar.MONTH, month);
	selectedDate.set(Calendar.DATE, day);
	selectedDate.set(Calendar.YEAR, year);

	// Rebuilding only on a year change keeps the cache valid, since it is built for one year at a
	// time.
	if (oldYear != year || dayCache == null) {
	    // Update the cache
	    dayCache = new OrthodoxCalendar(selectedDate, oldStyle,
		getDayInfoProvider(),
		getSuffixes(), getWeekdayNames(), getFestivals(), getThemeLabels(), getTitles(),
		false);
	}

	// As in shiftDays, yearChanged means the year differs from the current year. refreshDate
	// rebuilds dayCache only when the cache is null or this flag is set.
	yearChanged = Calendar.getInstance().get(Calendar.YEAR) != year;
	isToday = OrthodoxCalendar.isSameDay(selectedDate, Calendar.getInstance());
	updateViews();
    }

    /**
     * Adjusts currently displayed date by shifting by the given number of days.
     * Can be negative number.
     *
     * @param days Number of days for adjustments.
     */
    public final void shiftDays(int days) {
	// Calendar.add carries across month and year boundaries, so shifting by -1 from the first day
	// of a year lands in the previous year and triggers a rebuild.
	int oldYear = selectedDate.get(Calendar.YEAR);
	selectedDate.add(Calendar.DATE, days);

	if (oldYear != selectedDate.get(Calendar.YEAR)) {
	    // Update the cache
	    dayCache = new OrthodoxCalendar(selectedDate, oldStyle,
		getDayInfoProvider(),
		getSuffixes(), getWeekdayNames(), getFestivals(), getThemeLabels(), getTitles(),
		false);
	}
	yearChanged = Calendar.getInstance().get(Calendar.YEAR)
	    != selectedDate.get(Calendar.YEAR);
	isToday = OrthodoxCalendar.isSameDay(selectedDate, Calendar.getInstance());
	updateViews();
    }

    /**
     * Clears the cached calendar.
     */
    public static void clearCache() {
	dayCache = null;
    }

    /**
     * Sets date to today's and rebuilds the cached calendar if needed.
     */
    public final void refreshDate() {
	// Today's year may differ from the year the cache was built for; yearChanged records that, and
	// without the rebuild today would be described from another year's data.
	resetToday();

	if (dayCache == null || yearChanged) {
	    // Update the cache
	    dayCache = new OrthodoxCalendar(selectedDate, oldStyle,
		getDayInfoProvider(),
		getSuffixes(), getWeekdayNames(), getFestivals(), getThemeLabels(), getTitles(),
		false);
	    yearChanged = false;
	}
	isToday = true;
	updateViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	SharedPreferences prefs = PreferenceManager
		.getDefaultSharedPreferences(this);
	// Read before any date is set, so the first cache and the first paint use the stored style.
	oldStyle = prefs.getBoolean("old_style", oldStyle);

	// Window features must be requested before setContentView, so this line has to stay ahead of
	// it.
	getWindow().requestFeature(Window.FEATURE_NO_TITLE);

	fadeIn = AnimationUtils.loadAnimation(this, AttrIds.fadeIn);
	fadeOut = AnimationUtils.loadAnimation(this, AttrIds.fadeOut);
	setContentView(WidgetLayouts.main);

	previousButton = (Button) findViewById(WidgetIds.previousButton);
	previousButton.setOnClickListener(new PreviousDayListener(this));

	nextButton = (Button) findViewById(WidgetIds.nextButton);
	nextButton.setOnClickListener(new NextDayListener(this));

	todayButton = (Button) findViewById(WidgetIds.todayButton);
	todayButton.setOnClickListener(new TodayListener(this));

	menuButton = (ImageButton) findViewById(WidgetIds.menuButton);
	menuButton.setOnClickListener(new OpenMenuListener(this));

	Resources res = getResources();

	lightIcon = res.getDrawable(DayKinds.menuIconLight);
	darkIcon = res.getDrawable(DayKinds.menuIconDark);
	eventsLayout = (LinearLayout) findViewById(WidgetIds.events);
	scrollView = (ScrollView)findViewById(WidgetIds.scrollView);
	noteView = (TextView) findViewById(WidgetIds.note);
	dayNumberView = (TextView) findViewById(WidgetIds.dayNumber);
	monthView = (TextView) findViewById(WidgetIds.month);
	weekdayView = (TextView) findViewById(WidgetIds.weekday);
	yearView = (TextView) findViewById(WidgetIds.year);
	weekdayLabel = (TextView) findViewById(WidgetIds.weekdayLabel);
	descriptionView = (TextView) findViewById(WidgetIds.description);
	noIconView = (ImageView) findViewById(WidgetIds.noIcon);
	iconView = (ImageView) findViewById(WidgetIds.icon);
	altIconView = (ImageView) findViewById(WidgetIds.altIcon);

	// Schedule the notification alarm
	AlarmScheduler.setNotificationAlarm(this, alarmReceiverClass, false);

	// Check if the string is provided for tomorrow from notification
	String tomorrowStr = getIntent()
	    .getStringExtra("eir.synaxarion.tomorrow");

	// The extra has the form day.month.year with Calendar's zero-based month, as written by the
	// alarm receiver. Anything that does not split into three integers is ignored and the usual
	// date is kept.
	if (!TextUtils.isEmpty(tomorrowStr)) {
	    String[] values = tomorrowStr.split("[.]");

	    if (values.length == 3) {
		try {
		    int day = Integer.parseInt(values[0]);
		    int month = Integer.parseInt(values[1]);
		    int year = Integer.parseInt(values[2]);
		    setDate(month, day, year);
		} catch (NumberFormatException e) {}
	    }
	}
	density = res.getDisplayMetrics().density;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
	
	menu.add(0, MI_SELECT_DATE, 1, Strings.selectDate)
	    .setIcon(DayKinds.selectDateIcon);
	menu.add(0, MI_CHOOSE_YEAR, 2, Strings.chooseYear)
	    .setIcon(DayKinds.chooseYearIcon);
	menu.add(0, MI_READ, 3, getReadLabel())
	    .setIcon(DayKinds.readIcon);
	menu.add(0, MI_CALENDAR, 4, getCalendarLabel())
	    .setIcon(DayKinds.calendarIcon);
	if (showStyleOption) {
	    // Order values, not item ids, set the menu order. The style choice only appears when
	    // showStyleOption is set.
	    menu.add(0, MI_STYLE, 5, Strings.calendarStyle)
		.setIcon(DayKinds.styleIcon);
	}
	menu.add(0, MI_RECOMMEND_APP, 6, Strings.recommendApp)
	    .setIcon(DayKinds.shareIcon);
	menu.add(0, MI_NOTIFICATIONS, 9, Strings.notificationsMenu)
	    .setIcon(DayKinds.notificationsIcon);
	menu.add(0, MI_ABOUT, 10, Strings.about)
	    .setIcon(DayKinds.aboutIcon);
	return true;
    }
    
    /**
     * Resetting on pause means a user returning later sees today rather than the day left open.
     */
    protected void onPause() {
	super.onPause();
	refreshDate();
    }
    
    protected void onResume() {
	super.onResume();	
	
	// A live date and cache are repainted as they are; otherwise refreshDate rebuilds both for
	// today.
	if (selectedDate != null && dayCache != null) {
	    updateViews();
	} else {
	    refreshDate();
	}
    }
  
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
	// The DatePicker's month is zero-based like Calendar's, so it passes to setDate unchanged.
	setDate(month, day, year);
	updateViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

	// Every branch falls through to the superclass after handling, and unknown ids are handled
	// only there.
	switch (item.getItemId()) {	
	case MI_SELECT_DATE:
	    new DatePickerDialog(this, this, selectedDate.get(Calendar.YEAR),
		    selectedDate.get(Calendar.MONTH),
		    selectedDate.get(Calendar.DATE))
		    .show();
	    break;
	case MI_CHOOSE_YEAR:
	    showYearPicker();
	    break;	
	case MI_READ:
	    Intent excerptIntent = new Intent(Intent.ACTION_VIEW,
		getDayUri(selectedDate));
	    excerptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(excerptIntent);
	    break;
	case MI_CALENDAR:
	    Intent calViewIntent = new Intent(Intent.ACTION_VIEW,
		getCalendarUri(selectedDate));
	    calViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(calViewIntent);
	    break;
	case MI_ABOUT:
	    final Dialog aboutDialog = new Dialog(this);
	    aboutDialog.setContentView(WidgetLayouts.aboutDialog);
	    aboutDialog.setTitle(Strings.about);
	    aboutDialog.setCancelable(true);
	    TextView text = (TextView) aboutDialog.findViewById(WidgetIds.aboutText);
	    String aboutText = getString(Strings.aboutText);
	    // This fallback is shown alone if the package lookup fails, and then aboutText is not
	    // used.
	    String tailText = "Orthodox Calendar for Android";
	    
	    try {
		PackageInfo info = getPackageManager()
		    .getPackageInfo(getPackageName(), 0);
		tailText = aboutText + "\nv." + info.versionName
		    + "\nhttps://orthodox-calendar.example";
	    } catch (PackageManager.NameNotFoundException nnfe) {}
	    text.setText(tailText);
	    Linkify.addLinks(text, Linkify.WEB_URLS);
	    text.setTextSize(16);
	    text.setOnClickListener(new LinkListener(this));
	    Button dialogButton = (Button) aboutDialog.findViewById(WidgetIds.closeButton);
	    dialogButton.setOnClickListener(new DialogCloseListener(this, aboutDialog));

	    aboutDialog.show();
	    break;
	case MI_STYLE:
	    CharSequence[] values = {
		 getString(Strings.oldStyle)
		 , getString(Strings.newStyle)
	    };
	    // Index 0 is old style and index 1 new style, matching the order of values above.
	    int checked = 0;
	    
	    if (!oldStyle) {
		checked = 1;
	    }
	    AlertDialog styleDialog = new AlertDialog.Builder(this)
		.setTitle(Strings.calendarStyle)
		.setSingleChoiceItems(values, checked,
		    new StyleChangeListener(this))
		.create();
	    styleDialog.show();
	    break;
	case MI_RECOMMEND_APP:
	    Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    sendIntent.setType("text/plain");
	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(Strings.shareSubject));
	    String sendBody = getString(Strings.shareText);

	    try {
		PackageInfo info = getPackageManager()
		    .getPackageInfo(getPackageName(), 0);
		// The share text gets a store link built from this app's package name; if the lookup fails
		// the text is sent without it.
		sendBody = sendBody + " https://play.google.com/store/apps/details?id="
		    + info.packageName;
	    } catch (PackageManager.NameNotFoundException nnfe) {}
	    sendIntent.putExtra(Intent.EXTRA_TEXT, sendBody);
	    startActivity(Intent.createChooser(sendIntent, null));
	    break;
	case MI_NOTIFICATIONS:
	    SharedPreferences prefs = PreferenceManager
		.getDefaultSharedPreferences(this);
	    // The defaults (type 2, 17:00) should match those the alarm receiver reads, as
	    // "notifications" is also read there with default 2.
	    int value = prefs.getInt("notifications", 2);
	    int hour = prefs.getInt("hours", 17);
	    int minute = prefs.getInt("minutes", 0);	    
	    final Dialog notifDialog = new Dialog(this);
	    notifDialog.setContentView(WidgetLayouts.notificationDialog);
	    notifDialog.setTitle(Strings.notificationsTitle);
	    notifDialog.setCancelable(true);	    
	    Spinner spinner = (Spinner) notifDialog
		    .findViewById(WidgetIds.notificationSpinner);
	    ArrayAdapter<CharSequence> adapter = ArrayAdapter
		.createFromResource(this, LayoutRes.notificationTypes,
		    android.R.layout.simple_spinner_item);
	    adapter.setDropDownViewResource(
		android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(adapter);
	    // The stored notification type is used directly as the spinner index, so it must stay
	    // within the range of the notificationTypes array.
	    spinner.setSelection(value);
	    final TimePicker timePicker = (TimePicker) notifDialog
		    .findViewById(WidgetIds.notificationTime);
	    timePicker.setIs24HourView(Boolean.TRUE);
	    timePicker.setCurrentHour(hour);
	    timePicker.setCurrentMinute(minute);
	    timePicker.setOnTimeChangedListener(new TimeChangeListener(this, prefs));
	    spinner.setOnItemSelectedListener(new NotificationSpinnerListener(this, timePicker, prefs));
	    Button confirmButton = (Button) notifDialog
		    .findViewById(WidgetIds.closeButton);
	    confirmButton.setOnClickListener(new DialogConfirmListener(this, notifDialog));
	    notifDialog.show();
	    break;
	}
	return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
	super.onRestoreInstanceState(outState);

	// Reads the keys written by onSaveInstanceState and restores the date through setDate so the
	// cache and views follow.
	int date = outState.getInt("d");
	int month = outState.getInt("m");
	int year = outState.getInt("y");

	setDate(month, date, year);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);

	outState.putInt("d", selectedDate.get(Calendar.DATE));
	outState.putInt("m", selectedDate.get(Calendar.MONTH));
	outState.putInt("y", selectedDate.get(Calendar.YEAR));
    }

    @Override
    public void openOptionsMenu() {
        Configuration config = getResources().getConfiguration();
        
        // For screens bigger than large, screenLayout is temporarily set to exactly the large size
        // while the menu opens, then restored. The other screenLayout bits are dropped during that
        // call.
        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration
	    .SCREENLAYOUT_SIZE_LARGE) {
            int originalScreenLayout = config.screenLayout;
            config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
            
            super.openOptionsMenu();
            config.screenLayout = originalScreenLayout;            
        } else {
            super.openOptionsMenu();
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
	// Views always receive the event first, but the value returned is the gesture detector's, not
	// the superclass's.
	super.dispatchTouchEvent(ev);
	return gestureDetector.onTouchEvent(ev);
    }
    
    /**
     * These suppliers feed the OrthodoxCalendar constructor; getFestivals rows also fill the year
     * picker, and the label, URI and month-name methods serve the menu and updateViews.
     */
    public abstract String[] getSuffixes();
    
    public abstract String[] getWeekdayNames();
    
    public abstract String[] getThemeLabels();
    
    public abstract String[] getTitles();
    
    public abstract String getReadLabel();

    public abstract String getCalendarLabel();
    
    public abstract Uri getDayUri(Calendar cal);
    
    public abstract Uri getCalendarUri(Calendar cal);

    public abstract Object[][] getFestivals();

    public abstract String getMonthName(int month);

    public abstract CalendarData getDayInfoProvider();
}
