/*
 * Checks the figures and dates on the result page, either by following the intent the input page
 * sends or by starting the page straight from a Bundle that form builds with the same extras.
 * Interest is principal × rate × days over a 360-day year on the first market and a 365-day year
 * on the second. The fee is paydetail per ten thousand of the principal. Maturity and payout dates
 * move past weekends and across the year's end.
 */
package com.bravivex.osc.calculate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalculateOutputActivityTest extends AppTestCase {
	private static final int YEAR = CalculateInputActivityTest.YEAR;

	/**
	 * Mirrors the input page's extras: choose is the market index, money is in units of 万 as text
	 * and fee becomes paydetail; id is arbitrary because only the first test reads an id, and it
	 * comes from the real form.
	 */
	private static Bundle form(int choose, String name, String date, String price, String amount, String money,
			double fee) {
		Bundle b = new Bundle();
		b.putInt("choose", choose);
		b.putDouble("paydetail", fee);
		b.putString("id", "x");
		b.putString("name", name);
		b.putString("perchasedate", date);
		b.putString("setprice", price);
		b.putString("perchaseamount", amount);
		b.putString("moneyneed", money);
		return b;
	}

	@Test
	public void theFormsValuesGiveTheResult() {
		CalculateInputActivity input = start(CalculateInputActivity.class, null);
		CalculateInputActivityTest.pick(input, 5);
		((EditText) input.findViewById(R.id.et_setprice)).setText("3.6");
		int wednesday = CalculateInputActivityTest.march(Calendar.WEDNESDAY);
		CalculateInputActivityTest.date(input, YEAR, 3, wednesday);
		CalculateInputActivityTest.amount(input, "5");
		input.findViewById(R.id.btn_calculate).performClick();
		// follow opens the activity that the calculate click started.
		Activity result = follow(input);
		assertEquals("204007", text(result, R.id.id));
		assertEquals("5份", text(result, R.id.tv_perchaseamount));
		// 50万 × 3.6% × 7 / 360
		assertEquals("50.0350000", text(result, R.id.tv_moneyall));
		assertEquals("25.000", text(result, R.id.tv_moneypay));
		// The fee is 0.5 per ten thousand of 500000, which is 25, and the benefit is the 350 of
		// interest less that fee.
		assertEquals("325.000", text(result, R.id.tv_moneybenefit));
		// The daily benefit is 325 / 7 = 46.429.
		assertEquals("46.429", text(result, R.id.tv_moneydaybenefit));
		// A 7-day term from a Wednesday matures on the next Wednesday, and the money arrives the
		// day after, a Thursday.
		assertEquals(YEAR + "/3/" + (wednesday + 7), text(result, R.id.tv_datefinish));
		assertEquals("星期三", text(result, R.id.tv_dayofweek1));
		assertEquals(YEAR + "/3/" + (wednesday + 8), text(result, R.id.tv_dategetmoney));
		assertEquals("星期四", text(result, R.id.tv_dayofweek2));
	}

	@Test
	public void shenzhenCountsA365DayYearAndAWeekendMaturityPaysOnTheNextTradeDays() {
		int friday = CalculateInputActivityTest.march(Calendar.FRIDAY);
		Activity result = start(CalculateOutputActivity.class,
				form(1, "R-001", YEAR + "/3/" + friday, "3.65", "250", "25.0", 0.1));
		// 25万 × 3.65% × 1 / 365
		assertEquals("25.0025000", text(result, R.id.tv_moneyall));
		// A fee of 0.1 per ten thousand of 250000 is 2.5, which leaves 22.5.
		assertEquals("2.500", text(result, R.id.tv_moneypay));
		assertEquals("22.500", text(result, R.id.tv_moneybenefit));
		// A 1-day loan from a Friday ends on a Saturday and moves to Monday (friday + 3), with
		// payout on Tuesday, yet interest still counts only one day.
		assertEquals(YEAR + "/3/" + (friday + 3), text(result, R.id.tv_datefinish));
		assertEquals(YEAR + "/3/" + (friday + 4), text(result, R.id.tv_dategetmoney));
	}

	@Test
	public void aMaturityPastThisYearIsCountedOnTheCalendar() {
		Calendar end = Calendar.getInstance();
		// 14 days after 12/20 is January 3 of the next year; the loop moves it past a weekend, and
		// pushed counts the extra days.
		end.set(YEAR + 1, Calendar.JANUARY, 3);
		int pushed = 0;
		while (end.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || end.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			end.add(Calendar.DATE, 1);
			pushed++;
		}
		Activity result = start(CalculateOutputActivity.class,
				form(0, "GC014", YEAR + "/12/20", "3.6", "10", "100.0", 1.0));
		assertEquals((YEAR + 1) + "/1/" + end.get(Calendar.DAY_OF_MONTH), text(result, R.id.tv_datefinish));
		// 100万 × 3.6% × 14 / 360 = 1400 less the 100 fee, over the days to maturity
		assertEquals("1300.000", text(result, R.id.tv_moneybenefit));
		// The daily benefit divides by the calendar days to the moved maturity, 14 plus pushed.
		assertEquals(String.format("%.3f", 1300.0 / (14 + pushed)), text(result, R.id.tv_moneydaybenefit));
	}
}
