/*
 * Fixes the outputs of the amount formatting and parsing helpers and of the tiered rate lookups
 * for chosen inputs, for tier boundaries and for bad input. RateUtils takes an Activity, so an
 * unstarted one is built with Robolectric to supply it.
 */
package com.bravivex.osc.select;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmountAndRateUtilsTest {

	@Test
	public void amountsFormatInYiAndWanAndParseWithoutCommas() {
		// Exactly 1,000,000,000 is still shown in 万, so the 亿 form starts only above that value.
		// Commas in the input are accepted, a non-number gives " null" and a blank gives "-".
		// getNumFormat's second argument picks 2, 3 or 4 decimals.
		assertEquals(" 25亿", AmountUtil.getAmountFormat("2500000000"));
		assertEquals(" 100,000万", AmountUtil.getAmountFormat("1000000000"));
		assertEquals(" 25万", AmountUtil.getAmountFormat("250,000"));
		assertEquals(" 3.500", AmountUtil.getAmountFormat("3.5"));
		assertEquals(" 0", AmountUtil.getAmountFormat("0.0"));
		assertEquals("x", AmountUtil.getAmountFormat("0", "x"));
		assertEquals("-", AmountUtil.getAmountFormat(" "));
		assertEquals(" null", AmountUtil.getAmountFormat("abc"));
		assertEquals(" 1,234,568", AmountUtil.getmyAmountFormat("1234567.8"));
		assertEquals(Integer.valueOf(1234), AmountUtil.getAmountNum(" 1,234 "));
		assertEquals(Long.valueOf(0), AmountUtil.getLongAmountNum(null));
		assertEquals("1,234.50", AmountUtil.getNumFormat("1234.5", 0));
		assertEquals("1,234.500", AmountUtil.getNumFormat("1234.5", 1));
		assertEquals("1,234.5000", AmountUtil.getNumFormat("1234.5", 2));
		assertEquals("1,234", AmountUtil.getNumFormat("1,234", 0));
	}

	@Test
	public void tiersAreInclusiveForOp1AndExclusiveOtherwise() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// With op 1 the boundary amount 3000 stays in the lower tier (100); with op 0 it moves up
		// a tier (150). A negative amount falls in the lowest tier, and NaN gives 20.0 for op 1.
		assertEquals(100, RateUtils.getJapaneseRate(activity, 3000, 1));
		assertEquals(150, RateUtils.getJapaneseRate(activity, 3000, 0));
		assertEquals(100, RateUtils.getJapaneseRate(activity, -5, 0));
		assertEquals(4000, RateUtils.getJapaneseRate(activity, 50000000, 1));
		assertEquals(5000, RateUtils.getJapaneseRate(activity, 50000000, 0));
		assertEquals(0.05f, RateUtils.getChineseRate(activity, 10, 1), 0);
		assertEquals(0.1f, RateUtils.getChineseRate(activity, 10, 0), 0);
		assertEquals(0.01f, RateUtils.getChineseRate(activity, 0.25f, 1), 0);
		assertEquals(20.0f, RateUtils.getChineseRate(activity, Float.NaN, 1), 0);
	}
}
