/*
 * Binds the shared alarm receiver to this package's KalendarActivity and to the static tables held
 * by KalendarWidget, so notifications and the widget describe days from the same data.
 */
package eir.synaxarion.gr;

import eir.synaxarion.AbstractAlarmReceiver;

import unnamed.CalendarData;

public class AlarmReceiver extends AbstractAlarmReceiver {

    public AlarmReceiver() {
        super(KalendarActivity.class);
    }

    /**
     * Each getter returns the widget's static field itself, so both classes share one array.
     */
    @Override
    public final CalendarData getDayInfoProvider() {
        return KalendarWidget.calendarData;
    }

    @Override
    public final String[] getSuffixes() {
        return KalendarWidget.suffixes;
    }

    @Override
    public final String[] getWeekdayNames() {
        return KalendarWidget.weekdayNames;
    }

    @Override
    public final Object[][] getFestivals() {
        return KalendarWidget.festivals;
    }

    @Override
    public final String[] getThemeLabels() {
        return KalendarWidget.themeLabels;
    }

    @Override
    public final String[] getTitles() {
        return KalendarWidget.titles;
    }
}
