/*
 * Tests the candlestick page. It checks the history the stub serves, today's bar built from the
 * quote on weekdays, the moving-average lines and the header texts for the selected bar. It also
 * checks how one touch picks a bar on both the candle chart and the volume chart. The failure
 * tests point the stub at a missing folder or at a history file with a bad number, and expect an
 * alert dialog with the fetch-failed message.
 */
package com.bravivex.osc.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KxianActivityTest extends AppTestCase {

	/**
	 * Starts the page directly with only the 代码 extra, the key the detail page's chart button
	 * sets.
	 */
	private static KxianActivity open(String code) {
		Bundle b = new Bundle();
		b.putString("代码", code);
		return start(KxianActivity.class, b);
	}

	/**
	 * Sends a single ACTION_DOWN at x, halfway down the chart; the tests expect that alone to
	 * select the bar under x.
	 */
	private static void touch(GridChart chart, float x) {
		chart.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
	}

	@Test
	public void theChartShowsTheHistoryWithTodayFromTheQuoteAndTheNewestBarsValues() {
		InfoDetailActivity detail = InfoDetailActivityTest.open(start(QueryActivity.class, null), 0);
		detail.findViewById(R.id.btn_Kxian).performClick();
		KxianActivity page = (KxianActivity) follow(detail);
		MACandleStickChart candles = (MACandleStickChart) page.findViewById(R.id.macandlestick);
		List<OHLCEntity> bars = candles.getOHLCData();
		// Whether today's bar is present depends on the weekday the test runs, so the expected
		// size and newest date are worked out from the clock.
		int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		boolean today = weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY;
		// 50 days of history, oldest first, and on a weekday today's bar from the quote
		assertEquals(today ? 51 : 50, bars.size());
		assertEquals(20261005, bars.get(0).getDate());
		OHLCEntity newest = bars.get(bars.size() - 1);
		assertEquals(today ? Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())) : 20261211,
				newest.getDate());
		assertEquals("GC001", text(page, R.id.tv_name));
		assertEquals("1.682", text(page, R.id.tv_nowprice));
		assertEquals("-1.376", text(page, R.id.tv_pricechange));
		assertEquals(String.format("收:%.3f", newest.getClose()), text(page, R.id.txtCandleChartClose));
		List<Double> ma5 = candles.getLineData().get(0).getLineData();
		// A 5-bar average has one value for each bar from the fifth on, so 51 bars give 47 values;
		// the 10-bar line has bars.size() - 9 values.
		assertEquals(bars.size() - 4, ma5.size());
		assertEquals(String.format("MA5:%.3f", ma5.get(ma5.size() - 1)), text(page, R.id.txtCandleChartTitle1));
		assertEquals(bars.size() - 9, candles.getLineData().get(1).getLineData().size());
	}

	@Test
	public void aTouchPicksTheBarUnderItForTheValuesAndTheVolumeChart() {
		KxianActivity page = open("131810");
		MACandleStickChart candles = (MACandleStickChart) page.findViewById(R.id.macandlestick);
		MAStickChart volume = (MAStickChart) page.findViewById(R.id.mastick);
		int size = candles.getOHLCData().size();
		assertTrue(candles.getWidth() > 0);
		// Touching x = 0 selects bar 0 on both charts; MA5 has no value that early, so the title
		// shows "MA5:-".
		touch(candles, 0);
		assertEquals(0, candles.getSelectedIndex());
		assertEquals(0, volume.getSelectedIndex());
		int date = candles.getOHLCData().get(0).getDate();
		// The date is a yyyyMMdd int split by division: 20261005 / 10000 = 2026, / 100 % 100 = 10
		// and % 100 = 5, shown as 2026/10/05.
		assertEquals(String.format("%d/%02d/%02d", date / 10000, date / 100 % 100, date % 100),
				text(page, R.id.txtCandleChartDate));
		assertEquals("MA5:-", text(page, R.id.txtCandleChartTitle1));

		float bar = candles.getBarWidth();
		// A touch half a bar into bar 10, measured from the data area's left edge, picks index 10.
		// Touching the far right edge picks the last bar and not an index past the end.
		touch(candles, candles.getDataLeft() + bar * 10.5f);
		assertEquals(10, volume.getSelectedIndex());
		assertEquals(String.format("开:%.3f", candles.getOHLCData().get(10).getOpen()),
				text(page, R.id.txtCandleChartOpen));
		touch(candles, candles.getWidth());
		assertEquals(size - 1, candles.getSelectedIndex());
	}

	@Test
	public void aFailedFetchSaysSo() {
		// A folder that doesn't exist makes every stub request answer 500.
		StubServer.useData(java.nio.file.Paths.get("no such folder"));
		open("204001");
		assertEquals("获取数据失败!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aMalformedHistorySaysSo() throws Exception {
		java.nio.file.Path data = java.nio.file.Files.createTempDirectory("history");
		// The quotes are copied so the quote fetch still succeeds; only the history row is bad,
		// with "x" in the field the stub serves as the close.
		java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/data/quotes.csv"), data.resolve("quotes.csv"));
		java.nio.file.Files.createDirectories(data.resolve("history"));
		java.nio.file.Files.write(data.resolve("history/204001.csv"), "2026-12-01,1.8,x,2.0,1.7,1000\n".getBytes());
		StubServer.useData(data);
		open("204001");
		assertEquals("获取数据失败!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
