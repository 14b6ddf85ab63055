package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.keyboard.layout.KeyboardDrawer;
import app.locale.LocaleUtil;

/** A sideways swipe moves to the next or previous chosen language, saves it, rebuilds the keys and shows its name briefly. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class LanguageSwitchTest {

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
		ime.frame();
		assertTrue(small(ime).contains("й"));
		// the name shows for a second of the clock the drawer reads
		Thread.sleep(1100);
		ime.frame();
		assertFalse(drawer.isPopupShowing());

		ime.swipe(key, half);
		assertEquals("en", KeyboardSettings.currentLanguage);
		// back from the first language comes round to the last
		ime.swipe(key, half);
		ime.frame();
		assertEquals("de", KeyboardSettings.currentLanguage);
		assertTrue(small(ime).contains("ä"));
		ime.swipe(key, -half);
		ime.frame();
		assertEquals("en", KeyboardSettings.currentLanguage);
		ime.swipe(key, -half);
		ime.frame();

		// the choice is saved: the keyboard's next start comes up in it
		InputHarness.start();
		assertEquals("ru", KeyboardSettings.currentLanguage);
	}

	@Test
	public void aLastLanguageNoLongerChosenGivesWayToAChosenOne() throws Exception {
		LayoutsTest.start("zh-tw;zh-tw-ci;en");
		assertEquals("zh-tw", KeyboardSettings.currentLanguage);
		// zh-tw unticked: the list still holds it as a part of zh-tw-ci
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefLocaleList", "zh-tw-ci;en").commit();
		InputHarness.start();
		assertEquals("zh-tw-ci", KeyboardSettings.currentLanguage);
	}

	@Test
	public void withOneLanguageASwipeKeepsIt() throws Exception {
		InputHarness ime = LayoutsTest.start("de");
		ime.swipe(ime.key(Key.KeyType.Space), -ime.inputView.getWidth() / 2f);
		assertEquals("de", KeyboardSettings.currentLanguage);
		assertFalse(((KeyboardDrawer) ime.keyboard().getMeasurer()).isPopupShowing());
	}
}
