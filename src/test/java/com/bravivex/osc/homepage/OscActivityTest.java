/*
 * Checks the bottom tab bar and menu that the app's pages share, and the SimpleProgressDialog they
 * show while fetching. The bar holds five cells, each a LinearLayout with the icon first and the
 * title second, which is the layout icon reaches into. Tapping a cell starts its page unless it is
 * the current one. The exit menu item finishes every open page and returns to HomePageActivity,
 * and each progress dialog keeps its own message.
 */
package com.bravivex.osc.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;
import com.bravivex.osc.calculate.CalculateInputActivity;
import com.bravivex.osc.more.MoreActivity;
import com.bravivex.osc.news.NewsListActivity;
import com.bravivex.osc.select.QueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OscActivityTest extends AppTestCase {

	private static ImageView icon(Activity page, int i) {
		return (ImageView) ((LinearLayout) ((LinearLayout) page.findViewById(R.id.imagescotain)).getChildAt(i))
				.getChildAt(0);
	}

	@Test
	public void theTabBarShowsFiveTitledIconsWithTheCurrentPageHighlighted() {
		MoreActivity more = start(MoreActivity.class, null);
		LinearLayout bar = (LinearLayout) more.findViewById(R.id.imagescotain);
		assertEquals(5, bar.getChildCount());
		String[] titles = { "计算", "比较", "查询", "资讯", "更多" };
		// Only the current page's icon, here More's, is the blue variant; the others are black.
		int[] icons = { R.drawable.jisuan_black_01, R.drawable.tianping_84_black_01, R.drawable.select_black_01,
				R.drawable.news_black_01, R.drawable.more_84_blue_01 };
		for (int i = 0; i < 5; i++) {
			assertEquals(titles[i], ((TextView) ((LinearLayout) bar.getChildAt(i)).getChildAt(1)).getText());
			assertEquals(icons[i], shadowOf(icon(more, i).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void aTapOnAnIconOpensThatPageAndTheCurrentOneStays() {
		MoreActivity more = start(MoreActivity.class, null);
		icon(more, 4).performClick();
		// Tapping the current page's own icon starts nothing.
		assertNull(shadowOf(more).getNextStartedActivity());
		Class<?>[] pages = { CalculateInputActivity.class, com.bravivex.osc.compare.CompareActivity.class,
				QueryActivity.class, NewsListActivity.class };
		for (int i = 0; i < pages.length; i++) {
			icon(more, i).performClick();
			// getNextStartedActivity consumes the intent, so each check sees only the page that
			// its own tap started.
			assertEquals(pages[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void exitClosesEveryPageAndOpensTheHomePage() {
		MoreActivity more = start(MoreActivity.class, null);
		NewsListActivity news = start(NewsListActivity.class, null);
		// Menu item 1 finishes the News page and the More page opened before it, then starts the
		// home page.
		shadowOf(news).clickMenuItem(1);
		assertTrue(more.isFinishing());
		assertTrue(news.isFinishing());
		assertEquals(HomePageActivity.class.getName(),
				shadowOf(news).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFetchingPageShowsTheProgressDialog() {
		NewsListActivity news = start(NewsListActivity.class, null);
		// The first dialog shown on opening the news page is the progress dialog, and once the
		// fetch is done it is no longer showing.
		SimpleProgressDialog reading = (SimpleProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("数据获取中...", ((TextView) reading.findViewById(R.base.tvloading)).getText());
		// Its image has an animation as its background.
		assertTrue(reading.findViewById(R.base.imgLoading).getBackground()
				instanceof android.graphics.drawable.AnimationDrawable);
		assertTrue(!reading.isShowing());
	}

	@Test
	public void eachProgressDialogSetsItsOwnMessage() {
		MoreActivity more = start(MoreActivity.class, null);
		SimpleProgressDialog first = SimpleProgressDialog.createDialog(more);
		SimpleProgressDialog second = SimpleProgressDialog.createDialog(more);
		first.setMessage("first");
		// Two dialogs from the same page are separate: setting the first one's message leaves the
		// second with the default.
		assertEquals("first", ((TextView) first.findViewById(R.base.tvloading)).getText());
		assertEquals("数据获取中...", ((TextView) second.findViewById(R.base.tvloading)).getText());
	}
}
