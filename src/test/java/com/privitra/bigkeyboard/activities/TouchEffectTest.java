/*
 * Tests of the touch effect screen. Each test checks how the screen shows the KeyboardSettings
 * statics on opening, then changes its controls. defaults() sets the statics to their start
 * values. Each test calls it again before InputHarness.start(), so what the keyboard ends up with
 * comes only from what the screen stored, not from statics the screen may have changed. clear()
 * wipes stored values and restores the defaults after each test.
 */
package com.privitra.bigkeyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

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

/** Highlight, sound, vibration and long touch, as shown on opening and as the keyboard then behaves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class TouchEffectTest {

	@After
	public void clear() {
		AppPref.getInstance(RuntimeEnvironment.getApplication()).clear();
		defaults();
	}

	/** The keyboard's values before anything is stored, as in a process that has just started. */
	private static void defaults() {
		// Long press 500 ms, vibration off at 30, highlight on, sound on at 50.
		KeyboardSettings.longPressDelay = 500;
		KeyboardSettings.vibrationEnabled = false;
		KeyboardSettings.vibrationValue = 30;
		KeyboardSettings.highlightKeys = true;
		KeyboardSettings.soundEnabled = true;
		KeyboardSettings.soundVolume = 50;
	}

	@Test
	public void vibrationStrengthAndLongTouchReachTheKeyboard() throws Exception {
		defaults();
		KeyboardSettings.vibrationEnabled = true;
		TouchEffectActivity screen = Robolectric.buildActivity(TouchEffectActivity.class).setup().get();
		assertTrue(((CompoundButton) screen.findViewById(IdRes.switch_three)).isChecked());
		assertTrue(screen.findViewById(IdRes.seek_bar_three).isEnabled());
		// The labels show the statics as loaded: 30 gives "30 %" and 500 gives "500 ms".
		assertEquals("30 %", text(screen, IdRes.label_four));
		assertEquals("500 ms", text(screen, IdRes.label_one));

		((SeekBar) screen.findViewById(IdRes.seek_bar_three)).setProgress(60);
		((SeekBar) screen.findViewById(IdRes.seek_bar_one)).setProgress(150);
		// The strength label reads 20 above the bar's progress, so 60 shows "80 %". The long-touch
		// label shows the progress as is: 150 gives "150 ms".
		assertEquals("80 %", text(screen, IdRes.label_four));
		assertEquals("150 ms", text(screen, IdRes.label_one));

		defaults();
		InputHarness ime = InputHarness.start();
		ime.tap(ime.keyboard().getCurrentRow().get(0));
		// After the statics are put back, a tap on the keyboard vibrates for 40 ms, which the
		// keyboard can only have taken from the stored values.
		assertEquals(40, shadowOf((Vibrator) ime.service.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// 350 ms is longer than the stored 150 ms but shorter than the default 500 ms, so settings
		// open only if the stored long-touch time is used.
		ime.hold(ime.key(Key.KeyType.Space), 350);
		assertEquals(SettingActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void switchesGateTheirBarsAndAreWhatTheKeyboardLoads() throws Exception {
		defaults();
		KeyboardSettings.soundEnabled = false;
		TouchEffectActivity screen = Robolectric.buildActivity(TouchEffectActivity.class).setup().get();
		// With sound off and vibration off by default, both bars start disabled.
		assertFalse(screen.findViewById(IdRes.seek_bar_two).isEnabled());
		assertFalse(screen.findViewById(IdRes.seek_bar_three).isEnabled());
		screen.findViewById(IdRes.switch_one).performClick();
		screen.findViewById(IdRes.switch_two).performClick();
		// Each click flips one of highlight, sound and vibration; the values the keyboard loads
		// below show all three flipped.
		screen.findViewById(IdRes.switch_three).performClick();
		((SeekBar) screen.findViewById(IdRes.seek_bar_two)).setProgress(60);
		// The sound label follows the same offset as the strength label: 60 shows "80 %".
		assertEquals("80 %", text(screen, IdRes.label_three));
		assertTrue(screen.findViewById(IdRes.seek_bar_two).isEnabled());
		assertTrue(screen.findViewById(IdRes.seek_bar_three).isEnabled());

		// The statics go back to sound off, so the true and 80 read after the start can only come
		// from storage.
		defaults();
		KeyboardSettings.soundEnabled = false;
		InputHarness.start();
		assertFalse(KeyboardSettings.highlightKeys);
		assertTrue(KeyboardSettings.soundEnabled);
		assertEquals(80, KeyboardSettings.soundVolume);
		assertTrue(KeyboardSettings.vibrationEnabled);
	}

	/**
	 * Reads a label's current text so label output can be compared as a plain string.
	 */
	private static String text(TouchEffectActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
