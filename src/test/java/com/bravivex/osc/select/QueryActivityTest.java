/*
 * Tests the quote table, fed by the stub's quotes.csv. Its helpers read the list adapter's row
 * maps by column name and build row views, and the filter and detail tests use them too. Filters
 * arrive as a Bundle holding a market index, a sort index and the ten-flag kind string. The other
 * tests cover a comma decimal locale, a manual refresh against swapped data and a failed fetch,
 * and the auto-refresh timer set up from the saved preferences.
 */
package com.bravivex.osc.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;
import com.bravivex.osc.homepage.OscActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QueryActivityTest extends AppTestCase {

	/**
	 * The tests below expect market 1 to give 上证 codes and market 2 only codes starting 1318, with
	 * 0 covering both; sort 1 gives 涨幅降序 and sort 2 gives 当前价降序.
	 */
	static Bundle filter(int market, int sort, String kind) {
		Bundle b = new Bundle();
		b.putInt("market", market);
		b.putInt("sort", sort);
		b.putString("kind", kind);
		return b;
	}

	/**
	 * Collects one column's values from every row map of the adapter, in display order; the values
	 * are cast to String.
	 */
	static List<String> column(Activity page, String key) {
		ListView list = (ListView) page.findViewById(R.id.lv_nowinfo);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get(key));
		}
		return out;
	}

	static View row(Activity page, int i) {
		ListView list = (ListView) page.findViewById(R.id.lv_nowinfo);
		return list.getAdapter().getView(i, null, list);
	}

	/**
	 * Reads one cell's text from a row view built by row.
	 */
	private static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theTableListsBothMarketsWithRisesRedAndFallsGreen() {
		QueryActivity page = start(QueryActivity.class, null);
		assertEquals(18, column(page, "代码").size());
		// The default order alternates between the two markets, as the first four codes show.
		assertEquals("[204001, 131810, 204002, 131811]", column(page, "代码").subList(0, 4).toString());
		View fall = row(page, 0);
		assertEquals("GC001", cell(fall, R.id.tv_name));
		assertEquals("1天", cell(fall, R.id.tv_time));
		assertEquals("上证", cell(fall, R.id.tv_market));
		assertEquals("1.682", cell(fall, R.id.tv_nowprice));
		assertEquals("-1.376", cell(fall, R.id.tv_pricechange));
		// Row 0 falls: its current 1.682 is 1.376 below a previous close of 3.058, and 1.376 /
		// 3.058 ≈ 0.45, so it shows -45.00%, the down arrow and green text.
		assertEquals("-45.00%", cell(fall, R.id.tv_pricechangepercent));
		assertEquals("↓", cell(fall, R.id.tv_arrow));
		int green = page.getResources().getColor(R.color.green);
		assertEquals(green, ((TextView) fall.findViewById(R.id.tv_nowprice)).getCurrentTextColor());
		View rise = row(page, 1);
		assertEquals("↑", cell(rise, R.id.tv_arrow));
		assertEquals(page.getResources().getColor(R.color.red),
				((TextView) rise.findViewById(R.id.tv_pricechange)).getCurrentTextColor());
		assertEquals("全部", text(page, R.id.tv_marketchoose));
		assertEquals("默认排序", text(page, R.id.tv_orderchoose));
	}

	@Test
	public void theFiltersPickTheMarketAndTermsAndSortDescending() {
		// Market 1 with flags 2 and 6 leaves two codes, highest current price first. tv_day7 gets
		// the ball background because its flag is set; tv_day2, whose flag is not set, has no
		// background.
		QueryActivity page = start(QueryActivity.class, filter(1, 2, "0100010000"));
		assertEquals("[204007, 204001]", column(page, "代码").toString());
		assertEquals("上证", text(page, R.id.tv_marketchoose));
		assertEquals("当前价降序", text(page, R.id.tv_orderchoose));
		assertEquals(R.drawable.blueball_background,
				shadowOf(page.findViewById(R.id.tv_day7).getBackground()).getCreatedFromResId());
		assertNull(page.findViewById(R.id.tv_day2).getBackground());

		page = start(QueryActivity.class, filter(2, 1, "1000000000"));
		List<String> change = column(page, "涨跌幅");
		assertEquals(9, change.size());
		// Each value may be equal to the one before it but not greater, so equal neighbours pass
		// the check.
		for (int i = 1; i < change.size(); i++) {
			assertTrue(Double.parseDouble(change.get(i - 1)) >= Double.parseDouble(change.get(i)));
		}
		for (String code : column(page, "代码")) {
			assertTrue(code.startsWith("1318"));
		}

		// Flags 9 and 10 over all markets give four codes, again in descending current price.
		page = start(QueryActivity.class, filter(0, 2, "0000000011"));
		assertEquals(4, column(page, "代码").size());
		List<String> price = column(page, "当前价格");
		for (int i = 1; i < price.size(); i++) {
			assertTrue(Double.parseDouble(price.get(i - 1)) >= Double.parseDouble(price.get(i)));
		}
	}

	@Test
	public void theTableWorksWhereTheDecimalMarkIsAComma() {
		java.util.Locale saved = java.util.Locale.getDefault();
		// With a German default locale, decimals are written with a comma. The table must still
		// list all 18 rows, sort them, mark the last row as falling and open the matching detail
		// page. The finally block restores the old locale.
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			QueryActivity page = start(QueryActivity.class, filter(0, 1, "1000000000"));
			assertEquals(18, column(page, "代码").size());
			assertEquals("↓", cell(row(page, 17), R.id.tv_arrow));
			String code = column(page, "代码").get(0);
			assertEquals(code, text(InfoDetailActivityTest.open(page, 0), R.id.tv_code));
		} finally {
			java.util.Locale.setDefault(saved);
		}
	}

	@Test
	public void refreshFetchesAgainAndAFailedFetchSaysSo() throws Exception {
		QueryActivity page = start(QueryActivity.class, null);
		Path data = Files.createTempDirectory("quotes");
		List<String> quotes = Files.readAllLines(Paths.get("stubs/data/quotes.csv"));
		// Replaces the line at index 1 of the file as read, which the test expects to be 204001's.
		// Its previous close 2.000 and current 2.100 give 2.100 / 2.000 - 1 = +5.00%.
		quotes.set(1, "sh204001,GC001,1.900,2.000,2.100,2.2,1.8,1000,100000");
		Files.write(data.resolve("quotes.csv"), quotes);
		StubServer.useData(data);
		page.findViewById(R.id.btn_refresh).performClick();
		settle();
		assertEquals("2.100", column(page, "当前价格").get(0));
		assertEquals("5.00", column(page, "涨跌幅").get(0));

		// Pointing the stub at a missing folder makes it answer 500, and the refresh must show the
		// fetch-failed toast.
		StubServer.useData(Paths.get("no such folder"));
		page.findViewById(R.id.btn_refresh).performClick();
		settle();
		assertEquals("获取数据失败!", toast());
	}

	@Test
	public void withAutoRefreshOnTheTableRefreshesItselfOnItsTimer() throws Exception {
		QueryActivity off = start(QueryActivity.class, null);
		// timer is a private field of OscActivity, read by reflection. It is null when auto
		// refresh is off, and set when the saved preferences turn auto refresh on before the page
		// starts.
		java.lang.reflect.Field timer = OscActivity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		assertNull(timer.get(off));
		off.getSharedPreferences("mycollection", Context.MODE_PRIVATE).edit().putString("isRefresh", "true")
				.putString("refreshTime", "60").commit();
		QueryActivity on = start(QueryActivity.class, null);
		assertEquals(60, on.getRefreshTime());
		assertNotNull(timer.get(on));
		on.refreshStop();

		Path data = Files.createTempDirectory("quotes");
		List<String> quotes = Files.readAllLines(Paths.get("stubs/data/quotes.csv"));
		quotes.set(1, "sh204001,GC001,1.900,2.000,1.500,2.2,1.5,1000,100000");
		Files.write(data.resolve("quotes.csv"), quotes);
		StubServer.useData(data);
		// RefreshTask is run by hand rather than waiting for the timer. The timer is stopped
		// before the data swap and again after, so this one run is what changes the table, which
		// must then show the new 1.500 price.
		on.new RefreshTask().run();
		settle();
		on.refreshStop();
		assertEquals("1.500", column(on, "当前价格").get(0));
	}
}
