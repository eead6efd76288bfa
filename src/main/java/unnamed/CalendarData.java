package unnamed;

/**
 * Looks up the liturgical calendar entries for a day by month and day index.
 */
public abstract class CalendarData {

    /**
     * month is the 0-based Calendar.MONTH value and date is the day of the month minus one, as
     * DayInfo.load passes them. load reads the result as title, suffix text, Integer icon and
     * note, in that order.
     */
    public abstract Object[] lookup(final int month, final int date);
}
