package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eir.synaxarion.gr.KalendarWidget;
import eir.synaxarion.gr.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calendar rules, through OrthodoxCalendar with the app's tables, as the page joins them. */
@RunWith(RobolectricTestRunner.class)
public class OrthodoxCalendarTest {

    private static Calendar date(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month, day);
        return date;
    }

    /** The day as the page describes it: in old style the civil date is moved back 13 days. */
    private static DayInfo describe(Calendar civil, boolean oldStyle) {
        Calendar local = (Calendar) civil.clone();
        if (oldStyle) {
            local.add(Calendar.DATE, -13);
        }
        return new OrthodoxCalendar(civil, oldStyle, KalendarWidget.calendarData, KalendarWidget.suffixes,
                KalendarWidget.weekdayNames, KalendarWidget.festivals, KalendarWidget.themeLabels,
                KalendarWidget.titles, false).describeDay(local);
    }

    private static void assertRule(int rule, int year, int month, int day) {
        Calendar civil = date(year, month, day);
        String description = describe(civil, false).formatDescription(civil);
        assertTrue(description, description.endsWith(". " + KalendarWidget.suffixes[rule] + "."));
    }

    @Test
    public void paschaIsTheJulianComputationAsACivilDate() {
        assertTrue(OrthodoxCalendar.isSameDay(date(2024, Calendar.MAY, 5), OrthodoxCalendar.computeEaster(2024, false)));
        assertTrue(OrthodoxCalendar.isSameDay(date(2025, Calendar.APRIL, 20), OrthodoxCalendar.computeEaster(2025, false)));
        assertTrue(OrthodoxCalendar.isSameDay(date(2026, Calendar.APRIL, 12), OrthodoxCalendar.computeEaster(2026, false)));
        // Old style keeps the Julian date: 30 March 2026 is 12 April.
        assertTrue(OrthodoxCalendar.isSameDay(date(2026, Calendar.MARCH, 30), OrthodoxCalendar.computeEaster(2026, true)));
    }

    @Test
    public void fastingRules() {
        assertRule(4, 2026, Calendar.OCTOBER, 14);   // an ordinary Wednesday
        assertRule(5, 2026, Calendar.OCTOBER, 15);   // an ordinary Thursday
        assertRule(0, 2026, Calendar.MARCH, 3);      // a Great Lent Tuesday
        assertRule(1, 2026, Calendar.MARCH, 7);      // a Great Lent Saturday
        assertRule(1, 2026, Calendar.MARCH, 9);      // the Forty Martyrs' '%' on a Lent Monday
        assertRule(3, 2026, Calendar.FEBRUARY, 18);  // Cheesefare week, Wednesday
        assertRule(5, 2026, Calendar.APRIL, 15);     // Bright Week, Wednesday
        assertRule(0, 2026, Calendar.JUNE, 10);      // Apostles' fast, Wednesday
        assertRule(1, 2026, Calendar.JUNE, 9);       // Apostles' fast, Tuesday
        assertRule(2, 2026, Calendar.JUNE, 24);      // the Forerunner's '&' in the Apostles' fast
        assertRule(5, 2026, Calendar.DECEMBER, 30);  // 26 December to 4 January: no fast, Wednesday too
        assertRule(5, 2027, Calendar.JANUARY, 1);
        assertRule(0, 2027, Calendar.JANUARY, 5);    // Theophany eve
        assertRule(0, 2026, Calendar.AUGUST, 29);    // the Beheading's '^'
        Calendar lent = date(2026, Calendar.MARCH, 3);
        assertTrue(describe(lent, false).formatDescription(lent).startsWith("Τρίτη, Μεγάλη Τεσσαρακοστή."));
    }

    @Test
    public void movableFeastAtItsOffset() {
        Calendar palmSunday = date(2026, Calendar.APRIL, 5);
        DayInfo day = describe(palmSunday, false);
        assertEquals("Κυριακή των Βα\u0390ων", day.title);
        assertEquals(R.drawable.cvetnici, day.icon);
        // The feast itself and the day's fixed commemorations.
        assertTrue(day.getDisplayText().length() > 0);
        DayInfo ascension = describe(date(2026, Calendar.MAY, 21), false);
        assertEquals(R.drawable.voznesenie, ascension.icon);
    }

    @Test
    public void sundayOverrideForTheForefathers() {
        Calendar sunday = date(2026, Calendar.DECEMBER, 13);
        DayInfo day = describe(sunday, false);
        assertEquals("{Κυριακή αγίων Προπατόρων", day.note);
        assertTrue(day.formatDescription(sunday).startsWith("Κυριακή αγίων Προπατόρων, Νηστεία των Χριστουγέννων."));
        // In old style the same Sunday falls 13 civil days later.
        assertEquals("{Κυριακή αγίων Προπατόρων", describe(date(2026, Calendar.DECEMBER, 27), true).note);
        // The Sunday before the Exaltation in a year whose Theophany week starts in December
        // (6 January 2030 is a Sunday), and the Sunday after Theophany in a year whose old-style
        // Nativity is a Sunday (7 January 2029).
        assertEquals("{Κυριακή προ της Ύψωεως", describe(date(2030, Calendar.SEPTEMBER, 8), false).note);
        assertEquals("{Μετά τα Φώτα", describe(date(2029, Calendar.JANUARY, 21), true).note);
    }

    @Test
    public void oldStyleShowsTheOldDatesCommemorations() {
        DayInfo nativity = describe(date(2027, Calendar.JANUARY, 7), true);
        assertTrue(nativity.getDisplayText(), nativity.getDisplayText().contains("Γέννησις"));
        assertEquals(DayTheme.blueFlatStyle, nativity.theme);
        DayInfo newStyle = describe(date(2027, Calendar.JANUARY, 7), false);
        assertTrue(newStyle.getDisplayText().contains("Προδρόμου"));
    }
}
