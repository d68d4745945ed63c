/*
 * Shows one news article in a WebView. onCreate sets up the shared OscActivity page frame, reads
 * the "url" extra and hands it to inital, which wires the back button, configures the WebView and
 * loads the page. isWebUrl filters both the first address and links tapped inside the page, so
 * only http and https are opened. Load progress drives the window progress bar, and the back key
 * walks the WebView history before the activity's own handling.
 */
package com.bravivex.osc.news;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.bravivex.osc.R;
import com.bravivex.osc.homepage.OscActivity;

public class NewsContentActivity extends OscActivity {

	private static final int PAGEINDEX = 4;
	private String url;
	private WebView wb_content;
	private Button btGoback;
	
	private boolean isFirstTime=true;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.news_content);//接受布局文件
		 setTitle();
		 super.setPageIndex(PAGEINDEX);
		 super.setTabImageText();

		 imageMenuClick(this);
		 setActivity(this);
	     newhandler = new Handler();
	     startprogress(this);
	        
		Bundle bundle = getIntent().getExtras();
		// Expects the starting intent to carry a "url" extra, as NewsListActivity puts one.
		url = bundle.getString("url");
		inital(url);
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void inital(String url) {
		wb_content = (WebView) findViewById(R.id.wb_content);
		btGoback = (Button) findViewById(R.id.bt_goback);

		btGoback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelToast();
				finish();
			}
		});

		wb_content.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wb_content.setHorizontalScrollBarEnabled(false);
		wb_content.setHorizontalScrollbarOverlay(true);
		wb_content.setInitialScale(200);
		wb_content.getSettings().setUseWideViewPort(true);
		wb_content.getSettings().setLoadWithOverviewMode(true);
		wb_content.getSettings().setJavaScriptEnabled(true);
          
		wb_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式
		wb_content.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Activities and WebViews measure progress with different
				// scales.
				NewsContentActivity.this.setProgress(progress * 100);
				// Progress 100 (10000 on the window scale) marks a finished load, so any pending
				// toast is removed.
				if (progress == 100) {
					cancelToast();
				}
			}
		});
		wb_content.setWebViewClient(new WebViewClient() {
			// Returning true keeps every navigation in this view: web links load here, and other
			// schemes such as mailto are dropped.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isWebUrl(url)) {
					view.loadUrl(url);
				}
				return true;
			}
			public void onPageFinished(WebView view, String url) {
			}
		});
		// isFirstTime starts true and onCreate calls inital once, so the first load takes this
		// branch; reload runs only on a later call.
		if (isFirstTime) {
			if (isWebUrl(url)) {
				wb_content.loadUrl(url);
			}
			isFirstTime=false;
		} else {
			 wb_content.reload();	 
			 wb_content.requestFocus();
		}

	}
	
	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
	 
	public  boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only once the WebView has no page to return to does the key reach OscActivity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wb_content.canGoBack()) {
			wb_content.goBack();
			cancelToast();
			return true;
		} else  {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
