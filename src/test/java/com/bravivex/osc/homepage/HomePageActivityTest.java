/*
 * Covers the start page's version check and its hand-off to the calculator. With no newer version
 * it opens CalculateInputActivity after a delay, and a newer version whose download sits on the
 * update server brings up an offer. A download on another host, or a server that does not answer,
 * brings no offer. Each case writes a version.txt into a temporary folder and points StubServer at
 * it, and the folder rule deletes it after each test.
 */
package com.bravivex.osc.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.bravivex.osc.AppTestCase;
import com.bravivex.osc.R;
import com.bravivex.osc.calculate.CalculateInputActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest extends AppTestCase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theAppsOwnVersionOpensTheCalculatorAfterTwoSeconds() throws Exception {
		OscActivity.setHomePageIsFirstTime(true);
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		// Without a written version file, no offer dialog appears.
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idle();
		// Idling the main looper right away starts nothing yet.
		assertNull(shadowOf(home).getNextStartedActivity());
		Thread.sleep(2300);
		// Only after sleeping past the two seconds does a second idle run the delayed start, so
		// the delay is measured against real time.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CalculateInputActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aNewerVersionOffersTheUpdateAndCancelNotifiesThenTheImageOpensTheCalculator() throws Exception {
		Path data = folder.getRoot().toPath();
		// Version 3 counts as newer, and the download address is on the update server's host.
		Files.write(data.resolve("version.txt"),
				"version=3\ndate=2026-12-01\ndownload=https://update-server.example/osc.apk\n".getBytes());
		StubServer.useData(data);
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals("已有最新版本,请更新您的软件", shadowOf(offer).getMessage().toString());

		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) home
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling the offer posts exactly one notification and starts no page.
		assertEquals(1, shadowOf(notifications).size());
		assertNull(shadowOf(home).getNextStartedActivity());

		// Once the offer is cancelled, a tap on the home image opens the calculator.
		home.findViewById(R.id.img_homepage).performClick();
		assertEquals(CalculateInputActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAddressOffTheUpdateServerOrASilentServerOffersNoUpdate() throws Exception {
		Path data = folder.getRoot().toPath();
		Files.write(data.resolve("version.txt"),
				"version=3\ndate=2026-12-01\ndownload=http://elsewhere.example/osc.apk\n".getBytes());
		StubServer.useData(data);
		Robolectric.buildActivity(HomePageActivity.class).setup();
		// The same version with a download on another host draws no dialog.
		assertNull(ShadowDialog.getLatestDialog());

		try (java.net.Socket stalled = stallServer()) {
			long begin = System.currentTimeMillis();
			Robolectric.buildActivity(HomePageActivity.class).create();
			// While the socket from stallServer stays open, creating the page must still return in
			// under four seconds; the try-with-resources block closes the socket afterwards.
			assertTrue(System.currentTimeMillis() - begin < 4000);
		}
		assertNull(ShadowDialog.getLatestDialog());
	}
}
