/*
 * Checks CalculateFunction against rate tables that StubServer serves. rates writes a CSV of 18
 * rows: the nine SH codes at one rate and the nine SZ codes at another. Each row holds the code,
 * five copies of the rate and two trailing 1 fields. Each test builds a new CalculateFunction and
 * reads the plans it returns, reduced by routes to route=value strings.
 */
package com.bravivex.osc.bestchoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravivex.osc.AppTestCase;

import org.junit.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.StubServer;

public class CalculateFunctionTest extends AppTestCase {
	static final String[] SH = { "204001", "204002", "204003", "204004", "204007", "204014", "204028", "204091",
			"204182" };
	static final String[] SZ = { "131810", "131811", "131800", "131809", "131801", "131802", "131803", "131805",
			"131806" };

	/** serves an average-rate table with one rate for every weekday per market */
	public static void rates(String sh, String sz, String... replace) throws IOException {
		List<String> rows = new ArrayList<String>();
		for (String code : SH) {
			rows.add(code + "," + sh + "," + sh + "," + sh + "," + sh + "," + sh + ",1,1");
		}
		for (String code : SZ) {
			rows.add(code + "," + sz + "," + sz + "," + sz + "," + sz + "," + sz + ",1,1");
		}
		for (int i = 0; i < replace.length; i += 2) {
			// replace holds index and row pairs; "17", "" blanks the last row, for example.
			rows.set(Integer.parseInt(replace[i]), replace[i + 1]);
		}
		// Each call writes a fresh temporary directory and points StubServer at it.
		Path data = Files.createTempDirectory("rates");
		Files.write(data.resolve("rates.csv"), rows);
		StubServer.useData(data);
	}

	private static List<String> routes(List<HashMap<String, Object>> plans) {
		List<String> out = new ArrayList<String>();
		for (HashMap<String, Object> plan : plans) {
			out.add(plan.get("route") + "=" + plan.get("value"));
		}
		return out;
	}

	@Test
	public void theTableMustHold18RowsWithAllTenCodesAnd8FieldsARow() throws Exception {
		rates("3.6", "3.0");
		CalculateFunction f = new CalculateFunction();
		// A complete table gives one plan and marks the data as read.
		assertEquals(1, f.Calculate(1, 1).size());
		assertTrue(f.getIsGetData());

		rates("3.6", "3.0", "17", "");
		f = new CalculateFunction();
		assertEquals(0, f.Calculate(1, 1).size());
		assertFalse(f.getIsGetData());

		// Row 13 replaced by a code in neither list also counts as bad data.
		rates("3.6", "3.0", "13", "131808,3,3,3,3,3,1,1");
		f = new CalculateFunction();
		assertEquals(0, f.Calculate(1, 1).size());
		assertFalse(f.getIsGetData());

		// A row one field short leaves getIsSetData false.
		rates("3.6", "3.0", "0", "204001,3.6,3.6,3.6,3.6,3.6,1");
		f = new CalculateFunction();
		assertEquals(0, f.Calculate(1, 1).size());
		assertFalse(f.getIsSetData());
	}

	@Test
	public void theHigherRateIsPickedAndShenzhenWinsATie() throws Exception {
		rates("3.6", "3.0");
		// SH at 3.6 beats SZ at 3.0, giving 204001.
		assertEquals("[204001=9.000]", routes(new CalculateFunction().Calculate(1, 1)).toString());
		rates("3.65", "3.65");
		// 10万 × 3.65% / 365 less the 1-day fee
		assertEquals("[131810=9.000]", routes(new CalculateFunction().Calculate(1, 1)).toString());
	}

	@Test
	public void eachWeekdayOffersItsRoutesForADayCount() throws Exception {
		rates("3.6", "3.0");
		assertEquals(0, new CalculateFunction().Calculate(5, 1).size());
		assertEquals(0, new CalculateFunction().Calculate(1, 5).size());
		assertEquals(0, new CalculateFunction().Calculate(7, 0).size());
		assertEquals(4, new CalculateFunction().Calculate(3, 1).size());
		assertEquals(42, new CalculateFunction().Calculate(7, 1).size());
		assertEquals(29, new CalculateFunction().Calculate(7, 5).size());
	}

	@Test
	public void stepsPayTheirDaysFeeAndPlansRankByIncome() throws Exception {
		rates("3.6", "3.0");
		// Plans come back highest value first; 27, 18 and 9 are three, two and one times the 1-day
		// result.
		assertEquals("[204003=27.000, 204002=18.000, 204001=9.000]",
				routes(new CalculateFunction().Calculate(3, 5)).toString());
		// a 7-day step costs 5, less than seven 1-day steps
		List<HashMap<String, Object>> week = new CalculateFunction().Calculate(7, 1);
		assertEquals("204007=65.000", routes(week).get(0));
		// Checks that the whole list is in non-increasing order of value, parsed from the string
		// field.
		for (int i = 1; i < week.size(); i++) {
			assertTrue(Double.parseDouble((String) week.get(i - 1).get("value")) >= Double
					.parseDouble((String) week.get(i).get("value")));
		}
	}
}
