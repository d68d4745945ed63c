/*
 * Shows one instrument's quote details, read from the extras of the starting intent. It also lets
 * the user open KxianActivity for that instrument or save its code to a local collection. onCreate
 * sets up the shared OscActivity page parts, then inital fills the text views. Prices are colored
 * against the previous close stored under 昨收, and a zero price is shown as a dash. The collection
 * button keeps a comma-separated list of codes in SharedPreferences and refuses to add a code
 * twice.
 */
package com.bravivex.osc.select;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravivex.osc.R;
import com.bravivex.osc.homepage.OscActivity;

public class InfoDetailActivity extends OscActivity {

	private static final int PAGEINDEX = 3;// 设置上方图片的标题和页数

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.info_detail);

		setTitle(); // 设置标题
		setPageIndex(PAGEINDEX); // 设置当前页
		setTabImageText(); // 设置几个按钮的图片文本信息
		imageMenuClick(this); // 点击按钮事件
		setActivity(this);

		inital();
	}

	/**
	 * Expects the starting intent to carry every key read below as a string. 昨收 and any nonzero
	 * price must parse as numbers.
	 */
	private void inital() {

		TextView tv_code = (TextView) findViewById(R.id.tv_code);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		TextView tv_description = (TextView)findViewById(R.id.tv_description);
		TextView tv_market = (TextView) findViewById(R.id.tv_market);
		TextView tv_now = (TextView) findViewById(R.id.tv_now);
		TextView tv_start = (TextView) findViewById(R.id.tv_start);
		TextView tv_finish = (TextView) findViewById(R.id.tv_finish);
		TextView tv_highest = (TextView) findViewById(R.id.tv_highest);
		TextView tv_lowest = (TextView) findViewById(R.id.tv_lowest);
		TextView tv_trade = (TextView) findViewById(R.id.tv_trade);
		TextView tv_trademoney = (TextView) findViewById(R.id.tv_trademoney);
		Button btn_Kxian = (Button) findViewById(R.id.btn_Kxian);
		Button btn_collection = (Button) findViewById(R.id.btn_collection);
		TextView tv_bold1 = (TextView) findViewById(R.id.tv_bold1);
		TextView tv_bold2 = (TextView) findViewById(R.id.tv_bold2);
		TextView tv_bold3 = (TextView) findViewById(R.id.tv_bold3);
		TextView tv_bold4 = (TextView) findViewById(R.id.tv_bold4);
		TextView tv_bold5 = (TextView) findViewById(R.id.tv_bold5);
		TextView tv_bold6 = (TextView) findViewById(R.id.tv_bold6);
		TextView tv_bold7 = (TextView) findViewById(R.id.tv_bold7);
		TextView tv_bold13 = (TextView) findViewById(R.id.tv_bold13);
		TextView tv_bold14 = (TextView) findViewById(R.id.tv_bold14);
		
		// Fake bold makes the paint draw the text heavier with the current typeface, with no bold
		// font needed.
		tv_bold1.getPaint().setFakeBoldText(true);
		tv_bold2.getPaint().setFakeBoldText(true);
		tv_bold3.getPaint().setFakeBoldText(true);
		tv_bold4.getPaint().setFakeBoldText(true);
		tv_bold5.getPaint().setFakeBoldText(true);
		tv_bold6.getPaint().setFakeBoldText(true);
		tv_bold7.getPaint().setFakeBoldText(true);
		tv_bold13.getPaint().setFakeBoldText(true);
		tv_bold14.getPaint().setFakeBoldText(true);
		tv_code.getPaint().setFakeBoldText(true);
		tv_name.getPaint().setFakeBoldText(true);
		tv_description.getPaint().setFakeBoldText(true);
		tv_market.getPaint().setFakeBoldText(true);
		tv_now.getPaint().setFakeBoldText(true);
		tv_start.getPaint().setFakeBoldText(true);
		tv_finish.getPaint().setFakeBoldText(true);
		tv_highest.getPaint().setFakeBoldText(true);
		tv_lowest.getPaint().setFakeBoldText(true);
		tv_trade.getPaint().setFakeBoldText(true);
		tv_trademoney.getPaint().setFakeBoldText(true);
		
		int red = getResources().getColor(R.color.red);
		int green = getResources().getColor(R.color.green);
		// Declared final so the button listeners below can read the same extras after this method
		// returns.
		final Bundle bundle = getIntent().getExtras();
		// The previous close is the reference that each colored price is compared with.
		Double finish = Double.valueOf(bundle.getString("昨收"));
		tv_code.setText(bundle.getString("代码"));
		tv_name.setText(bundle.getString("名称"));
		tv_description.setText("国债"+bundle.getString("期限")+"逆回购");
		tv_market.setText(bundle.getString("市场"));
		// A price of exactly "0.000" is shown as "-" and left uncolored. Any other price turns red
		// above the previous close, green below it, and keeps the default color when equal; for
		// example, "3.520" against a close of 3.500 turns red.
		if(!bundle.getString("当前价格").equals("0.000")){
		tv_now.setText(bundle.getString("当前价格"));
		if (Double.valueOf(tv_now.getText().toString()) > finish)
			tv_now.setTextColor(red);
		else if (Double.valueOf(tv_now.getText().toString()) < finish)
			tv_now.setTextColor(green);
		} else
			tv_now.setText("-");
		if(!bundle.getString("今开").equals("0.000")){
		tv_start.setText(bundle.getString("今开"));
		if (Double.valueOf(tv_start.getText().toString()) > finish)
			tv_start.setTextColor(red);
		else if (Double.valueOf(tv_start.getText().toString()) < finish)
			tv_start.setTextColor(green);
		} else
			tv_start.setText("-");
		tv_finish.setText(bundle.getString("昨收"));
		if(!bundle.getString("今高").equals("0.000")){
			tv_highest.setText(bundle.getString("今高"));
			if (Double.valueOf(tv_highest.getText().toString()) > finish)
				tv_highest.setTextColor(red);
			else if (Double.valueOf(tv_highest.getText().toString()) < finish)
				tv_highest.setTextColor(green);
			} else
				tv_highest.setText("-");
		// The low also treats a plain "0" as missing, while the other prices check only "0.000".
		if(!bundle.getString("今低").equals("0")&&!bundle.getString("今低").equals("0.000")){
		tv_lowest.setText(bundle.getString("今低"));
		if (Double.valueOf(tv_lowest.getText().toString()) > finish)
			tv_lowest.setTextColor(red);
		else if (Double.valueOf(tv_lowest.getText().toString()) < finish)
			tv_lowest.setTextColor(green);
		} else
			tv_lowest.setText("-");
		// An empty volume is shown as "0".
		if(!"".equals(bundle.getString("成交量")))
		tv_trade.setText(bundle.getString("成交量"));
		else
			tv_trade.setText("0");
		// Divides the amount by 10000 and keeps two decimals, so "123456" shows as "12.35"; an empty
		// amount shows as "0.00".
		if(!"".equals(bundle.getString("成交金额")))
		tv_trademoney.setText(String.format("%.2f", Double.valueOf(bundle.getString("成交金额")) / 10000));
		else
			tv_trademoney.setText("0.00");
				
		btn_Kxian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle send = new Bundle();
				// Only the code is passed on, so KxianActivity receives no other quote field.
				send.putString("代码", bundle.getString("代码"));
				Intent intent = new Intent(InfoDetailActivity.this, KxianActivity.class);
				intent.putExtras(send);
				startActivity(intent);
			}
		});

		btn_collection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] piece;
				// The collection is one comma-separated string under the key "list", and the
				// literal "empty" is the default when nothing has been saved yet.
				SharedPreferences collectionSet = getSharedPreferences("mycollection",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = collectionSet.edit();
				String collectionlist = collectionSet.getString("list", "empty");
				// 判断是否已经收藏了该品种
				if (!collectionlist.equals("empty")) {
					// Codes are compared as whole pieces, so a code that is only part of a saved
					// one does not count as a match. A match returns before anything is written.
					piece = collectionlist.split("\\,");
					for (int i = 0; i < piece.length; i++) {
						if (piece[i].equals(bundle.getString("代码"))) {
							showToast("该品种已经在收藏列表内!");
							return;
						}
					}
					// Appends after a comma, so a saved "X,Y" plus code Z becomes "X,Y,Z".
					collectionlist = collectionlist + "," + bundle.getString("代码");
					editor.putString("list", collectionlist);
				} else {
					collectionlist = bundle.getString("代码");
					editor.putString("list", collectionlist);
				}
				// commit writes the change to storage before the success toast is shown.
				editor.commit();
				showToast("收藏成功!");
			}
		});
	}
}
