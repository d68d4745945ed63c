/*
 * Checks initMA's moving averages of bar closes. Window 2 over 1, 2, 3, 0, 5 gives 1.5, 2.5, then
 * 3.0, because the zero close counts as the last positive close, 3, and then 4.0. A window of 3
 * over 1, 2, 2 gives the float 1.667. Too few bars give an empty list, and a window of 1 gives
 * null.
 */
package com.bravivex.osc.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InitMaUtilsTest {

	private static List<OHLCEntity> closes(double... closes) {
		List<OHLCEntity> bars = new ArrayList<OHLCEntity>();
		for (double close : closes) {
			OHLCEntity bar = new OHLCEntity();
			bar.setClose(close);
			bars.add(bar);
		}
		return bars;
	}

	@Test
	public void averagesEachRunAndAZeroCloseTakesTheLastPositiveOne() {
		assertEquals(Arrays.asList(1.5, 2.5, 3.0, 4.0), InitMaUtils.initMA(2, closes(1, 2, 3, 0, 5)));
		assertEquals(Arrays.asList((double) 1.667f), InitMaUtils.initMA(3, closes(1, 2, 2)));
		assertEquals(Arrays.asList(), InitMaUtils.initMA(5, closes(1, 2, 3)));
		assertNull(InitMaUtils.initMA(1, closes(1, 2, 3)));
	}
}
