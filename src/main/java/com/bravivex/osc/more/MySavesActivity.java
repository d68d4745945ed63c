/*
 * Lists the bonds whose codes are saved as a comma-separated string under "list" in the
 * "mycollection" preferences, with detail, calculate and delete buttons on each row. readSaves
 * turns the codes into row maps in tarItems and keeps each matching code in numsList at the same
 * index. The buttons use that index, looked up by row position. Detail fetches a live quote
 * through GetData on a worker thread and opens InfoDetailActivity. Calculate opens
 * CalculateInputActivity with the code, and delete rewrites the saved string. Every reload
 * replaces tarItems with a new list, so each caller builds a fresh DiyAdapter afterwards.
 */
package com.bravivex.osc.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivex.osc.R;
import com.bravivex.osc.calculate.CalculateInputActivity;
import com.bravivex.osc.compare.Infos;
import com.bravivex.osc.homepage.OscActivity;
import com.bravivex.osc.select.InfoDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySavesActivity extends OscActivity {
	private static final int PAGEINDEX=5;

	/**
	 * Row maps for the adapter. The row at index i describes the code at numsList index i.
	 */
	private List<Map<String, Object>> tarItems = new ArrayList<Map<String, Object>>();
	private ArrayList<String> numsList=new ArrayList<String>();
	private TextView tvTitle;
	private String activityTitle="";
	/**
	 * Result of the last sendRequest. The worker thread writes it, and the UI thread reads it
	 * after the wait.
	 */
	private HashMap<String,Object> data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mysaves);
		setPageIndex(PAGEINDEX);
		setTabImageText();
		imageMenuClick(this);
		setActivity(this);
		getControl();
		setBoldText();
		setTitle();
		setTitleName();
		readSaves();
		ListView savescotain=(ListView)findViewById(R.id.savescotain);
		DiyAdapter simpleAdapter =new DiyAdapter(this, tarItems, R.layout.mysavesitem,
				new String[] { "info", "moreinfo", "calculate", "del" }, new int[] { R.id.tv_info, R.id.bt_moreinfo, R.id.bt_calculate, R.id.bt_del });
		savescotain.setAdapter(simpleAdapter);
	}
	
	@Override
	protected void onResume() {
		// onResume also runs right after onCreate and when returning from the detail or calculate
		// screens, so the list is reread from preferences each time the page shows.
		try {
			super.onResume();
			readSaves();
			ListView savescotain = (ListView) findViewById(R.id.savescotain);
			DiyAdapter simpleAdapter = new DiyAdapter(this, tarItems,
					R.layout.mysavesitem, new String[] { "info", "moreinfo",
							"calculate", "del" }, new int[] { R.id.tv_info,
							R.id.bt_moreinfo, R.id.bt_calculate, R.id.bt_del });
			savescotain.setAdapter(simpleAdapter);
		} catch (Exception e) {
		}
	}
	
	private void setTitleName(){
		activityTitle=getString(R.string.mysaves_title);
		tvTitle.setText(activityTitle);
	}

	class DiyAdapter extends SimpleAdapter {
		public DiyAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String from[], int to[]) {
			super(context, data, resource, from, to);
		}
		/**
		 * Rows are recycled, so the three listeners are bound again on every call to capture the
		 * current position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
			tv_info.getPaint().setFakeBoldText(true);
			view.setBackgroundResource(R.drawable.listview_item);
			final Button btInfo = (Button) view.findViewById(R.id.bt_moreinfo);
			final Button btCalculate = (Button) view.findViewById(R.id.bt_calculate);
			final Button btDel = (Button) view.findViewById(R.id.bt_del);
			moreInfo(btInfo, position);
			calculate(btCalculate, position);
			delSaves(btDel, position);
			return view;
		}
	}

	private void getControl() {
		tvTitle=(TextView)findViewById(R.id.tvTitle);
	}

	private void setBoldText() {

	}
	
	/**
	 * Skips empty pieces and codes for which Infos.getPay returns null, so there may be fewer rows
	 * than saved codes. An empty value, or a missing one (read as "empty"), shows a toast and
	 * clears the rows.
	 */
	private void readSaves(){
		try {
			SharedPreferences collection=getSharedPreferences("mycollection",MODE_PRIVATE);
			HashMap<String,Object> tarResult=new  HashMap<String,Object>();
			Infos infos=new Infos();
			String nums=collection.getString("list","empty");
			if("".equals(nums)||nums==null||"empty".equals(nums)){
				showToast(getString(R.string.compare_errormessage05));
				tarItems.clear();
			}else{
				String[] num=nums.split("\\,");			
				// New lists replace the old ones instead of being cleared, so an adapter built
				// earlier keeps showing its old list until it is replaced.
				tarItems=new ArrayList<Map<String,Object>>();
				numsList=new ArrayList<String>();
				for (int i = 0; i < num.length; i++) {
					if (!"".equals(num[i])) {
						Map<String,Object> bond=infos.getPay(num[i]);
						if (bond!=null) {
							// Row text is the code, name and type separated by tabs.
							String bondInfo="\t"+bond.get("num")+"\t\t"+bond.get("name")+"\t\t"+bond.get("type");
							tarResult=new HashMap<String, Object>();
							tarResult.put("info", bondInfo);
							tarResult.put("moreinfo",getString(R.string.btn_moreinfo));
							tarResult.put("calculate",getString(R.string.btn_cal));
							tarResult.put("del",getString(R.string.btn_del));
							tarItems.add(tarResult);
							numsList.add(bond.get("num").toString());
						}
					}
				}
			}			
		} catch (Exception e) {

		}
	}

	// Fetches quotes on a worker thread and waits up to 3 s for it to store the result in data;
	// data stays null when the fetch fails or is late
	private void sendRequest(final String num){
		// Cleared first so a result from an earlier click cannot be shown for this code.
		data = null;
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					GetData getData=new GetData(MySavesActivity.this);
					data=getData.getReceivedata(num);
				} finally {
					synchronized (MySavesActivity.this) {
						MySavesActivity.this.notify();
					}
				}
			}
		};
		try {
			synchronized (this) {
				// started while holding the lock so the notify cannot happen before wait
				thread.start();
				// Blocks the UI thread for at most 3 s. It returns early when the worker's finally
				// block notifies, whether the fetch succeeded or threw.
				wait(3000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void moreInfo(Button btInfo, final int bondIndex) {
		btInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = numsList.get(bondIndex);
				sendRequest(num);
				// data is null when the fetch failed or took more than 3 s. It is an empty map
				// when the reply had no full record for this code. Both cases show the same toast.
				if (data != null && data.size() >= 1) {
					Bundle bundle = new Bundle();
					// A missing key throws on toString, which is caught to show errormessage11
					// instead of opening a detail page with partial fields.
					try {
						bundle.putString("代码", data.get("代码").toString());
						bundle.putString("名称", data.get("名称").toString());
						bundle.putString("期限", data.get("期限").toString());
						bundle.putString("市场", data.get("市场").toString());
						bundle.putString("代码", data.get("代码").toString());
						bundle.putString("当前价格", data.get("当前价格").toString());
						bundle.putString("今开", data.get("今开").toString());
						bundle.putString("昨收", data.get("昨收").toString());
						bundle.putString("今高", data.get("今高").toString());
						bundle.putString("今低", data.get("今低").toString());
						bundle.putString("成交量", data.get("成交量").toString());
						bundle.putString("成交金额", data.get("成交金额").toString());
					} catch (Exception e) {
						showToast(getString(R.string.compare_errormessage11));
						return;
					}
					Intent intent = new Intent(MySavesActivity.this,
							InfoDetailActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					showToast(getString(R.string.compare_errormessage05));
				}
			}
		});
	}

	private void calculate(Button calculate, final int bondIndex) {
		calculate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = numsList.get(bondIndex);
				Intent intent = new Intent(MySavesActivity.this,
						CalculateInputActivity.class);
				Bundle bundle = new Bundle();
				// CalculateInputActivity receives only the code, under the key num.
				bundle.putString("num", num);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void delSaves(Button btDel, final int bondIndex) {
		btDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = numsList.get(bondIndex);
				SharedPreferences collection = getSharedPreferences(
						"mycollection", MODE_PRIVATE);
				SharedPreferences.Editor editor = collection.edit();
				String nums = collection.getString("list", "empty");
				// Only shows a toast, and the rebuild below still runs on the same value.
				if ("".equals(nums) || nums == null || "empty".equals(nums)) {
					showToast(getString(R.string.compare_errormessage05));
				}
				// Rebuilds the string without num and without empty pieces. A comma follows each
				// kept piece that is not last in the array, so deleting c from "a,b,c" gives
				// "a,b,". The trailing comma is harmless because split drops trailing empty
				// strings and readSaves skips empty pieces.
				String newNums = "";
				String[] numShard = nums.split("\\,");
				for (int i = 0; i < numShard.length; i++) {
					if ("".equals(numShard[i])) {
						continue;
					}
					if (!num.equals(numShard[i])) {
						if (i == numShard.length - 1) {
							newNums += numShard[i];
						} else {
							newNums += numShard[i] + ",";
						}
					}
				}
				editor.putString("list", newNums).commit();
				// A reload and a new adapter are needed because readSaves swaps in new lists, and
				// the numsList indexes must match the new rows.
				readSaves();
				ListView savescotain = (ListView) findViewById(R.id.savescotain);
				DiyAdapter simpleAdapter = new DiyAdapter(MySavesActivity.this,
						tarItems, R.layout.mysavesitem, new String[] { "info",
								"moreinfo", "calculate", "del" }, new int[] {
								R.id.tv_info, R.id.bt_moreinfo,
								R.id.bt_calculate, R.id.bt_del });
				savescotain.setAdapter(simpleAdapter);
			}
		});
	}
}
