/*
 * Checks Japanese input through the harness. The hiragana and katakana layouts start in turn, and
 * each must show letters of its own script only. Typing a kana then a voice mark must leave the
 * voiced kana. KanaConverter is also called directly for every voiceable kana, for the irregular
 * cases, and for inputs it must leave alone.
 */
package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.input.KanaConverter;

/** Japanese: the hiragana and katakana keyboards show their own kana; ゛ and ゜ voice the kana before them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class JapaneseTest {

	/**
	 * Looks at the letter keys of both the big and small modes. Non-letters pass, and so does ー,
	 * whose Unicode script is Common rather than either kana script.
	 */
	static void assertScript(InputHarness ime, Character.UnicodeScript script) {
		for (KeyboardState.KeyboardType type : new KeyboardState.KeyboardType[]{KeyboardState.KeyboardType.KeyboardTypeBig,
				KeyboardState.KeyboardType.KeyboardTypeSmall}) {
			for (char c : LayoutsTest.labels(ime, type).toCharArray()) {
				assertTrue(c + " is " + script, !Character.isLetter(c) || c == 'ー' || Character.UnicodeScript.of(c) == script);
			}
		}
	}

	@Test
	public void kanaKeyboardsShowTheirKanaAndVoiceMarksCombine() throws Exception {
		InputHarness ime = LayoutsTest.start("ja;ja-k");
		assertScript(ime, Character.UnicodeScript.HIRAGANA);
		KoreanTest.type(ime, "か゛ほ゜");
		assertEquals("がぽ", ime.text());

		// Katakana is first in the list this time, so the restarted field opens in it.
		LayoutsTest.restart(ime, "ja-k;ja", "1");
		assertScript(ime, Character.UnicodeScript.KATAKANA);
		KoreanTest.type(ime, "カ゛ホ゜");
		assertEquals("ガポ", ime.text());
	}

	@Test
	public void voicedAndSemiVoicedKana() {
		String voiceable = "かきくけこさしすせそたちつてとはひふへほカキクケコサシスセソタチツテトハヒフヘホ";
		for (char c : voiceable.toCharArray()) {
			// In Unicode each of these kana is followed by its voiced form, so か (U+304B) plus ゛
			// must give U+304C, が. The semi-voiced forms of the は row sit two above the plain
			// kana.
			assertEquals(String.valueOf((char) (c + 1)), KanaConverter.composeKana(c + "゛"));
		}
		for (char c : "はひふへほハヒフヘホ".toCharArray()) {
			assertEquals(String.valueOf((char) (c + 2)), KanaConverter.composeKana(c + "゜"));
		}
		// These voiced forms are not one code point above their kana, so each is checked on its
		// own.
		assertEquals("ゔヴヷ", KanaConverter.composeKana("う゛") + KanaConverter.composeKana("ウ゛") + KanaConverter.composeKana("ワ゛"));
		// kana without a voiced form, and a mark with nothing before it, stay as typed
		assertEquals("あ゛か゜", KanaConverter.composeKana("あ゛") + KanaConverter.composeKana("か゜"));
		assertFalse(KanaConverter.handleKanaInput('゛', "", null));
		assertFalse(KanaConverter.handleKanaInput(-1, "か", null));
	}
}
