/*
 * Tests the filter page: it is opened from the table, its choices are set, and its confirm button
 * must start a QueryActivity that shows the filtered rows. The kind extra is a ten-character
 * string of 0/1 flags, one for each term checkbox, and its first flag stands for all terms.
 * Checking the all box and checking a single term clear each other.
 */
package com.bravivex.osc.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.Spinner;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConditionChooseActivityTest extends AppTestCase {

	private static void check(ConditionChooseActivity page, int id, boolean on) {
		((CheckBox) page.findViewById(id)).setChecked(on);
	}

	/**
	 * Clicks confirm and reads the kind extra from the Intent that the page started, without
	 * following it.
	 */
	private static String kind(ConditionChooseActivity page) {
		page.findViewById(R.id.btn_sure).performClick();
		return shadowOf(page).getNextStartedActivity().getExtras().getString("kind");
	}

	@Test
	public void theChosenFiltersOpenTheTable() {
		QueryActivity table = start(QueryActivity.class, null);
		table.findViewById(R.id.btn_conditionchoose).performClick();
		ConditionChooseActivity page = (ConditionChooseActivity) follow(table);
		((Spinner) page.findViewById(R.id.sp_market)).setSelection(2);
		((Spinner) page.findViewById(R.id.sp_sort)).setSelection(1);
		// settle runs after the spinner selections so they take effect before the boxes are
		// checked and confirm is clicked.
		settle();
		check(page, R.id.cb_day1, true);
		check(page, R.id.cb_day7, true);
		page.findViewById(R.id.btn_sure).performClick();
		QueryActivity filtered = (QueryActivity) follow(page);
		assertEquals("深证", text(filtered, R.id.tv_marketchoose));
		assertEquals("涨幅降序", text(filtered, R.id.tv_orderchoose));
		assertEquals(2, QueryActivityTest.column(filtered, "代码").size());
		assertFalse(QueryActivityTest.column(filtered, "代码").contains("204001"));
	}

	@Test
	public void allClearsTheTermsATermClearsAllAndNoneMeansAll() {
		ConditionChooseActivity page = start(ConditionChooseActivity.class, null);
		// With nothing checked the page sends "1000000000". day1 and day182 set flags 2 and 10.
		// Checking all clears the others and gives all again. Checking day14 clears all and sets
		// flag 7 alone. Unchecking day14 leaves no box checked, which again gives all.
		assertEquals("1000000000", kind(page));
		check(page, R.id.cb_day1, true);
		check(page, R.id.cb_day182, true);
		assertEquals("0100000001", kind(page));
		check(page, R.id.cb_dayall, true);
		assertFalse(((CheckBox) page.findViewById(R.id.cb_day1)).isChecked());
		assertEquals("1000000000", kind(page));
		check(page, R.id.cb_day14, true);
		assertFalse(((CheckBox) page.findViewById(R.id.cb_dayall)).isChecked());
		assertEquals("0000001000", kind(page));
		check(page, R.id.cb_day14, false);
		assertEquals("1000000000", kind(page));
	}
}
