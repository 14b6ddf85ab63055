/*
 * Checks Hindi and Gujarati, taking the expected characters from IndicLayouts. For each language,
 * the letter sets must appear among the key labels, a sample syllable must type, the 123 key must
 * open a digit page that starts with the native digits, and a tap on the first digit must append
 * it. A second test covers the 123 key on keyboard types 1 and 2. restore() sets
 * KeyboardSettings.keyboardType back to 1 after each test.
 */
package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.input.IndicLayouts;

/** Hindi and Gujarati: their letters from IndicLayouts, native digits on the digit page, and the 123 key of the wide-key layouts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class IndicTest {

	@After
	public void restore() {
		KeyboardSettings.keyboardType = 1;
	}

	static void assertShows(String shown, String letters) {
		// Checks only that each character appears somewhere among the labels; order and extra
		// labels are not checked.
		for (char c : letters.toCharArray()) {
			assertTrue(c + " shows in " + shown, shown.indexOf(c) >= 0);
		}
	}

	@Test
	public void lettersDigitsAndTyping() throws Exception {
		// Each row holds the language code, the shifted set (expected on the Small layout), the
		// unshifted set (expected on Big), a sample syllable and the native digits.
		String[][] languages = {{"hi", IndicLayouts.hindiShiftedKeys + IndicLayouts.hindiShiftedSuffix,
				IndicLayouts.hindiKeys + IndicLayouts.hindiSuffix, "कि", IndicLayouts.hindiDigits},
				{"gu", IndicLayouts.gujaratiShiftedKeys + IndicLayouts.gujaratiShiftedSuffix,
						IndicLayouts.gujaratiKeys + IndicLayouts.gujaratiSuffix, "કિ", IndicLayouts.gujaratiDigits}};
		InputHarness ime = LayoutsTest.start("en");
		for (String[] language : languages) {
			LayoutsTest.restart(ime, language[0] + ";en", "1");
			assertShows(LayoutsTest.labels(ime, KeyboardState.KeyboardType.KeyboardTypeSmall), language[1]);
			assertShows(LayoutsTest.labels(ime, KeyboardState.KeyboardType.KeyboardTypeBig), language[2]);
			KoreanTest.type(ime, language[3]);
			ime.tap(ime.key(Key.KeyType.TypeAbc123));
			assertTrue(LayoutsTest.labels(ime, KeyboardState.KeyboardType.KeyboardTypeDigitBig).startsWith(language[4]));
			ime.tap(ime.key(language[4].charAt(0)));
			assertEquals(language[3] + language[4].charAt(0), ime.text());
		}
	}

	@Test
	public void onTheWideKeyLayoutsTheSecondTapOn123GivesTheBigLetters() throws Exception {
		for (int type : new int[]{1, 2}) {
			// The type goes in through the keyboardType preference, which the service reads when
			// the keyboard starts.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("keyboardType", type).commit();
			InputHarness ime = LayoutsTest.start("hi");
			Key abc123 = ime.key(Key.KeyType.TypeAbc123);
			ime.tap(abc123);
			assertEquals(KeyboardState.KeyboardType.KeyboardTypeDigitBig, KeyboardState.keyboardType);
			// On both types, the first tap on 123 opens the big digit page. The second tap returns
			// to the Big letter layout only on type 2.
			ime.tap(abc123);
			assertEquals(type == 2, KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeBig);
		}
	}
}
