/*
 * Draws the home-screen calendar widget by filling an off-screen layout with the day number,
 * month, description, festival title, symbols and note, then handing it to a WidgetRefresher that
 * turns it into the widget image. Subclasses supply the calendar tables through the abstract
 * getters, which feed a new OrthodoxCalendar on each update. A repeating alarm is set when the
 * first widget is enabled and cancelled when the last is disabled. onReceive turns that alarm,
 * style-change broadcasts and system time changes into a full redraw.
 */
package eir.synaxarion;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.WidgetRenderer;
import unnamed.WidgetRefresher;
import unnamed.CalendarData;
import unnamed.DayInfo;
import unnamed.WidgetIds;
import unnamed.WidgetLayouts;
import unnamed.OrthodoxCalendar;

public abstract class AbstractKalWidget extends AppWidgetProvider {

    /**
     * These view fields are assigned again from a freshly inflated layout on every onUpdate, and
     * are only read within that call.
     */
    private TextView dayView;

    private TextView monthView;

    private TextView secondaryMonthView;

    private TextView weekdayView;

    private TextView extraView;

    private TextView descriptionView;

    private TextView nameView;

    private TextView noteView;

    private ImageView iconView;

    private ImageView symbolView;

    /**
     * Fallback for the "old_style" preference when no value has been stored.
     */
    private boolean oldStyle;

    /**
     * Class launched as an activity when the widget is tapped; WidgetRenderer reads it through
     * getWidgetClass.
     */
    private Class widgetClass;

    public AbstractKalWidget(final Class widgetClass, boolean oldStyle) {
        this.widgetClass = widgetClass;
        this.oldStyle = oldStyle;
    }

    /**
     * Static accessor so WidgetRenderer, in another package, can read the private launch class.
     */
    public static Class getWidgetClass(final AbstractKalWidget widget) {
        return widget.widgetClass;
    }

    /**
     * Sets a timer that updates the widget each day.
     */
    private void scheduleDailyUpdate(final Context context) {
        // Builds the first trigger time. Clearing the time fields with HOUR 0 and AM gives
        // midnight today, then one day and ten seconds are added. Called at 15:30, the alarm first
        // fires at 00:00:10 the next day and then every INTERVAL_DAY.
        final Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.HOUR, 0);
        midnight.set(Calendar.AM_PM, Calendar.AM);
        midnight.add(Calendar.DATE, 1);
        midnight.add(Calendar.SECOND, 10);

        // The action starts with "eir.synaxarion", so onReceive answers the alarm with a redraw.
        // Class, action and request code 3 must match cancelDailyUpdate so that it finds this same
        // PendingIntent.
        final Intent alarmIntent = new Intent(context, getClass());
        alarmIntent.setAction("eir.synaxarion.STYLE_CHANGED");
        final PendingIntent recurringAlarm = PendingIntent.getBroadcast(context, 3,
                alarmIntent, 0);
        final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, midnight.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, recurringAlarm);
    }

    /**
     * Cancels the daily widget update timer.
     */
    private void cancelDailyUpdate(final Context context) {
        final Intent alarmIntent = new Intent(context, getClass());
        alarmIntent.setAction("eir.synaxarion.STYLE_CHANGED");
        // FLAG_NO_CREATE returns null when no matching intent exists, so nothing is cancelled if
        // no alarm was scheduled.
        final PendingIntent recurringAlarm = PendingIntent.getBroadcast(context, 3,
                alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if (recurringAlarm != null) {
            final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarms.cancel(recurringAlarm);
        }
    }

    /**
     * Subclasses return the tables that onUpdate passes to OrthodoxCalendar; getMonthName takes
     * the 0-based Calendar.MONTH value.
     */
    public abstract CalendarData getCalendarData();

    public abstract String getMonthName(final int monthIndex);

    public abstract String[] getSuffixes();

    public abstract String[] getWeekdayNames();

    public abstract Object[][] getFestivals();

    public abstract String[] getThemeLabels();

    public abstract String[] getTitles();

    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
        // Runs when the last widget instance is removed, so the daily alarm stops.
        cancelDailyUpdate(context);
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
        // Runs when the first instance is placed, starting the daily redraw alarm.
        scheduleDailyUpdate(context);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // Any action with the package prefix, including the daily alarm and the style-change
        // broadcast, redraws the widget. The null id array does no harm because the renderer
        // updates by ComponentName.
        if ((action != null) && action.startsWith("eir.synaxarion")) {
            onUpdate(context, AppWidgetManager.getInstance(context), null);
        } else if (Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)
                || Intent.ACTION_DATE_CHANGED.equals(action)) {
            // A clock, zone or date change moves local midnight, so the alarm is cancelled and set
            // again from the new time before the redraw.
            cancelDailyUpdate(context);
            scheduleDailyUpdate(context);

            onUpdate(context, AppWidgetManager.getInstance(context), null);
        } else {
            // Standard widget broadcasts go to AppWidgetProvider, which dispatches them to
            // onEnabled, onDisabled and onUpdate.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager manager,
                         final int[] appWidgetIds) {
        super.onUpdate(context, manager, appWidgetIds);

        // The layout is drawn as a normal View and later placed into these RemoteViews as one
        // bitmap.
        final RemoteViews views = new RemoteViews(context.getPackageName(),
                WidgetLayouts.widget);
        final View view = View.inflate(context, WidgetLayouts.widgetContent, null);
        final ComponentName name = new ComponentName(context, getClass());
        final WidgetRefresher refresher = new WidgetRenderer(this, context, view, views,
                manager, name);

        // Sizes from getTextSize already include the user's font scale, so each size is divided by
        // it to keep the bitmap layout fixed. With fontScale 1.25, a 25 px size becomes 20 px.
        final float fontScale = context.getResources().getConfiguration().fontScale;

        // Load date info, apply font sizes, and show day of month
        final boolean useOldStyle = PreferenceManager.getDefaultSharedPreferences(
                context).getBoolean("old_style", oldStyle);
        // The stored "old_style" preference overrides the constructor default; it decides both the
        // date shift and which views are shown.
        final Calendar today = Calendar.getInstance();
        final OrthodoxCalendar calendar = new OrthodoxCalendar(today, useOldStyle,
                getCalendarData(), getSuffixes(), getWeekdayNames(),
                getFestivals(), getThemeLabels(), getTitles(), true);
        // calTomorrow equals today, or today moved back 13 days in old style. It drives the day
        // number, the main month and the entry that DayInfo describes.
        final Calendar calTomorrow = (Calendar) today.clone();
        if (useOldStyle) {
            calTomorrow.add(Calendar.DAY_OF_MONTH, -13);
        }
        final DayInfo tomorrow = calendar.describeDay(calTomorrow);

        dayView = (TextView) view.findViewById(WidgetIds.day);
        dayView.setText(calTomorrow.get(Calendar.DATE)
                + "");
        dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayView.getTextSize()
                / fontScale);
        secondaryMonthView = (TextView) view.findViewById(WidgetIds.secondaryMonth);
        secondaryMonthView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryMonthView.getTextSize()
                / fontScale);
        monthView = (TextView) view.findViewById(WidgetIds.month);
        monthView.setTextSize(TypedValue.COMPLEX_UNIT_PX, monthView.getTextSize()
                / fontScale);
        // In old style the month view gets today's unshifted day and month, and the secondary view
        // gets the shifted month. Names longer than three characters are cut, so an eight-letter
        // month shows as its first three letters and a dot.
        if (useOldStyle) {
            String shortMonth = getMonthName(today.get(Calendar.MONTH));
            if (shortMonth.length() > 3) {
                shortMonth = shortMonth.substring(0, 3) + ".";
            }
            monthView.setText((today.get(Calendar.DAY_OF_MONTH) + " " + shortMonth));

            secondaryMonthView.setText(getMonthName(calTomorrow.get(Calendar.MONTH)));
        } else {
            monthView.setText(getMonthName(calTomorrow.get(Calendar.MONTH)));
        }

        // Show description
        descriptionView = (TextView) view.findViewById(WidgetIds.description);
        // The description takes today, not the shifted date, for its weekday name.
        descriptionView.setText(tomorrow.formatDescription(today));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionView.getTextSize()
                / fontScale);

        // Festival name
        nameView = (TextView) view.findViewById(WidgetIds.title);
        // The text size is adjusted only when a title exists.
        if (tomorrow.title != null) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(tomorrow.title);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameView.getTextSize()
                    / fontScale);
        } else {
            nameView.setVisibility(View.GONE);
        }

        // Choose ring graphic
        final ImageView ringView = (ImageView) view
                .findViewById(WidgetIds.ring);
        // theme comes from DayInfo and supplies the ring, the default icon and every colour used
        // below.
        ringView.setImageResource(tomorrow.theme.ring);

        // Choose symbol graphic
        symbolView = (ImageView) view.findViewById(WidgetIds.symbol);
        // icon is used directly as a drawable id and takes priority over the theme's default icon.
        // Zero means no icon.
        if (tomorrow.icon != 0) {
            symbolView.setVisibility(View.VISIBLE);
            symbolView.setImageResource(tomorrow.icon);
        } else if (tomorrow.theme.defaultIcon != 0) {
            symbolView.setVisibility(View.VISIBLE);
            symbolView.setImageResource(tomorrow.theme.defaultIcon);
        } else {
            symbolView.setVisibility(View.GONE);
        }

        // Displays section
        weekdayView = (TextView) view.findViewById(WidgetIds.weekday);
        weekdayView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                weekdayView.getTextSize() / fontScale);
        extraView = (TextView) view.findViewById(WidgetIds.extra);
        extraView.setTextSize(TypedValue.COMPLEX_UNIT_PX, extraView.getTextSize()
                / fontScale);

        // monthColor carries the Sunday or normal colour to the month view, which uses it only in
        // new style.
        int monthColor;
        // The Sunday check uses today's date and paints the main texts in the Sunday colour.
        if (today.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            dayView.setTextColor(tomorrow.theme.sundayColor);
            secondaryMonthView.setTextColor(tomorrow.theme.sundayColor);
            weekdayView.setTextColor(tomorrow.theme.sundayColor);
            descriptionView.setTextColor(tomorrow.theme.sundayColor);
            monthColor = tomorrow.theme.sundayColor;
        } else {
            dayView.setTextColor(tomorrow.theme.textColor);
            secondaryMonthView.setTextColor(tomorrow.theme.textColor);
            weekdayView.setTextColor(tomorrow.theme.textColor);
            descriptionView.setTextColor(tomorrow.theme.descriptionColor);
            monthColor = tomorrow.theme.textColor;
        }

        iconView = (ImageView) view.findViewById(WidgetIds.icon);
        // Old style shows the weekday, extra and secondary month views and hides the icon. New
        // style makes the weekday INVISIBLE, so it still takes space, while extra and secondary
        // month are GONE.
        if (useOldStyle) {
            iconView.setVisibility(View.GONE);
            weekdayView.setVisibility(View.VISIBLE);
            extraView.setVisibility(View.VISIBLE);
            secondaryMonthView.setVisibility(View.VISIBLE);
            monthView.setTextColor(tomorrow.theme.accentColor);
            extraView.setTextColor(tomorrow.theme.accentColor);
        } else {
            iconView.setVisibility(View.VISIBLE);
            weekdayView.setVisibility(View.INVISIBLE);
            extraView.setVisibility(View.GONE);
            secondaryMonthView.setVisibility(View.GONE);
            monthView.setTextColor(monthColor);
        }

        // The festival title always uses the Sunday colour, whatever the weekday.
        nameView.setTextColor(tomorrow.theme.sundayColor);

        noteView = (TextView) view.findViewById(WidgetIds.note);

        // getDisplayText is the suffix text with any prefix in front; when it is null the note
        // view is removed.
        if (tomorrow.getDisplayText() != null) {
            noteView.setVisibility(View.VISIBLE);
            noteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, noteView.getTextSize() / fontScale);

            // highlight is set by DayInfo for entries with a leading "/", and such notes use the
            // accent colour.
            if (tomorrow.highlight) {
                noteView.setTextColor(tomorrow.theme.accentColor);
            } else {
                noteView.setTextColor(tomorrow.theme.textColor);
            }

            noteView.setText(tomorrow.getDisplayText());

            // refresh is called last in both branches, so the bitmap includes every change made
            // above.
            refresher.refresh();
        } else {
            noteView.setVisibility(View.GONE);
            refresher.refresh();
        }
    }
}
