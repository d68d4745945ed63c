/*
 * Drives the purchase input page through Robolectric. Small helpers pick a code in the spinner,
 * switch the market tab, type an amount and set the purchase date through the shown date picker.
 * The tests combine them to check quote fetching, the date and amount rules, the order of the
 * form's checks and the extras sent to the result page. Quotes come from StubServer, and some
 * tests swap its data folder so that records are missing or a fetch fails. Dates are built from
 * this year's first March weekdays so they stay valid in any year.
 */
package com.bravivex.osc.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;
import com.bravivex.osc.homepage.SimpleProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CalculateInputActivityTest extends AppTestCase {

	/**
	 * Selecting a spinner position makes the page fetch that code's quote, and settle() lets the
	 * fetch finish so the labels can be read straight after.
	 */
	static void pick(CalculateInputActivity page, int position) {
		((Spinner) page.findViewById(R.id.sp_stockchoose)).setSelection(position);
		settle();
	}

	static void market(CalculateInputActivity page, int index) {
		GridView tabs = (GridView) page.findViewById(R.id.cba_choose).findViewById(R.id.tab);
		// Hands the tab grid a freshly built item view for the index, which runs the grid's item
		// click listener the way a tap would.
		tabs.performItemClick(tabs.getAdapter().getView(index, null, tabs), index, index);
		settle();
	}

	/**
	 * Only sets the text; as the amount test shows, the page reacts to the change itself by
	 * capping the value and updating the money, with no click needed.
	 */
	static void amount(CalculateInputActivity page, String amount) {
		((EditText) page.findViewById(R.id.et_perchaseamount)).setText(amount);
	}

	/** picks the date in the purchase date's picker */
	static void date(CalculateInputActivity page, int year, int month, int day) {
		// Clicking the date label opens the picker dialog, and the test calls its date callback
		// directly instead of pressing a button.
		page.findViewById(R.id.tv_perchasedate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The helper takes a 1-based month like the tests' dates, while the picker callback counts
		// months from 0, hence month - 1.
		shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), year, month - 1, day);
	}

	/** fills price, date and amount, then 计算: the name handed to the result */
	static String calculatedName(CalculateInputActivity page) {
		((EditText) page.findViewById(R.id.et_setprice)).setText("3.0");
		// The first Wednesday of March is a trade day, as TradeCalendarTest checks, so the date
		// passes the page's checks.
		date(page, YEAR, 3, march(Calendar.WEDNESDAY));
		amount(page, "10");
		page.findViewById(R.id.btn_calculate).performClick();
		// Reads the name from the intent the calculate click started, without following it to the
		// result page.
		return shadowOf(page).getNextStartedActivity().getExtras().getString("name");
	}

	/** the first date in March of this year that falls on the given weekday */
	public static int march(int weekday) {
		// Starts from March 1 of the current year and steps one day at a time until the weekday
		// matches, so the result is always 1 to 7; if March 1 is a Friday, march(WEDNESDAY)
		// returns 6.
		Calendar day = Calendar.getInstance();
		day.set(day.get(Calendar.YEAR), Calendar.MARCH, 1);
		while (day.get(Calendar.DAY_OF_WEEK) != weekday) {
			day.add(Calendar.DATE, 1);
		}
		// Because the result is at most 7, the tests can add up to 8 days and still stay within
		// March.
		return day.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Shared by the other test classes so that all of them build their dates in the same year.
	 */
	public static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

	@Test
	public void pickingACodeFetchesItsQuoteAndTheSegmentSwapsTheList() {
		CalculateInputActivity page = start(CalculateInputActivity.class, null);
		pick(page, 1);
		// The latest dialog after the pick is a SimpleProgressDialog, so the fetch ran behind the
		// progress dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof SimpleProgressDialog);
		assertEquals("GC001", text(page, R.id.tv_name));
		assertEquals("1.682", text(page, R.id.tv_nowprice));
		// The price field is prefilled with the current price from the quote.
		assertEquals("1.682", text(page, R.id.et_setprice));
		// The fetch time shows as hours, minutes and seconds, each two digits, inside parentheses.
		assertTrue(text(page, R.id.tv_time).matches("\\(\\d\\d:\\d\\d:\\d\\d\\)"));

		// Switching markets swaps the code list and resets the selection to position 0, which
		// clears the name and the price.
		market(page, 1);
		Spinner codes = (Spinner) page.findViewById(R.id.sp_stockchoose);
		assertEquals("131810", codes.getItemAtPosition(1));
		assertEquals(0, codes.getSelectedItemPosition());
		assertEquals("", text(page, R.id.tv_name));
		assertEquals("", text(page, R.id.et_setprice));
		pick(page, 2);
		assertEquals("R-002", text(page, R.id.tv_name));
	}

	@Test
	public void aQuoteWithoutFieldsShowsNoDataAndAFailedFetchAnAlert() throws Exception {
		java.nio.file.Path data = Files.createTempDirectory("quotes");
		// The temporary folder holds a single quote record, keyed sh204002, and StubServer serves
		// from it until another folder is set.
		Files.write(data.resolve("quotes.csv"), "sh204002,GC002,1,1,0,1,1,1,1\n".getBytes());
		StubServer.useData(data);
		CalculateInputActivity page = start(CalculateInputActivity.class, null);
		pick(page, 1);
		// Position 1 gets no usable quote, so the no-data toast shows and the name stays empty.
		assertEquals("没有数据!", toast());
		assertEquals("", text(page, R.id.tv_name));
		pick(page, 2);
		// For position 2 the current price shows a dash and the price field stays empty.
		assertEquals("-", text(page, R.id.tv_nowprice));
		assertEquals("", text(page, R.id.et_setprice));
		// a code without a quote does not keep the name of the one before it
		pick(page, 1);
		// calculatedName types its own price, so it reaches the result page even though no quote
		// was found.
		assertEquals("GC001", calculatedName(page));

		// without a quote the name, and with it the term, comes from the code tables
		market(page, 1);
		pick(page, 8);
		assertEquals("R-091", calculatedName(page));

		// A folder that does not exist makes the next fetch fail, and that failure shows an alert
		// dialog rather than a toast.
		StubServer.useData(Paths.get("no such folder"));
		pick(page, 3);
		assertEquals("获取数据失败!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theDateMustBeATradeDayOfThisYear() {
		CalculateInputActivity page = start(CalculateInputActivity.class, null);
		// A date in the next year is turned down with a toast.
		date(page, YEAR + 1, 3, march(Calendar.WEDNESDAY));
		assertEquals("请选择一个今年的日期!", toast());
		date(page, YEAR, 3, march(Calendar.SATURDAY));
		assertEquals("这天不是交易日，请换一天!", toast());
		// A rejected date leaves the date label empty.
		assertEquals("", text(page, R.id.tv_perchasedate));
		date(page, YEAR, 3, march(Calendar.WEDNESDAY));
		// An accepted date shows as year/month/day without zero padding, and the weekday label
		// follows it.
		assertEquals(YEAR + "/3/" + march(Calendar.WEDNESDAY), text(page, R.id.tv_perchasedate));
		assertEquals("星期三", text(page, R.id.tv_weekday));
	}

	@Test
	public void theAmountStaysWithinItsMarketsCapAndTheMoneyFollows() {
		CalculateInputActivity page = start(CalculateInputActivity.class, null);
		page.findViewById(R.id.btn_amountminus).performClick();
		// The minus button stops at 0 rather than going negative.
		assertEquals("0", text(page, R.id.et_perchaseamount));
		page.findViewById(R.id.btn_amountadd).performClick();
		page.findViewById(R.id.btn_amountadd).performClick();
		assertEquals("2", text(page, R.id.et_perchaseamount));
		// On the first market each unit needs 10, so 2 units give 20.00.
		assertEquals("20.00", text(page, R.id.tv_moneyneed));
		amount(page, "150");
		// Typing 150 is replaced by the cap of 100 with a toast, and the money follows the capped
		// value: 100 × 10 = 1000.00.
		assertEquals("100", text(page, R.id.et_perchaseamount));
		assertEquals("交易限额100手!", toast());
		assertEquals("1000.00", text(page, R.id.tv_moneyneed));
		amount(page, "");
		// Emptying the field puts 0 back.
		assertEquals("0", text(page, R.id.et_perchaseamount));

		market(page, 1);
		amount(page, "250");
		// On the second market a unit needs 0.1, so 250 units give 25.00; the cap there is 10000,
		// so 12000 becomes 10000 and 1000.00.
		assertEquals("25.00", text(page, R.id.tv_moneyneed));
		amount(page, "12000");
		assertEquals("10000", text(page, R.id.et_perchaseamount));
		assertEquals("交易限额10000手!", toast());
		assertEquals("1000.00", text(page, R.id.tv_moneyneed));

		page.findViewById(R.id.btn_clear).performClick();
		assertEquals("0", text(page, R.id.et_perchaseamount));
	}

	@Test
	public void calculateChecksCodePriceDateAndAmountInThatOrder() {
		CalculateInputActivity page = start(CalculateInputActivity.class, null);
		// With nothing picked, the first check that fails is the code.
		page.findViewById(R.id.btn_calculate).performClick();
		assertEquals("请选择一个品种!", toast());
		pick(page, 5);
		((EditText) page.findViewById(R.id.et_setprice)).setText("0");
		// A price of 0 counts as not set.
		page.findViewById(R.id.btn_calculate).performClick();
		assertEquals("请设定价格!", toast());
		((EditText) page.findViewById(R.id.et_setprice)).setText("3.6");
		page.findViewById(R.id.btn_calculate).performClick();
		assertEquals("请选择购买日期!", toast());
		date(page, YEAR, 3, march(Calendar.WEDNESDAY));
		page.findViewById(R.id.btn_calculate).performClick();
		// With the code, price and date in place, the amount is the last thing checked.
		assertEquals("请设定购买数量!", toast());
		amount(page, "5");
		page.findViewById(R.id.btn_calculate).performClick();
		Bundle sent = shadowOf(page).getNextStartedActivity().getExtras();
		// The extras carry the code, its name, the money needed as text (5 units × 10 = 50.0) and
		// the fee rate paydetail as a double.
		assertEquals("204007", sent.getString("id"));
		assertEquals("GC007", sent.getString("name"));
		assertEquals("50.0", sent.getString("moneyneed"));
		assertEquals(0.5, sent.getDouble("paydetail"), 0);
	}

	@Test
	public void aCodePassedInIsPreselectedOnItsMarketAndFetched() {
		Bundle saved = new Bundle();
		saved.putString("num", "131801");
		// The code handed in under "num" belongs to the second market's list, so the page selects
		// it there and fetches its quote, which fills in the name.
		CalculateInputActivity page = start(CalculateInputActivity.class, saved);
		Spinner codes = (Spinner) page.findViewById(R.id.sp_stockchoose);
		assertEquals("131801", codes.getSelectedItem());
		assertEquals("R-007", text(page, R.id.tv_name));
	}
}
