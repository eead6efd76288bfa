/*
 * Supplies the Greek-language tables (fasting rules, weekday, month and season names, festivals
 * and section titles) and one shared CalendarData to the abstract widget base, which reads them
 * only through the getter overrides below. The festival and title tables are the activity's own
 * arrays, so the activity, the widget and the tests that rebuild a notification's text all read
 * the same objects. The constructor passes the base KalendarActivity.class and false.
 */
package eir.synaxarion.gr;

import eir.synaxarion.AbstractKalWidget;

import unnamed.CalendarData;
import unnamed.CalendarDataImpl;

/**
 * The home-screen widget, and the tables that the activity and the alarm receiver share.
 */
public class KalendarWidget extends AbstractKalWidget {

    /**
     * The fasting rules, indexed by the day's suffix index.
     */
    public static final String[] suffixes = { "Αυστηρά νηστεία", "Νηστεία, κατάλυσις οίνου και ελαίου",
            "Νηστεία, κατάλυσις ιχθύος", "Κατάλυσις γαλακτοκομικών, ωών και ιχθύος", "Νηστεία",
            "Ουδεμία νηστεία" };

    /**
     * The weekdays, Sunday first, as Calendar.DAY_OF_WEEK - 1.
     */
    public static final String[] weekdayNames = { "Κυριακή", "Δευτέρα", "Τρίτη", "Τετάρτη", "Πέμπτη",
            "Παρασκευή", "Σάββατο" };

    /**
     * The season labels, indexed by DayTheme.labelIndex; 0 has none.
     */
    public static final String[] themeLabels = { null, "Μεγάλη Τεσσαρακοστή", "Μεγάλη Εβδομάδα",
            "Διακαινήσιμος εβδομάδα", "Νηστεία του Δεκαπενταυγούστου",
            "Νηστεία των Αγίων Αποστόλων", "Νηστεία των Χριστουγέννων" };

    /**
     * Indexed by Calendar.MONTH, so 0 is January. getMonthName does no bounds check, so an index
     * outside 0..11 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] monthNames = { "Ιανουάριος", "Φεβρουάριος", "Μάρτιος",
            "Απρίλιος", "Μάιος", "Ιούνιος", "Ιούλιος", "Αύγουστος", "Σεπτέμβριος", "Οκτώβριος",
            "Νοέμβριος", "Δεκέμβριος" };

    /**
     * The same array object as KalendarActivity.festivals, not a copy. The year dialog reads
     * column 1 of each row as an Integer offset in days from Pascha.
     */
    public static final Object[][] festivals = KalendarActivity.festivals;

    public static final String[] titles = KalendarActivity.sectionTitles;

    /**
     * Created once when the class loads and shared by every caller. AlarmReceiverTest passes it to
     * OrthodoxCalendar to rebuild the text a notification should carry.
     */
    public static final CalendarData calendarData = new CalendarDataImpl();

    public KalendarWidget() {
        super(KalendarActivity.class, false);
    }

    @Override
    public final CalendarData getCalendarData() {
        return calendarData;
    }

    @Override
    public final String getMonthName(final int monthIndex) {
        return monthNames[monthIndex];
    }

    @Override
    public final String[] getSuffixes() {
        return suffixes;
    }

    @Override
    public final String[] getWeekdayNames() {
        return weekdayNames;
    }

    @Override
    public final Object[][] getFestivals() {
        return festivals;
    }

    @Override
    public final String[] getThemeLabels() {
        return themeLabels;
    }

    @Override
    public final String[] getTitles() {
        return titles;
    }
}
