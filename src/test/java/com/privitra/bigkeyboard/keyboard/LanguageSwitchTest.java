package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.keyboard.layout.KeyboardDrawer;
import app.locale.LocaleUtil;

/** A sideways swipe moves to the next or previous chosen language, saves it, rebuilds the keys and shows its name briefly. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class LanguageSwitchTest {

	/** Draws one frame of the keyboard, as the screen does after the swipe. */
	static void frame(InputHarness ime) {
		View keys = ime.service.fullEditText;
		keys.draw(new Canvas(Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static String small(InputHarness ime) {
		return LayoutsTest.labels(ime, KeyboardState.KeyboardType.KeyboardTypeSmall);
	}

	@Test
	public void aSwipeMovesToTheNextOrPreviousLanguage() throws Exception {
		InputHarness ime = LayoutsTest.start("en;ru;de");
		KeyboardDrawer drawer = (KeyboardDrawer) ime.keyboard().getMeasurer();
		Key key = ime.key(Key.KeyType.Space);
		float half = ime.inputView.getWidth() / 2f;
		ime.swipe(key, -half);
		assertEquals("ru", KeyboardSettings.currentLanguage);
		assertTrue(drawer.isPopupShowing());
		assertEquals("Русский", LocaleUtil.getLanguageName());
		frame(ime);
		assertTrue(small(ime).contains("й"));
		// the name shows for a second of the clock the drawer reads
		Thread.sleep(1100);
		frame(ime);
		assertFalse(drawer.isPopupShowing());

		ime.swipe(key, half);
		assertEquals("en", KeyboardSettings.currentLanguage);
		// back from the first language comes round to the last
		ime.swipe(key, half);
		frame(ime);
		assertEquals("de", KeyboardSettings.currentLanguage);
		assertTrue(small(ime).contains("ä"));
		ime.swipe(key, -half);
		frame(ime);
		assertEquals("en", KeyboardSettings.currentLanguage);
		ime.swipe(key, -half);
		frame(ime);

		// the choice is saved: the keyboard's next start comes up in it
		InputHarness.start().layOut();
		assertEquals("ru", KeyboardSettings.currentLanguage);
	}

	@Test
	public void withOneLanguageASwipeKeepsIt() throws Exception {
		InputHarness ime = LayoutsTest.start("de");
		ime.swipe(ime.key(Key.KeyType.Space), -ime.inputView.getWidth() / 2f);
		assertEquals("de", KeyboardSettings.currentLanguage);
		assertFalse(((KeyboardDrawer) ime.keyboard().getMeasurer()).isPopupShowing());
	}
}
