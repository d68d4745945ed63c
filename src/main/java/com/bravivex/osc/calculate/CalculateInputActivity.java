/*
 * Collects the inputs for a calculation on one tab page and passes them to
 * CalculateOutputActivity. A two-button selector picks the newdata0 or newdata1 code list, and
 * picking a code in the spinner starts a background HTTP fetch. The comma-separated reply is split
 * into receivedata and shown through updateUI on the main thread, or reported through wrong when
 * it fails. Listeners on the date, price and amount fields keep perchasedate, setprice,
 * perchaseamount and moneyneed current, and the shared field choose decides the list shown, the
 * request prefix, the amount cap and the money formula.
 */
package com.bravivex.osc.calculate;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivex.osc.R;
import com.bravivex.osc.compare.DateUtil;
import com.bravivex.osc.homepage.OscActivity;
import com.bravivex.osc.homepage.SimpleProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class CalculateInputActivity extends OscActivity{
	TextView tv_name;
	TextView tv_nowprice;
	TextView tv_time;
	/**
	 * Fields split from the latest HTTP reply. The spinner listener empties it before each
	 * request, and showdata reads fixed positions from it.
	 */
	private ArrayList<String> receivedata = new ArrayList<String>();
	/**
	 * 0 selects the newdata0 list, the "=sh" request prefix, a cap of 100 and money of amount *
	 * 10. 1 selects newdata1, "=sz", a cap of 10000 and amount / 10.0.
	 */
	private int choose = 0;
	private static final int PAGEINDEX = 1; // 第2个tab页
	TextView tvWeekday;
	EditText et_setprice;
	private ArrayList<String> data0 = new ArrayList<String>();
	private ArrayList<String> data1 = new ArrayList<String>();
	/**
	 * Maps every non-empty code in both lists to the value sent to the output screen as paydetail.
	 * The empty entry at index 0 has no mapping.
	 */
	private HashMap<String,Double> pay = new HashMap<String,Double>();
	private double paydetail = 0;
	private String id = null;
	private String name = null;
	private String nowprice = null;
	private String perchasedate = null;
	private String setprice = null;
	private String perchaseamount;
	private String moneyneed;
	private AlertDialog wrongmessage;
	/**
	 * Index 0 is an empty entry that the spinner shows as "no code chosen". getNameById relies on
	 * each index matching the same index in its name arrays.
	 */
	String[] newdata0 = { "", "204001", "204002", "204003", "204004", "204007",
			"204014", "204028", "204091", "204182" };
	String[] newdata1 = { "", "131810", "131811", "131800", "131809", "131801",
			"131802", "131803", "131805", "131806" };
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculate_input);

		setTitle(); // 设置标题
		setPageIndex(PAGEINDEX);

		setTabImageText(); // 设置tab页的图标和文字
		imageMenuClick(this);
		setActivity(this);

		// Created on the main thread, so the runnables the worker thread posts to it run on the
		// main thread. It has to exist before initial(), which can start a fetch at once.
		newhandler = new Handler();
		startprogress(CalculateInputActivity.this);
		
		TextView bold1 =  (TextView) findViewById(R.id.bold1); //加粗字体
		bold1.getPaint().setFakeBoldText(true);
		TextView bold2 =  (TextView) findViewById(R.id.bold2);
		bold2.getPaint().setFakeBoldText(true);
		TextView bold3 =  (TextView) findViewById(R.id.bold3);
		bold3.getPaint().setFakeBoldText(true);
		TextView bold4 =  (TextView) findViewById(R.id.bold4);
		bold4.getPaint().setFakeBoldText(true);
		TextView bold5 =  (TextView) findViewById(R.id.bold5);
		bold5.getPaint().setFakeBoldText(true);
		TextView bold6 =  (TextView) findViewById(R.id.bold6);
		bold6.getPaint().setFakeBoldText(true);
		TextView bold7 =  (TextView) findViewById(R.id.bold7);
		bold7.getPaint().setFakeBoldText(true);

		// A code passed in under "num" seeds id. The block at the end of initial() then uses it to
		// preselect the matching list and spinner row.
		Bundle extras = CalculateInputActivity.this.getIntent().getExtras();
		if (extras != null) {
			id = extras.getString("num");
		}
		
		initial();
	}

	private void initial() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_nowprice = (TextView) findViewById(R.id.tv_nowprice);
		tv_time = (TextView) findViewById(R.id.tv_time);
		final TextView tv_perchasedate = (TextView) findViewById(R.id.tv_perchasedate);
		final TextView tv_moneyneed = (TextView) findViewById(R.id.tv_moneyneed);
		tvWeekday = (TextView) findViewById(R.id.tv_weekday);
		et_setprice = (EditText) findViewById(R.id.et_setprice);
		final EditText et_perchaseamount = (EditText) findViewById(R.id.et_perchaseamount);
		final Spinner sp_stockchoose = (Spinner) findViewById(R.id.sp_stockchoose);
		Button btn_clear = (Button) findViewById(R.id.btn_clear);
		Button btn_reference = (Button) findViewById(R.id.btn_reference);
		Button btn_calculate = (Button) findViewById(R.id.btn_calculate);
		Button btn_amountminus = (Button) findViewById(R.id.btn_amountminus);
		Button btn_amountadd = (Button) findViewById(R.id.btn_amountadd);
		CustomButtonsArray cba_choose = (CustomButtonsArray) findViewById(R.id.cba_choose);
		
		
		tv_perchasedate.getPaint().setFakeBoldText(true);
		et_setprice.getPaint().setFakeBoldText(true);
		et_perchaseamount.getPaint().setFakeBoldText(true);
		tv_moneyneed.getPaint().setFakeBoldText(true);
		
		// The values are bound to array indices, so reordering newdata0 or newdata1 changes which
		// code gets which value.
		pay.put(newdata0[1], 0.1);
		pay.put(newdata0[2], 0.2);
		pay.put(newdata0[3], 0.3);
		pay.put(newdata0[4], 0.4);
		pay.put(newdata0[5], 0.5);
		pay.put(newdata0[6], 1.0);
		pay.put(newdata0[7], 2.0);
		pay.put(newdata0[8], 3.0);
		pay.put(newdata0[9], 3.0);
		pay.put(newdata1[1], 0.1);
		pay.put(newdata1[2], 0.2);
		pay.put(newdata1[3], 0.3);
		pay.put(newdata1[4], 0.4);
		pay.put(newdata1[5], 0.5);
		pay.put(newdata1[6], 1.0);
		pay.put(newdata1[7], 2.0);
		pay.put(newdata1[8], 3.0);
		pay.put(newdata1[9], 3.0);


		final String[] cbaadapter = { "上证", "深证" };
		cba_choose.setIndexType(0);
		cba_choose.setOperationType(1);
		cba_choose.initAttrs(cbaadapter);
		// Switching lists replaces the spinner adapter and calls clear(), which resets every input
		// so nothing entered for the other list carries over.
		cba_choose
				.setOnSelectionChangedListener(new CustomButtonsArray.OnSelectionChangedListener() {
					@Override
					public void onSelectionChanged(int arg) {
						// 根据不同页面设置各自布局
						if (arg == 0) {
							choose = 0;
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									CalculateInputActivity.this,
									R.layout.spinnerstyle2, data0);
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_stockchoose.setAdapter(adapter);
							clear();
						} else if (arg == 1) {
							choose = 1;
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									CalculateInputActivity.this,
									R.layout.spinnerstyle2, data1);
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_stockchoose.setAdapter(adapter);
							clear();
						} 
					}
				});

		for (int i = 0; i < newdata0.length; i++) {
			data0.add(newdata0[i]);
		}
		for (int i = 0; i < newdata1.length; i++) {
			data1.add(newdata1[i]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinnerstyle2, data0);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_stockchoose.setAdapter(adapter);
		sp_stockchoose
				.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long rowId) {
						// Selecting row 0, the empty entry, takes the else branch below, which
						// drops the code, name and paydetail and clears the form.
						id = parent.getSelectedItem().toString();
						
						if(!"".equals(id)) {
						paydetail = pay.get(id);
						// Cleared before each request so showdata reads indices from this response
						// only, and the name so a failed fetch does not keep the last code's.
						receivedata.clear();
						name = null;

						if (isNetworkConnected(CalculateInputActivity.this)) {
							// A new fetch starts only when no progress dialog is showing, so two
							// requests never write to receivedata at once. A selection made during
							// a fetch is not fetched.
							if(!reading.isShowing()){
							      reading = SimpleProgressDialog.createDialog(CalculateInputActivity.this);
						          reading.show();
								// sendRequest catches its own failures, so updateUI is posted even
								// after wrong. In that case the alert appears first, then showdata
								// finds too few fields, blanks the labels and shows the no-data
								// toast.
								Thread thread = new Thread() {
									@Override
									public void run() {
										sendRequest(id);
										newhandler.post(updateUI);
									}
								};
								thread.start();
							}
						} else
							showToast("网络未开启!");
						}
						else {
							id = null;
							name = null;
							paydetail = 0;
							receivedata.clear();
							clear();
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		btn_reference.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CalculateInputActivity.this,
						ReferenceActivity.class);
				startActivity(intent);
			}
		});
		tv_perchasedate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Defaults the picker to today. If a date was chosen earlier, the picker starts
				// from that "yyyy/M/d" text, and the month is reduced by one because Calendar
				// months start at 0.
				Calendar today = Calendar.getInstance();
				int yyyy = today.get(Calendar.YEAR);
				int mm = today.get(Calendar.MONTH);
				int dd = today.get(Calendar.DAY_OF_MONTH);
				if (!tv_perchasedate.getText().toString().equals("")) {
					String[] piece = tv_perchasedate.getText().toString()
							.split("\\/");
					yyyy = Integer.valueOf(piece[0]);
					mm = Integer.valueOf(piece[1]) - 1;
					dd = Integer.valueOf(piece[2]);
				}

				DatePickerDialog datepicker = new DatePickerDialog(
						CalculateInputActivity.this, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int month, int dayOfMonth) {
								TradeCalendar thisyear = new TradeCalendar();
								// Only dates in the year TradeCalendar reports are accepted. The
								// trading-day check then gets an unpadded "M/d" key: month index 2
								// and day 5 give "3/5". After it passes, the year and a slash are
								// put in front.
								if (year != Integer.parseInt(thisyear
										.getTHISYEAR())) {
									showToast("请选择一个今年的日期!");
								} else {
									String date = String.valueOf(month + 1)
											+ "/" + String.valueOf(dayOfMonth);
									if (!thisyear.istrade(date)) {
										showToast("这天不是交易日，请换一天!");
									}
									else {
										TextView tv_perchasedate = (TextView) findViewById(R.id.tv_perchasedate);
										date = String.valueOf(year) + "/"
												+ date;
										perchasedate = date;
										tv_perchasedate.setText(date);
										DateUtil dateUtil = new DateUtil();
										tvWeekday
												.setText(getString(R.string.compare_week)
														+ dateUtil
																.getDayOfWeek(date));
									}
								}
							}
						}, yyyy, mm, dd);

				datepicker.show();
			}
		});

		et_setprice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A lone "." is replaced with an empty string. That setText runs this watcher
				// again, which stores "" in setprice.
				if (!et_setprice.getText().toString().equals(".")) {
					setprice = et_setprice.getText().toString();
				} else {
					et_setprice.setText("");
					setprice = et_setprice.getText().toString();
				}
			}
		});
		btn_amountminus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decrements but never goes below 0. Both buttons parse the current text and write
				// the result back, which runs the amount watcher.
				int amount = Integer.valueOf(et_perchaseamount.getText()
						.toString());
				if (amount > 0) {
					amount--;
				} else
					amount = 0;
				et_perchaseamount.setText(String.valueOf(amount));
			}
		});
		btn_amountadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int amount = Integer.valueOf(et_perchaseamount.getText()
						.toString());
				amount++;
				et_perchaseamount.setText(String.valueOf(amount));
			}
		});

		et_perchaseamount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Setting the text to the cap runs this watcher again before the current call
				// finishes. On that second pass the value is no longer above the cap, so it stops.
				// Example for list 1: typing 25 gives money 2.5, shown as "2.50". For list 0, 5
				// gives 50.0, shown as "50.00".
				if(!et_perchaseamount.getText().toString().equals("")) {
					int amount = Integer.valueOf(et_perchaseamount.getText()
							.toString());
					if (choose == 0) {
						if(amount > 100) {
							amount = 100;
							et_perchaseamount.setText("100");
							showToast("交易限额100手!");
						}
						perchaseamount = String.valueOf(amount);
						double money = amount * 10;
						moneyneed = String.valueOf(money);
					}
					else if(choose == 1) {
						if(amount > 10000) {
							amount = 10000;
							et_perchaseamount.setText("10000");
							showToast("交易限额10000手!");
						}
						perchaseamount = String.valueOf(amount);
						double money = amount / 10.0;
						moneyneed = String.valueOf(money);
					}
					tv_moneyneed.setText(String.format("%.2f",Double.valueOf(moneyneed)));
				}
				else {
					// Empty text becomes "0". The nested watcher call runs first and shows "0.00",
					// then the lines after it set moneyneed and the label to "0".
					int amount = 0;
					perchaseamount = String.valueOf(amount);
					et_perchaseamount.setText(String.valueOf(amount));
					amount = amount * 10;
					moneyneed = String.valueOf(amount);
					tv_moneyneed.setText(moneyneed);
				}
			}
		});
		btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clear();
			}
		});
		btn_calculate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order and show only the first failing message: code, price,
				// date, then amount.
				if (id == null || "".equals(id)) {
					showToast("请选择一个品种!");
				} else if ("".equals(setprice)
						|| Double.valueOf(setprice) == 0.0) {
					showToast("请设定价格!");
				}
				else if("".equals(tv_perchasedate.getText().toString())) {
					showToast("请选择购买日期!");
				}
				else if(Double.valueOf(perchaseamount) == 0) {
					showToast("请设定购买数量!");
				}
				else {
					if(id != null && setprice != null && perchasedate != null && perchaseamount != null) {
				    Intent intent = new Intent(CalculateInputActivity.this,
							CalculateOutputActivity.class);
				    Bundle bundle = new Bundle();
				    bundle.putInt("choose", choose);
				    bundle.putDouble("paydetail", paydetail);
					bundle.putString("id", id);
					// name is set only by a successful fetch. Otherwise the short name is looked
					// up from the code tables.
					if(name != null)
						bundle.putString("name", name);
					else
						bundle.putString("name", getNameById(id));
					bundle.putString("perchasedate", perchasedate);
					bundle.putString("setprice", setprice);
					bundle.putString("perchaseamount", perchaseamount);
					bundle.putString("moneyneed", moneyneed);
					intent.putExtras(bundle);
					startActivity(intent);
					}
				}
			}
		});
		// Runs after all listeners are attached, so the setSelection calls below fire the spinner
		// listener and fetch the code passed in.
		if (id != null) {
			paydetail = pay.get(id);
			receivedata.clear();
			// The tab focus is set and the selection listener is called directly, because this
			// happens in code rather than through a button press.
			if (id.charAt(0) == '2') { // 上证债券代码以2开头，其余按深证处理
				choose = 0;
				cba_choose.getTabAdapter().SetFocus(choose);
				cba_choose.getOnSelectionChangedListener().onSelectionChanged(
						choose);
				for (int i = 0; i < newdata0.length; i++) {
					if (newdata0[i].equals(id)) {
						sp_stockchoose.setSelection(i);
						break;
					}
				}
			} else {
				choose = 1;
				cba_choose.getTabAdapter().SetFocus(choose);
				cba_choose.getOnSelectionChangedListener().onSelectionChanged(
						choose);
				// Replaces the adapter the listener has just installed with one using the
				// platform's item layout, then clears again before selecting the row.
				ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, data1);
				adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_stockchoose.setAdapter(adapter2); // 设置下面那个Adapter
				clear();
				for (int i = 0; i < newdata1.length; i++) {
					if (newdata1[i].equals(id)) {
						sp_stockchoose.setSelection(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Reads choose on the worker thread to choose the "=sh" or "=sz" prefix, then appends the
	 * code. The timeouts are 3 seconds to connect and 5 seconds per socket read.
	 */
	private void sendRequest(String stock) {

		String url = "http://hq.sinajs.cn/list";
		if (choose == 0)
			url += "=sh";
		else if (choose == 1)
			url += "=sz";
		url += stock;
		int TIMEOUT_MILLIS = 3000;
		int SOCKET_TIMEOUT_MILLIS = 5000;

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLIS);
		HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT_MILLIS);

		HttpGet request = new HttpGet(url);
		request.setParams(httpParams);
		DefaultHttpClient client = new DefaultHttpClient();
		// Any protocol or I/O failure posts wrong to the main thread. The finally block shuts the
		// connection manager down whether execute returned or threw.
		try {
			HttpResponse response = client.execute(request);
			acceptdata(response);
		} catch (ClientProtocolException e) {
			newhandler.post(wrong);
			e.printStackTrace();
		} catch (IOException e) {
			newhandler.post(wrong);
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	private void acceptdata(HttpResponse response) {
		// Any status other than 200, or a body that fails to decode as UTF-8, posts wrong.
		// receivedata then stays empty.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			try {
				String result = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				dealdata(result);
			} catch (ParseException e) {
				newhandler.post(wrong);
				e.printStackTrace();
			} catch (IOException e) {
				newhandler.post(wrong);
				e.printStackTrace();
			}
		} else {
			newhandler.post(wrong);
		}
	}

	/**
	 * Splits the reply on commas. Each double quote throws away what has been collected so far, so
	 * the first field starts just after the opening quote. For a reply of the form x="A,B,C"; the
	 * fields A and B are added. The text after the last comma is never added, because no comma
	 * follows it.
	 */
	private void dealdata(String result) {
		String cell = "";
		for (int i = 0; i < result.length(); i++) {
			char temp = result.charAt(i);
			if (temp == ',') {
					receivedata.add(cell);
					cell = "";
				} else {
					cell += Character.toString(temp);
					if (temp == '"')
						cell = "";
				}
			}
		}

	/**
	 * Dismisses the progress dialog before showing data. It is posted after every request,
	 * including failed ones.
	 */
	Runnable updateUI = new Runnable() {
		public void run() {
			reading.dismiss();
			showdata();
		}
	};

	/**
	 * Shows a modal alert that the fetch failed. Its button dismisses the dialog stored in
	 * wrongmessage.
	 */
	Runnable wrong = new Runnable() {
		public void run() {
			reading.dismiss();
			wrongmessage = new AlertDialog.Builder(CalculateInputActivity.this)
					.setTitle("提示").setMessage("获取数据失败!").setPositiveButton("确定", // 设置警示框里的确定按钮
							new DialogInterface.OnClickListener() { // 设置确定按钮的相应事件
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									wrongmessage.dismiss(); // 消除警示框
								}
							}).show();// 显示警示框
		}
	};

	private void showdata() {
		// At least 32 fields are needed, because index 31 is read for the time. Index 0 is shown
		// as the name and index 3 as the current price.
		if (receivedata.size() > 31) {
			name = receivedata.get(0); 
			nowprice = receivedata.get(3);
			tv_time.setText("(" + receivedata.get(31) + ")");
			tv_name.setText(name);
			// A price of exactly "0.000" is shown as "-" and leaves the price field empty, so
			// calculate asks for a price.
			if (!(nowprice.equals("0.000"))) {
				tv_nowprice.setText(nowprice);
				et_setprice.setText(nowprice);
			} else {
				tv_nowprice.setText("-");
				et_setprice.setText("");
			}
		} else {
			tv_name.setText("");
			tv_nowprice.setText("");
			tv_time.setText("");
			showToast("没有数据!");
		}
	}

	/**
	 * Resetting the amount to "0" runs the amount watcher, which resets perchaseamount and
	 * moneyneed. Selecting row 0 puts the spinner back on the empty entry.
	 */
	private void clear() {
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		TextView tv_nowprice = (TextView) findViewById(R.id.tv_nowprice);
		TextView tv_time = (TextView) findViewById(R.id.tv_time);
		TextView tv_perchasedate = (TextView) findViewById(R.id.tv_perchasedate);
		EditText et_setprice = (EditText) findViewById(R.id.et_setprice);
		EditText et_perchaseamount = (EditText) findViewById(R.id.et_perchaseamount);
		Spinner sp_stockchoose = (Spinner) findViewById(R.id.sp_stockchoose);
		tv_name.setText("");
		tv_nowprice.setText("");
		tv_time.setText("");
		tvWeekday.setText("");
		sp_stockchoose.setSelection(0);
		tv_perchasedate.setText("");
		et_setprice.setText("");
		et_perchaseamount.setText("0");
	}

	/**
	 * Looks the code up in both lists and returns the name at the same index, for example the code
	 * at index 5 of newdata1 gives newname1[5]. It returns null when neither list contains the
	 * code.
	 */
	private String getNameById(String id) {
		String name = null;
		String[] newname0 = { "", "GC001", "GC002", "GC003", "GC004", "GC007",
				"GC014", "GC028", "GC091", "GC182" };
		String[] newname1 = { "", "R-001", "R-002", "R-003", "R-004", "R-007",
				"R-014", "R-028", "R-091", "R-182" };
		for (int i = 0; i < newdata0.length; i++) { // 找到对应品种从而赋名字
			if (newdata0[i].equals(id))
				name = newname0[i];
		}
		for (int i = 0; i < newdata1.length; i++) {
			if (newdata1[i].equals(id))
				name = newname1[i];
		}
		return name;
	}
}
