/*
 * Base for Robolectric tests: it starts StubServer once per class and resets its data after each
 * test. It wraps activity launch so every step waits in settle until background threads and posted
 * main-thread work have finished. follow launches whatever an activity last started, which is how
 * tests move from page to page.
 */
package com.bravivex.osc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import server.StubServer;

/** Starts the stand-in server and runs activities the way the app joins them. */
public abstract class AppTestCase {
	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@After
	public void restoreData() {
		// Passing null after every test keeps data that one test set with useData from reaching
		// the next.
		StubServer.useData(null);
	}

	/**
	 * lets the app's worker threads (plain "Thread-N") finish, then runs what they posted to the main
	 * thread, and repeats while that starts more
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + 15000;
		int quiet = 0;
		// Needs three quiet rounds in a row, each advancing the main looper by 100 ms, and gives
		// up after 15 s of wall time rather than failing.
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			boolean working = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// Only threads with the default Thread-N names count, so named framework threads
				// do not keep it waiting.
				working |= t.isAlive() && t.getName().matches("Thread-\\d+");
			}
			quiet = working ? 0 : quiet + 1;
			try {
				Thread.sleep(working ? 20 : 5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * a server that does not answer: a request left half-sent holds the stand-in server's one worker
	 * until the socket is closed
	 */
	public static java.net.Socket stallServer() throws Exception {
		java.net.Socket socket = new java.net.Socket("127.0.0.1", 80);
		socket.getOutputStream().write("GET /".getBytes());
		socket.getOutputStream().flush();
		// The pause gives the server time to accept before the caller goes on; the caller must
		// close the returned socket.
		Thread.sleep(300);
		return socket;
	}

	public static <T extends Activity> T start(Class<T> page, Bundle extras) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), page);
		if (extras != null) {
			intent.putExtras(extras);
		}
		T activity = Robolectric.buildActivity(page, intent).setup().get();
		settle();
		return activity;
	}

	/** starts the activity that from started last, as the system would */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(next.getComponent()
					.getClassName());
			Activity activity = Robolectric.buildActivity(page, next).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
