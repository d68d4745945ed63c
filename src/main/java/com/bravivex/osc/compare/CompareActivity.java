/*
 * Lets the user pick a buy date and a holding period of one to seven days, runs CalculateFunction
 * on a background thread and lists at most ten resulting plans; tapping a plan opens
 * BestPlanActivity with each step's values and dates. onCreate must call getControl, setBoldText
 * and initialise in that order, because the later two use the views getControl looks up. The
 * worker thread hands its result back through the shared planList field and Runnables posted to
 * the main-thread Handler, which update the views. tvDateShow and tvDaysShow hold the last
 * computed search, which the clear and panel-toggle listeners read back to restore the inputs.
 */
package com.bravivex.osc.compare;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivex.osc.R;
import com.bravivex.osc.bestchoose.BCResultStep;
import com.bravivex.osc.bestchoose.CalculateFunction;
import com.bravivex.osc.calculate.TradeCalendar;
import com.bravivex.osc.homepage.OscActivity;
import com.bravivex.osc.homepage.SimpleProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CompareActivity extends OscActivity {
	private Handler handler;
	private LinearLayout.LayoutParams params;
	private Spinner spDays;
	private Button btCalculate, btClear;
	/**
	 * Spinner position p stands for p + 1 days, so initialise's setSelection(days - 1) with the
	 * default 7 selects the last entry.
	 */
	private static final String[] DAYS = { "1天", "2天", "3天", "4天", "5天", "6天",
			"7天" };
	private int days = 7;
	private TextView tvDate, tvDateShow, tvDaysShow, tvDaysLabel, tvDateLabel,
			tvChoiceLabel, tvResultLabel;
	private ListView planLv;
	private LinearLayout linResultcotain, lvchoicelabel;
	/**
	 * Tells calDate to restart the step date chain from buyDate; the item click handler sets it
	 * again at each plan's first step.
	 */
	private boolean isFirstTime = true;
	private ArrayList<HashMap<String, Object>> lvItems;
	/**
	 * Replaced by the worker thread in calculate, then read by listviewFill and the item click
	 * handler; each map is read for "value", "route" and "object".
	 */
	private ArrayList<HashMap<String, Object>> planList = new ArrayList<HashMap<String, Object>>();
	private View moveLayout;
	private ImageView imgMove;
	private boolean isOpen = false;
	/**
	 * Outputs of calDate in yyyy/MM/dd form: the start and end of the step just processed.
	 */
	private String stepBuyDate, stepCheckDate;
	/**
	 * Stays null until initialise sets it to today; the date picker replaces it only with a
	 * trading day of the current year.
	 */
	private Date buyDate;

	DateUtil dateUtil = new DateUtil();
	DotUtil dotUtil = new DotUtil();

	TradeCalendar thisyear = new TradeCalendar();
	private static final int PAGEINDEX = 2; // 這是第幾個 tab

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compare2);
		setTitle();
		setPageIndex(PAGEINDEX); // 這是第幾個 tab
		setTabImageText();
		imageMenuClick(this);
		setActivity(this);
		handler = new Handler();
		// 進度條
		startprogress(this);

		// 加入新的Layout
		moveLayout = View.inflate(this, R.layout.compare_move, null);
		linResultcotain = (LinearLayout) findViewById(R.id.lin_resultcotain);
		// Inserted at index 0 with height 0, so the search panel starts collapsed and isOpen
		// starts false; move_Listener changes the height later.
		linResultcotain.addView(
				moveLayout,
				0,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 0));

		getControl();
		setBoldText();
		initialise();
	}

	private void getControl() {
		try{
		tvDaysLabel = (TextView) findViewById(R.id.tv_dayslabel);
		tvDateLabel = (TextView) findViewById(R.id.tv_datelabel);
		tvDateShow = (TextView) findViewById(R.id.tv_date);
		tvDaysShow = (TextView) findViewById(R.id.tv_days);
		spDays = (Spinner) findViewById(R.id.sp_days);
		tvDate = (TextView) findViewById(R.id.tv_times);
		lvchoicelabel = (LinearLayout) findViewById(R.id.lv_choicelabel);
		planLv = (ListView) findViewById(R.id.lv_resultcotain);
		btCalculate = (Button) findViewById(R.id.btnDisplay);
		btClear = (Button) findViewById(R.id.btnClear);
		tvResultLabel = (TextView) findViewById(R.id.tv_resultlabel);
		tvChoiceLabel = (TextView) findViewById(R.id.tv_choicelabel);
		imgMove = (ImageView) findViewById(R.id.im_down);}
		catch(Exception e){}
	}

	private void setBoldText() {
		try{
		tvDaysLabel.getPaint().setFakeBoldText(true);
		tvDateLabel.getPaint().setFakeBoldText(true);
		tvResultLabel.getPaint().setFakeBoldText(true);
		tvChoiceLabel.getPaint().setFakeBoldText(true);
		tvDate.getPaint().setFakeBoldText(true);}
		catch(Exception e){}
	}

	// 初始化
	private void initialise() {
		ArrayAdapter<String> daysAdapter = new ArrayAdapter<String>(this,
				R.layout.spinnerstyle1, DAYS);
		spDays.setPromptId(R.string.compare_time);
		spDays.setAdapter(daysAdapter);
		spDays.setOnItemSelectedListener(daysSelectedListener);
		tvDate.setOnClickListener(date_Listener);
		btCalculate.setOnClickListener(calculate_Listener);
		btClear.setOnClickListener(clear_Listener);
		lvchoicelabel.setOnClickListener(move_Listener);

		// 進入時是當日
		if (buyDate == null) {
			buyDate = new Date();
		}
		tvDateShow.setText((dateUtil.dateFormat(buyDate, 0)));
		tvDate.setText((dateUtil.dateFormat(buyDate, 0)));

		// 如果當天剛好是假日日期，則顯示提示
		if (thisyear.istrade(dateUtil.dateFormat(buyDate, 1)) == false) {
			showToast(getString(R.string.compare_errormessage02));
		} else {
			tvDaysShow.setText(getString(R.string.compare_day));
			// Selecting the entry fires daysSelectedListener, which sets days back to position +
			// 1, the same value.
			spDays.setSelection(days - 1);
			if (!isNetworkConnected(this))
				showToast(getString(R.string.compare_errormessage07));
			else
				calculate(days, buyDate);
		}
	}

	// 在背景 thread 執行計算，並顯示進度條
	private void calculate(final int days, final Date buyDate) {
		final CalculateFunction calculateFunction = new CalculateFunction();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(buyDate);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the minus one passed to Calculate
		// gives 0 to 6 with Sunday as 0; a Wednesday gives 4 - 1 = 3.
		final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// 進度條
		if (reading != null) {
			if (reading.isShowing())
				return;
			reading = SimpleProgressDialog.createDialog(this);
			reading.show();

		}

		// run 執行 計算功能
		new Thread() {
			public void run() {

				// 執行 計算功能
				planList = calculateFunction.Calculate(days, dayOfWeek - 1);
				// 是否有抓到資料
				if (calculateFunction.getIsGetData() == false)
				{
					// The thread stops after the error, so showPlan is not posted and the labels
					// keep the last computed search.
					handler.post(isErrorData);
					return;
				}
				// 陣列計算後是 0 或 null
				if (planList == null || planList.size() == 0) {
					handler.post(isNotSaleDay);
					return;
				}

				// 執行下方的資料
				handler.post(showPlan);
				// 關閉 progress 讀取視窗
				reading.dismiss();
			}
		}.start();

	}

	Runnable showResultLabel = new Runnable() {
		@Override
		public void run() {

		}
	};

	/**
	 * Posted to the main thread, because showing a toast has to happen there.
	 */
	Runnable isNotSaleDay = new Runnable() {
		@Override
		public void run() {
			reading.dismiss();
			// 顯示非交易日Toast
			showToast(getString(R.string.compare_errormessage06));
		}
	};

	Runnable isErrorData = new Runnable() {
		@Override
		public void run() {
			reading.dismiss();
			showToast(getString(R.string.compare_errormessage11));
		}
	};

	Runnable showPlan = new Runnable() {
		@Override
		public void run() {

			// 將結果顯示
			listviewFill();

			// 顯示您選擇的時間與期間
			tvDateShow.setText(dateUtil.dateFormat(buyDate, 0));
			// The first character of this label is parsed again by the clear and panel listeners,
			// which works because days is a single digit from 1 to 7.
			tvDaysShow.setText(days + getString(R.string.compare_dayUnit));

		}
	};

	// 將 Plans 顯示在列表上
	private void listviewFill() {

		// Rebuilt on every fill; the ListView position indexes this list, not planList.
		lvItems = new ArrayList<HashMap<String, Object>>();

		if (planList.size() >= 1) {
			// 加入列表中
			for (int i = 0; i < planList.size(); i++) {
				// 不要有 null，以免沒有顯示內容
				if (planList.get(i) == null)
					continue;
				// 顯示前10個
				if (i >= 10)
					break;

				HashMap<String, Object> plan = new HashMap<String, Object>();
				// 處理方案 value 部分的格式

				String inComeSum = String.valueOf(planList.get(i).get("value"));

				// Numbered by planList index, so a skipped null leaves a gap such as 方案1, 方案2,
				// 方案4.
				plan.put("plan", "方案" + (i + 1));
				plan.put("nums", planList.get(i).get("route"));
				plan.put("incomes", inComeSum + "\t");
				// the planList index of this row, which differs from the row once a null is skipped
				plan.put("index", i);

				lvItems.add(plan);
			}

			// DiyAdapter binds the three keys to the three TextViews in order and then bolds each
			// row.
			SimpleAdapter simpleAdapter = new DiyAdapter(this, lvItems,
					R.layout.lv_compare, new String[] { "plan", "nums",
							"incomes" }, new int[] { R.id.tv_plan,
							R.id.tv_nums, R.id.tv_incomes });

			planLv.setAdapter(simpleAdapter);
			planLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try{
					readingDisMiss();

					// 將卡片的物件顯示
					HashMap<String, Object> plan = planList.get((Integer) lvItems.get(position).get("index"));

						// 取得方案Object中步驟的部分
						ArrayList<BCResultStep> steps = (ArrayList<BCResultStep>) plan
								.get("object");

						// 將開始日期、預計下車日期與每日預期所得空值
						ArrayList<String> stepList = new ArrayList<String>();

						// Each step adds five strings in a fixed order (Num, Value, start date,
						// end date, price), so three steps give fifteen entries, and stepCount
						// tells the receiver how to split them.
						for (int i = 0; i < steps.size(); i++) {
							// Resetting here makes the first step of every tapped plan start from
							// buyDate, whatever was tapped before.
							if (i == 0) {
								isFirstTime = true;
							}
							// The step value is used as a day count: calDate parses it and adds
							// that many calendar days to the running end date.
							calDate(String.valueOf(steps.get(i).step));
							stepList.add(String.valueOf(steps.get(i).value.get("Num")));
							stepList.add(String.valueOf(steps.get(i).value.get("Value")));
							stepList.add(stepBuyDate);
							stepList.add(stepCheckDate);
							stepList.add(String.valueOf(steps.get(i).price));

						}
						Bundle bundle = new Bundle();
						bundle.putInt("stepCount", steps.size());
						bundle.putStringArrayList("stepList", stepList);
						// Divides the plan's total "value" by the current days field.
						String dayIncome = calDayIncome(plan.get("value"), days);
						bundle.putString("dayIncome", dayIncome);
						Intent intent = new Intent(CompareActivity.this,
                                                    BestPlanActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);

				}
				catch(Exception e)
				{

				}
			}

			});
		}
	}

	/**
	 * Chains step dates: the first call starts both dates at buyDate, and each call moves the
	 * start to the previous end, then adds the step's days to the end. With steps 2 and 3, step
	 * one spans the buy date to two days later, and step two spans from there to five days after
	 * the buy date.
	 */
	@SuppressLint("SimpleDateFormat")
	private void calDate(String days) {

		// 日期格式化
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		// 初始化日
		if (isFirstTime == true) {// 只有一碼
			stepBuyDate = df.format(buyDate);
			stepCheckDate = df.format(buyDate);
			isFirstTime = false;
		} else {// 第2~8碼
			stepBuyDate = stepCheckDate;
		}
		try {
			if (stepCheckDate != null) {
				Date checkDate = df.parse(stepCheckDate);
				// 將 day + 起碼時間
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(checkDate);
				// A non-numeric day count makes parseInt throw; this method does not catch that,
				// so the exception reaches the click handler's catch and no activity is started.
				calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days));
				stepCheckDate = df.format(calendar.getTime());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	// 計算日均
	@SuppressLint("DefaultLocale")
	private String calDayIncome(Object object, int days) {
		String dayIncome = "";

		if (days == 0)
			return "";

		// A null total or zero days gives an empty string instead of dividing.
		if (object == null)
			return "";

		else {
			// A total that is not a number throws here and, like calDate, ends the click handler
			// without starting the next screen.
			double income = Double.parseDouble(object.toString());

			income = income / days;

			// Three decimals, rounded half-up, with a decimal point whatever the locale, since
			// BestPlanActivity parses it again; 10 over 3 days gives "3.333".
			dayIncome = String.format(Locale.US, "%.3f", income);
		}
		return dayIncome;
	}

	// 檢查選擇的時間是否合法（目前一律通過）
	private boolean checkDate(int days) {
		return true;
	}

	// 假設出現誤差，則顯示提示字串
	private AdapterView.OnItemSelectedListener daysSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				if (checkDate(days) == false) {
					showToast(getString(R.string.compare_errormessage02));
				} else {
					// Only stores the new count, for example "3天" at position 2 gives 3; nothing
					// is recalculated until the search button is tapped.
					days = position + 1;
				}
			} catch (Exception ex) {
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	// ====================================================================================
	// 當點選日期選擇的按鈕時的動作
	private View.OnClickListener date_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			try{
			// 出現日期選擇的視窗
			final Calendar today = Calendar.getInstance();
			DatePickerDialog datepicker = new DatePickerDialog(
					CompareActivity.this, new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker picker, int year,
								int month, int day) {
							// 使month與day的格式為兩碼，若開頭為0則預設為一碼，如2/2
							if (year != Integer.parseInt(thisyear.getTHISYEAR()))
								showToast(getString(R.string.compare_errormessage01));
							else {

								// Built without padding, so March 5 gives "3/5".
								String MM_DD = String.valueOf(month + 1) + "/"
										+ String.valueOf(day);

								if (thisyear.istrade(MM_DD) == false) {
									showToast(getString(R.string.compare_errormessage02));
								} else {
									String strDate = String.valueOf(year);
									// Pads month and day to two digits for display, so March 5
									// shows as .../03/05.
									if ((month + 1) < 10) {
										strDate = strDate + "/0" + (month + 1);
									} else {
										strDate = strDate + "/" + (month + 1);
									}
									if (day < 10) {
										strDate = strDate + "/0" + day;
									} else {
										strDate = strDate + "/" + day;
									}

									// 若選擇該日期，則顯示該日期
									tvDate.setText(strDate);
									// buyDate changes only after both the year check and the
									// trading-day check pass.
									buyDate = dateUtil.dateFormat(year, (month + 1),
											day);

								}
							}
						}
					}, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
					today.get(Calendar.DATE));

			datepicker.show();
			}
			catch(Exception e){}
		}
	};

	// 當點選 確認搜尋 的按鈕時的動作
	private View.OnClickListener calculate_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			try{
			// 將右邊按鈕箭頭往下係先
			DisplayMetrics dm = getResources().getDisplayMetrics();
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 0);

			// densityDpi / 160 converts dp to pixels, so at 320 dpi the panel slides up by 600 px
			// while its height drops to zero.
			TranslateAnimation am = new TranslateAnimation(0, 0, 0, -300
					* (dm.densityDpi / 160f));
			// 若大於則表縮放成0

			am.setDuration(500);
			moveLayout.setAnimation(am);
			am.start();
			params.height = 0;

			// 改變後要通知VIEW
			moveLayout.setLayoutParams(params);

			// 是否關閉
			isOpen = false;

			// 箭頭向下
			imgMove.setImageResource(R.drawable.view_down);

			// Uses the spinner and date picker choices held in days and buyDate.
			calculate(days, buyDate);
			}
			catch(Exception e){}
		}
	};

	// 當點選 清除搜尋 的按鈕時的動作
	private View.OnClickListener clear_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			try{
			// Restores the inputs from the labels of the last computed search; if tvDaysShow does
			// not start with a digit, parseInt throws after the date is already restored, and days
			// stays unchanged.
			buyDate = dateUtil.dateFormat((tvDateShow.getText() + ""));
			tvDate.setText(dateUtil.dateFormat(buyDate, 0));

			days = Integer
					.parseInt((tvDaysShow.getText() + "").substring(0, 1));
			spDays.setSelection(days - 1);
			}
			catch(Exception e){}
		}
	};

	// 向下移動
	private View.OnClickListener move_Listener = new View.OnClickListener() {
		// Restores the last search into the inputs first, so a parse failure here skips the toggle
		// entirely.
		public void onClick(View v) {
			try{
			// 將原本的搜尋條件設定
			days = Integer
					.parseInt((tvDaysShow.getText() + "").substring(0, 1));
			spDays.setSelection(days - 1);
			tvDate.setText(tvDateShow.getText());

			DisplayMetrics dm = getResources().getDisplayMetrics();
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 0);
			// 若大於則表縮放成0
			if (!isOpen) {
				// 改變高度
				params.height = (int) (500 * (dm.densityDpi / 160f));
				moveLayout.setLayoutParams(params);

				TranslateAnimation am = new TranslateAnimation(0, 0, -300
						* (dm.densityDpi / 160f), 0);
				am.setDuration(500);
				moveLayout.setAnimation(am);
				am.start();
				isOpen = true;

				// 箭頭向上
				imgMove.setImageResource(R.drawable.view_up);
			} else {
				TranslateAnimation am = new TranslateAnimation(0, 0, 0, -300
						* (dm.densityDpi / 160f));
				am.setDuration(500);
				moveLayout.setAnimation(am);
				am.start();
				params.height = 0;

				// 改變後要通知VIEW
				moveLayout.setLayoutParams(params);

				// 是否關閉
				isOpen = false;

				// 箭頭向下
				imgMove.setImageResource(R.drawable.view_down);
			}
			}
			catch(Exception e){}
		}
	};

	// ====================================================================================
	// 自定義SimpleAdapter
	class DiyAdapter extends SimpleAdapter {

		public DiyAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The bold paint is set on every call, so new rows and recycled rows alike are drawn
			// bold.
			View view = super.getView(position, convertView, parent);
			TextView tvPlan = (TextView) view.findViewById(R.id.tv_plan);
			TextView tvIncomesLabel = (TextView) view
					.findViewById(R.id.tv_incomeslabel);
			TextView tvIncomes = (TextView) view.findViewById(R.id.tv_incomes);
			TextView tvIncomesUnit = (TextView) view
					.findViewById(R.id.tv_incomesunit);
			TextView tvNums = (TextView) view.findViewById(R.id.tv_nums);

			// 將字體弄成粗體
			tvPlan.getPaint().setFakeBoldText(true);
			tvIncomesLabel.getPaint().setFakeBoldText(true);
			tvIncomes.getPaint().setFakeBoldText(true);
			tvIncomesUnit.getPaint().setFakeBoldText(true);
			tvNums.getPaint().setFakeBoldText(true);

			return view;
		}
	}

	@Override
	protected void onDestroy() {
		try{
			 // Dismisses the dialog and cancels any toast before the activity is torn down.
			 readingDisMiss();
			 cancelToast();
			}
			catch(Exception e){}
		super.onDestroy();
	}
}
