/*
 * Tests the news list and the page that a tapped row opens. The list's rows are read as the
 * adapter's maps, keyed by the row layout's view ids, and a tap is checked by the URL that the
 * next page's WebView last loaded. The refresh tests swap the stub server's data folder for a temp
 * folder with a news.txt written by the test. The content-page test calls the WebView client and
 * fills the history through the shadow, then checks Back, the close button and a page started with
 * a script URL.
 */
package com.bravivex.osc.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest extends AppTestCase {

	private static ListView list(NewsListActivity page) {
		return (ListView) page.findViewById(R.id.lv_news);
	}

	@Test
	public void theListShowsTimeAndTitleAndATapOpensThePage() {
		NewsListActivity page = start(NewsListActivity.class, null);
		ListView news = list(page);
		assertEquals(5, news.getAdapter().getCount());
		Map<?, ?> first = (Map<?, ?>) news.getAdapter().getItem(0);
		assertEquals("2026-12-11 15:30", first.get("tv_newstime"));
		assertEquals("年末资金面趋紧，国债逆回购利率走高", first.get("tv_newstitle"));

		// Calls performItemClick with a freshly built row view, position 0 and id 0, so the list's
		// item click listener runs as it would on a tap on the first row.
		news.performItemClick(news.getAdapter().getView(0, null, news), 0, 0);
		NewsContentActivity content = (NewsContentActivity) follow(page);
		WebView web = (WebView) content.findViewById(R.id.wb_content);
		assertEquals("http://newsfeed.example/a/1211.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void refreshFetchesAgainKeepsAtMost30AndNoDataSaysSo() throws Exception {
		NewsListActivity page = start(NewsListActivity.class, null);
		Path data = Files.createTempDirectory("news");
		List<String> items = new ArrayList<String>();
		// Writes 35 items, five more than the list keeps; the minutes run from 10 to 44, so each
		// time has two digits. After the refresh the test expects exactly 30 rows.
		for (int i = 0; i < 35; i++) {
			items.add("2026-12-01 09:" + (10 + i) + "|http://newsfeed.example/a/" + i + ".html|第" + i + "条");
		}
		Files.write(data.resolve("news.txt"), items);
		StubServer.useData(data);
		page.findViewById(R.id.btn_refresh).performClick();
		settle();
		assertEquals(30, list(page).getAdapter().getCount());

		// An empty news.txt makes the stub answer with its no-data body; the refresh must clear
		// the old 30 rows as well as show the toast.
		Files.write(data.resolve("news.txt"), new byte[0]);
		page.findViewById(R.id.btn_refresh).performClick();
		settle();
		assertEquals(page.getString(R.string.compare_errormessage05), toast());
		assertEquals(0, list(page).getAdapter().getCount());
	}

	@Test
	public void aRequestThatFailsSaysSo() throws Exception {
		// The socket from stallServer stays open, through try-with-resources, while the page
		// starts, and the first fetch is expected to end in the no-data toast; the socket is
		// closed when the block ends.
		try (java.net.Socket stalled = stallServer()) {
			NewsListActivity page = start(NewsListActivity.class, null);
			assertEquals(page.getString(R.string.compare_errormessage05), toast());
		}
	}

	@Test
	public void thePageFollowsWebLinksOnlyStepsBackAndCloses() {
		android.os.Bundle b = new android.os.Bundle();
		b.putString("url", "https://newsfeed.example/a/1207.html");
		NewsContentActivity page = start(NewsContentActivity.class, b);
		WebView web = (WebView) page.findViewById(R.id.wb_content);
		// A mailto link is taken by the client (it returns true) and is not loaded, so the last
		// loaded URL is still the starting page.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:desk@newsfeed.example"));
		assertEquals("https://newsfeed.example/a/1207.html", shadowOf(web).getLastLoadedUrl());
		// An http link is loaded in this WebView and becomes the last loaded URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://newsfeed.example/a/1208.html");
		assertEquals("http://newsfeed.example/a/1208.html", shadowOf(web).getLastLoadedUrl());
		// the engine's part: both pages loaded into the history
		shadowOf(web).pushEntryToHistory("https://newsfeed.example/a/1207.html");
		shadowOf(web).pushEntryToHistory("http://newsfeed.example/a/1208.html");

		// With a page in the history to go back to, Back calls goBack once and leaves the page
		// open; the bt_goback button then closes the page.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(!page.isFinishing());
		page.findViewById(R.id.bt_goback).performClick();
		assertTrue(page.isFinishing());

		// Changes the same Bundle to a javascript: URL; the page started with it must load nothing
		// at all.
		b.putString("url", "javascript:alert(1)");
		NewsContentActivity other = start(NewsContentActivity.class, b);
		assertNull(shadowOf((WebView) other.findViewById(R.id.wb_content)).getLastLoadedUrl());
	}
}
