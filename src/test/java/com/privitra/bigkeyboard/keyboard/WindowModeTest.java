/*
 * Checks window modes by feeding raw touch events to the keyboard's edit view. A vertical flick or
 * a held Send key switches between windowed and full screen. A two-finger pinch resizes the
 * window, and the height is kept for the next start. In the keyboard's own full screen for
 * multi-line fields, it also checks how selection updates feed the text prefix KeyboardState
 * keeps.
 */
package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import app.keyboard.layout.FullEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/** Windowed and full screen by a vertical swipe, the pinch resize and the saved height. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class WindowModeTest {

	private static final int MULTI_LINE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

	/** A touch event with one finger at each y, the fingers side by side. */
	private static void fingers(InputHarness ime, int action, float... ys) {
		// Each finger sits 200 px right of the one before, starting at x 200, at its given y. The
		// caller puts any pointer index into the action.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ys.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ys.length];
		for (int i = 0; i < ys.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 200 + 200 * i;
			coords[i].y = ys[i];
		}
		long now = SystemClock.uptimeMillis();
		ime.service.fullEditText.dispatchTouchEvent(
				MotionEvent.obtain(now, now, action, ys.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static void flick(InputHarness ime, float dy) {
		fingers(ime, MotionEvent.ACTION_DOWN, 400);
		fingers(ime, MotionEvent.ACTION_MOVE, 400 + dy);
		fingers(ime, MotionEvent.ACTION_UP, 400 + dy);
		// Gives the harness 300 ms of idle time after the finger lifts, before the mode is read.
		InputHarness.idle(300);
	}

	@Test
	public void aSwipeUpGoesFullScreenAndASwipeDownBackToTheWindow() throws Exception {
		InputHarness ime = InputHarness.start();
		View keys = ime.service.fullEditText;
		int windowed = keys.getHeight();
		// An upward flick of 300 px from y 400 gives FullScreenMinus with taller keys. The
		// downward flick returns to the same windowed height.
		flick(ime, -300);
		assertEquals(SoftKeyboard.WindowMode.FullScreenMinus, KeyboardSettings.windowMode);
		assertTrue(keys.getHeight() > windowed);
		flick(ime, 300);
		assertEquals(SoftKeyboard.WindowMode.NormalWindowed, KeyboardSettings.windowMode);
		assertEquals(windowed, keys.getHeight());
		assertEquals("", ime.text());

		// a multi-line field gets the keyboard's own full screen, which shows the text, and starts
		// there again next time
		ime = InputHarness.start(MULTI_LINE, 1);
		// There, typed text shows in the keyboard's own edit view.
		flick(ime, -300);
		ime.tap(ime.key('q'));
		assertEquals("q", ime.service.fullEditText.getText().toString());
		InputHarness.start(MULTI_LINE, 1);
		assertEquals(SoftKeyboard.WindowMode.FullScreen, KeyboardSettings.windowMode);
	}

	@Test
	public void aHeldSendSwitchesTheWindowAndTypesNothing() throws Exception {
		InputHarness ime = InputHarness.start();
		ime.hold(ime.key(Key.KeyType.Send), 700);
		assertEquals(SoftKeyboard.WindowMode.FullScreenMinus, KeyboardSettings.windowMode);
		ime.hold(ime.key(Key.KeyType.Send), 700);
		assertEquals(SoftKeyboard.WindowMode.NormalWindowed, KeyboardSettings.windowMode);
		assertEquals("", ime.text());
	}

	@Test
	public void inFullScreenASelectionChangeWithoutAConnectionIsIgnored() throws Exception {
		InputHarness ime = InputHarness.start(MULTI_LINE, 1);
		flick(ime, -300);
		ime.put("ab", 2, 2);
		Method finish = InputMethodService.class.getDeclaredMethod("doFinishInput");
		finish.setAccessible(true);
		// doFinishInput is not public on InputMethodService, so it is reached by reflection to end
		// the input before the selection update arrives.
		finish.invoke(ime.service);
		// The cursor moves from 2 to 1 with no composing span, and the kept prefix must stay ab.
		ime.service.onUpdateSelection(2, 2, 1, 1, -1, -1);
		InputHarness.idle(100);
		assertEquals("ab", KeyboardState.textPrefix);
	}

	@Test
	public void inFullScreenTheKeyboardTakesTheNewTextBeforeTheCursorOfTheSameLength() throws Exception {
		InputHarness ime = InputHarness.start(MULTI_LINE, 1);
		flick(ime, -300);
		ime.put("ab", 2, 2);
		ime.put("cd", 2, 2);
		assertEquals("cd", KeyboardState.textPrefix);
	}

	@Test
	public void aPinchResizesTheWindowAndTheHeightIsUsedOnTheNextStart() throws Exception {
		InputHarness ime = InputHarness.start();
		View keys = ime.service.fullEditText;
		int before = keys.getHeight();
		fingers(ime, MotionEvent.ACTION_DOWN, 300);
		// The second finger goes down 200 px below the first, its index in the action's
		// pointer-index bits.
		fingers(ime, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 500);
		fingers(ime, MotionEvent.ACTION_MOVE, 300, 500);
		// Waits past the pinch delay, so the following moves count as a resize.
		Thread.sleep(FullEditText.pinchDelayMs + 50);
		fingers(ime, MotionEvent.ACTION_MOVE, 250, 550);
		// The gap between the fingers grows from 200 to 400 px, so the window must grow by those
		// 200 px.
		fingers(ime, MotionEvent.ACTION_MOVE, 200, 600);
		fingers(ime, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 600);
		fingers(ime, MotionEvent.ACTION_UP, 200);
		InputHarness.idle(300);
		assertEquals(before + 200, keys.getHeight());
		assertTrue(keys.getBottom() <= ime.inputView.getHeight()); // no key row cut off
		assertEquals("", ime.text());

		// A fresh start opens at the saved height.
		assertEquals(before + 200, InputHarness.start().service.fullEditText.getHeight());
	}
}
