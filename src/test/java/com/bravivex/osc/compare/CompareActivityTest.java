/*
 * Drives the comparison page: search opens the date picker, sets a March date and a span in days,
 * then presses display, and row reads the list rows as maps. Tapping a plan opens BestPlanActivity
 * with its chained buy and check steps. Failed fetches, days without plans, a comma decimal
 * locale, clearing and the sliding result panel are covered as well. Rates are set through
 * CalculateFunctionTest.rates before the page starts, and StubServer is pointed at a missing
 * folder to make a fetch fail.
 */
package com.bravivex.osc.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;
import com.bravivex.osc.bestchoose.CalculateFunctionTest;
import com.bravivex.osc.calculate.CalculateInputActivityTest;
import com.bravivex.osc.calculate.TradeCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CompareActivityTest extends AppTestCase {
	private static final int YEAR = CalculateInputActivityTest.YEAR;

	/** the first Monday in March of this year */
	private static int monday() {
		return CalculateInputActivityTest.march(Calendar.MONDAY);
	}

	/** picks the date and the days, then 确认 */
	private static void search(CompareActivity page, int month, int day, int days) {
		page.findViewById(R.id.tv_times).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), YEAR, month - 1, day);
		((Spinner) page.findViewById(R.id.sp_days)).setSelection(days - 1);
		settle();
		page.findViewById(R.id.btnDisplay).performClick();
		// settle() after the selection and after the click lets the page finish its work before
		// the assertions run.
		settle();
	}

	private static Map<?, ?> row(Activity page, int list, int i) {
		// Returns item i of the list with the given id; rows are maps keyed by column names such
		// as plan, nums and incomes.
		return (Map<?, ?>) ((ListView) page.findViewById(list)).getAdapter().getItem(i);
	}

	@Test
	public void openingComputesTodaysSevenDayPlansOnATradeDay() {
		CompareActivity page = start(CompareActivity.class, null);
		ListView plans = (ListView) page.findViewById(R.id.lv_resultcotain);
		String today = new SimpleDateFormat("MM/dd").format(new Date());
		// The outcome depends on whether today is a trade day, so both branches are written out;
		// istrade takes the zero-padded MM/dd form.
		if (new TradeCalendar().istrade(today)) {
			assertEquals("7天", text(page, R.id.tv_days));
			// On a trade day the page opens with a 7-day search that lists at most ten plans.
			assertTrue(plans.getAdapter().getCount() > 0 && plans.getAdapter().getCount() <= 10);
			assertEquals("方案1", row(page, R.id.lv_resultcotain, 0).get("plan"));
		} else {
			assertEquals(page.getString(R.string.compare_errormessage02), toast());
			// On other days the toast shows and the list gets no adapter at all.
			assertEquals(null, plans.getAdapter());
		}
		// Either way, the date label shows today.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(page, R.id.tv_date));
	}

	@Test
	public void aSearchListsThePlansAndATappedPlanShowsItsChainedSteps() throws Exception {
		CalculateFunctionTest.rates("3.6", "3.0");
		CompareActivity page = start(CompareActivity.class, null);
		int monday = monday();
		search(page, 3, monday, 3);
		// This page pads the month and day to two digits, unlike the input page.
		String date = String.format("%d/03/%02d", YEAR, monday);
		assertEquals(date, text(page, R.id.tv_date));
		assertEquals("3天", text(page, R.id.tv_days));
		assertEquals(4, ((ListView) page.findViewById(R.id.lv_resultcotain)).getAdapter().getCount());
		assertEquals("204001-204001-204001", row(page, R.id.lv_resultcotain, 0).get("nums"));
		// The first plan holds 204001 three times, one per day, with a total income of 27.000
		// followed by a tab.
		assertEquals("27.000\t", row(page, R.id.lv_resultcotain, 0).get("incomes"));

		ListView plans = (ListView) page.findViewById(R.id.lv_resultcotain);
		plans.performItemClick(plans.getAdapter().getView(0, null, plans), 0, 0);
		BestPlanActivity steps = (BestPlanActivity) follow(page);
		// Daily income on the plan page is 27 / 3 = 9.000, with a space on each side.
		assertEquals(" 9.000 ", text(steps, R.id.tv_dayincome));
		assertEquals(" 9.257 ", text(steps, R.id.tv_times));
		ListView list = (ListView) steps.findViewById(R.id.lv_stepcotain);
		assertEquals(3, list.getAdapter().getCount());
		String[] weekdays = { "一", "二", "三", "四" };
		for (int i = 0; i < 3; i++) {
			Map<?, ?> step = row(steps, R.id.lv_stepcotain, i);
			assertEquals("第" + (i + 1) + "步", step.get("stepNum"));
			assertEquals("204001", step.get("num"));
			// Each step buys on monday + i and is checked the next day, so three steps run from
			// Monday to Thursday.
			assertEquals(String.format("%d/03/%02d\t星期%s", YEAR, monday + i, weekdays[i]), step.get("buyday"));
			assertEquals(String.format("%d/03/%02d\t星期%s", YEAR, monday + i + 1, weekdays[i + 1]),
					step.get("checkday"));
		}
		android.view.View first = list.getAdapter().getView(0, null, list);
		// The row view shows the step's price and its income of 9.000.
		assertEquals(" 3.6", ((android.widget.TextView) first.findViewById(R.id.tv_avgprice)).getText());
		assertEquals("9.000", ((android.widget.TextView) first.findViewById(R.id.tv_incomesum)).getText());

		// a later search that fails leaves the last computed one in the labels
		server.StubServer.useData(java.nio.file.Paths.get("no such folder"));
		search(page, 3, monday, 2);
		assertEquals(page.getString(R.string.compare_errormessage11), toast());
		assertEquals("3天", text(page, R.id.tv_days));
	}

	@Test
	public void plansAndStepsWorkWhereTheDecimalMarkIsAComma() throws Exception {
		java.util.Locale saved = java.util.Locale.getDefault();
		// The German locale writes decimals with a comma, yet incomes and the daily income must
		// still show dots.
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			CalculateFunctionTest.rates("3.6", "3.0");
			CompareActivity page = start(CompareActivity.class, null);
			search(page, 3, monday(), 3);
			assertEquals("27.000\t", row(page, R.id.lv_resultcotain, 0).get("incomes"));
			ListView plans = (ListView) page.findViewById(R.id.lv_resultcotain);
			plans.performItemClick(plans.getAdapter().getView(0, null, plans), 0, 0);
			assertEquals(" 9.000 ", text(follow(page), R.id.tv_dayincome));
		} finally {
			// Restoring the saved default in finally keeps the locale from leaking into later
			// tests.
			java.util.Locale.setDefault(saved);
		}
	}

	@Test
	public void thePlanPageWithoutExtrasSaysNoData() {
		BestPlanActivity page = start(BestPlanActivity.class, null);
		// Started without extras, the plan page shows the no-data toast.
		assertEquals(page.getString(R.string.compare_errormessage05), toast());
	}

	@Test
	public void aDayWithoutPlansOrAFailedFetchSaysSo() throws Exception {
		CalculateFunctionTest.rates("3.6", "3.0");
		CompareActivity page = start(CompareActivity.class, null);
		// With these rates, a five-day span from that Monday yields no plan and gets its own
		// toast, distinct from the fetch failure below.
		search(page, 3, monday(), 5);
		assertEquals(page.getString(R.string.compare_errormessage06), toast());
		server.StubServer.useData(java.nio.file.Paths.get("no such folder"));
		search(page, 3, monday(), 3);
		assertEquals(page.getString(R.string.compare_errormessage11), toast());
	}

	@Test
	public void clearRestoresTheLastSearchAndTheLabelRowSlidesThePanel() throws Exception {
		CalculateFunctionTest.rates("3.6", "3.0");
		CompareActivity page = start(CompareActivity.class, null);
		search(page, 3, monday(), 3);
		page.findViewById(R.id.tv_times).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Here the month goes straight to the callback, which counts from 0, so 3 is April.
		shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), YEAR, 3, 1);
		Spinner days = (Spinner) page.findViewById(R.id.sp_days);
		// Position 6 is a span of 7 days.
		days.setSelection(6);
		settle();
		// Clear puts the picker label back to the last searched date and the spinner back to
		// position 2, the 3 days searched, rather than to a default.
		page.findViewById(R.id.btnClear).performClick();
		assertEquals(text(page, R.id.tv_date), text(page, R.id.tv_times));
		assertEquals(2, days.getSelectedItemPosition());

		// The panel is the first child of the result container, and its height tells whether it is
		// open or closed.
		android.view.View panel = ((android.widget.LinearLayout) page.findViewById(R.id.lin_resultcotain)).getChildAt(0);
		ImageView arrow = (ImageView) page.findViewById(R.id.im_down);
		// Each click on the label row toggles the panel: the first opens it to a positive height
		// with the up arrow, and the second collapses it to 0 with the down arrow.
		page.findViewById(R.id.lv_choicelabel).performClick();
		assertTrue(panel.getLayoutParams().height > 0);
		assertEquals(R.drawable.view_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		page.findViewById(R.id.lv_choicelabel).performClick();
		assertEquals(0, panel.getLayoutParams().height);
		assertEquals(R.drawable.view_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
	}
}
