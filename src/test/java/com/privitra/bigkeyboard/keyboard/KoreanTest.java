/*
 * Checks Korean input. Jamo typed through the harness must build syllables, and delete must undo
 * them. HangulConverter is also called directly to compose and split compound vowels and finals.
 * Expected syllables are computed from jamo indices with the standard Unicode Hangul formula. A
 * recording listener captures what handleHangulInput sends on.
 */
package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.input.HangulConverter;
import app.keyboard.layout.KeyLayouts;
import app.locale.InputLanguage;
import progress.ProgressListener;

/** Korean: jamo typed in a row compose into syllables, delete takes them apart one jamo at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class KoreanTest {
	static final String INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
	/**
	 * Finals are in Unicode final-index order, and the leading space fills index 0, which means no
	 * final. A character's position therefore equals the index syllable takes.
	 */
	static final String FINALS = " ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";

	static void type(InputHarness ime, String keys) {
		for (char c : keys.toCharArray()) {
			ime.tap(ime.key(c));
		}
	}

	@Test
	public void jamoComposeIntoSyllablesAndDeleteTakesThemApart() throws Exception {
		InputHarness ime = LayoutsTest.start("ko");
		type(ime, "ㄷㅏㄹㄱ");
		assertEquals("닭", ime.text());
		// the second final moves on to the next syllable, whose vowel then grows into ㅘ
		type(ime, "ㅗㅏ");
		assertEquals("달과", ime.text());
		Key delete = ime.key(Key.KeyType.Delete);
		ime.tap(delete);
		assertEquals("달ㄱ", ime.text());
		ime.tap(delete);
		ime.tap(delete);
		assertEquals("다", ime.text());
	}

	static char syllable(int initial, int vowel, int last) {
		// Unicode places syllables from U+AC00 in blocks of 21 vowels times 28 finals per initial.
		// For example, syllable(11, 8, 0) = 0xAC00 + (11*21+8)*28 = 0xC624, 오.
		return (char) (0xAC00 + (initial * 21 + vowel) * 28 + last);
	}

	@Test
	public void compoundVowelsAndFinalsComposeAndSplit() {
		// Each row is {vowel index, added vowel as an offset from ㅏ, compound vowel index}. The
		// first row asks that 오 plus ㅏ compose to 와.
		int[][] vowels = {{8, 0, 9}, {8, 1, 10}, {8, 20, 11}, {13, 4, 14}, {13, 5, 15}, {13, 20, 16}, {18, 20, 19}};
		for (int[] v : vowels) {
			assertEquals(String.valueOf(syllable(11, v[2], 0)),
					HangulConverter.composeHangul("" + syllable(11, v[0], 0) + (char) (0x314F + v[1])));
		}
		// Each row is {first final index, FINALS position of the added consonant, compound final
		// index}. For example, {1, 19, 3} is ㄱ plus ㅅ giving ㄳ.
		int[][] finals = {{1, 19, 3}, {4, 22, 5}, {4, 27, 6}, {8, 1, 9}, {8, 16, 10}, {8, 17, 11}, {8, 19, 12}, {8, 25, 13},
				{8, 26, 14}, {8, 27, 15}, {17, 19, 18}};
		for (int[] f : finals) {
			char both = syllable(0, 0, f[2]);
			assertEquals(String.valueOf(both), HangulConverter.composeHangul("" + syllable(0, 0, f[0]) + FINALS.charAt(f[1])));
			// A vowel after a compound final takes its second consonant as the next syllable's
			// initial, as 갃 plus ㅏ gives 각사.
			assertEquals("" + syllable(0, 0, f[0]) + syllable(INITIALS.indexOf(FINALS.charAt(f[1])), 0, 0),
					HangulConverter.composeHangul(both + "ㅏ"));
			assertEquals("ㄱㅏ" + FINALS.charAt(f[2]), HangulConverter.decomposeHangul(String.valueOf(both)));
		}
		// a double consonant begins a syllable but cannot end one; two vowels stay apart
		assertEquals("따", HangulConverter.composeHangul("ㄸㅏ"));
		assertEquals("가ㄸ", HangulConverter.composeHangul("가ㄸ"));
		assertEquals("ㅏㅏ", HangulConverter.composeHangul("ㅏㅏ"));
	}

	/** Records what a converter hands on: "<" for a delete, else the character. */
	static final class Sent implements ProgressListener {
		final StringBuilder text = new StringBuilder();

		public void sendCode(int code) {
			text.append(code < 0 ? "<" : new String(Character.toChars(code)));
		}

		public void keepRedrawing(int ms, double ratio) {
		}

		public void onKey(int code, String prefix) {
		}

		public void onFinish() {
		}
	}

	@Test
	public void deleteAndOtherCharactersOutsideSyllables() {
		Sent listener = new Sent();
		// Three inputs are left unhandled: delete on an empty prefix, a non-jamo character, and a
		// jamo with no text before it. Delete after x sends just a delete. Delete after 각 sends a
		// delete, then 가.
		assertFalse(HangulConverter.handleHangulInput(-1, "", listener));
		assertFalse(HangulConverter.handleHangulInput('a', "가", listener));
		assertFalse(HangulConverter.handleHangulInput('ㄱ', "", listener));
		assertTrue(HangulConverter.handleHangulInput(-1, "x", listener));
		assertTrue(HangulConverter.handleHangulInput(-1, "각", listener));
		assertEquals("<<가", listener.text.toString());
	}

	@Test
	public void theShiftedRowsHoldJamoTheComposerKnows() {
		String shifted = KeyLayouts.getLayoutKeys(InputLanguage.Korean, false) + KeyLayouts.getHangulLetters(false);
		for (char c : shifted.toCharArray()) {
			if (c < 'ㄱ' || c > 'ㅣ') {
				continue;
			}
			// Initials are tried before ㅏ, and other jamo, such as vowels and finals like ㄳ, after
			// ㅇ. A one-character result means the converter joined them into a syllable.
			String composed = INITIALS.indexOf(c) >= 0 ? HangulConverter.composeHangul(c + "ㅏ") : HangulConverter.composeHangul("ㅇ" + c);
			assertEquals(c + " composes", 1, composed.length());
		}
	}
}
