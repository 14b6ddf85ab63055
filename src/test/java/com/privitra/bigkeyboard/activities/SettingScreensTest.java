/*
 * Tests of the settings menu screen. One test flips the emoji switch and starts the keyboard again
 * to check that the smile key is gone. Another taps each of the four items twice and expects
 * exactly one screen to open per item. The last opens settings by holding the space key and
 * expects back to lead to the main screen. reset clears stored values and the emoji static after
 * each test, since the switch changes both.
 */
package com.privitra.bigkeyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.common.module.storage.AppPref;
import com.privitra.bigkeyboard.keyboard.InputHarness;
import com.privitra.bigkeyboard.keyboard.Key;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.res.IdRes;

/** The settings menu: the emoji switch, the four items, and back (also when opened from the keyboard). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SettingScreensTest {

	@After
	public void reset() {
		// Both the stored value and the static are put back; clearing only one would leave the
		// next test with the emoji key off.
		AppPref.getInstance(RuntimeEnvironment.getApplication()).clear();
		KeyboardSettings.emojiEnabled = true;
	}

	@Test
	public void emojiSwitchTakesTheSmileKeyOffTheKeyboard() throws Exception {
		// With nothing stored, a freshly started keyboard has the smile key.
		assertNotNull(InputHarness.start().key(Key.KeyType.ChangeToSmile));
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		SwitchCompat emoji = screen.findViewById(IdRes.toggle_switch);
		assertTrue(emoji.isChecked());

		emoji.performClick();
		assertFalse(AppPref.getInstance(screen).getValue("EMOJI", true));
		// Only a new keyboard start shows the change, because the value is read when the keyboard
		// loads.
		assertNull(InputHarness.start().key(Key.KeyType.ChangeToSmile));
	}

	@Test
	public void itemsOpenTheirScreensOncePerTapAndBackLeaves() {
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		int[] items = {IdRes.inputLanguageItem, IdRes.typeOfKeyItem, IdRes.keyboardViewItem, IdRes.touchEffectItem};
		Class<?>[] screens = {InputLanguageActivity.class, TypeOfKeyActivity.class, KeyboardViewActivity.class,
				TouchEffectActivity.class};
		for (int i = 0; i < items.length; i++) {
			// Each item waits out the 1.5 s window left by the previous item's tap; without the
			// wait, the first tap of the next item would be ignored too.
			InputHarness.idle(1500);
			screen.findViewById(items[i]).performClick();
			screen.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			// Two clicks in a row start a single screen.
			assertNull("a second tap within 1.5 s opens nothing", shadowOf(screen).getNextStartedActivity());
		}
		screen.findViewById(IdRes.backButton).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void openedByHoldingSpaceBackLeadsToTheMainScreen() throws Exception {
		InputHarness ime = InputHarness.start();
		// An 800 ms hold on space opens settings through the application, so the intent is read
		// from the application's shadow, not from an activity.
		ime.hold(ime.key(Key.KeyType.Space), 800);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());

		// Built with the keyboard's intent so the screen knows where it was opened from.
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
		screen.findViewById(IdRes.backButton).performClick();
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Back from a screen opened by the keyboard starts the main screen with isComeSetting set
		// and leaves the settings screen running.
		assertTrue(main.getBooleanExtra("isComeSetting", false));
		assertFalse(screen.isFinishing());
	}
}
