/*
 * Fetches a table of coded rows over HTTP and, for each weekday column and each of five code
 * pairs, keeps the larger of the two values. It then scores the hand-listed routes for the
 * requested weekday and day count, and returns them ranked. Calculate drives one run: init resets
 * the twenty-five weekday maps and results, then sendrequest, acceptdata and dealdata fill those
 * maps through Compare and set isGetData. Next, the weekday method chosen by m_week picks a route
 * builder by m_date. Route builders read the shared maps, so they only see fresh values after init
 * has run in the same call. getList turns each route into its interest less a fixed per-step
 * deduction plus a dash-joined code string, and sort orders those entries from largest to
 * smallest.
 */
package com.bravivex.osc.bestchoose;

import android.net.ParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Every stage passes data through instance fields rather than return values, so calls on one
 * instance must not overlap: each Calculate rebuilds the same maps, flags and results. isGetData
 * starts false, is cleared again by init, and becomes true only at the end of dealdata. isSetData
 * starts true and is cleared only by Compare; nothing but setIsSetData turns it back on.
 */
public class CalculateFunction {
	/** isGetData 网络是否通,是否可用 */
	private Boolean isGetData = false;
	/** isSetData 数据格式是否正确 */
	private Boolean isSetData = true;
	/**
	 * Each map holds the Num and Value keys written by Compare. The weekday prefix names the
	 * column index Compare reads (Mon 1, Tue 2, Wed 3, Thu 4, Fri 5). The suffix names the code
	 * pair: 1 for slots 0 and 5, 2 for 1 and 6, 3 for 2 and 7, 4 for 3 and 8, and 7 for 4 and 9.
	 * init swaps in empty maps, and a failed Compare stores null.
	 */
	private HashMap<String, String> Mon1 = null, Mon2 = null, Mon3 = null,
			Mon4 = null, Mon7 = null;
	/**
	 * Tuesday maps, read from column 2 of each row; the suffixes follow the same pairing as the
	 * Monday maps.
	 */
	private HashMap<String, String> Tue1 = null, Tue2 = null, Tue3 = null,
			Tue4 = null, Tue7 = null;
	/**
	 * Wednesday maps, read from column 3 of each row.
	 */
	private HashMap<String, String> Wed1 = null, Wed2 = null, Wed3 = null,
			Wed4 = null, Wed7 = null;
	/**
	 * Thursday maps, read from column 4 of each row.
	 */
	private HashMap<String, String> Thu1 = null, Thu2 = null, Thu3 = null,
			Thu4 = null, Thu7 = null;
	/**
	 * Friday maps, read from column 5 of each row; every Friday route builder starts with one of
	 * these.
	 */
	private HashMap<String, String> Fri1 = null, Fri2 = null, Fri3 = null,
			Fri4 = null, Fri7 = null;
	/** results 周几的全部结果 */
	private ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();

	/**
	 * Handles the reply from sendrequest. It is called while the client is still open, so the body
	 * can be read before the connection manager is shut down in sendrequest's finally block.
	 */
	private void acceptdata(HttpResponse httpResponse) {
		// Only a 200 status reaches dealdata. Any other status leaves isGetData false, as init set
		// it, and Calculate then returns an empty list.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			try {
				// The whole body is read into one string, because dealdata splits it on the <br>
				// markers across the full text.
				String temp = EntityUtils.toString(httpResponse.getEntity());
				// dealdata runs here, inside the try, so an exception it raises that is one of the
				// two caught types is printed and swallowed with the flags left as they stand.
				dealdata(temp);
			} catch (ParseException e) {
				// A read failure is only printed; the caller learns of it through getIsGetData
				// returning false.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Calculate 主要运算函数
	 * 
	 * @param m_date
	 *            天数
	 * @param m_week
	 *            周几
	 * @return 排序的计算结果
	 */
	public ArrayList<HashMap<String, Object>> Calculate(int m_date,
			int m_week) {
		// Starts empty so that every failure path (no data, a bad format, an unsupported weekday
		// or day count) returns an empty list rather than null.
		ArrayList<HashMap<String, Object>> calresult = new ArrayList<HashMap<String, Object>>();

		// init clears the flags and maps and performs the HTTP request on the calling thread, so
		// each Calculate fetches fresh values and can block for up to the connection and socket
		// timeouts set in sendrequest.
		init();

		// Unboxing the Boolean here throws if setIsGetData was given null, so callers must pass
		// only true or false.
		if (isGetData) {
			// 当获取信息正确时才开始计算
			if (isSetData) {
				// 当平均利率判断正确时才开始计算

				// 所有运算根据周几分类
				switch (m_week) {
				// m_week values 1 to 5 select Monday to Friday. Each weekday method replaces the
				// results field with the list from one route builder, or with null when it has no
				// routes for m_date.
				case 1:
					// 周一 计算部分

					Monday(m_date);

					break;
				case 2:
					// 周二 计算部分

					Tuesday(m_date);

					break;
				case 3:
					// 周三 计算部分

					Wednesday(m_date);

					break;
				case 4:
					// 周四 计算部分

					Thursday(m_date);

					break;
				case 5:
					// 周五 计算部分

					Friday(m_date);

					break;

				// Any other m_week leaves results as the empty list init made, so getList scores
				// nothing and an empty list comes back.
				default:
					break;
				}
			}
			// 将results所有步骤存储在ArrayList<HashMap<String, Object>>中
			if (results != null) {
				// When isSetData is false the switch is skipped, but results is still init's empty
				// list, so this still runs and yields nothing. A null set by a weekday method for
				// an unsupported day count is caught by the check above.
				calresult = getList(results);
				// sort removes every entry from the list it receives and returns a new list, so
				// calresult must take the returned value.
				calresult = sort(calresult);
			}
		}

		// The returned entries are ordered from the highest value string to the lowest; for equal
		// values the route built earlier comes first.
		return calresult;
	}

	/**
	 * Compare 判断较高平均利率 当利率大小相同时默认为深证理财（重要）
	 * 
	 * @param SHbill
	 *            上证的信息
	 * @param SZbill
	 *            深证的信息
	 * @param m_date
	 *            日期
	 * 
	 * @return 较高的平均利率的，和对应的交易代码
	 */
	private HashMap<String, String> Compare(String SHbill, String SZbill,
			int m_date) {
		// Reads one column from two comma-separated rows and keeps the code and value of the
		// larger one. Example: with m_date 2, SH field 2 "2.80" and SZ field 2 "2.95", the map
		// gets Num set to the SZ code and Value set to "2.95".
		HashMap<String, String> numValue = new HashMap<String, String>();
		// The regex is a literal comma. String.split drops trailing empty strings, so a row ending
		// in commas has fewer pieces and fails the length check below.
		String[] SHpiece = SHbill.split("\\,");
		String[] SZpiece = SZbill.split("\\,");
		// Exactly eight pieces are required: field 0 is the code and dealdata asks only for
		// columns 1 to 5. An m_date up to 7 would stay within bounds.
		if ((SHpiece.length == 8) && (SZpiece.length == 8)) {
			// 防止数据错误
			if (Double.parseDouble(SHpiece[m_date]) > Double
					.parseDouble(SZpiece[m_date])) {
				// parseDouble throws NumberFormatException on a non-numeric field. Nothing in this
				// class catches that type, so it passes through acceptdata, sendrequest and init
				// to the caller of Calculate.
				numValue.put("Num", SHpiece[0]);
				// Value is kept as the original string, not the parsed double, so getList parses
				// it again and sees the same text the server sent.
				numValue.put("Value", SHpiece[m_date]);
			} else {
				// The comparison above is strict, so equal values land here and the SZ row wins.
				// Every call from dealdata passes a 204 code as SHbill and a 1318 code as SZbill.
				numValue.put("Num", SZpiece[0]);
				numValue.put("Value", SZpiece[m_date]);
			}
		} else {
			// A malformed row clears isSetData and returns null. dealdata then leaves isGetData
			// false, so within the same Calculate call the null map never reaches getList.
			isSetData = false;
			numValue = null;
		}

		// Returns null only on the length failure; otherwise a map with both keys set.
		return numValue;
	}

	/**
	 * dealdata 处理数据
	 * 
	 * @param temp
	 *            原数据
	 */
	private void dealdata(String temp) {

		// A null body counts as no data. It returns before any map is touched, leaving the empty
		// maps from init.
		if (temp == null) {
			isGetData = false;
			return;
		}
		// The reply must split into exactly 18 segments on <br>; a trailing <br> adds nothing
		// because split drops trailing empty strings. Only ten of the segments are used, whatever
		// the others hold.
		String[] piece = temp.split("<br>");
		// Ten slots start as empty strings so the check after the loop can tell which codes were
		// never seen.
		String[] pieces = new String[] { "", "", "", "", "", "", "", "", "",
				"" };
		// Any other segment count goes to the else branch and leaves isGetData false.
		if (piece.length == 18) {
			for (int i = 0; i < piece.length; i++) {
				// Segments are placed by their leading code, and a later segment with the same
				// prefix overwrites an earlier one. Slots 0 to 4 take the five codes beginning
				// with 204, and slots 5 to 9 the five beginning with 1318, in the order the
				// Compare calls below pair them.
				if (piece[i].startsWith("204001")) {
					pieces[0] = piece[i];
				} else if (piece[i].startsWith("204002")) {
					pieces[1] = piece[i];

				} else if (piece[i].startsWith("204003")) {
					pieces[2] = piece[i];
				} else if (piece[i].startsWith("204004")) {
					pieces[3] = piece[i];

				} else if (piece[i].startsWith("204007")) {
					pieces[4] = piece[i];

				} else if (piece[i].startsWith("131810")) {
					pieces[5] = piece[i];

				} else if (piece[i].startsWith("131811")) {
					pieces[6] = piece[i];

				} else if (piece[i].startsWith("131800")) {
					pieces[7] = piece[i];

				} else if (piece[i].startsWith("131809")) {
					pieces[8] = piece[i];

				} else if (piece[i].startsWith("131801")) {
					pieces[9] = piece[i];

				}
			}
			// A slot still holding an empty string means a required code was absent. The reply is
			// rejected before any Compare runs, so the weekday maps stay empty.
			for (int i = 0; i < pieces.length; i++) {
				if (pieces[i].equals("")) {
					isGetData = false;
					return;
				}
			}
			// Each code pair is compared once for each weekday column 1 to 5, giving 25 maps. Any
			// of these calls can clear isSetData, and later calls still run after one fails.
			Mon1 = Compare(pieces[0], pieces[5], 1);
			Tue1 = Compare(pieces[0], pieces[5], 2);
			Wed1 = Compare(pieces[0], pieces[5], 3);
			Thu1 = Compare(pieces[0], pieces[5], 4);
			Fri1 = Compare(pieces[0], pieces[5], 5);
			// Slots 1 and 6 feed the suffix-2 maps.
			Mon2 = Compare(pieces[1], pieces[6], 1);
			Tue2 = Compare(pieces[1], pieces[6], 2);
			Wed2 = Compare(pieces[1], pieces[6], 3);
			Thu2 = Compare(pieces[1], pieces[6], 4);
			Fri2 = Compare(pieces[1], pieces[6], 5);
			// Slots 2 and 7 feed the suffix-3 maps.
			Mon3 = Compare(pieces[2], pieces[7], 1);
			Tue3 = Compare(pieces[2], pieces[7], 2);
			Wed3 = Compare(pieces[2], pieces[7], 3);
			Thu3 = Compare(pieces[2], pieces[7], 4);
			Fri3 = Compare(pieces[2], pieces[7], 5);
			// Slots 3 and 8 feed the suffix-4 maps.
			Mon4 = Compare(pieces[3], pieces[8], 1);
			Tue4 = Compare(pieces[3], pieces[8], 2);
			Wed4 = Compare(pieces[3], pieces[8], 3);
			Thu4 = Compare(pieces[3], pieces[8], 4);
			Fri4 = Compare(pieces[3], pieces[8], 5);
			// Slots 4 and 9 feed the suffix-7 maps, which only the seven-day route builders read.
			Mon7 = Compare(pieces[4], pieces[9], 1);
			Tue7 = Compare(pieces[4], pieces[9], 2);
			Wed7 = Compare(pieces[4], pieces[9], 3);
			Thu7 = Compare(pieces[4], pieces[9], 4);
			Fri7 = Compare(pieces[4], pieces[9], 5);

			// isGetData becomes true only if no Compare has cleared isSetData. A false left from
			// an earlier call also keeps it false here, since init does not restore isSetData.
			if (isSetData)
				isGetData = true;
			return;

		} else {
			// Wrong segment count: isGetData stays false and the maps stay as init left them.
			isGetData = false;
		}
	}

	/**
	 * fiveFri 周五起5天的全部路线
	 * 
	 * @return 所有7种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> fiveFri() {
		// The local list shadows the results field. Each builder returns a new outer list, and the
		// calling weekday method is what stores it in the field.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();
		// Each step object is created once and added to several routes, so the same instance sits
		// in more than one list. getList only reads steps, but a change to one step would show in
		// every route that holds it.
		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();

		BCResultStep newstep14 = new BCResultStep();

		BCResultStep newstep15 = new BCResultStep();
		BCResultStep newstep24 = new BCResultStep();

		// The last getStep argument of a step matches the days to the weekday of the step after it
		// (Fri with 3 is followed by Mon, Mon with 1 by Tue). The last arguments of each route add
		// up to five, e.g. 3+1+1 in result1 and 4+1 in result7.
		newstep11.getStep(1, Fri1, 3);
		newstep14.getStep(1, Mon1, 1);
		newstep15.getStep(1, Tue1, 1);
		result1.add(newstep11);
		result1.add(newstep14);
		result1.add(newstep15);

		// Mon2 with 2 stands where result1 has the Mon1 and Tue1 steps, so result2 sums 3+2.
		newstep24.getStep(2, Mon2, 2);
		result2.add(newstep11);
		result2.add(newstep24);

		// Results 3 and 4 repeat the two tails of results 1 and 2 after Fri2, and results 5 and 6
		// do the same after Fri3.
		newstep21.getStep(2, Fri2, 3);
		result3.add(newstep21);
		result3.add(newstep14);
		result3.add(newstep15);

		result4.add(newstep21);
		result4.add(newstep24);

		newstep31.getStep(3, Fri3, 3);
		result5.add(newstep31);
		result5.add(newstep14);
		result5.add(newstep15);

		result6.add(newstep31);
		result6.add(newstep24);

		// Fri4 with 4 is followed directly by the Tue1 step, 4+1; no suffix-7 map is read for five
		// days.
		newstep41.getStep(4, Fri4, 4);
		result7.add(newstep41);
		result7.add(newstep15);

		// The order of adding sets the order before sorting, which decides ties: sort keeps the
		// earlier of two equal values first.
		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);

		return results;
	}

	/**
	 * fiveThu 周四起5天的全部路线
	 * 
	 * @return 所有7种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> fiveThu() {
		// Thursday routes for five days begin either with Thu1 and then a Fri step, or with a Thu
		// step whose last argument is 4 and which is followed by Mon1.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep15 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep32 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();
		BCResultStep newstep42 = new BCResultStep();

		// result1 sums 1+3+1: Thu1, then Fri1 with 3, then Mon1.
		newstep11.getStep(1, Thu1, 1);
		newstep12.getStep(1, Fri1, 3);
		newstep15.getStep(1, Mon1, 1);
		result1.add(newstep11);
		result1.add(newstep12);
		result1.add(newstep15);

		// Results 2 and 3 swap only the Fri step, keeping newstep11 and newstep15 shared with
		// result1.
		newstep22.getStep(2, Fri2, 3);
		result2.add(newstep11);
		result2.add(newstep22);
		result2.add(newstep15);

		newstep32.getStep(3, Fri3, 3);
		result3.add(newstep11);
		result3.add(newstep32);
		result3.add(newstep15);

		// Fri4 with 4 after Thu1 fills the five days (1+4), so result4 has no Monday step.
		newstep42.getStep(4, Fri4, 4);
		result4.add(newstep11);
		result4.add(newstep42);

		// Thu2, Thu3 and Thu4 all carry 4 and are each followed by Mon1 (4+1), in results 5 to 7.
		newstep21.getStep(2, Thu2, 4);
		result5.add(newstep21);
		result5.add(newstep15);

		newstep31.getStep(3, Thu3, 4);
		result6.add(newstep31);
		result6.add(newstep15);

		newstep41.getStep(4, Thu4, 4);
		result7.add(newstep41);
		result7.add(newstep15);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);

		return results;
	}

	/**
	 * fiveWed 周三起5天的全部路线
	 * 
	 * @return 所有11种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> fiveWed() {
		// Wednesday routes for five days; results 1 to 6 start with Wed1, results 7 to 9 with
		// Wed2, and results 10 and 11 with Wed3 or Wed4 alone.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result8 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result9 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result10 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result11 = new ArrayList<BCResultStep>();
		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep13 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep23 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep32 = new BCResultStep();
		BCResultStep newstep33 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();
		BCResultStep newstep42 = new BCResultStep();

		// Results 1 to 3 take Wed1 and Thu1, then end with a Fri step of suffix 1, 2 or 3 and last
		// argument 3: 1+1+3.
		newstep11.getStep(1, Wed1, 1);
		newstep12.getStep(1, Thu1, 1);
		newstep13.getStep(1, Fri1, 3);
		result1.add(newstep11);
		result1.add(newstep12);
		result1.add(newstep13);

		// newstep23 and newstep33 are reused after Wed2 in results 8 and 9, so each appears in two
		// routes.
		newstep23.getStep(2, Fri2, 3);
		result2.add(newstep11);
		result2.add(newstep12);
		result2.add(newstep23);

		newstep33.getStep(3, Fri3, 3);
		result3.add(newstep11);
		result3.add(newstep12);
		result3.add(newstep33);

		// Thu steps with 4 follow Wed1 directly (1+4) in results 4 to 6.
		newstep22.getStep(2, Thu2, 4);
		result4.add(newstep11);
		result4.add(newstep22);

		newstep32.getStep(3, Thu3, 4);
		result5.add(newstep11);
		result5.add(newstep32);

		newstep42.getStep(4, Thu4, 4);
		result6.add(newstep11);
		result6.add(newstep42);

		// Wed2 with 2 is followed by a Fri step, so results 7 to 9 reuse newstep13, newstep23 and
		// newstep33 after it: 2+3.
		newstep21.getStep(2, Wed2, 2);
		result7.add(newstep21);
		result7.add(newstep13);
		result8.add(newstep21);
		result8.add(newstep23);
		result9.add(newstep21);
		result9.add(newstep33);

		// Wed3 and Wed4 carry 5 and fill all five days alone, so results 10 and 11 hold one step
		// each.
		newstep31.getStep(3, Wed3, 5);
		result10.add(newstep31);

		newstep41.getStep(4, Wed4, 5);
		result11.add(newstep41);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);
		results.add(result8);
		results.add(result9);
		results.add(result10);
		results.add(result11);

		return results;
	}

	/**
	 * fourFri 周五起4天的全部路线
	 * 
	 * @return 所有4种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> fourFri() {
		// Friday routes for four days: a Fri step with 3 plus Mon1, or Fri4 alone.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();
		BCResultStep newstep14 = new BCResultStep();

		// Results 1 to 3 each sum 3+1 and share the same Mon1 step, newstep14.
		newstep11.getStep(1, Fri1, 3);
		newstep14.getStep(1, Mon1, 1);
		result1.add(newstep11);
		result1.add(newstep14);

		newstep21.getStep(2, Fri2, 3);
		result2.add(newstep21);
		result2.add(newstep14);

		newstep31.getStep(3, Fri3, 3);
		result3.add(newstep31);
		result3.add(newstep14);

		// Fri4 with 4 fills the four days by itself.
		newstep41.getStep(4, Fri4, 4);
		result4.add(newstep41);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);

		return results;
	}

	/**
	 * fourMon 周一起4天的全部路线
	 * 
	 * @return 所有8种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> fourMon() {
		// Monday routes for four days. Results 1 to 4 begin with Mon1, results 5 and 6 with Mon2,
		// result7 with Mon3 and result8 with Mon4.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result8 = new ArrayList<BCResultStep>();
		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep13 = new BCResultStep();
		BCResultStep newstep14 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep23 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep32 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();

		// result1 is four one-day steps from Mon1 to Thu1, 1+1+1+1; these four objects are reused
		// in later routes.
		newstep11.getStep(1, Mon1, 1);
		newstep12.getStep(1, Tue1, 1);
		newstep13.getStep(1, Wed1, 1);
		newstep14.getStep(1, Thu1, 1);
		result1.add(newstep11);
		result1.add(newstep12);
		result1.add(newstep13);
		result1.add(newstep14);

		// Wed2 with 2 replaces the Wed1 and Thu1 steps, so result2 sums 1+1+2.
		newstep23.getStep(2, Wed2, 2);
		result2.add(newstep11);
		result2.add(newstep12);
		result2.add(newstep23);

		newstep22.getStep(2, Tue2, 2);
		result3.add(newstep11);
		result3.add(newstep22);
		result3.add(newstep14);

		// Tue3 with 3 after Mon1 fills the four days (1+3), so result4 has no Thursday step.
		newstep32.getStep(3, Tue3, 3);
		result4.add(newstep11);
		result4.add(newstep32);

		newstep21.getStep(2, Mon2, 2);
		result5.add(newstep21);
		result5.add(newstep13);
		result5.add(newstep14);

		result6.add(newstep21);
		result6.add(newstep23);

		// Mon3 with 3 is followed by Thu1, 3+1.
		newstep31.getStep(3, Mon3, 3);
		result7.add(newstep31);
		result7.add(newstep14);

		// Mon4 with 4 fills the four days alone.
		newstep41.getStep(4, Mon4, 4);
		result8.add(newstep41);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);
		results.add(result8);

		return results;
	}

	/**
	 * fourThu 周四起4天的全部路线
	 * 
	 * @return 所有6种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> fourThu() {
		// Thursday routes for four days: Thu1 plus a Fri step with 3 (1+3), or a single Thu step
		// with last argument 4.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep32 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();

		// None of these routes contains a Monday step; each ends on a Fri step with 3 or is a Thu
		// step with 4.
		newstep11.getStep(1, Thu1, 1);
		newstep12.getStep(1, Fri1, 3);
		result1.add(newstep11);
		result1.add(newstep12);

		newstep22.getStep(2, Fri2, 3);
		result2.add(newstep11);
		result2.add(newstep22);

		newstep32.getStep(3, Fri3, 3);
		result3.add(newstep11);
		result3.add(newstep32);

		// Results 4 to 6 are single steps Thu2, Thu3 and Thu4, each with 4.
		newstep21.getStep(2, Thu2, 4);
		result4.add(newstep21);

		newstep31.getStep(3, Thu3, 4);
		result5.add(newstep31);

		newstep41.getStep(4, Thu4, 4);
		result6.add(newstep41);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);

		return results;
	}

	/**
	 * Friday 周五调用函数
	 * 
	 * @param m_date
	 *            天数
	 */
	private void Friday(int m_date) {
		// 根据天数选择对应的路线组合
		switch (m_date) {
		// Friday handles 3 to 7 days, and 1 or 2 fall to default. Every Friday builder's routes
		// start with a step whose last getStep argument is 3 or more.
		case 3:
			results = threeFri();

			break;
		case 4:
			results = fourFri();

			break;
		case 5:
			results = fiveFri();

			break;
		case 6:
			results = sixFri();

			break;
		case 7:
			results = sevenFri();

			break;
		// null makes Calculate skip getList and return an empty list.
		default:
			results = null;
			break;
		}

	}

	/**
	 * @return isGetData
	 */
	public Boolean getIsGetData() {
		// After Calculate, false tells a caller that the fetch or format check failed, while true
		// with an empty list means the data arrived but the weekday and day count have no routes.
		return isGetData;
	}

	/**
	 * @return isSetData
	 */
	public Boolean getIsSetData() {
		// False means at least one row, in the latest reply or an earlier one, did not have
		// exactly eight fields.
		return isSetData;
	}

	/**
	 * getList 将ArrayList<ArrayList<BCResultStep>>形式的结果转换成
	 * ArrayList<HashMap<String, Object>>结果
	 * 
	 * @param results
	 *            ArrayList<ArrayList<BCResultStep>>形式的结果
	 * @return ArrayList<HashMap<String, Object>>结果
	 */
	private ArrayList<HashMap<String, Object>> getList(
			ArrayList<ArrayList<BCResultStep>> results) {
		// Scores each route against the same 100000 principal; step interest is not compounded,
		// since money never changes.
		ArrayList<HashMap<String, Object>> arraylist = new ArrayList<HashMap<String, Object>>();
		// 总金额
		double money = 100000;
		// An empty route list skips the loop; both branches return the same, possibly empty, list.
		if (results.size() != 0) {
			for (int i = 0; i < results.size(); i++) {
				// 对每种路线求利息作比较
				HashMap<String, Object> map = new HashMap<String, Object>();
				// 每种路线有若干步骤
				ArrayList<BCResultStep> step = results.get(i);
				// resultValue and route start afresh for every route and gather the steps in list
				// order.
				double resultValue = 0.0;
				String route = "";
				for (int j = 0; j < step.size(); j++) {
					// 依次算出各步骤
					// getList needs each step's value map to hold Num and Value as Compare
					// produced them. A null map or a missing key throws here.
					HashMap<String, String> value = step.get(j).value;
					// day为天数 进行多种算法运算
					int day = step.get(j).day;
					// Value is the decimal string Compare copied from the reply, so the rate here
					// is exactly the server's text, e.g. "3.6".
					double rate = Double.parseDouble(value.get("Value"));
					// Codes beginning with 2 divide by 360, all others by 365. Example: rate 3.6,
					// day 1 and code 204001 give 100000*3.6*1/100/360 = 10.000. Rate 3.65 for one
					// day with code 131810 gives 100000*3.65/100/365 = 10.000. The running total
					// is then rounded to three decimals with Locale.US.
					if (value.get("Num").startsWith("2")) {
						// 上证理财
						resultValue += money * rate * day / 100 / 360;
					} else {
						// 深证理财
						resultValue += money * rate * day / 100 / 365;
					}
					// 保留3位小数
					resultValue = Double.parseDouble(String.format(Locale.US, "%.3f",
							resultValue));
					// 交易方式
					if (j != 0) {
						// A dash goes before every code but the first, e.g. steps with codes
						// 131811 and 204001 give "131811-204001".
						route = route + "-";
					}
					// Num is the code of whichever row won the comparison in Compare, so the route
					// string shows the chosen side at each step.
					route = route + value.get("Num");
					// 按天数扣减固定金额
					switch (day) {
					case 1:
						// The deduction is keyed by the step's day: days 1 to 4 cost that many
						// units, day 7 costs 5, and any other day, such as 5 or 6, costs nothing.
						// Example: a one-day step earning 10.000 nets 9.000. A three-day step at
						// rate 3.0 on the 360 basis earns 25.000 and nets 22.000.
						resultValue -= 1;
						break;
					case 2:
						resultValue -= 2;
						break;
					case 3:
						resultValue -= 3;
						break;
					case 4:
						resultValue -= 4;
						break;
					// The deduction comes after the rounding above and is not rounded again; the
					// final three-decimal format below settles any binary remainder.
					case 7:
						resultValue -= 5;
						break;
					default:
						break;
					}
				}
				// 利息
				map.put("value", String.format(Locale.US, "%.3f", resultValue));
				// step
				map.put("object", step);
				// route
				map.put("route", route);
				// Each entry holds value as a three-decimal string, which sort parses; object as
				// the route's own step list; and route as the code string. Entries keep builder
				// order until sort.
				arraylist.add(map);
			}
			return arraylist;
		} else {
			return arraylist;
		}
	}

	/**
	 * init 成员变量初始化
	 */
	public void init() {
		// 各面板利息 执行后初始化
		Mon1 = new HashMap<String, String>();
		// Fresh empty maps replace those from an earlier call, so a rejected reply leaves empty
		// maps rather than old values. Compare later replaces each with its own map or with null.
		Mon2 = new HashMap<String, String>();
		Mon3 = new HashMap<String, String>();
		Mon4 = new HashMap<String, String>();
		Mon7 = new HashMap<String, String>();

		Tue1 = new HashMap<String, String>();
		Tue2 = new HashMap<String, String>();
		Tue3 = new HashMap<String, String>();
		Tue4 = new HashMap<String, String>();
		Tue7 = new HashMap<String, String>();

		Wed1 = new HashMap<String, String>();
		Wed2 = new HashMap<String, String>();
		Wed3 = new HashMap<String, String>();
		Wed4 = new HashMap<String, String>();
		Wed7 = new HashMap<String, String>();

		Thu1 = new HashMap<String, String>();
		Thu2 = new HashMap<String, String>();
		Thu3 = new HashMap<String, String>();
		Thu4 = new HashMap<String, String>();
		Thu7 = new HashMap<String, String>();

		Fri1 = new HashMap<String, String>();
		Fri2 = new HashMap<String, String>();
		Fri3 = new HashMap<String, String>();
		Fri4 = new HashMap<String, String>();
		Fri7 = new HashMap<String, String>();

		// Cleared before the request so only a fully accepted reply can set it; isSetData is left
		// as it was.
		isGetData = false;
		// An empty list rather than null, so an m_week outside 1 to 5, or a skipped switch, still
		// reaches getList and scores nothing.
		results = new ArrayList<ArrayList<BCResultStep>>();

		// The request runs last because dealdata writes into the very fields reset above; calling
		// it first would let the reset wipe the fresh values.
		sendrequest();

	}

	/**
	 * Monday 周一调用函数
	 * 
	 * @param m_date
	 *            天数
	 */
	private void Monday(int m_date) {
		// 根据天数选择对应的路线组合
		switch (m_date) {
		// Monday handles 1, 2, 3, 4 and 7 days. A request for 5 or 6 days from Monday falls to
		// default and gives an empty result.
		case 1:
			results = oneMon();

			break;
		case 2:
			results = twoMon();

			break;
		case 3:
			results = threeMon();

			break;
		case 4:
			results = fourMon();

			break;
		case 7:
			results = sevenMon();

			break;
		// null makes Calculate skip getList, so the caller gets an empty list while getIsGetData
		// still reports true.
		default:
			results = null;
			break;
		}
	}

	/**
	 * oneMon 周一起1天的全部路线
	 * 
	 * @return 所有1种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> oneMon() {
		// A single route holding one step built from Mon1 with 1.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result = new ArrayList<BCResultStep>();
		BCResultStep newstep = new BCResultStep();

		// The map is passed to getStep by reference after dealdata filled it, so building routes
		// before init would read empty maps.
		newstep.getStep(1, Mon1, 1);
		result.add(newstep);

		results.add(result);

		return results;
	}

	/**
	 * oneThu 周四起1天的全部路线
	 * 
	 * @return 所有1种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> oneThu() {
		// A single route holding one step built from Thu1.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result = new ArrayList<BCResultStep>();
		BCResultStep newstep = new BCResultStep();

		newstep.getStep(1, Thu1, 1);
		result.add(newstep);

		results.add(result);

		return results;
	}

	/**
	 * oneTue 周二起1天的全部路线
	 * 
	 * @return 所有1种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> oneTue() {
		// A single route holding one step built from Tue1.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result = new ArrayList<BCResultStep>();
		BCResultStep newstep = new BCResultStep();

		newstep.getStep(1, Tue1, 1);
		result.add(newstep);

		results.add(result);

		return results;
	}

	/**
	 * oneWed 周三起1天的全部路线
	 * 
	 * @return 所有1种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> oneWed() {
		// A single route holding one step built from Wed1; there is no one-day Friday builder.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result = new ArrayList<BCResultStep>();
		BCResultStep newstep = new BCResultStep();

		newstep.getStep(1, Wed1, 1);
		result.add(newstep);

		results.add(result);

		return results;
	}

	/**
	 * sendrequest 发送平均利率请求
	 */
	private void sendrequest() {
		// Sends one GET and hands the reply to acceptdata; every failure is printed and leaves
		// isGetData false.
		HttpResponse httpResponse;
		// The request carries no query parameters; dealdata expects the reply as 18 rows joined by
		// <br>.
		String url = "http://rates.example/getaverage.php";
		// 3000 ms to open the connection and 5000 ms of silence allowed while reading. A timeout
		// surfaces as an IOException and is swallowed below.
		int REQUEST_TIMEOUT = 3000;
		int SO_TIMEOUT = 5000;

		// The timeouts go on the request's own parameters, so they govern this request.
		HttpParams httpParameters = new BasicHttpParams();

		HttpConnectionParams
				.setConnectionTimeout(httpParameters, REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);

		// A GET request bound to the timeout parameters above.
		HttpGet request = new HttpGet(url);
		request.setParams(httpParameters);

		// A new client per call; its connection manager is shut down in finally whether or not the
		// request succeeds.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// execute blocks until headers arrive or a timeout fires; acceptdata then reads the
			// body before finally closes the connection.
			httpResponse = client.execute(request);
			acceptdata(httpResponse);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shutting down also ends any body left unread, which is why acceptdata must finish
			// reading before control reaches here.
			client.getConnectionManager().shutdown();
		}

	}

	/**
	 * @param isGetData
	 *            要设置的 isGetData
	 */
	public void setIsGetData(Boolean isGetData) {
		// The next init sets it back to false, so a value set here lasts only until the next
		// Calculate call.
		this.isGetData = isGetData;
	}

	/**
	 * @param isSetData
	 *            要设置的 isSetData
	 */
	public void setIsSetData(Boolean isSetData) {
		// The only way to restore isSetData to true after a malformed reply, since init does not
		// reset it.
		this.isSetData = isSetData;
	}

	/**
	 * sevenFri 周五起7天的全部路线
	 * 
	 * @return 所有29种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> sevenFri() {
		// Friday routes for seven days. Results 1 to 8 start with Fri1, 9 to 16 with Fri2, 17 to
		// 24 with Fri3, 25 to 28 with Fri4, and result29 is Fri7 alone.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result8 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result9 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result10 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result11 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result12 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result13 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result14 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result15 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result16 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result17 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result18 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result19 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result20 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result21 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result22 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result23 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result24 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result25 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result26 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result27 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result28 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result29 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep14 = new BCResultStep();
		BCResultStep newstep15 = new BCResultStep();
		BCResultStep newstep16 = new BCResultStep();
		BCResultStep newstep17 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep24 = new BCResultStep();
		BCResultStep newstep25 = new BCResultStep();
		BCResultStep newstep26 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep34 = new BCResultStep();
		BCResultStep newstep35 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();
		BCResultStep newstep44 = new BCResultStep();
		BCResultStep newstep71 = new BCResultStep();

		// result1 sums 3+1+1+1+1: Fri1, then single days Mon to Thu.
		newstep11.getStep(1, Fri1, 3);
		newstep14.getStep(1, Mon1, 1);
		newstep15.getStep(1, Tue1, 1);
		newstep16.getStep(1, Wed1, 1);
		newstep17.getStep(1, Thu1, 1);
		result1.add(newstep11);
		result1.add(newstep14);
		result1.add(newstep15);
		result1.add(newstep16);
		result1.add(newstep17);

		// Wed2 with 2 closes the week where result1 has Wed1 and Thu1, so result2 sums 3+1+1+2.
		newstep26.getStep(2, Wed2, 2);
		result2.add(newstep11);
		result2.add(newstep14);
		result2.add(newstep15);
		result2.add(newstep26);

		newstep25.getStep(2, Tue2, 2);
		result3.add(newstep11);
		result3.add(newstep14);
		result3.add(newstep25);
		result3.add(newstep17);

		newstep35.getStep(3, Tue3, 3);
		result4.add(newstep11);
		result4.add(newstep14);
		result4.add(newstep35);

		// Mon2 with 2 is followed by Wed1; Mon3 with 3 by Thu1; Mon4 with 4 ends the route, as in
		// result8: 3+4.
		newstep24.getStep(2, Mon2, 2);
		result5.add(newstep11);
		result5.add(newstep24);
		result5.add(newstep16);
		result5.add(newstep17);

		result6.add(newstep11);
		result6.add(newstep24);
		result6.add(newstep26);

		newstep34.getStep(3, Mon3, 3);
		result7.add(newstep11);
		result7.add(newstep34);
		result7.add(newstep17);

		newstep44.getStep(4, Mon4, 4);
		result8.add(newstep11);
		result8.add(newstep44);

		// Results 9 to 16 repeat the eight tails of results 1 to 8 after Fri2, and results 17 to
		// 24 do the same after Fri3.
		newstep21.getStep(2, Fri2, 3);
		result9.add(newstep21);
		result9.add(newstep14);
		result9.add(newstep15);
		result9.add(newstep16);
		result9.add(newstep17);

		result10.add(newstep21);
		result10.add(newstep14);
		result10.add(newstep15);
		result10.add(newstep26);

		result11.add(newstep21);
		result11.add(newstep14);
		result11.add(newstep25);
		result11.add(newstep17);

		result12.add(newstep21);
		result12.add(newstep14);
		result12.add(newstep35);

		result13.add(newstep21);
		result13.add(newstep24);
		result13.add(newstep16);
		result13.add(newstep17);

		result14.add(newstep21);
		result14.add(newstep24);
		result14.add(newstep26);

		result15.add(newstep21);
		result15.add(newstep34);
		result15.add(newstep17);

		result16.add(newstep21);
		result16.add(newstep44);

		newstep31.getStep(3, Fri3, 3);
		result17.add(newstep31);
		result17.add(newstep14);
		result17.add(newstep15);
		result17.add(newstep16);
		result17.add(newstep17);

		result18.add(newstep31);
		result18.add(newstep14);
		result18.add(newstep15);
		result18.add(newstep26);

		result19.add(newstep31);
		result19.add(newstep14);
		result19.add(newstep25);
		result19.add(newstep17);

		result20.add(newstep31);
		result20.add(newstep14);
		result20.add(newstep35);

		result21.add(newstep31);
		result21.add(newstep24);
		result21.add(newstep16);
		result21.add(newstep17);

		result22.add(newstep31);
		result22.add(newstep24);
		result22.add(newstep26);

		result23.add(newstep31);
		result23.add(newstep34);
		result23.add(newstep17);

		result24.add(newstep31);
		result24.add(newstep44);

		// Fri4 with 4 is followed by a Tue step, so results 25 to 28 skip Monday and begin their
		// tails at Tue1, Tue2 or Tue3, e.g. 4+3 in result28.
		newstep41.getStep(4, Fri4, 4);
		result25.add(newstep41);
		result25.add(newstep15);
		result25.add(newstep16);
		result25.add(newstep17);

		result26.add(newstep41);
		result26.add(newstep15);
		result26.add(newstep26);

		result27.add(newstep41);
		result27.add(newstep25);
		result27.add(newstep17);

		result28.add(newstep41);
		result28.add(newstep35);

		// The only reader of Fri7; its last argument 7 fills the week alone.
		newstep71.getStep(7, Fri7, 7);
		result29.add(newstep71);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);
		results.add(result8);
		results.add(result9);
		results.add(result10);
		results.add(result11);
		results.add(result12);
		results.add(result13);
		results.add(result14);
		results.add(result15);
		results.add(result16);
		results.add(result17);
		results.add(result18);
		results.add(result19);
		results.add(result20);
		results.add(result21);
		results.add(result22);
		results.add(result23);
		results.add(result24);
		results.add(result25);
		results.add(result26);
		results.add(result27);
		results.add(result28);
		results.add(result29);

		return results;
	}

	/**
	 * sevenMon 周一起7天的全部路线
	 * 
	 * @return 所有42种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> sevenMon() {
		// Monday routes for seven days. Results 1 to 21 start with Mon1, 22 to 32 with Mon2, 33 to
		// 38 with Mon3, 39 to 41 with Mon4, and result42 is Mon7 alone.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result8 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result9 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result10 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result11 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result12 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result13 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result14 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result15 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result16 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result17 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result18 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result19 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result20 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result21 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result22 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result23 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result24 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result25 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result26 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result27 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result28 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result29 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result30 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result31 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result32 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result33 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result34 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result35 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result36 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result37 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result38 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result39 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result40 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result41 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result42 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep13 = new BCResultStep();
		BCResultStep newstep14 = new BCResultStep();
		BCResultStep newstep15 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep23 = new BCResultStep();
		BCResultStep newstep24 = new BCResultStep();
		BCResultStep newstep25 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep32 = new BCResultStep();
		BCResultStep newstep33 = new BCResultStep();
		BCResultStep newstep34 = new BCResultStep();
		BCResultStep newstep35 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();
		BCResultStep newstep42 = new BCResultStep();
		BCResultStep newstep43 = new BCResultStep();
		BCResultStep newstep44 = new BCResultStep();
		BCResultStep newstep71 = new BCResultStep();

		// All twenty steps are prepared before any route is built, unlike the other builders, so
		// the routes below only reference them.
		newstep11.getStep(1, Mon1, 1);
		newstep12.getStep(1, Tue1, 1);
		newstep13.getStep(1, Wed1, 1);
		newstep14.getStep(1, Thu1, 1);
		newstep15.getStep(1, Fri1, 3);
		newstep21.getStep(2, Mon2, 2);
		newstep22.getStep(2, Tue2, 2);
		newstep23.getStep(2, Wed2, 2);
		// Thu2 and Thu3 take 4, Wed3 and Wed4 take 5, and Tue4 takes 6, so each reaches the
		// seventh day with no Fri step after it, e.g. 1+1+1+4 in result4 and 1+1+5 in result10.
		newstep24.getStep(2, Thu2, 4);
		newstep25.getStep(2, Fri2, 3);
		newstep31.getStep(3, Mon3, 3);
		newstep32.getStep(3, Tue3, 3);
		newstep33.getStep(3, Wed3, 5);
		newstep34.getStep(3, Thu3, 4);
		newstep35.getStep(3, Fri3, 3);
		newstep41.getStep(4, Mon4, 4);
		newstep42.getStep(4, Tue4, 6);
		newstep43.getStep(4, Wed4, 5);
		newstep44.getStep(4, Thu4, 4);

		// Mon7 is read only here among the Monday builders.
		newstep71.getStep(7, Mon7, 7);

		// Results 1 to 11 start with Mon1 then Tue1 and vary only what follows Wed.
		result1.add(newstep11);
		result1.add(newstep12);
		result1.add(newstep13);
		result1.add(newstep14);
		result1.add(newstep15);

		result2.add(newstep11);
		result2.add(newstep12);
		result2.add(newstep13);
		result2.add(newstep14);
		result2.add(newstep25);

		result3.add(newstep11);
		result3.add(newstep12);
		result3.add(newstep13);
		result3.add(newstep14);
		result3.add(newstep35);

		result4.add(newstep11);
		result4.add(newstep12);
		result4.add(newstep13);
		result4.add(newstep24);

		result5.add(newstep11);
		result5.add(newstep12);
		result5.add(newstep13);
		result5.add(newstep34);

		result6.add(newstep11);
		result6.add(newstep12);
		result6.add(newstep13);
		result6.add(newstep44);

		result7.add(newstep11);
		result7.add(newstep12);
		result7.add(newstep23);
		result7.add(newstep15);

		result8.add(newstep11);
		result8.add(newstep12);
		result8.add(newstep23);
		result8.add(newstep25);

		result9.add(newstep11);
		result9.add(newstep12);
		result9.add(newstep23);
		result9.add(newstep35);

		result10.add(newstep11);
		result10.add(newstep12);
		result10.add(newstep33);

		result11.add(newstep11);
		result11.add(newstep12);
		result11.add(newstep43);

		// Tue2 after Mon1 skips Wednesday, so results 12 to 17 continue at Thu1 or a Thu step.
		result12.add(newstep11);
		result12.add(newstep22);
		result12.add(newstep14);
		result12.add(newstep15);

		result13.add(newstep11);
		result13.add(newstep22);
		result13.add(newstep14);
		result13.add(newstep25);

		result14.add(newstep11);
		result14.add(newstep22);
		result14.add(newstep14);
		result14.add(newstep35);

		result15.add(newstep11);
		result15.add(newstep22);
		result15.add(newstep24);

		result16.add(newstep11);
		result16.add(newstep22);
		result16.add(newstep34);

		result17.add(newstep11);
		result17.add(newstep22);
		result17.add(newstep44);

		result18.add(newstep11);
		result18.add(newstep32);
		result18.add(newstep15);

		result19.add(newstep11);
		result19.add(newstep32);
		result19.add(newstep25);

		result20.add(newstep11);
		result20.add(newstep32);
		result20.add(newstep35);

		// Tue4 with 6 after Mon1 fills the week, 1+6.
		result21.add(newstep11);
		result21.add(newstep42);

		result22.add(newstep21);
		result22.add(newstep13);
		result22.add(newstep14);
		result22.add(newstep15);

		result23.add(newstep21);
		result23.add(newstep13);
		result23.add(newstep14);
		result23.add(newstep25);

		result24.add(newstep21);
		result24.add(newstep13);
		result24.add(newstep14);
		result24.add(newstep35);

		result25.add(newstep21);
		result25.add(newstep13);
		result25.add(newstep24);

		result26.add(newstep21);
		result26.add(newstep13);
		result26.add(newstep34);

		result27.add(newstep21);
		result27.add(newstep13);
		result27.add(newstep44);

		result28.add(newstep21);
		result28.add(newstep23);
		result28.add(newstep15);

		result29.add(newstep21);
		result29.add(newstep23);
		result29.add(newstep25);

		result30.add(newstep21);
		result30.add(newstep23);
		result30.add(newstep35);

		result31.add(newstep21);
		result31.add(newstep33);

		result32.add(newstep21);
		result32.add(newstep43);

		result33.add(newstep31);
		result33.add(newstep14);
		result33.add(newstep15);

		result34.add(newstep31);
		result34.add(newstep14);
		result34.add(newstep25);

		result35.add(newstep31);
		result35.add(newstep14);
		result35.add(newstep35);

		result36.add(newstep31);
		result36.add(newstep24);

		result37.add(newstep31);
		result37.add(newstep34);

		result38.add(newstep31);
		result38.add(newstep44);

		// Mon4 with 4 is followed only by a Fri step of suffix 1, 2 or 3, 4+3.
		result39.add(newstep41);
		result39.add(newstep15);

		result40.add(newstep41);
		result40.add(newstep25);

		result41.add(newstep41);
		result41.add(newstep35);

		result42.add(newstep71);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);
		results.add(result8);
		results.add(result9);
		results.add(result10);
		results.add(result11);
		results.add(result12);
		results.add(result13);
		results.add(result14);
		results.add(result15);
		results.add(result16);
		results.add(result17);
		results.add(result18);
		results.add(result19);
		results.add(result20);
		results.add(result21);
		results.add(result22);
		results.add(result23);
		results.add(result24);
		results.add(result25);
		results.add(result26);
		results.add(result27);
		results.add(result28);
		results.add(result29);
		results.add(result30);
		results.add(result31);
		results.add(result32);
		results.add(result33);
		results.add(result34);
		results.add(result35);
		results.add(result36);
		results.add(result37);
		results.add(result38);
		results.add(result39);
		results.add(result40);
		results.add(result41);
		results.add(result42);

		return results;
	}

	/**
	 * sevenThu 周四起7天的全部路线
	 * 
	 * @return 所有27种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> sevenThu() {
		// Thursday routes for seven days. Results 1 to 14 start with Thu1 and a Fri step. Results
		// 15 to 26 start with Thu2, Thu3 or Thu4, each with 4, and result27 is Thu7 alone.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result8 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result9 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result10 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result11 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result12 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result13 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result14 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result15 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result16 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result17 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result18 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result19 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result20 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result21 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result22 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result23 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result24 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result25 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result26 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result27 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep15 = new BCResultStep();
		BCResultStep newstep16 = new BCResultStep();
		BCResultStep newstep17 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep25 = new BCResultStep();
		BCResultStep newstep26 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep32 = new BCResultStep();
		BCResultStep newstep35 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();
		BCResultStep newstep42 = new BCResultStep();
		BCResultStep newstep71 = new BCResultStep();

		// newstep15, newstep16 and newstep17 are Mon1, Tue1 and Wed1, the days after the Fri step.
		// result1 sums 1+3+1+1+1.
		newstep11.getStep(1, Thu1, 1);
		newstep12.getStep(1, Fri1, 3);
		newstep15.getStep(1, Mon1, 1);
		newstep16.getStep(1, Tue1, 1);
		newstep17.getStep(1, Wed1, 1);
		result1.add(newstep11);
		result1.add(newstep12);
		result1.add(newstep15);
		result1.add(newstep16);
		result1.add(newstep17);

		newstep26.getStep(2, Tue2, 2);
		result2.add(newstep11);
		result2.add(newstep12);
		result2.add(newstep15);
		result2.add(newstep26);

		newstep25.getStep(2, Mon2, 2);
		result3.add(newstep11);
		result3.add(newstep12);
		result3.add(newstep25);
		result3.add(newstep17);

		newstep35.getStep(3, Mon3, 3);
		result4.add(newstep11);
		result4.add(newstep12);
		result4.add(newstep35);

		newstep22.getStep(2, Fri2, 3);
		result5.add(newstep11);
		result5.add(newstep22);
		result5.add(newstep15);
		result5.add(newstep16);
		result5.add(newstep17);

		result6.add(newstep11);
		result6.add(newstep22);
		result6.add(newstep15);
		result6.add(newstep26);

		result7.add(newstep11);
		result7.add(newstep22);
		result7.add(newstep25);
		result7.add(newstep17);

		result8.add(newstep11);
		result8.add(newstep22);
		result8.add(newstep35);

		newstep32.getStep(3, Fri3, 3);
		result9.add(newstep11);
		result9.add(newstep32);
		result9.add(newstep15);
		result9.add(newstep16);
		result9.add(newstep17);

		result10.add(newstep11);
		result10.add(newstep32);
		result10.add(newstep15);
		result10.add(newstep26);

		result11.add(newstep11);
		result11.add(newstep32);
		result11.add(newstep25);
		result11.add(newstep17);

		result12.add(newstep11);
		result12.add(newstep32);
		result12.add(newstep35);

		// Fri4 with 4 after Thu1 is followed by a Tue step, so results 13 and 14 sum 1+4+1+1 and
		// 1+4+2.
		newstep42.getStep(4, Fri4, 4);
		result13.add(newstep11);
		result13.add(newstep42);
		result13.add(newstep16);
		result13.add(newstep17);

		result14.add(newstep11);
		result14.add(newstep42);
		result14.add(newstep26);

		// Thu2, Thu3 and Thu4 each carry 4 and are followed by Mon1 or Mon2 or Mon3, four tails
		// per start, e.g. 4+3 in result18.
		newstep21.getStep(2, Thu2, 4);
		result15.add(newstep21);
		result15.add(newstep15);
		result15.add(newstep16);
		result15.add(newstep17);

		result16.add(newstep21);
		result16.add(newstep15);
		result16.add(newstep26);

		result17.add(newstep21);
		result17.add(newstep25);
		result17.add(newstep17);

		result18.add(newstep21);
		result18.add(newstep35);

		newstep31.getStep(3, Thu3, 4);
		result19.add(newstep31);
		result19.add(newstep15);
		result19.add(newstep16);
		result19.add(newstep17);

		result20.add(newstep31);
		result20.add(newstep15);
		result20.add(newstep26);

		result21.add(newstep31);
		result21.add(newstep25);
		result21.add(newstep17);

		result22.add(newstep31);
		result22.add(newstep35);

		newstep41.getStep(4, Thu4, 4);
		result23.add(newstep41);
		result23.add(newstep15);
		result23.add(newstep16);
		result23.add(newstep17);

		result24.add(newstep41);
		result24.add(newstep15);
		result24.add(newstep26);

		result25.add(newstep41);
		result25.add(newstep25);
		result25.add(newstep17);

		result26.add(newstep41);
		result26.add(newstep35);

		newstep71.getStep(7, Thu7, 7);
		result27.add(newstep71);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);
		results.add(result8);
		results.add(result9);
		results.add(result10);
		results.add(result11);
		results.add(result12);
		results.add(result13);
		results.add(result14);
		results.add(result15);
		results.add(result16);
		results.add(result17);
		results.add(result18);
		results.add(result19);
		results.add(result20);
		results.add(result21);
		results.add(result22);
		results.add(result23);
		results.add(result24);
		results.add(result25);
		results.add(result26);
		results.add(result27);

		return results;
	}

	/**
	 * sevenTue 周二起7天的全部路线
	 * 
	 * @return 所有26种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> sevenTue() {
		// Tuesday routes for seven days. Most end on newstep17, the Mon1 step; those ending with
		// Fri4 (e.g. result4, 1+1+1+4) or Tue3 then Fri4 (3+4) do not.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result8 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result9 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result10 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result11 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result12 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result13 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result14 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result15 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result16 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result17 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result18 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result19 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result20 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result21 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result22 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result23 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result24 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result25 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result26 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep13 = new BCResultStep();
		BCResultStep newstep14 = new BCResultStep();
		BCResultStep newstep17 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep23 = new BCResultStep();
		BCResultStep newstep24 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep32 = new BCResultStep();
		BCResultStep newstep33 = new BCResultStep();
		BCResultStep newstep34 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();
		BCResultStep newstep42 = new BCResultStep();
		BCResultStep newstep43 = new BCResultStep();
		BCResultStep newstep44 = new BCResultStep();
		BCResultStep newstep71 = new BCResultStep();

		// result1 sums 1+1+1+3+1: Tue1, Wed1, Thu1, Fri1 with 3, then Mon1.
		newstep11.getStep(1, Tue1, 1);
		newstep12.getStep(1, Wed1, 1);
		newstep13.getStep(1, Thu1, 1);
		newstep14.getStep(1, Fri1, 3);
		newstep17.getStep(1, Mon1, 1);
		result1.add(newstep11);
		result1.add(newstep12);
		result1.add(newstep13);
		result1.add(newstep14);
		result1.add(newstep17);

		newstep24.getStep(2, Fri2, 3);
		result2.add(newstep11);
		result2.add(newstep12);
		result2.add(newstep13);
		result2.add(newstep24);
		result2.add(newstep17);

		newstep34.getStep(3, Fri3, 3);
		result3.add(newstep11);
		result3.add(newstep12);
		result3.add(newstep13);
		result3.add(newstep34);
		result3.add(newstep17);

		newstep44.getStep(4, Fri4, 4);
		result4.add(newstep11);
		result4.add(newstep12);
		result4.add(newstep13);
		result4.add(newstep44);

		// Thu steps with 4 are followed directly by Mon1, so results 5 to 7 sum 1+1+4+1.
		newstep23.getStep(2, Thu2, 4);
		result5.add(newstep11);
		result5.add(newstep12);
		result5.add(newstep23);
		result5.add(newstep17);

		newstep33.getStep(3, Thu3, 4);
		result6.add(newstep11);
		result6.add(newstep12);
		result6.add(newstep33);
		result6.add(newstep17);

		newstep43.getStep(4, Thu4, 4);
		result7.add(newstep11);
		result7.add(newstep12);
		result7.add(newstep43);
		result7.add(newstep17);

		newstep22.getStep(2, Wed2, 2);
		result8.add(newstep11);
		result8.add(newstep22);
		result8.add(newstep14);
		result8.add(newstep17);

		result9.add(newstep11);
		result9.add(newstep22);
		result9.add(newstep24);
		result9.add(newstep17);

		result10.add(newstep11);
		result10.add(newstep22);
		result10.add(newstep34);
		result10.add(newstep17);

		result11.add(newstep11);
		result11.add(newstep22);
		result11.add(newstep44);

		// Wed3 and Wed4 carry 5 and are followed by Mon1, 1+5+1.
		newstep32.getStep(3, Wed3, 5);
		result12.add(newstep11);
		result12.add(newstep32);
		result12.add(newstep17);

		newstep42.getStep(4, Wed4, 5);
		result13.add(newstep11);
		result13.add(newstep42);
		result13.add(newstep17);

		newstep21.getStep(2, Tue2, 2);
		result14.add(newstep21);
		result14.add(newstep13);
		result14.add(newstep14);
		result14.add(newstep17);

		result15.add(newstep21);
		result15.add(newstep13);
		result15.add(newstep24);
		result15.add(newstep17);

		result16.add(newstep21);
		result16.add(newstep13);
		result16.add(newstep34);
		result16.add(newstep17);

		result17.add(newstep21);
		result17.add(newstep13);
		result17.add(newstep44);

		result18.add(newstep21);
		result18.add(newstep23);
		result18.add(newstep17);

		result19.add(newstep21);
		result19.add(newstep33);
		result19.add(newstep17);

		result20.add(newstep21);
		result20.add(newstep43);
		result20.add(newstep17);

		newstep31.getStep(3, Tue3, 3);
		result21.add(newstep31);
		result21.add(newstep14);
		result21.add(newstep17);

		result22.add(newstep31);
		result22.add(newstep24);
		result22.add(newstep17);

		result23.add(newstep31);
		result23.add(newstep34);
		result23.add(newstep17);

		result24.add(newstep31);
		result24.add(newstep44);

		// Tue4 has 6 as last argument, so result25 is Tue4 then Mon1, 6+1; result26 is Tue7 alone.
		newstep41.getStep(4, Tue4, 6);
		result25.add(newstep41);
		result25.add(newstep17);

		newstep71.getStep(7, Tue7, 7);
		result26.add(newstep71);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);
		results.add(result8);
		results.add(result9);
		results.add(result10);
		results.add(result11);
		results.add(result12);
		results.add(result13);
		results.add(result14);
		results.add(result15);
		results.add(result16);
		results.add(result17);
		results.add(result18);
		results.add(result19);
		results.add(result20);
		results.add(result21);
		results.add(result22);
		results.add(result23);
		results.add(result24);
		results.add(result25);
		results.add(result26);

		return results;
	}

	/**
	 * sevenWed 周三起7天的全部路线
	 * 
	 * @return 所有25种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> sevenWed() {
		// Wednesday routes for seven days. Routes end on Tue1 (newstep17) or on Mon2 (newstep26),
		// and result25 is Wed7 alone.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result8 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result9 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result10 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result11 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result12 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result13 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result14 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result15 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result16 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result17 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result18 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result19 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result20 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result21 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result22 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result23 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result24 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result25 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep13 = new BCResultStep();
		BCResultStep newstep16 = new BCResultStep();
		BCResultStep newstep17 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep23 = new BCResultStep();
		BCResultStep newstep26 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep32 = new BCResultStep();
		BCResultStep newstep33 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();
		BCResultStep newstep42 = new BCResultStep();
		BCResultStep newstep43 = new BCResultStep();
		BCResultStep newstep71 = new BCResultStep();

		// newstep16 and newstep17 are Mon1 and Tue1. result1 sums 1+1+3+1+1 and result2 1+1+3+2.
		newstep11.getStep(1, Wed1, 1);
		newstep12.getStep(1, Thu1, 1);
		newstep13.getStep(1, Fri1, 3);
		newstep16.getStep(1, Mon1, 1);
		newstep17.getStep(1, Tue1, 1);
		result1.add(newstep11);
		result1.add(newstep12);
		result1.add(newstep13);
		result1.add(newstep16);
		result1.add(newstep17);

		newstep26.getStep(2, Mon2, 2);
		result2.add(newstep11);
		result2.add(newstep12);
		result2.add(newstep13);
		result2.add(newstep26);

		newstep23.getStep(2, Fri2, 3);
		result3.add(newstep11);
		result3.add(newstep12);
		result3.add(newstep23);
		result3.add(newstep16);
		result3.add(newstep17);

		result4.add(newstep11);
		result4.add(newstep12);
		result4.add(newstep23);
		result4.add(newstep26);

		newstep33.getStep(3, Fri3, 3);
		result5.add(newstep11);
		result5.add(newstep12);
		result5.add(newstep33);
		result5.add(newstep16);
		result5.add(newstep17);

		result6.add(newstep11);
		result6.add(newstep12);
		result6.add(newstep33);
		result6.add(newstep26);

		// Fri4 with 4 is followed by Tue1, so result7 sums 1+1+4+1.
		newstep43.getStep(4, Fri4, 4);
		result7.add(newstep11);
		result7.add(newstep12);
		result7.add(newstep43);
		result7.add(newstep17);

		// Thu steps with 4 are followed by Mon1 and Tue1 or by Mon2, e.g. 1+4+2 in result9.
		newstep22.getStep(2, Thu2, 4);
		result8.add(newstep11);
		result8.add(newstep22);
		result8.add(newstep16);
		result8.add(newstep17);

		result9.add(newstep11);
		result9.add(newstep22);
		result9.add(newstep26);

		newstep32.getStep(3, Thu3, 4);
		result10.add(newstep11);
		result10.add(newstep32);
		result10.add(newstep16);
		result10.add(newstep17);

		result11.add(newstep11);
		result11.add(newstep32);
		result11.add(newstep26);

		newstep42.getStep(4, Thu4, 4);
		result12.add(newstep11);
		result12.add(newstep42);
		result12.add(newstep16);
		result12.add(newstep17);

		result13.add(newstep11);
		result13.add(newstep42);
		result13.add(newstep26);

		newstep21.getStep(2, Wed2, 2);
		result14.add(newstep21);
		result14.add(newstep13);
		result14.add(newstep16);
		result14.add(newstep17);

		result15.add(newstep21);
		result15.add(newstep13);
		result15.add(newstep26);

		result16.add(newstep21);
		result16.add(newstep23);
		result16.add(newstep16);
		result16.add(newstep17);

		result17.add(newstep21);
		result17.add(newstep23);
		result17.add(newstep26);

		result18.add(newstep21);
		result18.add(newstep33);
		result18.add(newstep16);
		result18.add(newstep17);

		result19.add(newstep21);
		result19.add(newstep33);
		result19.add(newstep26);

		result20.add(newstep21);
		result20.add(newstep43);
		result20.add(newstep17);

		// Wed3 and Wed4 carry 5, so results 21 to 24 follow with Mon1 and Tue1 or with Mon2 alone:
		// 5+1+1 or 5+2.
		newstep31.getStep(3, Wed3, 5);
		result21.add(newstep31);
		result21.add(newstep16);
		result21.add(newstep17);

		result22.add(newstep31);
		result22.add(newstep26);

		newstep41.getStep(4, Wed4, 5);
		result23.add(newstep41);
		result23.add(newstep16);
		result23.add(newstep17);

		result24.add(newstep41);
		result24.add(newstep26);

		// The only reader of Wed7.
		newstep71.getStep(7, Wed7, 7);
		result25.add(newstep71);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);
		results.add(result8);
		results.add(result9);
		results.add(result10);
		results.add(result11);
		results.add(result12);
		results.add(result13);
		results.add(result14);
		results.add(result15);
		results.add(result16);
		results.add(result17);
		results.add(result18);
		results.add(result19);
		results.add(result20);
		results.add(result21);
		results.add(result22);
		results.add(result23);
		results.add(result24);
		results.add(result25);

		return results;
	}

	/**
	 * sixFri 周五起6天的全部路线
	 * 
	 * @return 所有14种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> sixFri() {
		// Friday routes for six days. Results 1 to 4 start with Fri1, 5 to 8 with Fri2, 9 to 12
		// with Fri3, and 13 and 14 with Fri4.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result8 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result9 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result10 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result11 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result12 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result13 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result14 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep14 = new BCResultStep();
		BCResultStep newstep15 = new BCResultStep();
		BCResultStep newstep16 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep24 = new BCResultStep();
		BCResultStep newstep25 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep34 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();

		// The Mon to Wed steps are prepared before the routes. result1 sums 3+1+1+1, and result4
		// is Fri1 then Mon3, 3+3.
		newstep11.getStep(1, Fri1, 3);
		newstep14.getStep(1, Mon1, 1);
		newstep15.getStep(1, Tue1, 1);
		newstep16.getStep(1, Wed1, 1);
		newstep24.getStep(2, Mon2, 2);
		newstep25.getStep(2, Tue2, 2);
		newstep34.getStep(3, Mon3, 3);
		result1.add(newstep11);
		result1.add(newstep14);
		result1.add(newstep15);
		result1.add(newstep16);

		result2.add(newstep11);
		result2.add(newstep14);
		result2.add(newstep25);

		result3.add(newstep11);
		result3.add(newstep24);
		result3.add(newstep16);

		result4.add(newstep11);
		result4.add(newstep34);

		// Results 5 to 8 repeat the tails of results 1 to 4 after Fri2, and results 9 to 12 repeat
		// them after Fri3.
		newstep21.getStep(2, Fri2, 3);
		result5.add(newstep21);
		result5.add(newstep14);
		result5.add(newstep15);
		result5.add(newstep16);

		result6.add(newstep21);
		result6.add(newstep14);
		result6.add(newstep25);

		result7.add(newstep21);
		result7.add(newstep24);
		result7.add(newstep16);

		result8.add(newstep21);
		result8.add(newstep34);

		newstep31.getStep(3, Fri3, 3);
		result9.add(newstep31);
		result9.add(newstep14);
		result9.add(newstep15);
		result9.add(newstep16);

		result10.add(newstep31);
		result10.add(newstep14);
		result10.add(newstep25);

		result11.add(newstep31);
		result11.add(newstep24);
		result11.add(newstep16);

		result12.add(newstep31);
		result12.add(newstep34);

		// Fri4 with 4 is followed by Tue1 and Wed1 or by Tue2 alone: 4+1+1 or 4+2.
		newstep41.getStep(4, Fri4, 4);
		result13.add(newstep41);
		result13.add(newstep15);
		result13.add(newstep16);

		result14.add(newstep41);
		result14.add(newstep25);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);
		results.add(result8);
		results.add(result9);
		results.add(result10);
		results.add(result11);
		results.add(result12);
		results.add(result13);
		results.add(result14);

		return results;
	}

	/**
	 * sixThu 周四起6天的全部路线
	 * 
	 * @return 所有13种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> sixThu() {
		// Thursday routes for six days; each one ends with newstep16 (Tue1) or newstep25 (Mon2).
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result8 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result9 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result10 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result11 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result12 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result13 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep15 = new BCResultStep();
		BCResultStep newstep16 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep25 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep32 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();
		BCResultStep newstep42 = new BCResultStep();

		// result1 sums 1+3+1+1 and result2 1+3+2.
		newstep11.getStep(1, Thu1, 1);
		newstep12.getStep(1, Fri1, 3);
		newstep15.getStep(1, Mon1, 1);
		newstep16.getStep(1, Tue1, 1);
		result1.add(newstep11);
		result1.add(newstep12);
		result1.add(newstep15);
		result1.add(newstep16);

		newstep25.getStep(2, Mon2, 2);
		result2.add(newstep11);
		result2.add(newstep12);
		result2.add(newstep25);

		newstep22.getStep(2, Fri2, 3);
		result3.add(newstep11);
		result3.add(newstep22);
		result3.add(newstep15);
		result3.add(newstep16);

		result4.add(newstep11);
		result4.add(newstep22);
		result4.add(newstep25);

		newstep32.getStep(3, Fri3, 3);
		result5.add(newstep11);
		result5.add(newstep32);
		result5.add(newstep15);
		result5.add(newstep16);

		result6.add(newstep11);
		result6.add(newstep32);
		result6.add(newstep25);

		// Fri4 with 4 after Thu1 is followed by Tue1, so result7 sums 1+4+1.
		newstep42.getStep(4, Fri4, 4);
		result7.add(newstep11);
		result7.add(newstep42);
		result7.add(newstep16);

		// Thu2, Thu3 and Thu4 with 4 are each followed by Mon1 and Tue1, or by Mon2 alone.
		newstep21.getStep(2, Thu2, 4);
		result8.add(newstep21);
		result8.add(newstep15);
		result8.add(newstep16);

		result9.add(newstep21);
		result9.add(newstep25);

		newstep31.getStep(3, Thu3, 4);
		result10.add(newstep31);
		result10.add(newstep15);
		result10.add(newstep16);

		result11.add(newstep31);
		result11.add(newstep25);

		newstep41.getStep(4, Thu4, 4);
		result12.add(newstep41);
		result12.add(newstep15);
		result12.add(newstep16);

		result13.add(newstep41);
		result13.add(newstep25);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);
		results.add(result8);
		results.add(result9);
		results.add(result10);
		results.add(result11);
		results.add(result12);
		results.add(result13);

		return results;
	}

	/**
	 * sixTue 周二起6天的全部路线
	 * 
	 * @return 所有21种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> sixTue() {
		// Tuesday routes for six days. No route contains a Mon step; each ends on a Fri step with
		// 3, a Thu step with 4, a Wed step with 5, or Tue4 with 6.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result8 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result9 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result10 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result11 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result12 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result13 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result14 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result15 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result16 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result17 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result18 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result19 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result20 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result21 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep13 = new BCResultStep();
		BCResultStep newstep14 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep23 = new BCResultStep();
		BCResultStep newstep24 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep32 = new BCResultStep();
		BCResultStep newstep33 = new BCResultStep();
		BCResultStep newstep34 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();
		BCResultStep newstep42 = new BCResultStep();
		BCResultStep newstep43 = new BCResultStep();

		// result1 sums 1+1+1+3; results 2 and 3 only swap in Fri2 or Fri3.
		newstep11.getStep(1, Tue1, 1);
		newstep12.getStep(1, Wed1, 1);
		newstep13.getStep(1, Thu1, 1);
		newstep14.getStep(1, Fri1, 3);
		result1.add(newstep11);
		result1.add(newstep12);
		result1.add(newstep13);
		result1.add(newstep14);

		newstep24.getStep(2, Fri2, 3);
		result2.add(newstep11);
		result2.add(newstep12);
		result2.add(newstep13);
		result2.add(newstep24);

		newstep34.getStep(3, Fri3, 3);
		result3.add(newstep11);
		result3.add(newstep12);
		result3.add(newstep13);
		result3.add(newstep34);

		newstep23.getStep(2, Thu2, 4);
		result4.add(newstep11);
		result4.add(newstep12);
		result4.add(newstep23);

		newstep33.getStep(3, Thu3, 4);
		result5.add(newstep11);
		result5.add(newstep12);
		result5.add(newstep33);

		newstep43.getStep(4, Thu4, 4);
		result6.add(newstep11);
		result6.add(newstep12);
		result6.add(newstep43);

		newstep22.getStep(2, Wed2, 2);
		result7.add(newstep11);
		result7.add(newstep22);
		result7.add(newstep14);

		result8.add(newstep11);
		result8.add(newstep22);
		result8.add(newstep24);

		result9.add(newstep11);
		result9.add(newstep22);
		result9.add(newstep34);

		// Wed3 and Wed4 with 5 after Tue1 fill the six days, 1+5.
		newstep32.getStep(3, Wed3, 5);
		result10.add(newstep11);
		result10.add(newstep32);

		newstep42.getStep(4, Wed4, 5);
		result11.add(newstep11);
		result11.add(newstep42);

		// Tue2 with 2 is followed by Thu steps, e.g. 2+4 in result15, or by Thu1 and a Fri step,
		// 2+1+3.
		newstep21.getStep(2, Tue2, 2);
		result12.add(newstep21);
		result12.add(newstep13);
		result12.add(newstep14);

		result13.add(newstep21);
		result13.add(newstep13);
		result13.add(newstep24);

		result14.add(newstep21);
		result14.add(newstep13);
		result14.add(newstep34);

		result15.add(newstep21);
		result15.add(newstep23);

		result16.add(newstep21);
		result16.add(newstep33);

		result17.add(newstep21);
		result17.add(newstep43);

		newstep31.getStep(3, Tue3, 3);
		result18.add(newstep31);
		result18.add(newstep14);

		result19.add(newstep31);
		result19.add(newstep24);

		result20.add(newstep31);
		result20.add(newstep34);

		// Tue4 with 6 fills the six days alone in result21.
		newstep41.getStep(4, Tue4, 6);
		result21.add(newstep41);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);
		results.add(result8);
		results.add(result9);
		results.add(result10);
		results.add(result11);
		results.add(result12);
		results.add(result13);
		results.add(result14);
		results.add(result15);
		results.add(result16);
		results.add(result17);
		results.add(result18);
		results.add(result19);
		results.add(result20);
		results.add(result21);

		return results;
	}

	/**
	 * sixWed 周三起6天的全部路线
	 * 
	 * @return 所有13种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> sixWed() {
		// Wednesday routes for six days. Every route ends with Mon1 (newstep16) except results 4
		// and 11, which end on Fri4 with 4 (1+1+4 and 2+4).
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result1 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result5 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result6 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result7 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result8 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result9 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result10 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result11 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result12 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result13 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep13 = new BCResultStep();
		BCResultStep newstep16 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep23 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep32 = new BCResultStep();
		BCResultStep newstep33 = new BCResultStep();
		BCResultStep newstep41 = new BCResultStep();
		BCResultStep newstep42 = new BCResultStep();
		BCResultStep newstep43 = new BCResultStep();

		// result1 sums 1+1+3+1.
		newstep11.getStep(1, Wed1, 1);
		newstep12.getStep(1, Thu1, 1);
		newstep13.getStep(1, Fri1, 3);
		newstep16.getStep(1, Mon1, 1);
		result1.add(newstep11);
		result1.add(newstep12);
		result1.add(newstep13);
		result1.add(newstep16);

		newstep23.getStep(2, Fri2, 3);
		result2.add(newstep11);
		result2.add(newstep12);
		result2.add(newstep23);
		result2.add(newstep16);

		newstep33.getStep(3, Fri3, 3);
		result3.add(newstep11);
		result3.add(newstep12);
		result3.add(newstep33);
		result3.add(newstep16);

		newstep43.getStep(4, Fri4, 4);
		result4.add(newstep11);
		result4.add(newstep12);
		result4.add(newstep43);

		newstep22.getStep(2, Thu2, 4);
		result5.add(newstep11);
		result5.add(newstep22);
		result5.add(newstep16);

		newstep32.getStep(3, Thu3, 4);
		result6.add(newstep11);
		result6.add(newstep32);
		result6.add(newstep16);

		newstep42.getStep(4, Thu4, 4);
		result7.add(newstep11);
		result7.add(newstep42);
		result7.add(newstep16);

		// Wed2 with 2 is followed by a Fri step, then Mon1, e.g. 2+3+1 in result9.
		newstep21.getStep(2, Wed2, 2);
		result8.add(newstep21);
		result8.add(newstep13);
		result8.add(newstep16);

		result9.add(newstep21);
		result9.add(newstep23);
		result9.add(newstep16);

		result10.add(newstep21);
		result10.add(newstep33);
		result10.add(newstep16);

		result11.add(newstep21);
		result11.add(newstep43);

		newstep31.getStep(3, Wed3, 5);
		result12.add(newstep31);
		result12.add(newstep16);

		newstep41.getStep(4, Wed4, 5);
		result13.add(newstep41);
		result13.add(newstep16);

		results.add(result1);
		results.add(result2);
		results.add(result3);
		results.add(result4);
		results.add(result5);
		results.add(result6);
		results.add(result7);
		results.add(result8);
		results.add(result9);
		results.add(result10);
		results.add(result11);
		results.add(result12);
		results.add(result13);

		return results;
	}

	/**
	 * sort 利润从大到小排序
	 * 
	 * @param arraylist
	 *            未排序结果
	 * @return 排序后结果
	 */
	private ArrayList<HashMap<String, Object>> sort(
			ArrayList<HashMap<String, Object>> arraylist) {
		// A selection sort: each pass scans the remaining entries for the largest value and moves
		// it to the new list. With sevenMon's 42 routes it parses 42+41+…+1 = 903 values in all.
		ArrayList<HashMap<String, Object>> newarraylist = new ArrayList<HashMap<String, Object>>();
		// The loop ends only because each pass removes one entry, so the caller's list is empty
		// afterwards.
		while (arraylist.size() != 0) {
			// 利润可能为负，从负无穷开始比较
			double max = Double.NEGATIVE_INFINITY;
			int m = 0;
			for (int i = 0; i < arraylist.size(); i++) {
				// getList writes these values with a decimal point whatever the locale.
				double temp = Double.parseDouble((String) arraylist.get(i).get(
						"value"));
				// Strict > keeps the earlier entry among equal values, so ties stay in builder
				// order. For example, "9.000", "12.500" and "9.000" come out as 12.500, then the
				// first 9.000, then the second.
				if (temp > max) {
					max = temp;
					m = i;
				}
			}
			// Appends the same map object, not a copy, so the returned entries are the ones
			// getList built.
			newarraylist.add(arraylist.get(m));
			arraylist.remove(m);
		}

		// The new list holds every input entry once, from largest value to smallest.
		return newarraylist;
	}

	/**
	 * threeFri 周五起3天的全部路线
	 * 
	 * @return 所有3种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> threeFri() {
		// Friday routes for three days: one Fri step each, of suffix 1, 2 or 3, all with last
		// argument 3.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();

		// No Monday step is needed, since 3 alone fills the three days.
		newstep11.getStep(1, Fri1, 3);
		result.add(newstep11);

		newstep21.getStep(2, Fri2, 3);
		result2.add(newstep21);

		newstep31.getStep(3, Fri3, 3);
		result3.add(newstep31);

		results.add(result);
		results.add(result2);
		results.add(result3);

		return results;
	}

	/**
	 * threeMon 周一起3天的全部路线
	 * 
	 * @return 所有4种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> threeMon() {
		// Monday routes for three days.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep13 = new BCResultStep();

		// result holds Mon1, Tue1 and Wed1 (1+1+1); result2 is Mon1 then Tue2 (1+2); result3 is
		// Mon2 then Wed1 (2+1); result4 is Mon3 alone. newstep11 sits in both result and result2.
		newstep11.getStep(1, Mon1, 1);
		result.add(newstep11);

		newstep12.getStep(1, Tue1, 1);
		result.add(newstep12);

		newstep13.getStep(1, Wed1, 1);
		result.add(newstep13);

		result2.add(newstep11);

		newstep22.getStep(2, Tue2, 2);
		result2.add(newstep22);

		newstep21.getStep(2, Mon2, 2);
		result3.add(newstep21);
		result3.add(newstep13);

		newstep31.getStep(3, Mon3, 3);
		result4.add(newstep31);

		results.add(result);
		results.add(result2);
		results.add(result3);
		results.add(result4);

		return results;
	}

	/**
	 * threeTue 周二起3天的全部路线
	 * 
	 * @return 所有4种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> threeTue() {
		// Tuesday routes for three days, the Monday pattern shifted one weekday.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result3 = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result4 = new ArrayList<BCResultStep>();

		BCResultStep newstep11 = new BCResultStep();
		BCResultStep newstep21 = new BCResultStep();
		BCResultStep newstep31 = new BCResultStep();
		BCResultStep newstep12 = new BCResultStep();
		BCResultStep newstep22 = new BCResultStep();
		BCResultStep newstep13 = new BCResultStep();

		// result holds Tue1, Wed1 and Thu1; result2 is Tue1 then Wed2; result3 is Tue2 then Thu1;
		// result4 is Tue3 alone.
		newstep11.getStep(1, Tue1, 1);
		result.add(newstep11);

		newstep12.getStep(1, Wed1, 1);
		result.add(newstep12);

		newstep13.getStep(1, Thu1, 1);
		result.add(newstep13);

		result2.add(newstep11);

		newstep22.getStep(2, Wed2, 2);
		result2.add(newstep22);

		newstep21.getStep(2, Tue2, 2);
		result3.add(newstep21);
		result3.add(newstep13);

		newstep31.getStep(3, Tue3, 3);
		result4.add(newstep31);

		results.add(result);
		results.add(result2);
		results.add(result3);
		results.add(result4);

		return results;
	}

	/**
	 * Thursday 周四调用函数
	 * 
	 * @param m_date
	 *            天数
	 */
	private void Thursday(int m_date) {
		// 根据天数选择对应的路线组合
		switch (m_date) {
		// Thursday handles only 1, 4, 5, 6 and 7 days; 1 gives the single Thu1 route.
		case 1:
			results = oneThu();

			break;
		case 4:
			results = fourThu();

			break;
		case 5:
			results = fiveThu();

			break;
		case 6:
			results = sixThu();

			break;
		case 7:
			results = sevenThu();

			break;
		default:
			// null makes Calculate skip getList and return an empty list. Thursday offers no 2 or 3
			// day routes.
			results = null;
			break;
		}
	}

	/**
	 * Tuesday 周二调用函数
	 * 
	 * @param m_date
	 *            天数
	 */
	private void Tuesday(int m_date) {
		// 根据天数选择对应的路线组合
		switch (m_date) {
		// Tuesday handles 1, 2, 3, 6 and 7 days; 4 and 5 fall to default.
		case 1:
			results = oneTue();

			break;
		case 2:
			results = twoTue();

			break;
		case 3:
			results = threeTue();

			break;
		case 6:
			results = sixTue();

			break;
		case 7:
			results = sevenTue();

			break;
		// null makes Calculate skip getList and return an empty list.
		default:
			results = null;
			break;
		}

	}

	/**
	 * twoMon 周一起2天的全部路线
	 * 
	 * @return 所有2种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> twoMon() {
		// Two days from Monday: Mon1 then Tue1, or Mon2 alone.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		BCResultStep newstep1 = new BCResultStep();
		BCResultStep newstep2 = new BCResultStep();
		BCResultStep newstep3 = new BCResultStep();

		// The steps here are not shared between the two routes.
		newstep1.getStep(1, Mon1, 1);
		result.add(newstep1);

		newstep2.getStep(1, Tue1, 1);
		result.add(newstep2);

		newstep3.getStep(2, Mon2, 2);
		result2.add(newstep3);

		results.add(result);
		results.add(result2);

		return results;
	}

	/**
	 * twoTue 周二起2天的全部路线
	 * 
	 * @return 所有2种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> twoTue() {
		// Two days from Tuesday: Tue1 then Wed1, or Tue2 alone.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		BCResultStep newstep1 = new BCResultStep();
		BCResultStep newstep2 = new BCResultStep();
		BCResultStep newstep3 = new BCResultStep();

		newstep1.getStep(1, Tue1, 1);
		result.add(newstep1);

		newstep2.getStep(1, Wed1, 1);
		result.add(newstep2);

		newstep3.getStep(2, Tue2, 2);
		result2.add(newstep3);

		results.add(result);
		results.add(result2);

		return results;
	}

	/**
	 * twoWed 周三起2天的全部路线
	 * 
	 * @return 所有2种路线
	 */
	private ArrayList<ArrayList<BCResultStep>> twoWed() {
		// Two days from Wednesday: Wed1 then Thu1, or Wed2 alone.
		ArrayList<ArrayList<BCResultStep>> results = new ArrayList<ArrayList<BCResultStep>>();
		ArrayList<BCResultStep> result = new ArrayList<BCResultStep>();
		ArrayList<BCResultStep> result2 = new ArrayList<BCResultStep>();
		BCResultStep newstep1 = new BCResultStep();
		BCResultStep newstep2 = new BCResultStep();
		BCResultStep newstep3 = new BCResultStep();

		newstep1.getStep(1, Wed1, 1);
		result.add(newstep1);

		newstep2.getStep(1, Thu1, 1);
		result.add(newstep2);

		newstep3.getStep(2, Wed2, 2);
		result2.add(newstep3);

		results.add(result);
		results.add(result2);

		return results;
	}

	/**
	 * Wednesday 周三调用函数
	 * 
	 * @param m_date
	 *            天数
	 */
	private void Wednesday(int m_date) {
		// 根据天数选择对应的路线组合
		switch (m_date) {
		// Wednesday handles 1, 2, 5, 6 and 7 days; 3 and 4 fall to default.
		case 1:
			results = oneWed();

			break;
		case 2:
			results = twoWed();

			break;
		case 5:
			results = fiveWed();

			break;
		case 6:
			results = sixWed();

			break;
		case 7:
			results = sevenWed();

			break;
		// null makes Calculate skip getList and return an empty list.
		default:
			results = null;
			break;
		}

	}

}
