/*
 * Answers trade-day questions for dates given as month/day text, always read in the year that was
 * current when the object was built. Each public method parses its text with toCalendar and then
 * works on a Calendar. istrade rejects weekends and the CLOSED month/day pairs, ndayslater steps
 * forward from a shifted date until it reaches a trade day, and daybetween subtracts two parsed
 * dates.
 */
package com.bravivex.osc.calculate;

import java.util.Calendar;

/**
 * 今年的交易日历：周末和固定日期的休市日（元旦、劳动节、国庆）不交易。
 * Dates are written "M/d" (or "MM/dd") and always belong to the current year.
 */
public class TradeCalendar {
	/** 固定休市日 {月, 日} */
	private static final int[][] CLOSED = { { 1, 1 }, { 5, 1 }, { 10, 1 }, { 10, 2 },
			{ 10, 3 }, { 10, 4 }, { 10, 5 }, { 10, 6 }, { 10, 7 } };

	/**
	 * Read once at construction, so an instance kept across a new year keeps answering for the old
	 * one.
	 */
	private final int year = Calendar.getInstance().get(Calendar.YEAR);

	public String getTHISYEAR() {
		return String.valueOf(year);
	}

	/** "M/d" of this year is a weekday and not a fixed closing */
	public boolean istrade(String monthDay) {
		return istrade(toCalendar(monthDay));
	}

	/**
	 * The date n days after mD, moved on to the next trade day, as "M/d"; "" when it falls past
	 * this year.
	 */
	public String ndayslater(String mD, int n) {
		Calendar day = toCalendar(mD);
		day.add(Calendar.DATE, n);
		// A shifted date on a Saturday steps to Monday, or further if Monday is in CLOSED; leaving
		// the year in either direction ends the loop and the method returns the empty string.
		while (day.get(Calendar.YEAR) == year && !istrade(day)) {
			day.add(Calendar.DATE, 1);
		}
		if (day.get(Calendar.YEAR) != year) {
			return "";
		}
		return (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH);
	}

	/** 两个"M/d"日期之间的天数 */
	public int daybetween(String from, String to) {
		Calendar start = toCalendar(from);
		Calendar end = toCalendar(to);
		// Rounding absorbs a 23- or 25-hour day at a daylight-saving change; "3/1" to "3/8" gives
		// 7, and a from after to gives a negative count.
		return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis())
				/ (24 * 60 * 60 * 1000.0));
	}

	private boolean istrade(Calendar day) {
		int week = day.get(Calendar.DAY_OF_WEEK);
		if (week == Calendar.SATURDAY || week == Calendar.SUNDAY) {
			return false;
		}
		for (int[] closed : CLOSED) {
			if (day.get(Calendar.MONTH) + 1 == closed[0]
					&& day.get(Calendar.DAY_OF_MONTH) == closed[1]) {
				return false;
			}
		}
		return true;
	}

	private Calendar toCalendar(String monthDay) {
		String[] piece = monthDay.split("/");
		Calendar day = Calendar.getInstance();
		// clear() zeroes the time fields so every parse is midnight and differences are whole
		// days; months are 0-based, so "3/4" sets month 2, and the lenient default rolls "2/30"
		// into March.
		day.clear();
		day.set(year, Integer.parseInt(piece[0].trim()) - 1, Integer.parseInt(piece[1].trim()));
		return day;
	}
}
