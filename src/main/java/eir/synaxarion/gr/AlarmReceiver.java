package eir.synaxarion.gr;

import eir.synaxarion.AbstractAlarmReceiver;

import unnamed.CalendarData;

/**
 * Binds this package's data to the alarm logic: KalendarActivity is passed to the base class, and
 * all tables come from KalendarWidget's static fields.
 */
public class AlarmReceiver extends AbstractAlarmReceiver {

    public AlarmReceiver() {
        super(KalendarActivity.class);
    }

    @Override
    public final CalendarData getDayInfoProvider() {
        return KalendarWidget.calendarData;
    }

    @Override
    public final String[] getNotes() {
        return KalendarWidget.notes;
    }

    @Override
    public final String[] getSaints() {
        return KalendarWidget.saints;
    }

    @Override
    public final Object[][] getYears() {
        return KalendarWidget.years;
    }

    @Override
    public final String[] getReadings() {
        return KalendarWidget.readings;
    }

    @Override
    public final String[] getTitles() {
        return KalendarWidget.titles;
    }
}
