/*
 * Base activity for the tabbed screens, holding per-screen tab drawing as well as state that all
 * screens share through static fields. A subclass sets pageIndex, calls setTabImageText to build
 * the icon rows and labels, then imageMenuClick to inflate five tabs whose clicks start the
 * matching screen. The registered activity list, the refresh settings read from preferences on
 * every create, the single reused toast and the first-visit flag are common to all instances. The
 * timer, progress dialog and toast are stopped before each tab jump and on back.
 */
package com.bravivex.osc.homepage;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivex.osc.R;
import com.bravivex.osc.calculate.CalculateInputActivity;
import com.bravivex.osc.compare.CompareActivity;
import com.bravivex.osc.more.MoreActivity;
import com.bravivex.osc.news.NewsListActivity;
import com.bravivex.osc.select.QueryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * @描述： 所有的页面的父亲，如果子页面拥有TabMenu，那么子页面直接继承此类 并初始化成员变量，调用
 *      setTabImageText()和imageMenuClick(CalculateInputActivity.this);
 */
public class OscActivity extends Activity {

	// Tab标题
	private static final String CALCULATE = "计算";
	private static final String COMPARE = "比较";
	private static final String SELECT = "查询";
	private static final String NEWS = "资讯";
	private static final String MORE = "更多";

	// Tab的个数
	private static final int MENUCOUNT = 5;

	// 屏幕宽
	protected static final int SCREENWIDTH = 0;
	// 屏幕高
	protected static final int SCREENHEIGHT = 1;
	// 是否刷新
	private static boolean isRefresh = false;
	// 刷新间隔时间
	private static int refreshTime = 30;
	// 所有的activitys
	private static ArrayList<Activity> pageActivities = new ArrayList<Activity>();
	// 系统当前版本号
	private static final String VERSIONCODE = "2";
	// version controller
	private static boolean homePageIsFirstTime = true;

	// TITLE
	private TextView tv_title;
	// TAB
	private LinearLayout imagesCotain;
	// 所有标签图标
	private ArrayList<int[]> tabImageList;
	// 标签图标名称
	private ArrayList<String> tabActivityName;
	// 页面序号
	private int pageIndex = 0;// index of activity
	// 屏幕信息
	private HashMap<String, Object> screenResolution = new HashMap<String, Object>();
	// toast
	private static Toast toast = null;

	// handler
	protected Handler newhandler;
	/**
	 * Set by subclasses; refreshStop, back and each tab jump cancel it, and a cancelled Timer
	 * accepts no new tasks, so scheduling again needs a new one.
	 */
	protected Timer timer;
	protected NotificationManager notificationManager;

	// 读取
	protected SimpleProgressDialog reading = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reloads the saved refresh state and interval into the shared static fields whenever any
		// screen is created; a failure keeps the current values.
		try {
			super.onCreate(savedInstanceState);
			readRefreshState();
			readRefreshTime();
		} catch (Exception e) {

		}
	}

	public static boolean isHomePageIsFirstTime() {
		return homePageIsFirstTime;
	}

	public static void setHomePageIsFirstTime(boolean homePageIsFirstTime) {
		OscActivity.homePageIsFirstTime = homePageIsFirstTime;
	}

	/**
	 * 初始化头部标题
	 */
	protected void setTitle() {
		// Needs a layout containing tvTitle set by setContentView first; otherwise findViewById
		// returns null and the next line throws.
		tv_title = (TextView) findViewById(R.id.tvTitle);
		tv_title.getPaint().setFakeBoldText(true);
	}

	/**
	 * 设置当前页码
	 * 
	 * @param pageIndex
	 */
	protected void setPageIndex(int pageIndex) {
		// pageIndex picks the icon row in imageMenuClick and, as pageIndex + 10, the image id that
		// counts as the current screen; 0 selects the default row and matches no tab.
		this.pageIndex = pageIndex;
	}

	/**
	 * 初始化5个标签的图标，标题
	 */
	protected void setTabImageText() {
		try {
			// Icon rows are built once per instance, while the labels are rebuilt on every call.
			// Row 0 is the default set and rows 1 to 5 each highlight one tab, in the same order
			// as the labels.
			if (null == tabImageList || 0 == tabImageList.size()) {
				// 初始化图标
				tabImageList = new ArrayList<int[]>();
				tabImageList.add(new int[] { R.drawable.menu_iqy_2_3,
						R.drawable.menu_trd_2_4, R.drawable.menu_trd_3_1,
						R.drawable.menu_inf_1_2, R.drawable.more_84_black_01 });// 计算页面默认
				tabImageList.add(new int[] { R.drawable.jisuan_blue_01,
						R.drawable.tianping_84_black_01,
						R.drawable.select_black_01, R.drawable.news_black_01,
						R.drawable.more_84_black_01 });// 计算页面选中
				tabImageList.add(new int[] { R.drawable.jisuan_black_01,
						R.drawable.tainping_84_blue_01,
						R.drawable.select_black_01, R.drawable.news_black_01,
						R.drawable.more_84_black_01 });// 比较页面选中
				tabImageList.add(new int[] { R.drawable.jisuan_black_01,
						R.drawable.tianping_84_black_01,
						R.drawable.select_blue_01, R.drawable.news_black_01,
						R.drawable.more_84_black_01 });// 查询页面选中
				tabImageList.add(new int[] { R.drawable.jisuan_black_01,
						R.drawable.tianping_84_black_01,
						R.drawable.select_black_01, R.drawable.news_blue_01,
						R.drawable.more_84_black_01 });// 资讯页面选中
				tabImageList.add(new int[] { R.drawable.jisuan_black_01,
						R.drawable.tianping_84_black_01,
						R.drawable.select_black_01, R.drawable.news_black_01,
						R.drawable.more_84_blue_01 });// 更多页面选中
			}
			// 初始化字符串
			tabActivityName = new ArrayList<String>();
			tabActivityName.add(CALCULATE);
			tabActivityName.add(COMPARE);
			tabActivityName.add(SELECT);
			tabActivityName.add(NEWS);
			tabActivityName.add(MORE);
			tabActivityName.add("");
		} catch (Exception e) {

		}
	}

	/**
	 * 根据页面序号，绘制当前页面的图标及文字
	 * 
	 * @param cls
	 */
	protected void imageMenuClick(Context cls) {
		if (null != cls) {
			try {
				// Must run after setTabImageText: without the icon list the lookup throws and the
				// catch leaves the bar empty. Each call appends five more tabs, because the
				// container is not cleared.
				imagesCotain = (LinearLayout) findViewById(R.id.imagescotain);
				for (int i = 0; i < MENUCOUNT; i++) {
					LinearLayout tab = (LinearLayout) getLayoutInflater()
							.inflate(R.layout.imagemenu, null);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					// Tab i gets container id i + 1 and image id i + 11, so the images are 11 to
					// 15, the ids jump switches on. With pageIndex 2 every tab takes its icon from
					// row 2, and the image with id 12 is the one jump ignores.
					tab.setId(i + 1);
					ImageView tabImage = (ImageView) tab.getChildAt(0);
					tabImage.setId(i + 11);
					tabImage.setImageResource(tabImageList.get(pageIndex)[i]);
					tabImage.setOnClickListener(jump(cls));
					TextView activityName = (TextView) tab.getChildAt(1);
					activityName.setText(tabActivityName.get(i));
					activityName.getPaint().setFakeBoldText(true);
					imagesCotain.addView(tab, layoutParams);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 设置跳转页面
	 * 
	 * @param cls
	 * @return
	 */
	private View.OnClickListener jump(final Context cls) {
		View.OnClickListener jump_listener = new View.OnClickListener() {
			@Override
			public void onClick(View imagButton) {
				try {
					int page = imagButton.getId();
					// Clicking the current screen's tab does nothing; with pageIndex 3, for
					// example, the image with id 13 returns here.
					if (pageIndex + 10 == page)
						return;
					Intent intent = new Intent();
					// Leaving stops this screen's timer and hides its dialog and the shared toast,
					// the same cleanup the back key does.
					refreshStop();
					readingDisMiss();
					cancelToast();
					if (page == 11) {
						intent.setClass(cls, CalculateInputActivity.class);
					} else if (page == 12) {
						intent.setClass(cls, CompareActivity.class);
					} else if (page == 13) {
						intent.setClass(cls, QueryActivity.class);
					} else if (page == 14) {
						intent.setClass(cls, NewsListActivity.class);
					} else if (page == 15) {
						intent.setClass(cls, MoreActivity.class);
					}
					// Started with request code 0; the current screen is not finished and stays
					// underneath.
					startActivityForResult(intent, 0);
				} catch (Exception e) {

				}
			}
		};
		return jump_listener;
	}

	/**
	 * 停止刷新
	 */
	public void refreshStop() {
		// Does nothing if no timer has been set.
		if (null != timer)
			timer.cancel();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, "exit");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 处理menu中的exit选项，关闭所有activity
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		// Id 1 is the exit entry added in onCreateOptionsMenu: every activity registered through
		// setActivity is finished and the list emptied, then the home screen starts afresh. Every
		// item is reported as handled.
		if (item.getItemId() == 1) {
			// 关闭所有的activity
			int activityCount = pageActivities.size();
			for (int i = 0; i < activityCount; i++) {
				if (null != pageActivities.get(i))
					pageActivities.get(i).finish();
			}
			// 清空所有的activity
			pageActivities.clear();
			Intent intent = new Intent(OscActivity.this, HomePageActivity.class);
			startActivity(intent);
			return true;
		}

		return true;
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		OscActivity.isRefresh = isRefresh;
	}

	public int getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(int refreshTime) {
		OscActivity.refreshTime = refreshTime;
	}

	public void refresh(boolean isRefresh, int refreshTime) {

	}

	/**
	 * 获取当前的网络状态 ，true为网络连接成功，否则网络连接失败
	 */
	public boolean isNetworkConnected(Context context) {
		// Returns false for a null context, no active network or any exception; otherwise the
		// active network's availability.
		if (null != context)
			try {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mNetworkInfo = mConnectivityManager
						.getActiveNetworkInfo();
				if (null != mNetworkInfo)
					return mNetworkInfo.isAvailable();
			} catch (Exception e) {
			}

		return false;
	}

	public void setActivity(Activity activity) {
		// Adds to the static list shared by all screens; only the exit option's clear removes
		// entries, so a finished activity stays listed until then.
		pageActivities.add(activity);
	}

	/**
	 * 按返回键时停止刷新并关闭当前页面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the timer, hides toast and dialog and finishes; every key, back included,
		// returns false, reporting the event as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (null!=timer)
				timer.cancel();
			cancelToast();
			readingDisMiss();
			finish();
		}
		return false;
	}

	/**
	 * 获取分辨率 type = 0， 返回宽；type = 1，返回高；type = 2， 返回 宽*高；type = 其它，返回""
	 */
	public String getScreenResolution(int type) {
		setScreenResolution();
		// Measures again on every call, so the result follows the current orientation; the pixel
		// counts are turned into text, for example "480*854" for type 2.
		return (type == SCREENWIDTH) ? screenResolution.get("width")
				.toString() : (type == SCREENHEIGHT) ? screenResolution
				.get("hight").toString() : (type == 2) ? screenResolution.get(
				"width").toString()
				+ "*" + screenResolution.get("hight").toString() : "";
	}

	/**
	 * 检测屏幕大小
	 */
	private void setScreenResolution() {
		// 获取屏幕大小
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The height key is spelled "hight" both here and where it is read; the two spellings must
		// stay identical.
		screenResolution.put("width", displayMetrics.widthPixels);
		screenResolution.put("hight", displayMetrics.heightPixels);
	}

	/**
	 * 判断当前的屏幕分辨率大小 0-> 未知分辨率；1->480*854；2->540*960；
	 * 
	 * @return
	 */
	public int getScreenType() {
		setScreenResolution();
		// Compares the text forms, so only an exact portrait match counts: 480 by 854 gives 1, 540
		// by 960 gives 2, and the rotated 854 by 480 gives 0.
		return ("480".equals(getScreenResolution(SCREENWIDTH)) && "854"
				.equals(getScreenResolution(SCREENHEIGHT))) ? 1
				: ("540".equals(getScreenResolution(SCREENWIDTH)) && "960"
						.equals(getScreenResolution(SCREENHEIGHT))) ? 2 : 0;
	}

	public void startprogress(Context context) {
		// Only creates the dialog; readingShow displays it, and readingShow and readingDisMiss do
		// nothing until this has run.
		reading = SimpleProgressDialog.createDialog(context);
	}

	/**
	 * 当activity创建的时候，调用此方法，读取上次用户的刷新状态
	 */
	private void readRefreshState() {
		SharedPreferences sp = this.getSharedPreferences("mycollection",
				MODE_PRIVATE);
		// Stored as text in the "mycollection" preferences; a missing key reads as "empty" and
		// means off, and any unrecognised value leaves the shared flag as it was.
		String isRefresh = sp.getString("isRefresh", "empty");
		if ("".equals(isRefresh) || null == isRefresh
				|| "empty".equals(isRefresh)) {
			// 默认不自动刷新
			setRefresh(false);
		} else if ("true".equals(isRefresh)) {
			setRefresh(true);
		} else if ("false".equals(isRefresh)) {
			setRefresh(false);
		}
	}

	/**
	 * 读取30秒或60秒刷新时间
	 */
	private void readRefreshTime() {
		SharedPreferences sp = this.getSharedPreferences("mycollection",
				MODE_PRIVATE);
		// Only "30" and "60" are accepted; a missing value means 30, and any other stored text
		// keeps the current interval.
		String isRefresh = sp.getString("refreshTime", "empty");
		if ("".equals(isRefresh) || null == isRefresh
				|| "empty".equals(isRefresh)) {
			// 默认30
			setRefreshTime(30);
		} else if ("30".equals(isRefresh)) {
			setRefreshTime(30);
		} else if ("60".equals(isRefresh)) {
			setRefreshTime(60);
		}
	}
	/**
	 * 开始读取
	 */
	public void readingShow() {
		if (null != reading)
			reading.show();
	}

	/**
	 * 读取完毕隐藏
	 */
	public void readingDisMiss() {
		if (null != reading)
			reading.dismiss();
	}
	/**
	 * 提示框
	 * @param text
	 */
	public void showToast(String text) {
		// One static toast serves every screen, so a new message replaces the one showing instead
		// of queuing; it is created with the context of the first activity that shows one.
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	public void cancelToast(){
		
		if (toast != null) {
			toast.cancel();
		}
	}
	/**
	 * 获取版本号
	 */
	public static String getVersioncode(){
		// HomePageActivity compares this with the version from the update server.
		return VERSIONCODE;
	}

	/**
	 * 添加一个状态栏通知
	 * @param iconId
	 * @param notificationTitle
	 * @param targetActivity
	 * @param title
	 * @param content
	 */
	public void notifyHead(int iconId,String notificationTitle,Class targetActivity,String title,String content) {
		if (null==notificationManager)
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Posted with id 0 every time, so each call replaces the previous notification; tapping it
		// opens targetActivity.
		Notification notification = new Notification(iconId, notificationTitle , System.currentTimeMillis());
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
						new Intent(this, targetActivity), 0);
		notification.setLatestEventInfo(this, title,content, contentIntent);  
		notificationManager.notify(0, notification); 
	}
}
