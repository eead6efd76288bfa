package unnamed;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * Parses one calendar entry into title, suffix text, icon, note and suffix index.
 * formatDescription and the widget render these.
 */
public final class DayInfo {

    /**
     * -1 means unset. formatDescription indexes suffixes with this value, so it must be set before
     * describing a day.
     */
    int suffixIndex = -1;

    public int icon = 0;

    public boolean abbreviate = true;

    public boolean highlight = false;

    public boolean hasTitle = false;

    public boolean primary = false;

    private boolean lockPriority = false;

    private char separator;

    public DayTheme theme = DayTheme.goldAltStyle;

    private String suffixText;

    public String note;

    private String prefix;

    private String[] suffixes;

    private String[] weekdays;

    private String[] themeLabels;

    public String title;

    DayInfo(final String prefix, final int icon, final String[] suffixes,
            final String[] weekdays,
            final String[] themeLabels, final char separator, final boolean abbreviate) {
        this.icon = icon;
        this.suffixes = suffixes;
        this.weekdays = weekdays;
        this.themeLabels = themeLabels;
        this.separator = separator;
        this.abbreviate = abbreviate;
        // A "|" splits the text into the entry and a prefix. Example: "%Title|Pre" gives the input
        // "%Title" and the prefix "Pre".
        String auxPrefix = prefix;

        // Text after '|' is shown in front of the suffix text
        final String input;
        if (auxPrefix.contains("|")) {
            final String[] splitResult = auxPrefix.split("[|]");
            input = splitResult[0];
            auxPrefix = splitResult[1];
            this.prefix = auxPrefix;
        } else {
            input = auxPrefix;
            this.prefix = null;
        }
        /*
         * A leading "(" or "{" makes the text a note instead of a title.
         */
        if (input.startsWith("(") || input.startsWith("{")) {
            this.note = input;
            primary = true;

            return;
        }

        /*
         * A leading "." is dropped and the rest is used as the title without marker
         * handling.
         */
        if (input.startsWith(".")) {
            this.title = input.substring(1);
            this.primary = true;
            this.hasTitle = true;

            return;
        } else if (input.startsWith("^")) {
            this.title = input;
            normalizeMarkers();
            this.primary = true;
            this.hasTitle = true;

            return;
        } else {
            this.title = input;
            normalizeMarkers();
            this.hasTitle = true;
        }

        /*
         * A leading "/" marks a highlighted title.
         */
        if (input.startsWith("/")) {
            this.title = input.substring(1);
            this.highlight = true;
            this.primary = true;
        }

    }

    /**
     * Builds the day info for the given date from the calendar data.
     * 
     * @param now Date to describe
     * @param orthoCal Calendar data to read the date's entry from
     */
    DayInfo(final Calendar now, final CalendarData orthoCal, final String[] suffixes,
            final String[] weekdays,
            final String[] themeLabels, final char separator, final boolean abbreviate) {

        this.suffixes = suffixes;
        this.weekdays = weekdays;
        this.themeLabels = themeLabels;
        this.separator = separator;
        this.abbreviate = abbreviate;
        load(now, orthoCal);
    }

    /**
     * Strips a leading marker character and sets the suffix index it selects.
     * 
     * @param input Text to strip
     * @return Input without its leading marker
     */
    private String stripMarkers(final String input) {
        String output = input;

        if (!TextUtils.isEmpty(output)) {
            /*
             * "&" selects suffix 2 unless one is already set
             */
            if (output.startsWith("&")) {
                output = output.substring(1);
                // A marker does not replace an index that is already set; only "^" overrides and
                // locks.
                if (suffixIndex < 0) {
                    suffixIndex = 2;
                }
                /*
                 * "%" selects suffix 1 unless one is already set
                 */
            } else if (output.startsWith("%")) {
                output = output.substring(1);
                if (suffixIndex < 0) {
                    suffixIndex = 1;
                }
                /*
                 * "^" forces suffix 0 and keeps it from being raised later
                 */
            } else if (output.startsWith("^")) {
                output = output.substring(1);
                suffixIndex = 0;
                lockPriority = true;
            }
        }

        return output;
    }

    /**
     * Strips the leading markers from the title and the suffix text.
     */
    private void normalizeMarkers() {
        title = stripMarkers(title);
        suffixText = stripMarkers(suffixText);
    }

    /**
     * Creates the liturgical notes for a given date.
     * 
     * @param now The current calendar date
     * @return A textual liturgical description for the date.
     */
    public final String formatDescription(final Calendar now) {
        String desc = "";
        String dow;

        // A "{" note replaces the weekday entirely, without its leading brace.
        if ((note != null) && note.startsWith("{")) {
            desc = note.substring(1);
            if (themeLabels[theme.labelIndex] != null) {
                desc += ", " + themeLabels[theme.labelIndex];
            }
        } else {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekdays must start with Sunday.
            dow = weekdays[now.get(Calendar.DAY_OF_WEEK) - 1];
            boolean period = true;
            // Example: "Monday" with label "L" and note "N" gives "Mon., L. N".
            if (abbreviate && (themeLabels[theme.labelIndex] != null) && (note != null)
                    && (dow.length() > 3)) {
                dow = dow.substring(0, 3) + ".";
                period = false;
            }

            if (themeLabels[theme.labelIndex] != null) {
                dow += ", " + themeLabels[theme.labelIndex];
                period = true;
            }

            desc += dow;

            // Append the note for the day
            if (note != null) {
                if (period) {
                    desc += ". ";
                }

                desc += note;
            }
        }

        // The result always ends in ". " plus the chosen suffix and a period.
        return desc + ". " + suffixes[suffixIndex] + ".";
    }

    /**
     * Shortens the suffix text: cuts it at the separator, removes hyphens between
     * non-digits and abbreviates some clerical titles.
     */
    final void tidyName() {
        if (abbreviate && (suffixText != null)) {
            // The text is cut only when the separator sits after its first character.
            if (suffixText.indexOf(separator) > 0) {
                suffixText = suffixText
                        .substring(0, suffixText.indexOf(separator));
            }
            // Drops hyphens between non-digits only: "a-b" becomes "ab", while "1-2" is kept.
            suffixText = suffixText.replaceAll("(\\D)-(\\D)", "$1$2");
            suffixText = suffixText
                    .replaceAll(
                            "\u0430\u0440\u0445\u0438\u0435\u043f\u0438\u0441\u043a\u043e\u043f\u0430",
                            "\u0430\u0440\u0445\u0438\u0435\u043f.");
            suffixText = suffixText
                    .replaceAll(
                            "\u0430\u0440\u0445\u0438\u0435\u043f\u0438\u0441\u043a\u043e\u043f\u043e\u0432",
                            "\u0430\u0440\u0445\u0438\u0435\u043f.");
            suffixText = suffixText.replaceAll(
                    "\u043f\u0440\u0435\u0441\u0432\u0438\u0442\u0435\u0440\u0430",
                    "\u043f\u0440\u0435\u0441\u0432.");
            suffixText = suffixText.replaceAll(
                    "\u0434\u0438\u0430\u043a\u043e\u043d\u0430",
                    "\u0434\u0438\u0430\u043a.");
        }
    }

    /**
     * Sets the suffix index if none is set yet, or raises it unless it is locked.
     * 
     * @param index Index into the suffixes
     */
    final void setSuffixIndex(final int index) {
        // The first call always sets the index. Later calls can only raise it, and never once "^"
        // has locked it.
        if ((suffixIndex < 0) || ((suffixIndex < index) && !lockPriority)) {
            suffixIndex = index;
        }
    }

    /**
     * Loads the title, suffix text, symbol and note for the date from the calendar data.
     * 
     * @param day Current date
     */
    final void load(final Calendar day, final CalendarData orthoCal) {
        // The day of the month is converted to a 0-based index.
        final Object[] festivalData = orthoCal.lookup(day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH) - 1);
        // A one-element entry supplies only the suffix text.
        if (festivalData.length > 1) {
            if (primary) {
                if ((festivalData[0] != null)
                        && ((String) festivalData[0]).startsWith("&")) {
                    if (title == null) {
                        suffixText = (String) festivalData[1];
                    } else {
                        suffixText = title + separator
                                + (String) festivalData[1];
                    }
                    title = (String) festivalData[0];
                    hasTitle = true;
                } else if (abbreviate) {
                    if (title == null) {
                        suffixText = (String) festivalData[1];
                    }
                } else {
                    if (((title == null) || !hasTitle)
                            && (festivalData[0] != null)) {
                        title = (String) festivalData[0];
                    }
                    suffixText = (String) festivalData[1];
                }
            } else if (highlight) {
                if (festivalData[0] == null) {
                    suffixText = (String) festivalData[1];
                } else {
                    suffixText = (String) festivalData[0];
                }
            } else {
                if (festivalData[0] != null) {
                    title = (String) festivalData[0];
                }
                suffixText = (String) festivalData[1];
            }
        } else {
            suffixText = (String) festivalData[0];
        }

        normalizeMarkers();

        if (highlight) {
            tidyName();
        }

        // Set symbol
        if ((festivalData.length >= 3) && ((icon == 0) || primary)
                && (((Integer) festivalData[2]) != 0)) {
            icon = (Integer) festivalData[2];
        }

        // The note is taken only from four-element entries. It is appended after an existing note
        // only when not abbreviating.
        if ((festivalData.length == 4) && (festivalData[3] != null)) {
            if (note == null) {
                note = (String) festivalData[3];
            } else if (!abbreviate) {
                note += ". " + (String) festivalData[3];
            }
        }
    }

    public final String getDisplayText() {
        // The prefix comes from the "|" form and is joined to the suffix text with the separator.
        return (prefix == null) ? suffixText : (prefix + separator + suffixText);
    }
}
