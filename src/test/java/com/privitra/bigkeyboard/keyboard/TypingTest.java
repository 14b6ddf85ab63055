/*
 * Checks typing through the harness: taps and holds on letters and the Cap key, auto-capitals
 * under field flags and the saved setting, long-press variants, raw multi-finger touch events, and
 * the space key's long press. Each key is asked for by the character it should show. Asking for
 * 'W' or 'k' therefore also checks the case shown at that moment. The shift state, the
 * auto-capital setting and the number row outlive a test, so each is reset after every one.
 */
package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;

import com.common.module.storage.AppPref;
import com.privitra.bigkeyboard.activities.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Letters, shift, caps lock, auto-capitals, accent variants, the space key's long press. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class TypingTest {

	@After
	public void restore() {
		AppPref.getInstance(RuntimeEnvironment.getApplication()).setValue("AUTO_CAPITALIZATION", false);
		KeyboardState.shiftState = KeyboardState.ShiftState.None;
		KeyboardSettings.isNumberRowEnabled = true;
	}

	private static InputHarness type(int inputType, String text) throws Exception {
		InputHarness ime = InputHarness.start(inputType, 1);
		for (char c : text.toCharArray()) {
			ime.tap(c == ' ' ? ime.key(Key.KeyType.Space) : ime.key(c));
		}
		return ime;
	}

	@Test
	public void aTapTypesTheLetterAndShiftCapitalisesOnlyTheNext() throws Exception {
		InputHarness ime = InputHarness.start();
		ime.tap(ime.key('q'));
		ime.tap(ime.key(Key.KeyType.Cap));
		Thread.sleep(600); // the one-shot shift comes from the Cap key's 400 ms timer
		ime.tap(ime.key('W'));
		ime.tap(ime.key('e'));
		assertEquals("qWe", ime.text());
	}

	@Test
	public void capsLockByDoubleTapOrLongPressOnShift() throws Exception {
		InputHarness ime = InputHarness.start();
		ime.tap(ime.key(Key.KeyType.Cap));
		// Two taps in a row on Cap lock the capitals, so both K taps type K.
		ime.tap(ime.key(Key.KeyType.Cap));
		ime.tap(ime.key('K'));
		ime.tap(ime.key('K'));
		ime.hold(ime.key(Key.KeyType.Cap), 700); // unlocks
		ime.tap(ime.key('k'));
		// A long press on an unlocked Cap locks it again.
		ime.hold(ime.key(Key.KeyType.Cap), 700);
		ime.tap(ime.key('L'));
		ime.tap(ime.key('L'));
		assertEquals("KKkLL", ime.text());
	}

	@Test
	public void theShiftKeyShowsTheCaseOfTheLetters() throws Exception {
		InputHarness ime = InputHarness.start();
		Key cap = ime.key(Key.KeyType.Cap);
		// The Cap key draws one image while letters are small and another once the timer has
		// turned on the one-shot shift.
		assertTrue(ime.bitmapsAt(cap).contains(ImageCache.INSTANCE.getBitmap(null, "Images/1.png").bitmap));
		ime.tap(cap);
		Thread.sleep(600);
		assertTrue(ime.bitmapsAt(cap).contains(ImageCache.INSTANCE.getBitmap(null, "Images/2.png").bitmap));
	}

	/** An event of the fingers at the given x, y pairs; the finger of the given index moves. */
	private static MotionEvent fingers(int action, int index, float... xy) {
		// The finger count is half the number of values, with x and y taken in pairs. Finger ids
		// are their array indices.
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// The moving finger's index goes into the action's pointer-index bits, as
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP need.
		return MotionEvent.obtain(now, now, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT, ids.length,
				ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void onTheSquareGridAKeyHeldByOneFingerIsTheKeyItSlidTo() throws Exception {
		// Set before start, so the layout is built without the number row.
		KeyboardSettings.isNumberRowEnabled = false;
		InputHarness ime = InputHarness.start();
		float qx = (float) ime.key('q').getCenterX(), qy = (float) ime.key('q').getCenterY();
		float wx = (float) ime.key('w').getCenterX(), wy = (float) ime.key('w').getCenterY();
		float ex = (float) ime.key('e').getCenterX(), ey = (float) ime.key('e').getCenterY();
		ime.service.fullEditText.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0, qx, qy));
		Thread.sleep(300); // past the swipe time
		ime.service.fullEditText.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0, wx, wy));
		// a second finger taps e while the first rests on w
		ime.service.fullEditText.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN, 1, wx, wy, ex, ey));
		ime.service.fullEditText.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 1, wx, wy, ex, ey));
		InputHarness.idle(300);
		// The q is not typed: the first finger's key becomes w where it slid, and w comes before
		// e.
		assertEquals("we", ime.text());
	}

	@Test
	public void aSecondTapOnShiftWithin400MsLocksToo() throws Exception {
		InputHarness ime = InputHarness.start();
		ime.tap(ime.key(Key.KeyType.Cap));
		Thread.sleep(250);
		ime.tap(ime.key(Key.KeyType.Cap));
		Thread.sleep(600);
		// The second tap lands 250 ms after the first, inside the 400 ms window, so the shift ends
		// up locked.
		assertEquals(KeyboardState.ShiftState.HardShift, KeyboardState.shiftState);
	}

	@Test
	public void autoCapitalsFollowTheFieldAndTheSetting() throws Exception {
		int text = InputType.TYPE_CLASS_TEXT;
		// With the setting off, a sentence-capitals field gets no capitals, so the lower-case o
		// key is found after the full stop.
		assertEquals("hi. ok", type(text | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, "hi. ok").text());
		// The character-capitals flag gives capitals even with the setting off.
		assertEquals("AB", type(text | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, "AB").text());
		AppPref.getInstance(RuntimeEnvironment.getApplication()).setValue("AUTO_CAPITALIZATION", true);
		// With the setting on, capitals come at the start and after a full stop and space, but not
		// after a plain space.
		assertEquals("Hi. Ok ok", type(text | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, "Hi. Ok ok").text());
		assertEquals("Ab Cd", type(text | InputType.TYPE_TEXT_FLAG_CAP_WORDS, "Ab Cd").text());
	}

	@Test
	public void aLongPressOnALetterOffersItsVariantsForOneTap() throws Exception {
		InputHarness ime = InputHarness.start();
		ime.hold(ime.key('e'), 700);
		String variants = ime.keyboard().getAccentVariants();
		// While variants show, the current row holds their keys in the order of the variant
		// string. So the key at index 2 types its third character.
		ime.tap(ime.keyboard().getCurrentRow().get(2));
		ime.tap(ime.key('e'));
		assertEquals(variants.charAt(2) + "e", ime.text());
		// The variants close after that one tap.
		assertNull(ime.keyboard().getAccentVariants());
	}

	@Test
	public void aLongPressOnSpaceOpensTheSettings() throws Exception {
		InputHarness ime = InputHarness.start();
		Key space = ime.key(Key.KeyType.Space);
		float x = (float) space.getCenterX();
		float y = (float) space.getCenterY();
		long down = SystemClock.uptimeMillis();
		ime.service.fullEditText.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// the long-press timer's thread starts the activity, slowly the first time under the
		// test runner; the finger stays down until the long press is done
		for (int i = 0; i < 100 && !ime.keyboard().isTouchHandled(); i++) {
			Thread.sleep(100);
		}
		ime.service.fullEditText.dispatchTouchEvent(MotionEvent.obtain(down, down + 900, MotionEvent.ACTION_UP, x, y, 0));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
		// The extra marks the settings screen as opened from the keyboard, and the press types no
		// space.
		assertTrue(started.getBooleanExtra("isComeFromKeyboard", false));
		assertEquals("", ime.text());
	}
}
