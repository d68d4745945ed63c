/*
 * Drives the settings page under Robolectric and checks what it stores in the "mycollection"
 * preferences and what other pages read back from there. The auto-refresh test is one sequence in
 * which each step sees the preferences the step before wrote: switch on, pick an interval, try to
 * reset the interval to the first entry and have it refused, then switch off. The About test
 * follows a click to the next page and checks what that page shows.
 */
package com.bravivex.osc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.Spinner;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;
import com.bravivex.osc.select.QueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest extends AppTestCase {

	/**
	 * Clicks the tab at index in the cba_openclose tab strip through a view built by its adapter,
	 * so the grid's item click listener runs as it would on a tap. Index 0 switches auto refresh
	 * on and index 1 switches it off in the test below. settle runs before the caller reads any
	 * result.
	 */
	private static void toggle(MoreActivity page, int index) {
		GridView tabs = (GridView) page.findViewById(R.id.cba_openclose).findViewById(R.id.tab);
		tabs.performItemClick(tabs.getAdapter().getView(index, null, tabs), index, index);
		settle();
	}

	@Test
	public void autoRefreshAndItsIntervalAreKeptAndReadBackByEveryPage() {
		MoreActivity page = start(MoreActivity.class, null);
		Spinner interval = (Spinner) page.findViewById(R.id.sp_refresh);
		assertFalse(interval.isEnabled());
		assertEquals(0, interval.getSelectedItemPosition());

		toggle(page, 0);
		assertTrue(interval.isEnabled());
		assertEquals(1, interval.getSelectedItemPosition());
		interval.setSelection(2);
		settle();
		SharedPreferences saved = page.getSharedPreferences("mycollection", Context.MODE_PRIVATE);
		assertEquals("true", saved.getString("isRefresh", ""));
		assertEquals("60", saved.getString("refreshTime", ""));
		// A freshly started QueryActivity shows that the flag and the interval are read back from
		// the preferences when a page starts; refreshStop follows the check so the started page
		// stops refreshing.
		QueryActivity query = start(QueryActivity.class, null);
		assertTrue(query.isRefresh());
		assertEquals(60, query.getRefreshTime());
		query.refreshStop();

		// Position 0 is refused: the test expects the error toast, the spinner back at position 2
		// and the stored "60" unchanged.
		interval.setSelection(0);
		settle();
		assertEquals(page.getString(R.string.compare_errormessage10), toast());
		assertEquals(2, interval.getSelectedItemPosition());
		assertEquals("60", saved.getString("refreshTime", ""));

		toggle(page, 1);
		assertEquals("false", saved.getString("isRefresh", ""));
		assertFalse(interval.isEnabled());
		assertFalse(start(QueryActivity.class, null).isRefresh());
	}

	@Test
	public void aboutOpensItsPageUnderTheTabBar() {
		MoreActivity page = start(MoreActivity.class, null);
		page.findViewById(R.id.img_aboutOsc).performClick();
		AboutOscActivity about = (AboutOscActivity) follow(page);
		assertEquals("关于金算盘", text(about, R.id.tvTitle));
		assertEquals(5, ((android.widget.LinearLayout) about.findViewById(R.id.imagescotain)).getChildCount());
	}
}
