/*
 * Lists up to 30 news headlines fetched over HTTP and opens the tapped one in NewsContentActivity.
 * inital wires the refresh button and, when a network is connected, starts a worker thread that
 * runs sendrequest and then posts updateUI to the main-thread handler. sendrequest fills dataCache
 * from the response text, and updateUI copies it into data, which is the only list the adapter
 * reads. On an empty or failed response nodataUI is posted first, so the toast appears before
 * updateUI redraws the list from whatever the cache holds.
 */
package com.bravivex.osc.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivex.osc.R;
import com.bravivex.osc.homepage.OscActivity;
import com.bravivex.osc.homepage.SimpleProgressDialog;
import com.bravivex.osc.http.SyncHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListActivity extends OscActivity {
	private static final int PAGEINDEX = 4;
	private ListView lv_news;
	private Button btn_refresh;
	private DiyAdapter adapter;
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	/**
	 * Filled only by the worker thread; the UI sees it through the copy made in updateUI, so the
	 * adapter never holds the list being filled.
	 */
	ArrayList<HashMap<String, Object>> dataCache = new ArrayList<HashMap<String, Object>>();

	Runnable updateUI = new Runnable() {
		@Override
		public void run() {
			// A shallow copy: the maps are shared, but clearing dataCache on the next refresh
			// leaves data intact.
			data = (ArrayList<HashMap<String, Object>>) dataCache.clone();// 进行数据赋值
			reading.dismiss();
			initListview();
		}
	};
	/**
	 * send posts this when the response is null or "no data", or the request fails.
	 */
	Runnable nodataUI = new Runnable() {
		@Override
		public void run() {
			reading.dismiss();
			showToast(getString(R.string.compare_errormessage05));// 没有获取到数据
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.news_list);//接受布局文件
		 setTitle();
		 super.setPageIndex(PAGEINDEX);
		 super.setTabImageText();

		 imageMenuClick(this);
		 setActivity(this);
	     newhandler = new Handler();
	     startprogress(this);

		inital();
	}

	private void inital() {
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 刷新

				data.clear();
				// Rebuilding over the cleared data empties the screen at once, before the new
				// fetch returns.
				initListview();
				// A visible dialog means a fetch is still running, so a tap during loading starts
				// no second thread.
				if (!reading.isShowing()) {
					reading = SimpleProgressDialog.createDialog(NewsListActivity.this);
					reading.show();

					new Thread() {
						@Override
						public void run() {// 线程
							sendrequest();
							newhandler.post(updateUI);
						}
					}.start();
				}
			}
		});

		lv_news = (ListView) findViewById(R.id.lv_news);
		initListview();

		// Without a network no fetch starts and the list stays empty until refresh is pressed.
		if (!isNetworkConnected(this)) { // 网络未连接
			showToast(getString(R.string.compare_errormessage07));
		} else {// 使用实时数据
			if (!reading.isShowing()) {
				reading = SimpleProgressDialog.createDialog(this);
				reading.show();

				new Thread() {
					@Override
					public void run() {
						sendrequest();
						newhandler.post(updateUI);
					}
				}.start();
			}
		}

	}

	private void initListview() {
		adapter = new DiyAdapter(this, data, R.layout.lv_newslist,
				new String[] { "tv_newstitle", "tv_newstime" }, new int[] {
						R.id.tv_newstitle, R.id.tv_newstime });
		lv_news.setAdapter(adapter);
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes data, the list this adapter was built from, so the row maps to
				// its stored newsUrl.
				String url = data.get(position).get("newsUrl").toString();
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				Intent intent = new Intent(NewsListActivity.this,
						NewsContentActivity.class);
				intent.putExtras(bundle);
				refreshStop();
				startActivity(intent);
			}
		});
	}

	private void sendrequest() {
		dataCache.clear();// 刷新后，能获取数据为准，否则，没有数据

		String params = "";
		SyncHttp syncHttp = new SyncHttp();
		String url = "http://newsfeed.example/news.php";
		send(syncHttp, url, params);
	}

	private void send(SyncHttp syncHttp, String url, String params) {
		String newsBack;
		String[] newsItemStrings;
		try {
			newsBack = syncHttp.httpGet(url, params);
			if (newsBack == null || "no data".equals(newsBack)) {// 没有请求到数据
				newhandler.post(nodataUI);
			} else {
				// 每条新闻以 <div> 分隔，字段以 <br> 分隔：时间、链接、标题
				newsItemStrings = newsBack.split("<div>");
				for (int i = 0; i < newsItemStrings.length; i++) {
					String newsItemSum = newsItemStrings[i];
					// Example: "<div>t1<br>u1<br>T1<div>t2<br>u2<br>T2" splits into "", then two
					// items; the leading empty piece is skipped.
					if(!"".equals(newsItemSum)){
						String[] newsItems = newsItemSum.split("<br>");
						// A piece with fewer than three fields throws here; the catch posts
						// nodataUI and keeps the items already added.
						String newsTitle = newsItems[2];
						String newsTime = newsItems[0];
						String newsUrl = newsItems[1];
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("tv_newstitle", newsTitle);
						item.put("tv_newstime", newsTime);
						item.put("newsUrl", newsUrl);
						dataCache.add(item);//仅存放30条数据

						// Pieces after the thirtieth item are never parsed.
						if (dataCache.size() >= 30) {
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			newhandler.post(nodataUI);
			e.printStackTrace();
		}

	}

	/**
	 * Compares the text against the news_Jan to news_Dec string resources and returns "1" to "12";
	 * any other input, null included, is returned unchanged.
	 */
	private String getMonth(String month) {
		if (getString(R.string.news_Jan).equals(month)) {
			month = "1";
		} else if (getString(R.string.news_Feb).equals(month)) {
			month = "2";
		} else if (getString(R.string.news_Mar).equals(month)) {
			month = "3";
		} else if (getString(R.string.news_Apr).equals(month)) {
			month = "4";
		} else if (getString(R.string.news_May).equals(month)) {
			month = "5";
		} else if (getString(R.string.news_Jun).equals(month)) {
			month = "6";
		} else if (getString(R.string.news_Jul).equals(month)) {
			month = "7";
		} else if (getString(R.string.news_Aug).equals(month)) {
			month = "8";
		} else if (getString(R.string.news_Sep).equals(month)) {
			month = "9";
		} else if (getString(R.string.news_Oct).equals(month)) {
			month = "10";
		} else if (getString(R.string.news_Nov).equals(month)) {
			month = "11";
		} else if (getString(R.string.news_Dec).equals(month)) {
			month = "12";
		}
		return month;
	}

	/**
	 * Binds title and time through SimpleAdapter's from/to mapping, then sets fake bold on both
	 * TextViews, including on recycled rows.
	 */
	class DiyAdapter extends SimpleAdapter {
		public DiyAdapter(Context context, List<? extends Map<String, ?>> data,
				int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			TextView tv_info = (TextView) view.findViewById(R.id.tv_newstitle);
			tv_info.getPaint().setFakeBoldText(true); // 加粗
			TextView tvNewsTime = (TextView) view.findViewById(R.id.tv_newstime);
			tvNewsTime.getPaint().setFakeBoldText(true); // 加粗
			return view;
		}
	}
}
