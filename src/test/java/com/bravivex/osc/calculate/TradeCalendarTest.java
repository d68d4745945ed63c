/*
 * Unit tests of TradeCalendar, which works on "M/d" date strings within the current year. istrade
 * rejects weekends and fixed closings. ndayslater adds calendar days, moves forward to a trade day
 * and gives an empty string past December. daybetween counts calendar days. These tests need no
 * Android runner.
 */
package com.bravivex.osc.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class TradeCalendarTest {
	private final TradeCalendar calendar = new TradeCalendar();
	/**
	 * getTHISYEAR gives the year as text, and the first test checks that it is the current year.
	 */
	private final int year = Integer.parseInt(calendar.getTHISYEAR());

	/** the first date in March of this year that falls on the given weekday, as "M/d" */
	private static String march(int weekday) {
		// Gives, for example, "3/6" for a Wednesday when March 1 is a Friday.
		return "3/" + CalculateInputActivityTest.march(weekday);
	}

	@Test
	public void weekendsAndFixedClosingsAreNotTradeDays() {
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), year);
		assertTrue(calendar.istrade(march(Calendar.WEDNESDAY)));
		assertFalse(calendar.istrade(march(Calendar.SATURDAY)));
		assertFalse(calendar.istrade(march(Calendar.SUNDAY)));
		// Leading zeros are accepted, as in 01/01 and 10/07.
		for (String closed : new String[] { "1/1", "01/01", "5/1", "10/1", "10/07" }) {
			assertFalse(closed, calendar.istrade(closed));
		}
	}

	@Test
	public void nDaysLaterMovesOnToTheNextTradeDayAndStopsAtTheYearsEnd() {
		String friday = march(Calendar.FRIDAY);
		// substring(2) skips the "3/" prefix, which is always two characters long.
		int d = Integer.parseInt(friday.substring(2));
		// Friday + 1 is a Saturday, which moves on to Monday (d + 3); Friday + 5 is a Wednesday
		// and stays put, so n counts calendar days, not trade days.
		assertEquals("3/" + (d + 3), calendar.ndayslater(friday, 1));
		assertEquals("3/" + (d + 5), calendar.ndayslater(friday, 5));
		// the National Day closing runs to 10/7; the first weekday after it opens
		Calendar oct = Calendar.getInstance();
		oct.clear();
		oct.set(year, Calendar.OCTOBER, 8);
		while (oct.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || oct.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			oct.add(Calendar.DATE, 1);
		}
		assertEquals("10/" + oct.get(Calendar.DAY_OF_MONTH), calendar.ndayslater("9/30", 1));
		// An empty string marks a result that would fall beyond December 31.
		assertEquals("", calendar.ndayslater("12/31", 1));
		assertEquals("", calendar.ndayslater("12/20", 30));
	}

	@Test
	public void daysBetweenCountsCalendarDays() {
		assertEquals(7, calendar.daybetween("3/2", "3/9"));
		assertEquals(31, calendar.daybetween("1/1", "2/1"));
		// Zero padding does not change the date, so the same day gives 0.
		assertEquals(0, calendar.daybetween("6/15", "06/15"));
	}
}
