/*
 * Lets the user pick a market, a sort order and a set of period checkboxes, then opens
 * QueryActivity with those choices in a Bundle. onCreate sets up the shared OscActivity page parts
 * and then calls inital, which wires the spinners and checkboxes to write into three fields. Those
 * fields carry the state from the listeners to the confirm button. The spinners store positions,
 * and the checkboxes keep the ten-character kindchoose flags in step, with the all box and the
 * nine specific boxes excluding each other. onResume unchecks every box whenever the page comes
 * back to the front.
 */
package com.bravivex.osc.select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.bravivex.osc.R;
import com.bravivex.osc.homepage.OscActivity;

public class ConditionChooseActivity extends OscActivity {

	// 设置上方图片的标题和页数
	private static final int PAGEINDEX = 3;

	/**
	 * Position of the selected market spinner item, 0 to 2 in the order of the market array.
	 */
	private int marketchoose;
	/**
	 * Position of the selected sort spinner item, 0 to 2 in the order of the sort array.
	 */
	private int sortchoose;
	/**
	 * One '0' or '1' flag per checkbox. Index 0 belongs to cb_dayall, and indexes 1 to 9 follow
	 * cb_day1 through cb_day182 in the order they are declared in inital.
	 */
	private char kindchoose[];

	/**
	 * Starts with the first item of each spinner and every flag cleared, matching the state before
	 * any listener has run.
	 */
	public ConditionChooseActivity() {
		marketchoose = 0;
		sortchoose = 0;
		kindchoose = new char[] { '0', '0', '0', '0', '0', '0', '0', '0', '0',
				'0' };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before inital runs, because inital finds every view in it by id.
		setContentView(R.layout.condition_choose);

		setTitle(); // 设置标题
		setPageIndex(PAGEINDEX); // 设置当前页
		setTabImageText(); // 设置几个按钮的图片文本信息
		imageMenuClick(this); // 点击按钮事件
		setActivity(this);

		// 在onCreate()加载数据
		inital();
	}

	/**
	 * Only binds views and attaches listeners. The choices arrive later through the listeners and
	 * are read only when btn_sure is clicked.
	 */
	private void inital() {

		final Spinner sp_market = (Spinner) findViewById(R.id.sp_market);
		final Spinner sp_sort = (Spinner) findViewById(R.id.sp_sort);
		final CheckBox cb_dayall = (CheckBox) findViewById(R.id.cb_dayall);
		final CheckBox cb_day1 = (CheckBox) findViewById(R.id.cb_day1);
		final CheckBox cb_day2 = (CheckBox) findViewById(R.id.cb_day2);
		final CheckBox cb_day3 = (CheckBox) findViewById(R.id.cb_day3);
		final CheckBox cb_day4 = (CheckBox) findViewById(R.id.cb_day4);
		final CheckBox cb_day7 = (CheckBox) findViewById(R.id.cb_day7);
		final CheckBox cb_day14 = (CheckBox) findViewById(R.id.cb_day14);
		final CheckBox cb_day28 = (CheckBox) findViewById(R.id.cb_day28);
		final CheckBox cb_day91 = (CheckBox) findViewById(R.id.cb_day91);
		final CheckBox cb_day182 = (CheckBox) findViewById(R.id.cb_day182);
		final Button btn_sure = (Button) findViewById(R.id.btn_sure);

		// 定义一个下拉列表需要显示的列表数据
		// 定义一个ArrayAdapter适配器对象
		// 设置下拉列表每一项的样式

		String market[] = { "全部", "上证", "深证" };

		String sort[] = { "默认排序", "涨幅降序", "当前价降序" };

		// Each spinner position maps one to one onto an entry of its array, which is why only the
		// index is stored.
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
				ConditionChooseActivity.this,
				android.R.layout.simple_spinner_item, market);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_market.setAdapter(adapter1);

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
				ConditionChooseActivity.this,
				android.R.layout.simple_spinner_item, sort);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_sort.setAdapter(adapter2);

		sp_market.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Stores the index rather than the text, so the order of the market array decides
				// the value sent under "market".
				marketchoose = adapterView.getSelectedItemPosition();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		sp_sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				sortchoose = adapterView.getSelectedItemPosition();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		cb_dayall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking the all box sets flag 0 and clears all the rest. Unchecking it changes
				// nothing here, so flag 0 is cleared only by the listener of a specific box.
				if (cb_dayall.isChecked()) {
					kindchoose[0] = '1';
					for (int i = 1; i < kindchoose.length; i++)
						kindchoose[i] = '0';
					// Unchecking a checked box runs that box's own listener, which writes its '0'
					// again. Boxes that are already unchecked fire nothing.
					cb_day1.setChecked(false);
					cb_day2.setChecked(false);
					cb_day3.setChecked(false);
					cb_day4.setChecked(false);
					cb_day7.setChecked(false);
					cb_day14.setChecked(false);
					cb_day28.setChecked(false);
					cb_day91.setChecked(false);
					cb_day182.setChecked(false);
				}
			}

		});

		cb_day1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// A specific period excludes the all choice: flag 0 is cleared and the all box is
				// unchecked, and the all box's listener then does nothing because that box is no
				// longer checked.
				if (cb_day1.isChecked()) {
					kindchoose[1] = '1';
					kindchoose[0] = '0';
					cb_dayall.setChecked(false);
				} else {
					kindchoose[1] = '0';
				}
			}

		});

		cb_day2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (cb_day2.isChecked()) {
					kindchoose[2] = '1';
					kindchoose[0] = '0';
					cb_dayall.setChecked(false);
				} else {
					kindchoose[2] = '0';
				}
			}

		});

		cb_day3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (cb_day3.isChecked()) {
					kindchoose[3] = '1';
					kindchoose[0] = '0';
					cb_dayall.setChecked(false);
				} else {
					kindchoose[3] = '0';
				}
			}

		});

		cb_day4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (cb_day4.isChecked()) {
					kindchoose[4] = '1';
					kindchoose[0] = '0';
					cb_dayall.setChecked(false);
				} else {
					kindchoose[4] = '0';
				}
			}

		});

		cb_day7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (cb_day7.isChecked()) {
					// cb_day7 maps to index 5, not 7: the index is the box's place in the list,
					// not its number of days.
					kindchoose[5] = '1';
					kindchoose[0] = '0';
					cb_dayall.setChecked(false);
				} else {
					kindchoose[5] = '0';
				}
			}

		});

		cb_day14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (cb_day14.isChecked()) {
					kindchoose[6] = '1';
					kindchoose[0] = '0';
					cb_dayall.setChecked(false);
				} else {
					kindchoose[6] = '0';
				}
			}

		});

		cb_day28.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (cb_day28.isChecked()) {
					kindchoose[7] = '1';
					kindchoose[0] = '0';
					cb_dayall.setChecked(false);
				} else {
					kindchoose[7] = '0';
				}
			}

		});

		cb_day91.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (cb_day91.isChecked()) {
					kindchoose[8] = '1';
					kindchoose[0] = '0';
					cb_dayall.setChecked(false);
				} else {
					kindchoose[8] = '0';
				}
			}

		});

		cb_day182.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (cb_day182.isChecked()) {
					// The last box fills index 9, the final slot of the ten-flag array.
					kindchoose[9] = '1';
					kindchoose[0] = '0';
					cb_dayall.setChecked(false);
				} else {
					kindchoose[9] = '0';
				}
			}

		});

		// 确定按钮监听事件
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				String kind = "";
				// Joins the flags in index order. For example, with cb_day1 and cb_day14 checked
				// this gives "0100001000".
				for (int i = 0; i < kindchoose.length; i++) {
					kind += String.valueOf(kindchoose[i]);
				}
				// When no box is checked, the selection is sent as the all choice instead of all
				// zeros.
				if (kind.equals("0000000000")) {
					kind = "1000000000";
				}
				bundle.putInt("market", marketchoose);
				bundle.putInt("sort", sortchoose);
				bundle.putString("kind", kind);
				// This page is not finished, so returning from QueryActivity brings it back
				// through onResume.
				Intent intent = new Intent(ConditionChooseActivity.this,
						QueryActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate on first display and again each time the user returns to this page.
		CheckBox cb_dayall = (CheckBox) findViewById(R.id.cb_dayall);
		CheckBox cb_day1 = (CheckBox) findViewById(R.id.cb_day1);
		CheckBox cb_day2 = (CheckBox) findViewById(R.id.cb_day2);
		CheckBox cb_day3 = (CheckBox) findViewById(R.id.cb_day3);
		CheckBox cb_day4 = (CheckBox) findViewById(R.id.cb_day4);
		CheckBox cb_day7 = (CheckBox) findViewById(R.id.cb_day7);
		CheckBox cb_day14 = (CheckBox) findViewById(R.id.cb_day14);
		CheckBox cb_day28 = (CheckBox) findViewById(R.id.cb_day28);
		CheckBox cb_day91 = (CheckBox) findViewById(R.id.cb_day91);
		CheckBox cb_day182 = (CheckBox) findViewById(R.id.cb_day182);
		// Unchecking each checked box runs its listener, so flags 1 to 9 go back to '0'. The
		// spinner positions keep their values.
		cb_dayall.setChecked(false);
		cb_day1.setChecked(false);
		cb_day2.setChecked(false);
		cb_day3.setChecked(false);
		cb_day4.setChecked(false);
		cb_day7.setChecked(false);
		cb_day14.setChecked(false);
		cb_day28.setChecked(false);
		cb_day91.setChecked(false);
		cb_day182.setChecked(false);
	}
}
