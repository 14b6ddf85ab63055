/*
 * Checks the feedback that follows a key press: the tap sound and its volume, vibration length,
 * the press ripple, the one-time start animation, theme colours and the key shape. Settings go in
 * through the shared AppPref instance and the default SharedPreferences before
 * InputHarness.start(). A new harness is started after each change so that the service reads the
 * new value. Pictures come from ime.frame() and are compared pixel by pixel. restore() puts the
 * sound, volume, vibration and highlight preferences back after each test.
 */
package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.common.module.storage.AppPref;

import app.locale.SoundPlayer;
import app.locale.ThemeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Key sound, vibration, the press ripple, the start animation, theme colours and key shape. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class FeedbackTest {

	private static final AppPref APP = AppPref.getInstance(RuntimeEnvironment.getApplication());

	@After
	public void restore() {
		APP.setValue("SOUND", true);
		APP.setValue("SOUND_VALUE", 50);
		APP.setValue("VIBRATION", false);
		APP.setValue("HIGH_LIGHT_KEY", true);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Reads SoundPlayer's static pool by reflection and returns its shadow's list of played
	 * sounds. Clearing the list first lets the caller count only the sounds from the next tap.
	 */
	private static List<ShadowSoundPool.Playback> played(boolean clear) {
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundPlayer.class, "pool"));
		if (clear) {
			pool.clearPlayed();
		}
		return ReflectionHelpers.getField(pool, "playedSounds");
	}

	/** The row of pixels right of the key, up to the next key's centre, after a touch down on it. */
	private static int[] rightOf(InputHarness ime, Key key, boolean touch) {
		if (touch) {
			long now = SystemClock.uptimeMillis();
			ime.service.fullEditText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
					(float) key.getCenterX(), (float) key.getCenterY(), 0));
		}
		Bitmap frame = ime.frame();
		// The array is half a key wide. Samples start half a key right of the centre, at the key's
		// edge, and run up to the next key's centre.
		int[] pixels = new int[(int) ime.keyboard().getHalfKeyWidth()];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = frame.getPixel((int) (key.getCenterX() + pixels.length + i), (int) key.getCenterY());
		}
		return pixels;
	}

	@Test
	public void aKeyPlaysTheTapSoundAtTheSetVolumeUnlessSoundIsOff() throws Exception {
		APP.setValue("SOUND_VALUE", 80);
		InputHarness ime = InputHarness.start();
		played(true);
		ime.tap(ime.key('q'));
		assertEquals(1, played(false).size());
		// With SOUND_VALUE set to 80, the single playback is expected at a left volume of 0.48,
		// within 0.001.
		assertEquals(0.48f, played(false).get(0).leftVolume, 0.001f);

		APP.setValue("SOUND", false);
		ime = InputHarness.start();
		played(true);
		ime.tap(ime.key('q'));
		assertTrue(played(false).isEmpty());
	}

	@Test
	public void aKeyVibratesForHalfTheSetStrengthWithThePermission() throws Exception {
		APP.setValue("VIBRATION", true);
		APP.setValue("VIBRATION_VALUE", 40);
		InputHarness ime = InputHarness.start();
		ime.tap(ime.key('q'));
		Context app = RuntimeEnvironment.getApplication();
		// A VIBRATION_VALUE of 40 gives a 20 ms vibration, half the set value.
		assertEquals(20, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.VIBRATE));
	}

	@Test
	public void thePressedKeysRippleIsDrawnOnTheKeyboard() throws Exception {
		InputHarness ime = InputHarness.start();
		// A touch down without a lift leaves the key pressed for the frame. With highlighting on,
		// the strip beside the key differs from the untouched one; with HIGH_LIGHT_KEY off, a new
		// harness draws the two strips the same.
		assertFalse(Arrays.equals(rightOf(ime, ime.key('q'), false), rightOf(ime, ime.key('q'), true)));
		APP.setValue("HIGH_LIGHT_KEY", false);
		ime = InputHarness.start();
		assertTrue(Arrays.equals(rightOf(ime, ime.key('q'), false), rightOf(ime, ime.key('q'), true)));
	}

	@Test
	public void theStartAnimationRunsOnceAndThenTheKeysAreDrawn() throws Exception {
		prefs().edit().putBoolean("prefStartAnimation", true).commit();
		InputHarness ime = InputHarness.start();
		Key key = ime.key('q');
		// The sample point lies halfway between the key's centre and its left edge.
		int x = (int) (key.getCenterX() - ime.keyboard().getHalfKeyWidth() * 0.5);
		int y = (int) key.getCenterY();
		assertNotEquals(KeyboardSettings.backColor, ime.frame().getPixel(x, y));
		// Frames are drawn until the measurer's animation stops, at most 100 of them, so a stuck
		// animation fails the assertion below instead of looping.
		for (int i = 0; i < 100 && ime.keyboard().getMeasurer().startupAnimation.active; i++) {
			ime.frame();
		}
		assertEquals(KeyboardSettings.backColor, ime.frame().getPixel(x, y));
		// Once the animation has run, the preference is cleared, and a freshly started keyboard
		// draws the keys at once.
		assertFalse(prefs().getBoolean("prefStartAnimation", true));
		assertEquals(KeyboardSettings.backColor, InputHarness.start().frame().getPixel(x, y));
	}

	@Test
	public void theThemesColoursAndTheChosenKeyShapeAreDrawn() throws Exception {
		ThemeManager.applyTheme(3);
		// Only index 0 (background) and index 1 (key) are used below.
		int[] theme = ThemeManager.getColors(3); // background, key, ...
		InputHarness ime = InputHarness.start();
		Key key = ime.key('q');
		double w = ime.keyboard().getHalfKeyWidth();
		int cx = (int) key.getCenterX();
		int cy = (int) key.getCenterY();
		// a corner of the key's cell: outside a hexagon, inside a rectangle
		int cornerX = (int) (cx + 0.9 * w);
		int cornerY = (int) (cy + 0.65 * ime.keyboard().getKeySize());
		Bitmap hexagons = ime.frame();
		assertEquals(theme[1], hexagons.getPixel((int) (cx - 0.5 * w), cy));
		// A full half-width right of the centre is the gap between keys, drawn in the background
		// colour.
		assertEquals(theme[0], hexagons.getPixel((int) (cx + w), cy));
		assertEquals(theme[0], hexagons.getPixel(cornerX, cornerY));

		// With prefRoundedCorners set to "2", the same corner point falls inside the key and is
		// drawn in the key colour.
		prefs().edit().putString("prefRoundedCorners", "2").commit();
		assertEquals(theme[1], InputHarness.start().frame().getPixel(cornerX, cornerY));
	}
}
