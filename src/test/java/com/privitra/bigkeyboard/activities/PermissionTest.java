/*
 * Robolectric tests of the setup button on PermissionActivity and of its focus check, each with
 * the keyboard in a different state. PickerShadow stands in for InputMethodManager and records
 * picker requests in a static flag. clickSetup clears that flag and drops the intents started
 * while the activity was being built, so each test sees only what the click itself caused.
 * LaunchTest.setUpKeyboard is called before the activity is built; the test names pair false with
 * enabled but not default and true with enabled and default.
 */
package com.privitra.bigkeyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import com.privitra.bigkeyboard.keyboard.InputHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

import app.res.IdRes;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PermissionTest.PickerShadow.class)
public class PermissionTest {

	/** Records that the system's input method picker was asked for. */
	@Implements(InputMethodManager.class)
	public static class PickerShadow extends ShadowInputMethodManager {
		/**
		 * Static, so tests can read it without a handle on the shadow instance that Robolectric
		 * creates. Only clickSetup resets it, so a test that skips clickSetup must not rely on its
		 * value.
		 */
		static boolean pickerShown;

		@Implementation
		protected void showInputMethodPicker() {
			// The shadowed method only records the call; no picker is shown.
			pickerShown = true;
		}
	}

	private PermissionActivity clickSetup() {
		PickerShadow.pickerShown = false;
		PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
		// Setup may already start activities, so these are dropped to leave only the intents
		// caused by the click.
		shadowOf(activity).clearNextStartedActivities();
		activity.findViewById(IdRes.setupButton).performClick();
		// The idle lets the click's effects settle before the caller checks dialogs and started
		// intents.
		InputHarness.idle(100);
		return activity;
	}

	@Test
	public void notEnabledShowsTheSetupDialogThenTheInputMethodSettings() {
		PermissionActivity activity = clickSetup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(IdRes.ok_button).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next.getAction());
		// The not-enabled path sends the user to the input method settings and never asks for the
		// picker.
		assertFalse(PickerShadow.pickerShown);
	}

	@Test
	public void enabledButNotDefaultOpensThePicker() {
		LaunchTest.setUpKeyboard(false);
		PermissionActivity activity = clickSetup();
		assertTrue(PickerShadow.pickerShown);
		// When the keyboard is enabled, the picker replaces any activity start.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void enabledAndDefaultOpensTheMainScreenOnce() {
		LaunchTest.setUpKeyboard(true);
		PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
		// No button is clicked here; the focus change alone triggers the check, and the longer
		// idle gives any repeated launch time to appear.
		activity.onWindowFocusChanged(true);
		InputHarness.idle(1000);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A second null shows the main screen was started exactly once.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
