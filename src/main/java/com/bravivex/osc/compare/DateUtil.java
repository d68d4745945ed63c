/*
 * Converts between Date objects and slash-separated date strings through SimpleDateFormat in the
 * default locale, and maps a yyyy/MM/dd string to a Chinese weekday character. Each method creates
 * its own formatter, so an instance holds no state. On a parse failure the stack trace is printed
 * and the method returns its default: an empty string for the weekday, and the current time for
 * the Date builders.
 */
package com.bravivex.osc.compare;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	// 將日期轉換成星期
		@SuppressLint("SimpleDateFormat")
		public String getDayOfWeek(String day) {
			// 日期格式化
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			// 將該日期轉換成星期數
			Date checkDate;
			String checkDay = "";
			try {
				checkDate = df.parse(day);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(checkDate);
				// Sunday's 1 becomes 0 and maps to 日, Monday's 2 becomes 1 and maps to 一.
				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

				if (dayOfWeek == 1)
					checkDay = "一";
				else if (dayOfWeek == 2)
					checkDay = "二";
				else if (dayOfWeek == 3)
					checkDay = "三";
				else if (dayOfWeek == 4)
					checkDay = "四";
				else if (dayOfWeek == 5)
					checkDay = "五";
				else if (dayOfWeek == 6)
					checkDay = "六";
				else if (dayOfWeek == 0)
					checkDay = "日";
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return checkDay;
		}


	// 整數 int 轉換成 date 型態
	@SuppressLint("SimpleDateFormat")
	public Date dateFormat(int year, int month, int day) {
		Date myDate = new Date();

		SimpleDateFormat df;
		String mm, dd;

		// Pads to two digits so the compact yyyyMMdd pattern splits correctly; month 3 and day 5
		// give "0305".
		if (month < 10)
			mm = "0" + month;
		else
			mm = month + "";

		if (day < 10)
			dd = "0" + day;
		else
			dd = day + "";

		df = new SimpleDateFormat("yyyyMMdd");

		try {
			myDate = df.parse(year + mm + dd);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return myDate;

	}

	// 將 yyyy/MM/dd 格式的字串轉成日期
	@SuppressLint("SimpleDateFormat")
	public Date dateFormat(String str) {
		Date myDate = new Date();
		SimpleDateFormat df;

		df = new SimpleDateFormat("yyyy/MM/dd");

		try {
			myDate = df.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return myDate;
	}

	// 將傳回來的String格式轉成日期格式
	@SuppressLint("SimpleDateFormat")
	public Date dateFormat(String postDate, String lastYear) {
		// Prefixes the year, so "03/05" with a year becomes that year's yyyy/MM/dd string.
		String allday = lastYear + "/" + postDate;
		Date postDateFormat = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		try {
			postDateFormat = df.parse(allday);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return postDateFormat;
	}

	// 根據傳進來的模式, 產生日期 String.
	// 若只有日期，前面不顯示年
	@SuppressLint("SimpleDateFormat")
	public String dateFormat(Date postDate, int mode) {
		SimpleDateFormat dft = new SimpleDateFormat("yyyy/MM/dd");
		// Any mode other than 0 or 1 keeps the full yyyy/MM/dd pattern.
		if (mode == 0) {
			dft = new SimpleDateFormat("yyyy/MM/dd");
		} else if (mode == 1) {
			dft = new SimpleDateFormat("MM/dd");
		}
		return dft.format(postDate);
	}

}
