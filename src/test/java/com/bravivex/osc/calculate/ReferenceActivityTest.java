/*
 * Checks the reference page, which lists the codes ranked by a recent rate. The button on the
 * input page opens it, its first time tab ranks by last week and its second by last month, and a
 * malformed line in the rates file is dropped. assertRanked is the check the tests share for order
 * numbers and sorting.
 */
package com.bravivex.osc.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReferenceActivityTest extends AppTestCase {

	/**
	 * Requires exactly 18 rows numbered 1 to 18, with the given column never increasing from one
	 * row to the next; equal values pass, and the values are parsed from the strings the adapter
	 * holds.
	 */
	private static void assertRanked(ListView list, String key) {
		assertEquals(18, list.getAdapter().getCount());
		for (int i = 0; i < 18; i++) {
			Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(i);
			assertEquals(String.valueOf(i + 1), row.get("order"));
			if (i > 0) {
				Map<?, ?> above = (Map<?, ?>) list.getAdapter().getItem(i - 1);
				assertTrue(Double.parseDouble((String) above.get(key)) >= Double.parseDouble((String) row.get(key)));
			}
		}
	}

	@Test
	public void theReferenceButtonListsTheCodesRankedByLastWeekThenLastMonth() {
		CalculateInputActivity input = start(CalculateInputActivity.class, null);
		input.findViewById(R.id.btn_reference).performClick();
		ReferenceActivity page = (ReferenceActivity) follow(input);
		ListView list = (ListView) page.findViewById(R.id.lv_top10);
		assertRanked(list, "lastweek");
		Map<?, ?> top = (Map<?, ?>) list.getAdapter().getItem(0);
		// The top row carries the rate, the code, its exchange and the term in days, all as text.
		assertEquals("3.539", top.get("lastweek"));
		assertEquals("204182", top.get("code"));
		assertEquals("上证", top.get("market"));
		assertEquals("182天", top.get("day"));

		GridView tabs = (GridView) page.findViewById(R.id.cba_time).findViewById(R.id.tab);
		// Taps the second time tab the same way the input tests tap a market tab.
		tabs.performItemClick(tabs.getAdapter().getView(1, null, tabs), 1, 1);
		assertRanked(list, "lastmonth");
	}

	@Test
	public void aShortRecordIsSkipped() throws Exception {
		Path data = Files.createTempDirectory("rates");
		// Inserts a line with only two fields at index 3 of the stub's rates file and serves from
		// a copy in a temporary folder, so the shared file is left as it was.
		List<String> rates = Files.readAllLines(Paths.get("stubs/data/rates.csv"));
		rates.add(3, "131810,3.1");
		Files.write(data.resolve("rates.csv"), rates);
		StubServer.useData(data);
		ReferenceActivity page = start(ReferenceActivity.class, null);
		// The list still holds 18 ranked rows, so the short record is skipped rather than counted
		// or stopping the page.
		assertRanked((ListView) page.findViewById(R.id.lv_top10), "lastweek");
	}
}
