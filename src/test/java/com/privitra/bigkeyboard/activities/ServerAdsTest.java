/*
 * Tests of the server ads request against a MockWebServer. For each test the server's URL replaces
 * RetrofitProvider.baseUrl, and reset puts the original back. Answers are queued on the server and
 * served one per request in order. The app handles each answer on the main thread, so await sleeps
 * and idles the main looper until a condition holds. The tests cover three cases: a changed status
 * followed from the home screen to the demo screen and back; a series of faulty answers plus an
 * unreachable host; and the change banner shown with an empty stored answer.
 */
package com.privitra.bigkeyboard.activities;

import static com.privitra.bigkeyboard.activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privitra.bigkeyboard.datalayers.retrofit.RetrofitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.res.IdRes;
import app.support.AdDataStorage;
import app.support.AdManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ServerAdsTest {

	/**
	 * A successful answer with one category holding one empty ad and a changeStatus block. Its
	 * buttonText holds two labels split by "##", which the demo screen shows as "Later" and
	 * "Open".
	 */
	private static final String CHANGED = "{\"isError\":false,\"data\":[{\"adsOfThisCategory\":[{}]}],"
			+ "\"changeStatus\":{\"appLogo\":\"\",\"description\":\"We moved\",\"buttonText\":\"Later##Open\",\"playStoreUrl\":\"market://details?id=other\"}}";

	private MockWebServer server;

	@Before
	public void startServer() throws Exception {
		// reset comes first because it restores baseUrl, which would otherwise overwrite the
		// server's URL set below.
		reset();
		server = new MockWebServer();
		server.start();
		RetrofitProvider.baseUrl = server.url("/").toString();
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
		// The server is shut down before reset puts the original base URL back.
		reset();
	}

	/** Idles the main thread until the answer has been handled there. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 10 ms sleep plus an idle, about five seconds. The sleep lets the
		// answer arrive off the main thread, and the idle runs its handling on the main looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		// Checked once more after the loop, so a timeout fails the test instead of passing
		// silently.
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void changedStatusIsStoredAndLeadsToTheDemoScreen() throws Exception {
		server.enqueue(new MockResponse().setBody(CHANGED));
		MainActivity main = main();
		RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
		// Starting the home screen alone sends the request, with the app key as a query parameter.
		assertEquals("/serverAds?appKey=YOUR_APP_KEY", request.getPath());
		await(main::isFinishing);
		Intent demo = next(main);
		assertEquals(DemoActivity.class.getName(), demo.getComponent().getClassName());
		assertTrue(prefs().getValue("isStatusChanged", false));
		// The raw answer is stored as text, so its description can be found in the stored file.
		assertTrue(AdDataStorage.readAdDataFile(app()).contains("We moved"));

		DemoActivity screen = start(DemoActivity.class, demo);
		ViewGroup banner = screen.findViewById(IdRes.container);
		assertEquals(1, banner.getChildCount());
		assertEquals("We moved", ((TextView) banner.findViewById(IdRes.tv_change_status_description)).getText().toString());
		assertEquals("Later", ((TextView) banner.findViewById(IdRes.tv_button_first)).getText().toString());
		assertEquals("Open", ((TextView) banner.findViewById(IdRes.tv_button_second)).getText().toString());
		AdManager.showBannerAd(banner, screen);
		AdManager.showMediumRectangleAd(banner, screen);
		// The banner and medium-rectangle calls add no view beside the change-status banner; the
		// container keeps its single child.
		assertEquals(1, banner.getChildCount());

		screen.findViewById(IdRes.ok_button).performClick();
		Intent home = next(screen);
		// OK on the demo screen returns home with comeFromDemo set, and a changed answer is queued
		// for that home screen's request.
		assertTrue(home.getBooleanExtra("comeFromDemo", false));
		server.enqueue(new MockResponse().setBody(CHANGED.replace("We moved", "Moved again")));
		MainActivity back = start(MainActivity.class, home);
		await(() -> AdDataStorage.readAdDataFile(app()).contains("Moved again"));
		// Gives any late reaction to the second answer time to appear; the stored answer changes,
		// yet the home screen neither finishes nor opens the demo again.
		Thread.sleep(100);
		idle();
		assertFalse(back.isFinishing());
		assertNull(next(back));
	}

	@Test
	public void aFaultyAnswerStoresNothing() throws Exception {
		// Queued before main() so the 404 answers the start-up request; takeRequest then waits for
		// that request before the loop's answers are queued.
		server.enqueue(new MockResponse().setResponseCode(404));
		MainActivity main = main();
		server.takeRequest(5, TimeUnit.SECONDS);
		String[] answers = {"{\"isError\":true}", "{\"isError\":false,\"data\":[]}", "{\"isError\":false,\"data\":[{}]}", "not json"};
		for (String answer : answers) {
			server.enqueue(new MockResponse().setBody(answer));
		}
		server.enqueue(new MockResponse().setResponseCode(500));
		List<Boolean> results = new CopyOnWriteArrayList<>();
		// Five rounds: the four bodies, then the 500. Each result is removed after it is checked,
		// so every await waits for exactly one new result.
		for (int i = 0; i <= answers.length; i++) {
			main.loadServerAds(results::add);
			await(() -> results.size() == 1);
			assertFalse(results.remove(0));
		}
		// Nothing listens on port 1 on the loopback address, so the request fails without any
		// answer.
		RetrofitProvider.baseUrl = "http://127.0.0.1:1/";
		main.loadServerAds(results::add);
		await(() -> results.size() == 1);
		assertFalse(results.get(0));
		assertFalse(prefs().getValue("isStatusChanged", false));
		// An empty read means none of the faulty answers was stored.
		assertEquals("", AdDataStorage.readAdDataFile(app()));
		assertFalse(main.isFinishing());
	}

	@Test
	public void changeStatusBannerWithoutStoredAnswerStaysHidden() {
		// The changed flag is set, but no answer is stored, so the banner has no text to show.
		prefs().setValue("isStatusChanged", true);
		DemoActivity screen = start(DemoActivity.class, null);
		ViewGroup banner = screen.findViewById(IdRes.container);
		AdDataStorage.writeAdDataFile(app(), "");
		AdManager.showBannerAd(banner, screen);
		// The banner view is still added but hidden, and no second view joins it.
		assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
		assertEquals(1, banner.getChildCount());
	}
}
