/*
 * Tests the detail page for one quote, reached by tapping a table row or started directly with a
 * Bundle keyed by the table's column names. The tests check its values, its colours and how volume
 * and amount are formatted. They also check the collect button, which appends the code to the
 * comma-separated "list" in the "mycollection" preferences, and the code that the chart button
 * passes on.
 */
package com.bravivex.osc.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoDetailActivityTest extends AppTestCase {

	/**
	 * Package-visible so that other tests reach a detail page the same way; the row is tapped
	 * through a fresh adapter view, with position and id both equal to row.
	 */
	static InfoDetailActivity open(QueryActivity table, int row) {
		ListView list = (ListView) table.findViewById(R.id.lv_nowinfo);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return (InfoDetailActivity) follow(table);
	}

	@Test
	public void aTappedRowShowsItsDetailColouredAgainstThePreviousClose() {
		InfoDetailActivity page = open(start(QueryActivity.class, null), 1);
		assertEquals("131810", text(page, R.id.tv_code));
		assertEquals("R-001", text(page, R.id.tv_name));
		assertEquals("国债1天逆回购", text(page, R.id.tv_description));
		assertEquals("深证", text(page, R.id.tv_market));
		assertEquals("2.511", text(page, R.id.tv_now));
		assertEquals("2.445", text(page, R.id.tv_finish));
		// Red marks a value above the previous close and green a value below it: row 1's current
		// 2.511 is above its 2.445 close.
		int red = page.getResources().getColor(R.color.red);
		int green = page.getResources().getColor(R.color.green);
		assertEquals(red, ((TextView) page.findViewById(R.id.tv_now)).getCurrentTextColor());
		assertEquals(green, ((TextView) page.findViewById(R.id.tv_lowest)).getCurrentTextColor());
		// 深证 volume loses its last digit; the amount is shown in 万
		assertEquals("130891", text(page, R.id.tv_trade));
		assertEquals("1308.91", text(page, R.id.tv_trademoney));
	}

	@Test
	public void anEmptyAmountShowsZero() {
		Bundle b = new Bundle();
		// All nine keys get the same "1.000", so only the empty volume and amount are under test;
		// they must show "0" and "0.00" rather than fail.
		for (String key : new String[] { "代码", "名称", "期限", "市场", "当前价格", "今开", "昨收", "今高", "今低" }) {
			b.putString(key, "1.000");
		}
		b.putString("成交量", "");
		b.putString("成交金额", "");
		InfoDetailActivity page = start(InfoDetailActivity.class, b);
		assertEquals("0", text(page, R.id.tv_trade));
		assertEquals("0.00", text(page, R.id.tv_trademoney));
	}

	@Test
	public void collectAddsTheCodeOnce() {
		QueryActivity table = start(QueryActivity.class, null);
		// The first collect, on row 0, succeeds. Row 1 is collected twice, so its code is stored
		// once and the second click gives the already-listed toast. The stored list ends as
		// "204001,131810", in tap order.
		open(table, 0).findViewById(R.id.btn_collection).performClick();
		assertEquals("收藏成功!", toast());
		InfoDetailActivity second = open(table, 1);
		second.findViewById(R.id.btn_collection).performClick();
		second.findViewById(R.id.btn_collection).performClick();
		assertEquals("该品种已经在收藏列表内!", toast());
		assertEquals("204001,131810",
				second.getSharedPreferences("mycollection", Context.MODE_PRIVATE).getString("list", ""));
		second.findViewById(R.id.btn_Kxian).performClick();
		assertEquals("131810", shadowOf(second).getNextStartedActivity().getExtras().getString("代码"));
	}
}
