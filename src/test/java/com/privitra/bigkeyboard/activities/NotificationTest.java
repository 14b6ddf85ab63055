/*
 * Checks the reminder notifications. The main screen enqueues a starter work request, running the
 * starter enqueues a unique reminder, and running the reminder posts a notification that opens the
 * splash unless ads were removed. Workers are built directly with params() and their doWork()
 * called, so no scheduler runs them. The last two tests cover AppUtils' notification intents and
 * its timing. reset() runs before and after each test.
 */
package com.privitra.bigkeyboard.activities;

import static com.privitra.bigkeyboard.activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.privitra.bigkeyboard.notification.workmanager.NotificationWorkManager;
import com.privitra.bigkeyboard.notification.workmanager.NotificationWorkStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import app.res.StringRes;
import app.support.AppUtils;
import res.DrawableRes;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@Before
	@After
	public void clean() {
		reset();
	}

	private static WorkerParameters params() {
		// Random id, empty input, no tags, run attempt and generation 0, and executors that run
		// each task on the calling thread.
		return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(),
				0, 0, Runnable::run, new WorkManagerTaskExecutor(Runnable::run), WorkerFactory.getDefaultWorkerFactory(), null, null);
	}

	@Test
	public void mainScreenSchedulesTheStarterWhichSchedulesThePeriodicReminder() throws Exception {
		main();
		WorkManager work = WorkManager.getInstance(app());
		List<WorkInfo> starter = work.getWorkInfosByTag(NotificationWorkStart.class.getName()).get();
		assertEquals(1, starter.size());
		assertEquals(WorkInfo.State.ENQUEUED, starter.get(0).getState());

		// The starter runs twice, yet one reminder exists under the unique name, so repeated
		// starts do not pile up reminders.
		assertEquals(ListenableWorker.Result.success(), new NotificationWorkStart(app(), params()).doWork());
		new NotificationWorkStart(app(), params()).doWork();
		List<WorkInfo> reminder = work.getWorkInfosForUniqueWork(NotificationWorkManager.class.getName()).get();
		assertEquals(1, reminder.size());
		assertTrue(reminder.get(0).getTags().contains(NotificationWorkManager.class.getName()));
	}

	@Test
	public void reminderOpensTheSplashUnlessAdsAreRemoved() {
		NotificationManager manager = app().getSystemService(NotificationManager.class);
		assertEquals(ListenableWorker.Result.success(), new NotificationWorkManager(app(), params()).doWork());
		StatusBarNotification[] posted = manager.getActiveNotifications();
		assertEquals(1, posted.length);
		assertNotEquals(DrawableRes.ic_notification, posted[0].getId());
		Notification notification = posted[0].getNotification();
		// The channel id is the package name followed by ANDROID, and posting must also have
		// created that channel.
		String channel = app().getPackageName() + "ANDROID";
		assertEquals(channel, notification.getChannelId());
		assertNotNull(manager.getNotificationChannel(channel));
		assertEquals(app().getString(StringRes.notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(app().getString(StringRes.notification_message), notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(DrawableRes.ic_notification, notification.getSmallIcon().getResId());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

		manager.cancelAll();
		// With REMOVE_ADS_KEY set, running the reminder posts nothing.
		prefs().setValue("REMOVE_ADS_KEY", true);
		new NotificationWorkManager(app(), params()).doWork();
		assertEquals(0, manager.getActiveNotifications().length);
	}

	@Test
	public void theLatestNotificationTapCarriesItsOwnExtras() {
		NotificationManager manager = app().getSystemService(NotificationManager.class);
		// Two notifications share the splash intent but carry different extras; the second's
		// content intent must keep its own extra 2 instead of the first one's.
		AppUtils.showNotification(app(), "c", 1, "t", "m", AppUtils.createSplashIntent(app()).putExtra("id", 1));
		AppUtils.showNotification(app(), "c", 2, "t", "m", AppUtils.createSplashIntent(app()).putExtra("id", 2));
		Notification latest = shadowOf(manager).getNotification(2);
		assertEquals(2, shadowOf(latest.contentIntent).getSavedIntent().getIntExtra("id", 0));
	}

	@Test
	public void openedAfterNineInTheEveningTheReminderStartWaitsForTheMorning() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// A zone where it is now between 22:00 and 23:00.
			int offset = (22 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
			TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
			// From between 22:00 and 23:00, the next window must be more than 9 and at most 11
			// hours away, which puts it in the morning.
			long minutes = AppUtils.minutesUntilNextWindow();
			assertTrue(String.valueOf(minutes), minutes > 9 * 60 && minutes <= 11 * 60);
		} finally {
			// The default zone is restored in finally so later tests do not run in the shifted
			// zone.
			TimeZone.setDefault(zone);
		}
	}
}
