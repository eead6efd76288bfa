/*
 * Computes Easter for the year of a given date, plus thirteen Sunday-based boundary dates, and
 * describes any date as a DayInfo with a title, note, theme and suffix index. oldStyle selects
 * between two conventions: in old style, fixed reference days are 13 days later, weekday tests
 * shift by one day, and dates are moved 13 days before boundary matching. The constructor fixes
 * easter and boundaries from the date's year, and every later describeDay call relies on them.
 * describeDay tries a moveable festival via findFestival first, otherwise builds the day from the
 * fixed rules. It then applies boundary-matched texts on week-start days and walks a chain of
 * seasonal ranges that set the theme and suffix index.
 */
package unnamed;

import java.util.Calendar;

/**
 * Incorporates logic for the Orthodox calendar
 */
public final class OrthodoxCalendar {

	private boolean oldStyle;
	private CalendarData rules;
	private String[] suffixes;
	private String[] weekdays;
	/**
	 * Each row holds a String name, an Integer day offset from easter, and an Integer that is
	 * passed on to DayInfo.
	 */
	private Object[][] festivals;
	private String[] themeLabels;
	/**
	 * Read in parallel with boundaries: texts[i] is used when boundaries[i] matches, so it needs
	 * an entry for every index that can match.
	 */
	private String[] texts;
	private char separator;
	private boolean strict;

	private Calendar easter;
	private Calendar previousEaster;
	/**
	 * Indexes 0 to 4 cover the Nativity and Twelve Days Sundays at the start of the year. Indexes
	 * 5 and 6 cover Exaltation, 7 and 8 the two council Sundays, and 9 to 12 the Nativity set at
	 * the end of the year.
	 */
	private Calendar [] boundaries;

	public OrthodoxCalendar(Calendar date, boolean oldStyle, CalendarData rules, String[] suffixes, String[] weekdays, Object[][] festivals, String[] themeLabels, String[] texts, boolean strict)  {
		this.oldStyle = oldStyle;
		this.rules = rules;
		this.suffixes = suffixes;
		this.weekdays = weekdays;
		this.festivals = festivals;
		this.themeLabels = themeLabels;
		this.texts = texts;
		this.separator = ';';
		this.strict = strict;
		// Both computeEaster results are in the default time zone, because computeEaster starts
		// from Calendar.getInstance.
		easter = computeEaster(date.get(Calendar.YEAR), oldStyle);
		previousEaster = computeEaster(date.get(Calendar.YEAR) - 1, oldStyle);

		boundaries = new Calendar [13];
		Calendar temp = (Calendar) date.clone();
		// The reference day is January 7 of the date's year in old style, otherwise December 25 of
		// the previous year.
		if (this.oldStyle) {
			temp.set(Calendar.MONTH, Calendar.JANUARY);
			temp.set(Calendar.DATE, 7);
		} else {
			// We want the 25th of the previous year
			temp.add(Calendar.YEAR, -1);
			temp.set(Calendar.MONTH, Calendar.DECEMBER);
			temp.set(Calendar.DATE, 25);
		}
		// Find start of week
		Calendar weekEnd;
		// DAY_OF_WEEK counts Sunday as 1, so adding 1 - day moves back to the Sunday on or before.
		// For example, a Wednesday Jan 7 gives temp Jan 4, weekEnd Jan 11 and forefathers Dec 28. A
		// Sunday goes back a full week instead, and weekEnd is then the following Monday.
		if (temp.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			weekEnd = (Calendar) temp.clone();
			weekEnd.add(Calendar.DATE, 1);
			temp.add(Calendar.DATE, -7);
		} else {
			temp.add(Calendar.DATE, (1 - temp.get(Calendar.DAY_OF_WEEK)));
			weekEnd = (Calendar) temp.clone();
			weekEnd.add(Calendar.DATE, 7);
		}
		// The actual dates
		Calendar forefathers = (Calendar)temp.clone();
		// beforeNativity is forefathers plus seven, which is the same day as the Sunday found
		// above.
		forefathers.add(Calendar.DATE, -7);
		boundaries[0] = forefathers;
		Calendar beforeNativity = (Calendar)forefathers.clone();
		beforeNativity.add(Calendar.DATE, 7);
		boundaries[1] = beforeNativity;
		boundaries[2] = weekEnd;

		// Month and day are set on clones, so each later boundary takes its year from the date it
		// was cloned from, unless the year is set, as where that date can fall in December.
		Calendar twelveDays = (Calendar)beforeNativity.clone();
		// New style takes the year after beforeNativity, which lies in December of the previous
		// year, so it reaches January 6 of the date's year.
		if (this.oldStyle) {
			twelveDays.set(Calendar.YEAR, date.get(Calendar.YEAR));
			twelveDays.set(Calendar.MONTH, Calendar.JANUARY);
			twelveDays.set(Calendar.DATE, 19);
		} else {
			// We want the 6th of the next year
			twelveDays.add(Calendar.YEAR, 1);
			twelveDays.set(Calendar.MONTH, Calendar.JANUARY);
			twelveDays.set(Calendar.DATE, 6);
		}
		// Find start of week
		if (twelveDays.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			weekEnd = (Calendar) twelveDays.clone();
			twelveDays.add(Calendar.DATE, -7);
		} else {
			twelveDays.add(Calendar.DATE, (1 - twelveDays.get(Calendar.DAY_OF_WEEK)));
			weekEnd = (Calendar) twelveDays.clone();
		}
		weekEnd.add(Calendar.DATE, 7);
		// twelveDays is the last Sunday strictly before the reference day and weekEnd the first
		// Sunday strictly after it; a Sunday January 6 gives December 30 and January 13.
		boundaries[3] = twelveDays;
		boundaries[4] = weekEnd;

		// The year is set because twelveDays may still lie in the previous year; September 14 or
		// 27 then gets the same strictly-before and strictly-after Sundays.
		Calendar beforeExaltation = (Calendar)twelveDays.clone();
		beforeExaltation.set(Calendar.YEAR, date.get(Calendar.YEAR));
		beforeExaltation.set(Calendar.MONTH, Calendar.SEPTEMBER);
		if (this.oldStyle) {
			beforeExaltation.set(Calendar.DATE, 27);
		} else {
			beforeExaltation.set(Calendar.DATE, 14);
		}
		if (beforeExaltation.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			weekEnd = (Calendar) beforeExaltation.clone();
			beforeExaltation.add(Calendar.DATE, -7);
		} else {
			beforeExaltation.add(Calendar.DATE, (1 - beforeExaltation.get(Calendar.DAY_OF_WEEK)));
			weekEnd = (Calendar) beforeExaltation.clone();
		}
		weekEnd.add(Calendar.DATE, 7);
		boundaries[5] = beforeExaltation;
		boundaries[6] = weekEnd;

		Calendar fourthCouncil = (Calendar)beforeExaltation.clone();
		fourthCouncil.set(Calendar.MONTH, Calendar.JULY);
		if (this.oldStyle) {
			fourthCouncil.set(Calendar.DATE, 29);
		} else {
			fourthCouncil.set(Calendar.DATE, 16);
		}
		// This picks the nearest Sunday: Sunday to Wednesday go back, Thursday to Saturday go
		// forward. A Wednesday July 16 gives July 13, and a Thursday gives July 19.
		if (fourthCouncil.get(Calendar.DAY_OF_WEEK) <= Calendar.WEDNESDAY) {
			fourthCouncil.add(Calendar.DATE, (1 - fourthCouncil.get(Calendar.DAY_OF_WEEK)));
		} else {
			fourthCouncil.add(Calendar.DATE, (1 - fourthCouncil.get(Calendar.DAY_OF_WEEK)));
			fourthCouncil.add(Calendar.DATE, 7);
		}
		boundaries[7] = fourthCouncil;

		Calendar seventhCouncil = (Calendar)fourthCouncil.clone();
		seventhCouncil.set(Calendar.MONTH, Calendar.OCTOBER);
		if (this.oldStyle) {
			seventhCouncil.set(Calendar.DATE, 24);
		} else {
			seventhCouncil.set(Calendar.DATE, 11);
		}
		// The same nearest-Sunday rule, applied to October 11, or October 24 in old style.
		if (seventhCouncil.get(Calendar.DAY_OF_WEEK) <= Calendar.WEDNESDAY) {
			seventhCouncil.add(Calendar.DATE, (1 - seventhCouncil.get(Calendar.DAY_OF_WEEK)));
		} else {
			seventhCouncil.add(Calendar.DATE, (1 - seventhCouncil.get(Calendar.DAY_OF_WEEK)));
			seventhCouncil.add(Calendar.DATE, 7);
		}
		boundaries[8] = seventhCouncil;



		// This repeats the first Nativity computation one year on: December 25 of the date's year,
		// or January 7 of the next year in old style.
		temp = (Calendar) date.clone();
		if (this.oldStyle) {
			temp.set(Calendar.MONTH, Calendar.JANUARY);
			temp.set(Calendar.DATE, 7);
			temp.add(Calendar.YEAR, 1);
		} else {
			// We want the 25th of this year
			temp.set(Calendar.MONTH, Calendar.DECEMBER);
			temp.set(Calendar.DATE, 25);
		}
		// Find start of week
		if (temp.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			weekEnd = (Calendar) temp.clone();
			weekEnd.add(Calendar.DATE, 1);
			temp.add(Calendar.DATE, -7);
		} else {
			temp.add(Calendar.DATE, (1 - temp.get(Calendar.DAY_OF_WEEK)));
			weekEnd = (Calendar) temp.clone();
			weekEnd.add(Calendar.DATE, 7);
		}
		// The actual dates
		forefathers = (Calendar)temp.clone();
		forefathers.add(Calendar.DATE, -7);
		// Indexes 9 to 11 mirror indexes 0 to 2 for the end of the date's year.
		boundaries[9] = forefathers;
		beforeNativity = (Calendar)forefathers.clone();
		beforeNativity.add(Calendar.DATE, 7);
		boundaries[10] = beforeNativity;
		boundaries[11] = weekEnd;

		// In new style beforeNativity is in December of the date's year, so adding a year reaches
		// January 6 of the next year.
		twelveDays = (Calendar)beforeNativity.clone();
		if (this.oldStyle) {
			twelveDays.set(Calendar.YEAR, date.get(Calendar.YEAR) + 1);
			twelveDays.set(Calendar.MONTH, Calendar.JANUARY);
			twelveDays.set(Calendar.DATE, 19);
		} else {
			// We want the 6th of the next year
			twelveDays.add(Calendar.YEAR, 1);
			twelveDays.set(Calendar.MONTH, Calendar.JANUARY);
			twelveDays.set(Calendar.DATE, 6);
		}
		// Find start of week
		if (twelveDays.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			weekEnd = (Calendar) twelveDays.clone();
			twelveDays.add(Calendar.DATE, -7);
		} else {
			twelveDays.add(Calendar.DATE, (1 - twelveDays.get(Calendar.DAY_OF_WEEK)));
			weekEnd = (Calendar) twelveDays.clone();
		}
		weekEnd.add(Calendar.DATE, 7);
		// Only the Sunday before the next Twelve Days is stored here.
		boundaries[12] = twelveDays;

	}

	/**
	 * Gauss's formula with the Julian constants 15 and 6. For 2024: a=10, b=0, c=1, k=25, d=6,
	 * e=31, giving April 22. With oldStyle false, 13 days are added, giving May 5.
	 */
	static Calendar  computeEaster(int year, boolean oldStyle) {
		// a, b and c are the year's remainders modulo 19, 4 and 7; k and d below are derived from
		// them.
		int a = year % 19;
		int b = year % 4;
		int c = year % 7;

		int k = (19 * a + 15) % 30;
		int d = (2 * b + 4 * c + 6 * k + 6) % 7;
		int e = k + d;

		// Month and day are set first and the year afterwards. Calendar stays lenient, so 22 + e
		// up to 31 stays within March.
		Calendar easter = Calendar.getInstance();
		if(e < 10) {
			easter.set(Calendar.MONTH, Calendar.MARCH);
			easter.set(Calendar.DATE, 22 + e);
		} else {
			easter.set(Calendar.MONTH, Calendar.APRIL);
			easter.set(Calendar.DATE, e - 9);
			// e can reach 35 only when k is 29 and d is 6, which is the one case giving April 26;
			// both adjustments move the date back a week.
			if (easter.get(Calendar.DAY_OF_MONTH) == 26) {
				easter.set(Calendar.DATE, 19);
			} else if (easter.get(Calendar.DAY_OF_MONTH) == 25 && k == 28 &&
					d == 6 && a > 10) {
				easter.set(Calendar.DATE, 18);
			}
		}
		easter.set(Calendar.YEAR, year);
		easter.set(Calendar.HOUR, 0);
		easter.set(Calendar.MINUTE, 0);
		easter.set(Calendar.SECOND, 0);
		easter.set(Calendar.MILLISECOND, 0);
		// The 13 days are the gap between the Julian and Gregorian calendars, which holds from
		// 1900 to 2099.
		if (! oldStyle) {
			easter.add(Calendar.DATE, 13);
		}
		return easter;
	}
	/**
	 * Apply day-specific overrides if they exist
	 */
	private void applyOverride(Calendar date, DayInfo day) {
		// temp stays null when boundaries is unset or nothing matches, and then the day is left
		// unchanged.
		String temp = null;
		if(boundaries != null) {
			// In old style the date is compared 13 days later. The first matching boundary
			// wins.
			Calendar temp2 = (Calendar) date.clone();
			if(oldStyle) {
				temp2.add(Calendar.DATE, 13);
			}
			for (int i = 0; i < boundaries.length; ++i) {
				if (isSameDay(temp2,boundaries[i])) {
					temp = texts[i];
					break;
				}
			}
		}
		if(temp != null) {
			// A leading "!" marks a replacement title: the text after the mark becomes the title,
			// and tidyName runs on it. Any other text becomes the note.
			if(temp.startsWith("!")) {
				day.title = temp.substring(1);
				day.tidyName();
			} else {
				day.note = temp;
			}
		}
	}
	/**
	 * m is a zero-based Calendar month, so isDate(date, 25, 2) tests March 25.
	 */
	public static boolean isDate(Calendar date, int d, int m) {
		return (date.get(Calendar.DATE) == d && date.get(Calendar.MONTH) == m);
	}
	/**
	 * Only date, month and year are compared, so the time of day is ignored.
	 */
	public static boolean isSameDay(Calendar date1, Calendar date2) {
		return (
			(date1.get(Calendar.DATE) == date2.get(Calendar.DATE)) &&
				(date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)) &&
				(date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR))
		);
	}
	/**
	 * Returns null when no row matches. When a row matches, the DayInfo is built from that row's
	 * name and its third column.
	 */
	private DayInfo findFestival(Calendar date) {
		DayInfo myDay = null;
		int index = -1;
		int v = 0;
		Calendar temp = null;
		temp = (Calendar) easter.clone();
		for (int i = 0; i < festivals.length; ++i) {
			// Moving by the difference from the previous row's offset keeps temp at easter plus
			// the current offset in any row order. Offsets -7 then 39 move by -7, then by +46.
			temp.add(Calendar.DATE, ((Integer)festivals[i][1]).intValue() - v);
			v = ((Integer)festivals[i][1]).intValue();
			if (isSameDay(date,temp)) {
				index = i;
				break;
			}
		}
		// The first matching row wins when two rows share an offset.
		if(index >= 0) {
			myDay = new DayInfo(
					(String)festivals[index][0],
					((Integer)festivals[index][2]).intValue(),
					suffixes, weekdays, themeLabels,
					separator,
					strict);

		}
		return myDay;
	}
	/**
	 * Compares only month and day, strictly before: January 4 with (5, 0) is true, and January 5
	 * is false.
	 */
	private static boolean isBeforeMonthDay(Calendar date, int d, int m) {
		boolean showNo = true;
		if (date.get(Calendar.MONTH) < m) {
			showNo = true;
		} else if (date.get(Calendar.MONTH) > m) {
			showNo = false;
		} else {
			if(date.get(Calendar.DATE) >= d) {
				showNo = false;
			} else {
				showNo = true;
			}
		}
		return showNo;
	}
	/**
	 * date2 is advanced by one day in place, so the caller's object is changed.
	 */
	public static boolean isNextDay(Calendar date1, Calendar date2) {
		date2.add(Calendar.DATE, 1);
		return isSameDay(date1, date2);
	}
	/**
	 * Thursday or Saturday in old style, where the date lags 13 days, so a civil Wednesday or
	 * Friday; Wednesday or Friday otherwise.
	 */
	private boolean isWednesdayOrFriday(Calendar date) {
		boolean showNo = false;
		if (oldStyle) {
			if (date.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY ||
					date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
				showNo = true;
		} else if (date.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY ||
				date.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			showNo = true;
		}
		return showNo;
	}

	/**
	 * Strictly after, ignoring the year: December 26 with (25, 11) is true, and December 25 is
	 * false.
	 */
	private static boolean isAfterMonthDay(Calendar date, int d, int m) {
		boolean showNo = true;
		if (date.get(Calendar.MONTH) > m) {
			showNo = true;
		} else if (date.get(Calendar.MONTH) < m) {
			showNo = false;
		} else {
			if(date.get(Calendar.DATE) <= d) {
				showNo = false;
			} else {
				showNo = true;
			}
		}
		return showNo;
	}

	/**
	 * Compares year, then day of year, strictly before; equal days give false.
	 */
	private static boolean isBeforeYearDay(Calendar date1, Calendar date2) {
		boolean showNo = true;
		if (date1.get(Calendar.YEAR) < date2.get(Calendar.YEAR)) {
			showNo = true;
		} else if (date1.get(Calendar.YEAR) > date2.get(Calendar.YEAR)) {
			showNo = false;
		} else {
			if(date1.get(Calendar.DAY_OF_YEAR) >= date2.get(Calendar.DAY_OF_YEAR)) {
				showNo = false;
			} else {
				showNo = true;
			}
		}
		return showNo;
	}
	/**
	 * The isWednesdayOrFriday days plus Tuesday in old style, or Monday otherwise.
	 */
	private boolean isMidweekFast(Calendar date) {
		boolean showNo = false;
		if (oldStyle) {
			if (isWednesdayOrFriday(date) || date.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
			{
				showNo = true;
			}
		} else if (isWednesdayOrFriday(date) || date.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
		{
			showNo = true;
		}
		return showNo;
	}
	/**
	 * Like isBeforeYearDay, but the equal day gives true.
	 */
	private static boolean isOnOrBeforeYearDay(Calendar date1, Calendar date2) {
		boolean showNo = true;
		if (date1.get(Calendar.YEAR) < date2.get(Calendar.YEAR)) {
			showNo = true;
		} else if (date1.get(Calendar.YEAR) > date2.get(Calendar.YEAR)) {
			showNo = false;
		} else {
			if(date1.get(Calendar.DAY_OF_YEAR) > date2.get(Calendar.DAY_OF_YEAR)) {
				showNo = false;
			} else {
				showNo = true;
			}
		}
		return showNo;
	}
	/**
	 * Monday in old style, Sunday otherwise.
	 */
	private boolean isWeekStart(Calendar date) {
		boolean showNo = true;
		if (oldStyle) {
			if (date.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
				showNo = false;
		} else if (date.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			showNo = false;
		}
		return showNo;
	}
	/**
	 * Strictly after by year, then by day of year.
	 */
	private static boolean isAfterYearDay(Calendar date1, Calendar date2) {
		boolean showNo = true;
		if (date1.get(Calendar.YEAR) > date2.get(Calendar.YEAR)) {
			showNo = true;
		} else if (date1.get(Calendar.YEAR) < date2.get(Calendar.YEAR)) {
			showNo = false;
		} else {
			if(date1.get(Calendar.DAY_OF_YEAR) <= date2.get(Calendar.DAY_OF_YEAR)) {
				showNo = false;
			} else {
				showNo = true;
			}
		}
		return showNo;
	}
	/**
	 * Sunday or Monday in old style, Saturday or Sunday otherwise.
	 */
	private boolean isSaturdayOrSunday(Calendar date) {
		boolean showNo = false;
		if (oldStyle) {
			if (date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ||
					date.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
				showNo = true;
			}
		} else if(date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ||
				date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			showNo = true;
		}
		return showNo;
	}

	/**
	 * Works out the name, theme and suffix index of the given date.
	 */
	public final DayInfo describeDay(Calendar date) {
		DayInfo day = null;
		// Feasts at a fixed offset from Pascha
		day = findFestival(date);
		// Non-festival days are built from the fixed-date rules instead.
		if (day == null) {
			// Non-moveable days
			day = new DayInfo(date,
					rules, suffixes, weekdays, themeLabels, separator,
					strict);
		} else if (day.title != null && ! day.highlight && strict) {
			// For a titled, non-highlighted festival in strict mode, the fixed-day rules load only
			// when it is primary and falls on March 25.
			if (day.primary && isDate(date,25,2)) {
				day.load(date, rules);
			}
		} else {
			day.load(date, rules);
		}

		// December 26 is checked against the boundaries even when it is not a week start.
		if (isWeekStart(date) || isDate(date,26,11)) {
			applyOverride(date,day);
		}
		// This matches January 1-4 and December 26-31.
		if (isBeforeMonthDay(date,5,0) || isAfterMonthDay(date,25,11)) {
			day.setSuffixIndex(5);
		} else if (isDate(date, 5, 0)) {
			// January 5 uses suffix 1 on weekend days (shifted in old style) and 0 otherwise.
			day.theme = DayTheme.goldStyle;
			if(isSaturdayOrSunday(date)) {
				day.setSuffixIndex(1);
			} else {
				day.setSuffixIndex(0);
			}
		} else if (isDate(date, 6, 0)) {
			day.theme = DayTheme.blueFlatStyle;
			day.setSuffixIndex(5);
		} else {
			// The suffix 5 week covers easter-69 to easter-64 inclusive.
			Calendar prodigalWeek = (Calendar) easter.clone();
			prodigalWeek.add(Calendar.DATE, -70);
			Calendar prodigalSon = (Calendar)prodigalWeek.clone();
			prodigalSon.add(Calendar.DATE,7);
			if (isAfterYearDay(date,prodigalWeek) && isBeforeYearDay(date,prodigalSon)) {
				day.setSuffixIndex( 5);
			} else {
				// Moving both dates by 14 gives easter-56 and easter-49; days easter-55 to
				// easter-49 inclusive take suffix 3.
				prodigalWeek.add(Calendar.DATE,14);
				prodigalSon.add(Calendar.DATE,14);
				if (isAfterYearDay(date,prodigalWeek) && isOnOrBeforeYearDay(date,prodigalSon)) {
					day.setSuffixIndex( 3);
				} else {
					// Days easter-48 to easter-7 take the marked purple theme, with the suffix set
					// by weekday.
					Calendar cheeseMon = (Calendar) easter.clone();
					cheeseMon.add(Calendar.DATE,-6);
					if (isAfterYearDay(date,prodigalSon) && isBeforeYearDay(date,cheeseMon)) {
						day.theme = DayTheme.purpleMarkedStyle;
						if(isSaturdayOrSunday(date)) {
							day.setSuffixIndex(1);
						} else {
							day.setSuffixIndex(0);
						}
					} else {
						// Moving one more day back makes the unmarked purple range easter-6 to
						// easter-1, which meets the previous range without a gap.
						cheeseMon.add(Calendar.DATE,-1);
						if(isAfterYearDay(date,cheeseMon) && isBeforeYearDay(date, easter)) {
							day.theme = DayTheme.purpleUnmarkedStyle;
							if(isDate(date,25,2) && !isSaturdayOrSunday(date)) {
								day.suffixIndex = 1;
							} else {
								day.suffixIndex = 0;
							}
						} else {
							// Easter itself and the six days after it take suffix 5, with the
							// silver themes.
							if(isSameDay(date,easter)) {
								day.theme = DayTheme.silverStyle;
								day.suffixIndex = 5;
							} else {
								Calendar triumphSun = (Calendar) easter.clone();
								triumphSun.add(Calendar.DATE, 7);
								if(isAfterYearDay(date, easter) && isBeforeYearDay(date, triumphSun)) {
									day.theme = DayTheme.silverAltStyle;
									day.suffixIndex = 5;
								} else {
									// ascension is easter+57, so days easter+7 to easter+56 get
									// the green theme before the checks below, which may replace
									// it.
									Calendar jesusTL = (Calendar) easter.clone();
									jesusTL.add(Calendar.DATE, 6);
									Calendar ascension = (Calendar)jesusTL.clone();
									ascension.add(Calendar.DATE, 51);
									if(isAfterYearDay(date, jesusTL) && isBeforeYearDay(date, ascension)) {
										day.theme = DayTheme.greenStyle;
									}
									// trinity is easter+49, so days easter+50 to easter+56 take
									// suffix 5.
									Calendar trinity = (Calendar)jesusTL.clone();
									trinity.add(Calendar.DATE, 43);
									if(isAfterYearDay(date, trinity) && isBeforeYearDay(date, ascension)) {
										day.suffixIndex = 5;
									} else {
										// After the shift, the blue range runs from easter+57 up
										// to June 28.
										ascension.add(Calendar.DATE, -1);
										if(isAfterYearDay(date, ascension) && isBeforeMonthDay(date, 29, Calendar.JUNE)) {
											// Fast days take suffix 0, weekend days 2 and the rest
											// 1; a day that is both, such as a new-style
											// Wednesday, takes 0, because the fast test comes
											// first.
											day.theme = DayTheme.blueStyle;
											if(isMidweekFast(date)) {
												day.setSuffixIndex(0);
											} else if (isSaturdayOrSunday(date)) {
												day.setSuffixIndex(2);
											} else {
												day.setSuffixIndex(1);
											}
										} 
										else if(isAfterMonthDay(date, 31, Calendar.JULY) && 
												isBeforeMonthDay(date, 15, Calendar.AUGUST))
										{
											// This range covers August 1 to 14.
											day.theme = DayTheme.redStyle;
											if(isSaturdayOrSunday(date)) {
												day.setSuffixIndex(1);
											} else {
												day.setSuffixIndex(0);
											}
										} else if(isDate(date, 15, Calendar.AUGUST)) {
											// A Wednesday or Friday August 15 takes suffix 2; any
											// other weekday takes 5.
											day.theme = DayTheme.redPlainStyle;
											if(isWednesdayOrFriday(date)) {
												day.setSuffixIndex(2);
											} else {
												day.setSuffixIndex(5);
											}
										}
										else if(isDate(date, 29, Calendar.AUGUST)) {
											day.theme = DayTheme.goldStyle;
											if(isSaturdayOrSunday(date)) {
												day.setSuffixIndex(1);
											} else {
												day.setSuffixIndex(0);
											}
										}
										else if(isDate(date, 14, Calendar.SEPTEMBER)) {
											day.theme = DayTheme.goldStyle;
											day.setSuffixIndex(1);
										} 
										else if(isAfterMonthDay(date, 14, 10) && 
												isBeforeMonthDay(date, 20, 11)) {
											// November 15 to December 19 use the blue alternate
											// theme with the same weekday suffixes as the earlier
											// blue range.
											day.theme = DayTheme.blueAltStyle;
											if(isMidweekFast(date)) {
												day.setSuffixIndex(0);
											} else if (isSaturdayOrSunday(date)) {
												day.setSuffixIndex(2);
											} else {
												day.setSuffixIndex(1);
											}
										} else if(isAfterMonthDay(date, 19, 11) && 
												isBeforeMonthDay(date, 25, 11)) {
											// December 20 to 24 take suffix 0 on fast days and 1
											// otherwise, with no separate weekend case.
											day.theme = DayTheme.blueAltStyle;
											if(isMidweekFast(date)) {
												day.setSuffixIndex(0);
											} else {
												day.setSuffixIndex(1);
											}
										}
										else if(isDate(date, 25, 11)) {
											day.theme = DayTheme.blueFlatStyle;
											day.setSuffixIndex(5);
										}
										else if(isWednesdayOrFriday(date)) {
											// Days that no range claims, such as a late-January
											// Wednesday in new style, take suffix 4 on Wednesday
											// or Friday; the rest take 5.
											day.setSuffixIndex(4);
										}
										else {
											day.setSuffixIndex(5);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return day;
	}
}
