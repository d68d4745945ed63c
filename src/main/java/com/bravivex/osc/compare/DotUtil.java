/*
 * Formats a numeric string by putting one comma before the last four integer digits and forcing
 * exactly four decimal places by truncation, not rounding: "1234567.89" gives "123,4567.8900", and
 * "5" gives "5.0000".
 */
package com.bravivex.osc.compare;

public class DotUtil {
	public String dealDot(String data)
	{
		String income = data;
		// 取出小數點以後的數值
		String subString = "";
		int dotIndex = income.indexOf("."); // 取得小數點的位置

		if (dotIndex != -1) { // 小數點存在的情況
			subString = income.substring(dotIndex, income.length());
			income = income.substring(0, dotIndex);
		}

		// 在整數倒數第四位前加上逗號
		if (income.length() > 4) {
			String high = income.substring(0, income.length() - 4);
			String low = income.substring(income.length() - 4);
			income = high + "," + low;
		}

		// 將小數點以後補足並截成5碼（含小數點），不進位
		if ("".equals(subString)) {
			subString = ".";
		}

		subString += "0000";
		// After four zeros are appended the fraction is always at least five characters, so
		// ".123456" is cut to ".1234".
		if (subString.length() > 4) {
			subString = subString.substring(0, 5);
		}
		return income+subString;
	}

}
