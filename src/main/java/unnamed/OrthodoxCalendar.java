package unnamed;

import java.util.Calendar;

/**
 * Incorporates logic for the Orthodox calendar
 */
public final class OrthodoxCalendar {

	private boolean gregorian;
	private CalendarData rules;
	private String[] names;
	private String[] shortNames;
	private Object[][] fixedFeasts;
	private String[] notes;
	private String[] texts;
	private char separator;
	private boolean strict;

	private Calendar easter;
	private Calendar previousEaster;
	/**
	 * Thirteen dates built in the constructor. applyOverride reads texts at the same index, so
	 * texts needs an entry for every index that can match.
	 */
	private Calendar [] boundaries;

	/**
	 * Only the year of date is used. date itself is only cloned, never changed.
	 */
	public OrthodoxCalendar(Calendar date, boolean gregorian, CalendarData rules, String[] names, String[] shortNames, Object[][] fixedFeasts, String[] notes, String[] texts, boolean strict)  {
		this.gregorian = gregorian;
		this.rules = rules;
		this.names = names;
		this.shortNames = shortNames;
		this.fixedFeasts = fixedFeasts;
		this.notes = notes;
		this.texts = texts;
		this.separator = ';';
		this.strict = strict;
		easter = computeEaster(date.get(Calendar.YEAR), gregorian);
		previousEaster = computeEaster(date.get(Calendar.YEAR) - 1, gregorian);

		// Indices: 0-2 are the Nativity at the start of the year, 3-4 the twelfth-day week, 5-6
		// around September, 7 July, 8 October, and 9-12 the Nativity at the year's end.
		boundaries = new Calendar [13];
		Calendar temp = (Calendar) date.clone();
		if (this.gregorian) {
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
		// For example, a Wednesday Jan 7 gives temp Jan 4, weekEnd Jan 11 and nativity Dec 28. A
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
		Calendar nativity = (Calendar)temp.clone();
		nativity.add(Calendar.DATE, -7);
		boundaries[0] = nativity;
		Calendar circumcision = (Calendar)nativity.clone();
		circumcision.add(Calendar.DATE, 7);
		boundaries[1] = circumcision;
		boundaries[2] = weekEnd;

		// Month and day are set on clones, so each later boundary takes its year from the date it
		// was cloned from, unless the year is set, as where that date can fall in December.
		Calendar twelveDays = (Calendar)circumcision.clone();
		if (this.gregorian) {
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
		// A Sunday date moves back a week and weekEnd is a week after it. Otherwise both start at
		// the Sunday before, and weekEnd is one week later.
		weekEnd.add(Calendar.DATE, 7);
		boundaries[3] = twelveDays;
		boundaries[4] = weekEnd;

		Calendar dormition = (Calendar)twelveDays.clone();
		dormition.set(Calendar.YEAR, date.get(Calendar.YEAR));
		dormition.set(Calendar.MONTH, Calendar.SEPTEMBER);
		if (this.gregorian) {
			dormition.set(Calendar.DATE, 27);
		} else {
			dormition.set(Calendar.DATE, 14);
		}
		if (dormition.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			weekEnd = (Calendar) dormition.clone();
			dormition.add(Calendar.DATE, -7);
		} else {
			dormition.add(Calendar.DATE, (1 - dormition.get(Calendar.DAY_OF_WEEK)));
			weekEnd = (Calendar) dormition.clone();
		}
		weekEnd.add(Calendar.DATE, 7);
		boundaries[5] = dormition;
		boundaries[6] = weekEnd;

		Calendar beheading = (Calendar)dormition.clone();
		beheading.set(Calendar.MONTH, Calendar.JULY);
		if (this.gregorian) {
			beheading.set(Calendar.DATE, 29);
		} else {
			beheading.set(Calendar.DATE, 16);
		}
		// Rounds to the nearest Sunday: Sunday to Wednesday go back, Thursday to Saturday go
		// forward. A Thursday adds 1 - 5 = -4 and then 7, landing three days later.
		if (beheading.get(Calendar.DAY_OF_WEEK) <= Calendar.WEDNESDAY) {
			beheading.add(Calendar.DATE, (1 - beheading.get(Calendar.DAY_OF_WEEK)));
		} else {
			beheading.add(Calendar.DATE, (1 - beheading.get(Calendar.DAY_OF_WEEK)));
			beheading.add(Calendar.DATE, 7);
		}
		boundaries[7] = beheading;

		Calendar theotokos = (Calendar)beheading.clone();
		theotokos.set(Calendar.MONTH, Calendar.OCTOBER);
		if (this.gregorian) {
			theotokos.set(Calendar.DATE, 24);
		} else {
			theotokos.set(Calendar.DATE, 11);
		}
		if (theotokos.get(Calendar.DAY_OF_WEEK) <= Calendar.WEDNESDAY) {
			theotokos.add(Calendar.DATE, (1 - theotokos.get(Calendar.DAY_OF_WEEK)));
		} else {
			theotokos.add(Calendar.DATE, (1 - theotokos.get(Calendar.DAY_OF_WEEK)));
			theotokos.add(Calendar.DATE, 7);
		}
		boundaries[8] = theotokos;



		// Second pass for the Nativity at the end of the date's year, filling indices 9-12.
		temp = (Calendar) date.clone();
		if (this.gregorian) {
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
		nativity = (Calendar)temp.clone();
		nativity.add(Calendar.DATE, -7);
		boundaries[9] = nativity;
		circumcision = (Calendar)nativity.clone();
		circumcision.add(Calendar.DATE, 7);
		boundaries[10] = circumcision;
		boundaries[11] = weekEnd;

		twelveDays = (Calendar)circumcision.clone();
		if (this.gregorian) {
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
		boundaries[12] = twelveDays;

	}

	/**
	 * Gauss's formula with the Julian constants 15 and 6. For 2024: a=10, b=0, c=1, k=25, d=6,
	 * e=31, giving April 22. With gregorian false, 13 days are added, giving May 5.
	 */
	static Calendar  computeEaster(int year, boolean gregorian) {
		int a = year % 19;
		int b = year % 4;
		int c = year % 7;

		int k = (19 * a + 15) % 30;
		int d = (2 * b + 4 * c + 6 * k + 6) % 7;
		int e = k + d;

		Calendar easter = Calendar.getInstance();
		// e runs 0-35. Below 10 it gives March 22-31, otherwise April 1-26, with April 26 and some
		// April 25 results moved back a week.
		if(e < 10) {
			easter.set(Calendar.MONTH, Calendar.MARCH);
			easter.set(Calendar.DATE, 22 + e);
		} else {
			easter.set(Calendar.MONTH, Calendar.APRIL);
			easter.set(Calendar.DATE, e - 9);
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
		if (! gregorian) {
			easter.add(Calendar.DATE, 13);
		}
		return easter;
	}
	/**
	 * Apply day-specific overrides if they exist
	 */
	private void applyOverride(Calendar date, DayInfo day) {
		String temp = null;
		if(boundaries != null) {
			// In Gregorian mode the date is compared 13 days later. The first matching boundary
			// wins.
			Calendar temp2 = (Calendar) date.clone();
			if(gregorian) {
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
			// A leading '!' makes the rest of the text the new title. Any other text becomes the
			// note.
			if(temp.startsWith("!")) {
				day.title = temp.substring(1);
				day.tidyName();
			} else {
				day.note = temp;
			}
		}
	}
	/**
	 * m is a 0-based Calendar month: 0 is January, 11 is December.
	 */
	public static boolean isDate(Calendar date, int d, int m) {
		return (date.get(Calendar.DATE) == d && date.get(Calendar.MONTH) == m);
	}
	/**
	 * Compares the calendar date only; the time of day is ignored.
	 */
	public static boolean isSameDay(Calendar date1, Calendar date2) {
		return (
			(date1.get(Calendar.DATE) == date2.get(Calendar.DATE)) &&
				(date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)) &&
				(date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR))
		);
	}
	/**
	 * Rows are {String, Integer day offset from Easter, Integer}. Each offset is applied as a
	 * difference from the previous one, so offsets -7 then 0 move temp by -7 and then +7. The
	 * first match wins; with no match the result is null.
	 */
	private DayInfo findFixedFeast(Calendar date) {
		DayInfo myDay = null;
		int index = -1;
		int v = 0;
		Calendar temp = null;
		temp = (Calendar) easter.clone();
		for (int i = 0; i < fixedFeasts.length; ++i) {
			temp.add(Calendar.DATE, ((Integer)fixedFeasts[i][1]).intValue() - v);
			v = ((Integer)fixedFeasts[i][1]).intValue();
			if (isSameDay(date,temp)) {
				index = i;
				break;
			}
		}
		if(index >= 0) {
			myDay = new DayInfo(
					(String)fixedFeasts[index][0],
					((Integer)fixedFeasts[index][2]).intValue(),
					names, shortNames, notes,
					separator,
					strict);

		}
		return myDay;
	}
	/**
	 * True only when the date falls before day d of month m, whatever the year. On or after that
	 * day it is false.
	 */
	private static boolean isOnOrAfterMonthDay(Calendar date, int d, int m) {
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
	 * Adds a day to date2 itself, so the caller's object is changed.
	 */
	public static boolean isNextDay(Calendar date1, Calendar date2) {
		date2.add(Calendar.DATE, 1);
		return isSameDay(date1, date2);
	}
	/**
	 * Thursday or Saturday in Gregorian mode, Wednesday or Friday otherwise.
	 */
	private boolean isWeekendDay(Calendar date) {
		boolean showNo = false;
		if (gregorian) {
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
	 * True only when the date falls after day d of month m. Up to and including that day it is
	 * false.
	 */
	private static boolean isOnOrBeforeMonthDay(Calendar date, int d, int m) {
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
	 * True when date1 is strictly earlier than date2, comparing year first, then day of year.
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
	 * The isWeekendDay days plus Tuesday in Gregorian mode, or Monday otherwise.
	 */
	private boolean isMidweekFast(Calendar date) {
		boolean showNo = false;
		if (gregorian) {
			if (isWeekendDay(date) || date.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
			{
				showNo = true;
			}
		} else if (isWeekendDay(date) || date.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
		{
			showNo = true;
		}
		return showNo;
	}
	/**
	 * True when date1 is on or before date2.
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
	 * Monday in Gregorian mode, Sunday otherwise.
	 */
	private boolean isWeekStart(Calendar date) {
		boolean showNo = true;
		if (gregorian) {
			if (date.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
				showNo = false;
		} else if (date.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			showNo = false;
		}
		return showNo;
	}
	/**
	 * True when date1 is strictly later than date2.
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
	 * Sunday or Monday in Gregorian mode, Saturday or Sunday otherwise.
	 */
	private boolean isPreFeastDay(Calendar date) {
		boolean showNo = false;
		if (gregorian) {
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
		day = findFixedFeast(date);
		// Strict mode keeps a found feast that has a title and no highlight, reloading the date's
		// rules only for a primary feast on March 25. Every other found feast is reloaded.
		if (day == null) {
			// Non-moveable days
			day = new DayInfo(date,
					rules, names, shortNames, notes, separator,
					strict);
		} else if (day.title != null && ! day.highlight && strict) {
			if (day.primary && isDate(date,25,2)) {
				day.load(date, rules);
			}
		} else {
			day.load(date, rules);
		}

		// Overrides are looked up only on isWeekStart days and on December 26.
		if (isWeekStart(date) || isDate(date,26,11)) {
			applyOverride(date,day);
		}
		// Given how the two helpers compare, this matches January 1-4 and December 26-31.
		if (isOnOrAfterMonthDay(date,5,0) || isOnOrBeforeMonthDay(date,25,11)) {
			day.setSuffixIndex(5);
		} else if (isDate(date, 5, 0)) {
			day.theme = DayTheme.goldStyle;
			if(isPreFeastDay(date)) {
				day.setSuffixIndex(1);
			} else {
				day.setSuffixIndex(0);
			}
		} else if (isDate(date, 6, 0)) {
			day.theme = DayTheme.blueFlatStyle;
			day.setSuffixIndex(5);
		} else {
			// Ranges counted from Easter E: E-69..E-64 get suffix 5 and E-55..E-49 suffix 3.
			// E-48..E-7 are purpleMarked, E-6..E-1 purpleUnmarked, E grayFast and E+1..E+6
			// grayFastAlt. E+7..E+56 are green, with E+50..E+56 taking suffix 5.
			Calendar prodigalWeek = (Calendar) easter.clone();
			prodigalWeek.add(Calendar.DATE, -70);
			Calendar prodigalSon = (Calendar)prodigalWeek.clone();
			prodigalSon.add(Calendar.DATE,7);
			if (isAfterYearDay(date,prodigalWeek) && isBeforeYearDay(date,prodigalSon)) {
				day.setSuffixIndex( 5);
			} else {
				prodigalWeek.add(Calendar.DATE,14);
				prodigalSon.add(Calendar.DATE,14);
				if (isAfterYearDay(date,prodigalWeek) && isOnOrBeforeYearDay(date,prodigalSon)) {
					day.setSuffixIndex( 3);
				} else {
					Calendar cheeseMon = (Calendar) easter.clone();
					cheeseMon.add(Calendar.DATE,-6);
					if (isAfterYearDay(date,prodigalSon) && isBeforeYearDay(date,cheeseMon)) {
						day.theme = DayTheme.purpleMarkedStyle;
						if(isPreFeastDay(date)) {
							day.setSuffixIndex(1);
						} else {
							day.setSuffixIndex(0);
						}
					} else {
						cheeseMon.add(Calendar.DATE,-1);
						if(isAfterYearDay(date,cheeseMon) && isBeforeYearDay(date, easter)) {
							day.theme = DayTheme.purpleUnmarkedStyle;
							if(isDate(date,25,2) && !isPreFeastDay(date)) {
								day.suffixIndex = 1;
							} else {
								day.suffixIndex = 0;
							}
						} else {
							if(isSameDay(date,easter)) {
								day.theme = DayTheme.grayFastStyle;
								day.suffixIndex = 5;
							} else {
								Calendar triumphSun = (Calendar) easter.clone();
								triumphSun.add(Calendar.DATE, 7);
								if(isAfterYearDay(date, easter) && isBeforeYearDay(date, triumphSun)) {
									day.theme = DayTheme.grayFastAltStyle;
									day.suffixIndex = 5;
								} else {
									Calendar jesusTL = (Calendar) easter.clone();
									jesusTL.add(Calendar.DATE, 6);
									Calendar ascension = (Calendar)jesusTL.clone();
									ascension.add(Calendar.DATE, 51);
									if(isAfterYearDay(date, jesusTL) && isBeforeYearDay(date, ascension)) {
										day.theme = DayTheme.greenStyle;
									}
									Calendar trinity = (Calendar)jesusTL.clone();
									trinity.add(Calendar.DATE, 43);
									if(isAfterYearDay(date, trinity) && isBeforeYearDay(date, ascension)) {
										day.suffixIndex = 5;
									} else {
										// Blue from E+57 to June 28. After that come August 1-14
										// red, then August 15, August 29, September 14, November
										// 15 to December 19, December 20-24 and December 25. Any
										// other weekend day takes suffix 4 and the rest take 5.
										ascension.add(Calendar.DATE, -1);
										if(isAfterYearDay(date, ascension) && isOnOrAfterMonthDay(date, 29, Calendar.JUNE)) {
											day.theme = DayTheme.blueStyle;
											if(isMidweekFast(date)) {
												day.setSuffixIndex(0);
											} else if (isPreFeastDay(date)) {
												day.setSuffixIndex(2);
											} else {
												day.setSuffixIndex(1);
											}
										} 
										else if(isOnOrBeforeMonthDay(date, 31, Calendar.JULY) && 
												isOnOrAfterMonthDay(date, 15, Calendar.AUGUST))
										{
											day.theme = DayTheme.redStyle;
											if(isPreFeastDay(date)) {
												day.setSuffixIndex(1);
											} else {
												day.setSuffixIndex(0);
											}
										} else if(isDate(date, 15, Calendar.AUGUST)) {
											day.theme = DayTheme.redPlainStyle;
											if(isWeekendDay(date)) {
												day.setSuffixIndex(2);
											} else {
												day.setSuffixIndex(5);
											}
										}
										else if(isDate(date, 29, Calendar.AUGUST)) {
											day.theme = DayTheme.goldStyle;
											if(isPreFeastDay(date)) {
												day.setSuffixIndex(1);
											} else {
												day.setSuffixIndex(0);
											}
										}
										else if(isDate(date, 14, Calendar.SEPTEMBER)) {
											day.theme = DayTheme.goldStyle;
											day.setSuffixIndex(1);
										} 
										else if(isOnOrBeforeMonthDay(date, 14, 10) && 
												isOnOrAfterMonthDay(date, 20, 11)) {
											day.theme = DayTheme.blueAltStyle;
											if(isMidweekFast(date)) {
												day.setSuffixIndex(0);
											} else if (isPreFeastDay(date)) {
												day.setSuffixIndex(2);
											} else {
												day.setSuffixIndex(1);
											}
										} else if(isOnOrBeforeMonthDay(date, 19, 11) && 
												isOnOrAfterMonthDay(date, 25, 11)) {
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
										else if(isWeekendDay(date)) {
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
