/*
 * Tests the favourites page, reached as a user would reach it, from the settings page. The
 * favourites are seeded as a comma-separated string of codes under "list" in the "mycollection"
 * preferences. Rows are built through the list adapter so that each row's detail, calculate and
 * delete buttons can be clicked. The tests check the pages those buttons open, the stored list
 * rewritten on delete, and the no-data toast when the list is empty or a detail fetch gets data it
 * can't use.
 */
package com.bravivex.osc.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;
import com.bravivex.osc.calculate.CalculateInputActivity;
import com.bravivex.osc.select.InfoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MySavesActivityTest extends AppTestCase {

	/**
	 * Builds row i afresh from the adapter with no view to reuse, so the clicked buttons sit on a
	 * new view bound to the row's current data.
	 */
	private static View row(MySavesActivity page, int i) {
		ListView list = (ListView) page.findViewById(R.id.savescotain);
		return list.getAdapter().getView(i, null, list);
	}

	/**
	 * The list is committed before the button click, so the saves page that the click creates
	 * reads the seeded value.
	 */
	private static MySavesActivity saves(String list) {
		MoreActivity more = start(MoreActivity.class, null);
		more.getSharedPreferences("mycollection", Context.MODE_PRIVATE).edit().putString("list", list).commit();
		more.findViewById(R.id.bt_mysaves).performClick();
		return (MySavesActivity) follow(more);
	}

	@Test
	public void theFavouritesAreListedWithDetailCalculateAndDelete() {
		MySavesActivity page = saves("204001,131805");
		ListView list = (ListView) page.findViewById(R.id.savescotain);
		assertEquals(2, list.getAdapter().getCount());
		// The row's info text joins code, name and market with tabs; here the name has a
		// full-width dash, while the detail page below shows an ASCII one.
		assertEquals("\t131805\t\tR－091\t\t深证", ((Map<?, ?>) list.getAdapter().getItem(1)).get("info"));

		row(page, 1).findViewById(R.id.bt_moreinfo).performClick();
		InfoDetailActivity detail = (InfoDetailActivity) follow(page);
		assertEquals("131805", text(detail, R.id.tv_code));
		assertEquals("R-091", text(detail, R.id.tv_name));

		row(page, 1).findViewById(R.id.bt_calculate).performClick();
		CalculateInputActivity input = (CalculateInputActivity) follow(page);
		assertEquals("R-091", text(input, R.id.tv_name));

		// Deleting row 0 drops 204001 from the stored string and leaves "131805" with no stray
		// comma; the adapter shrinks to one row.
		row(page, 0).findViewById(R.id.bt_del).performClick();
		assertEquals("131805", page.getSharedPreferences("mycollection", Context.MODE_PRIVATE).getString("list", ""));
		assertEquals(1, ((ListView) page.findViewById(R.id.savescotain)).getAdapter().getCount());
	}

	@Test(timeout = 30000)
	public void detailWorksWhereTheDecimalMarkIsACommaAndAFetchThatBreaksSaysNoData() throws Exception {
		MySavesActivity page = saves("204001");
		// Swaps the default locale for one that writes decimals with a comma, so the detail page
		// must still parse the fetched quote; the finally block puts the old locale back for later
		// tests.
		java.util.Locale saved = java.util.Locale.getDefault();
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			row(page, 0).findViewById(R.id.bt_moreinfo).performClick();
			assertEquals("GC001", text(follow(page), R.id.tv_name));
		} finally {
			java.util.Locale.setDefault(saved);
		}

		// Swaps in a data folder that holds only this one-line quotes file; the test expects the
		// next detail fetch to end in the no-data toast instead of opening a detail page.
		java.nio.file.Path data = java.nio.file.Files.createTempDirectory("quotes");
		java.nio.file.Files.write(data.resolve("quotes.csv"), "sh204001,GCX,1,1,1,1,1,1,1\n".getBytes());
		server.StubServer.useData(data);
		row(page, 0).findViewById(R.id.bt_moreinfo).performClick();
		assertEquals(page.getString(R.string.compare_errormessage05), toast());
	}

	@Test
	public void noFavouritesSaysSo() {
		// An empty saved list must give the no-data toast and an empty adapter, and must start no
		// other page.
		MySavesActivity page = saves("");
		assertEquals(page.getString(R.string.compare_errormessage05), toast());
		assertEquals(0, ((ListView) page.findViewById(R.id.savescotain)).getAdapter().getCount());
		assertEquals(shadowOf(page).getNextStartedActivity(), null);
	}
}
