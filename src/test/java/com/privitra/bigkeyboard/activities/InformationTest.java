/*
 * Checks the intro pager. On a first start the main screen sends the user to it, opening it
 * records a preference, and later starts leave it to the info button. The second test walks the
 * five pages with the action button until its label becomes the done text and a final tap closes
 * the screen. reset() runs before and after each test.
 */
package com.privitra.bigkeyboard.activities;

import static com.privitra.bigkeyboard.activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res.IdRes;
import app.res.StringRes;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	@Before
	@After
	public void clean() {
		reset();
	}

	@Test
	public void firstStartShowsTheIntroOnceAndItsButtonAgain() {
		// With the notification permission already granted, the next intent the first main screen
		// starts is expected to be the intro.
		shadowOf(app()).grantPermissions("android.permission.POST_NOTIFICATIONS");
		MainActivity first = start(MainActivity.class, null);
		Intent intent = next(first);
		assertEquals(InformationActivity.class.getName(), intent.getComponent().getClassName());
		InformationActivity info = start(InformationActivity.class, intent);
		// Opening the intro sets IS_FIRST_TIME_OPEN_INFO, which is why the second main screen
		// below starts nothing on its own.
		assertTrue(prefs().getValue("IS_FIRST_TIME_OPEN_INFO", false));
		ViewPager pager = info.findViewById(IdRes.pager);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(info.getString(StringRes.introTextOne), ((TextView) pager.getChildAt(0).findViewById(IdRes.icon_label)).getText().toString());

		MainActivity again = start(MainActivity.class, null);
		assertNull(next(again));
		again.findViewById(IdRes.infoButton).performClick();
		assertEquals(InformationActivity.class.getName(), nextClass(again));
	}

	@Test
	public void nextWalksThePagesAndDoneCloses() {
		InformationActivity info = start(InformationActivity.class, null);
		ViewPager pager = info.findViewById(IdRes.pager);
		TextView next = info.findViewById(IdRes.actionView);
		// Pages run 0 to 4, so four taps move from page 0 to page 4, with the pager index checked
		// after each idle.
		for (int page = 1; page < 5; page++) {
			next.performClick();
			idle();
			assertEquals(page, pager.getCurrentItem());
		}
		// On the last page the button shows the done text, and the next tap finishes the screen
		// instead of paging.
		assertEquals(info.getString(StringRes.introDone), next.getText().toString());
		assertFalse(info.isFinishing());
		next.performClick();
		assertTrue(info.isFinishing());
	}
}
