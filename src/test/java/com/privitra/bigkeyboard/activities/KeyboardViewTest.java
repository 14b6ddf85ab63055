/*
 * Moves the keyboard view settings and then starts a new keyboard to see their effect. The first
 * test checks the first key label drawn: its case, typeface and text size. The second checks the
 * keyboard's height and window mode. Settings reach the keyboard only through what the next
 * InputHarness.start() reads, so each check starts a fresh keyboard after the controls change. The
 * @After method clears AppPref and puts keyFontHeightFactor back to 100.
 */
package com.privitra.bigkeyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.module.storage.AppPref;
import com.privitra.bigkeyboard.keyboard.ImageCache;
import com.privitra.bigkeyboard.keyboard.InputHarness;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.SoftKeyboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import app.res.IdRes;

/** Bold keys, capital letters, font size and keyboard size, as the keyboard then draws and sizes itself. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class KeyboardViewTest {

	@After
	public void reset() {
		AppPref.getInstance(RuntimeEnvironment.getApplication()).clear();
		KeyboardSettings.keyFontHeightFactor = 100;
	}

	@Test
	public void boldCapitalsAndFontSizeChangeTheKeyLabels() throws Exception {
		ShadowCanvas.TextHistoryEvent before = firstLabel(InputHarness.start());
		assertEquals("q", before.text);
		KeyboardViewActivity screen = Robolectric.buildActivity(KeyboardViewActivity.class).setup().get();
		// Both bars show a percentage label; on the size bar below, progress 40 reads 60 % and 80
		// reads 100 %.
		assertEquals("30 %", ((TextView) screen.findViewById(IdRes.value_first)).getText().toString());

		// After both switches and a font bar at 80, the next keyboard draws "Q" in Roboto bold at
		// 1.7 times the earlier text size.
		screen.findViewById(IdRes.switch_first).performClick();
		screen.findViewById(IdRes.switch_second).performClick();
		((SeekBar) screen.findViewById(IdRes.seek_bar_first)).setProgress(80);
		assertEquals("100 %", ((TextView) screen.findViewById(IdRes.value_first)).getText().toString());

		InputHarness ime = InputHarness.start();
		ShadowCanvas.TextHistoryEvent after = firstLabel(ime);
		assertEquals("Q", after.text);
		assertSame(ImageCache.getRobotoBoldTypeface(), after.paint.getTypeface());
		assertNotSame(ImageCache.getRobotoBoldTypeface(), before.paint.getTypeface());
		assertEquals(1.7, after.paint.getTextSize() / before.paint.getTextSize(), 0.01);
		// Capitals change only the label: tapping the first key still types a lower-case q.
		ime.tap(ime.keyboard().getCurrentRow().get(0));
		assertEquals("q", ime.text());
	}

	@Test
	public void sizeBarSetsTheHeightAndFullScreenAtItsTop() throws Exception {
		InputHarness.start();
		int screenHeight = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
		KeyboardViewActivity screen = Robolectric.buildActivity(KeyboardViewActivity.class).setup().get();
		SeekBar size = screen.findViewById(IdRes.seek_bar_second);
		size.setProgress(40);
		assertEquals("60 %", ((TextView) screen.findViewById(IdRes.value_second)).getText().toString());
		// At 60 % the keyboard view's height is screen height times 0.6, truncated to int; a
		// screen of 1520 pixels gives 912.
		assertEquals((int) (screenHeight * 0.6f), InputHarness.start().service.fullEditText.getHeight());

		size.setProgress(80);
		assertEquals("100 %", ((TextView) screen.findViewById(IdRes.value_second)).getText().toString());
		// At 100 %, with an editor that has no enter action, the keyboard goes into full-screen
		// mode and covers at least the whole screen height.
		InputHarness ime = InputHarness.start(InputType.TYPE_CLASS_TEXT,
				EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_ACTION_GO);
		assertEquals(SoftKeyboard.WindowMode.FullScreen, ime.service.windowMode);
		assertTrue(ime.service.fullEditText.getHeight() >= screenHeight);
	}

	private static ShadowCanvas.TextHistoryEvent firstLabel(InputHarness ime) {
		View keys = ime.service.fullEditText;
		// The first recorded text event is the first key label drawn, which the asserts expect to
		// be q.
		Canvas canvas = new Canvas(Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888));
		keys.draw(canvas);
		return shadowOf(canvas).getDrawnTextEvent(0);
	}
}
