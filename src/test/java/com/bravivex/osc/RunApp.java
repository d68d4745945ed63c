/*
 * Walks the app breadth-first from the launcher. Each activity taken from the queue is
 * screenshotted once per class name, then its clickable buttons and images are tapped and its
 * first list row is clicked. Every new activity started this way is launched with follow and
 * queued. The calculator input page is first filled in and submitted.
 */
package com.bravivex.osc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bravivex.osc.calculate.CalculateInputActivity;
import com.bravivex.osc.calculate.TradeCalendar;
import com.bravivex.osc.homepage.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The host's part, run by name (see README): starts the launcher against the stand-ins, follows each
 * activity the app starts from a tap on its tabs, buttons and first list row, and writes a PNG of each
 * screen shown to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestCase {
	private final File dir = new File("target/screens");
	/**
	 * Simple class names already shot; a page reached again is dropped.
	 */
	private final java.util.Set<String> shown = new java.util.HashSet<String>();

	@Test
	public void run() throws Exception {
		dir.mkdirs();
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		shot(home);
		// Waits in real time and then runs due main-looper work, so that follow(home) finds the
		// activity the home page has started by then.
		Thread.sleep(2300);
		shadowOf(Looper.getMainLooper()).idle();
		Deque<Activity> pages = new ArrayDeque<Activity>();
		pages.add(follow(home));
		while (!pages.isEmpty()) {
			Activity page = pages.poll();
			// add returns false for a name already seen, which ends the walk once no new pages
			// appear.
			if (!shown.add(page.getClass().getSimpleName())) {
				continue;
			}
			shot(page);
			if (page instanceof CalculateInputActivity) {
				fillTheForm(page);
				pages.add(follow(page));
			}
			for (View v : clickables(page.getWindow().getDecorView(), new java.util.ArrayList<View>())) {
				v.performClick();
				settle();
				Intent next = shadowOf(page).peekNextStartedActivity();
				// Only pages not yet shown are launched; the name is checked again when the page
				// is polled.
				if (next != null && !shown.contains(simpleName(next))) {
					pages.add(follow(page));
				}
				// Drains the recorded start so the next click's peek sees only what that click
				// started.
				shadowOf(page).getNextStartedActivity();
			}
			View list = firstList(page.getWindow().getDecorView());
			if (list != null && ((ListView) list).getCount() > 0) {
				ListView lv = (ListView) list;
				// Clicks row 0 with a freshly built row view, as a tap on the first item would.
				lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
				settle();
				if (shadowOf(page).peekNextStartedActivity() != null) {
					pages.add(follow(page));
				}
			}
		}
		System.out.println("screens: " + shown);
	}

	/** as a user would: a code, a trade day of this year and an amount, then 计算 */
	private static void fillTheForm(Activity page) {
		((android.widget.Spinner) page.findViewById(R.id.sp_stockchoose)).setSelection(5);
		// settle lets the selection reach the spinner's listener before the date is picked.
		settle();
		page.findViewById(R.id.tv_perchasedate).performClick();
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		java.util.Calendar day = java.util.Calendar.getInstance();
		day.set(java.util.Calendar.MONTH, java.util.Calendar.MARCH);
		day.set(java.util.Calendar.DAY_OF_MONTH, 4);
		// Starts at March 4 of this year and moves on one day at a time until TradeCalendar
		// accepts the date.
		while (!new TradeCalendar().istrade("3/" + day.get(java.util.Calendar.DAY_OF_MONTH))) {
			day.add(java.util.Calendar.DATE, 1);
		}
		// Calls the dialog's listener directly, as pressing its button would; MARCH is Calendar's
		// 0-based month constant.
		shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
				day.get(java.util.Calendar.YEAR), java.util.Calendar.MARCH, day.get(java.util.Calendar.DAY_OF_MONTH));
		((android.widget.EditText) page.findViewById(R.id.et_perchaseamount)).setText("5");
		// The result page this starts is what run follows after the form.
		page.findViewById(R.id.btn_calculate).performClick();
	}

	private static String simpleName(Intent intent) {
		String name = intent.getComponent().getClassName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	private static java.util.List<View> clickables(View v, java.util.List<View> out) {
		if (v instanceof ListView) {
			// Lists are not searched here; their rows are handled by the first-row click.
			return out;
		}
		if ((v instanceof android.widget.Button || v instanceof android.widget.ImageView) && v.hasOnClickListeners()) {
			out.add(v);
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				clickables(g.getChildAt(i), out);
			}
		}
		return out;
	}

	private static View firstList(View v) {
		if (v instanceof ListView) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = firstList(g.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void shot(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// A view not yet laid out has zero size, and a bitmap needs at least 1 by 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(dir, activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file);
	}
}
