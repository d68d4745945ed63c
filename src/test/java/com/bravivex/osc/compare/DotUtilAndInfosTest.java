/*
 * Plain unit tests of DotUtil's number formatting and of Infos' code table lookups, by code or by
 * term in days.
 */
package com.bravivex.osc.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

public class DotUtilAndInfosTest {

	@Test
	public void dealDotPutsACommaBeforeTheLastFourDigitsAndCutsToFourDecimals() {
		DotUtil dot = new DotUtil();
		// The integer digits are grouped by four from the right, and the fraction is padded or cut
		// to four places.
		assertEquals("123,4567.8000", dot.dealDot("1234567.8"));
		// 1234.56789 becomes 1234.5678, so the fraction is truncated rather than rounded.
		assertEquals("1234.5678", dot.dealDot("1234.56789"));
		assertEquals("12.0000", dot.dealDot("12"));
	}

	@Test
	public void getPayFindsACodeByNumberOrByDays() {
		Infos infos = new Infos();
		Map<String, Object> r091 = infos.getPay("131805");
		// The table name uses a full-width dash.
		assertEquals("R－091", r091.get("name"));
		assertEquals("深证", r091.get("type"));
		assertEquals("上证", infos.getPay("204182").get("type"));
		// An unknown code gives an empty map, but an empty string gives null.
		assertTrue(infos.getPay("999999").isEmpty());
		assertNull(infos.getPay(""));
		assertEquals("204007", infos.getPay(7).get("num"));
		assertEquals("131804", infos.getPay(63).get("num"));
		// Likewise, 5 days matches no code and gives an empty map, while 0 gives null.
		assertTrue(infos.getPay(5).isEmpty());
		assertNull(infos.getPay(0));
	}
}
