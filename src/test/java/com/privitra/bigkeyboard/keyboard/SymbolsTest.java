/*
 * Checks the digit and symbol pages through the harness. The 123 key and Cap move between letters
 * and two digit pages. Number, phone and time fields open on their own digit sets. A sideways
 * swipe turns the digit page. Labels are read from the current row in the mode now showing.
 */
package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.privitra.bigkeyboard.keyboard.KeyboardState.KeyboardType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The digits and symbols pages and the digit sets of number, phone and date fields. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SymbolsTest {

	private static String labels(InputHarness ime) {
		StringBuilder labels = new StringBuilder();
		for (Key key : ime.keyboard().getCurrentRow()) {
			if (key.getKeyType() == Key.KeyType.Char) {
				labels.append(key.charFor(KeyboardState.keyboardType));
			}
		}
		// Trimmed, so a blank key label at either end does not change the expected string.
		return labels.toString().trim();
	}

	@Test
	public void the123KeyOpensDigitsShiftTheSecondPageAndBackToLetters() throws Exception {
		InputHarness ime = InputHarness.start();
		ime.tap(ime.key(Key.KeyType.TypeAbc123));
		assertEquals(KeyboardType.KeyboardTypeDigitBig, KeyboardState.keyboardType);
		ime.tap(ime.key('1'));
		ime.tap(ime.key('?'));
		// Cap on the first digit page turns to the second, DigitSmall, and a second tap turns
		// back.
		ime.tap(ime.key(Key.KeyType.Cap));
		assertEquals(KeyboardType.KeyboardTypeDigitSmall, KeyboardState.keyboardType);
		ime.tap(ime.key('#'));
		ime.tap(ime.key(Key.KeyType.Cap));
		ime.tap(ime.key('0'));
		// 123 on a digit page returns to letters, so the a is typed as a letter.
		ime.tap(ime.key(Key.KeyType.TypeAbc123));
		ime.tap(ime.key('a'));
		assertEquals("1?#0a", ime.text());
	}

	@Test
	public void numberPhoneAndDateFieldsOpenWithTheirDigitSets() throws Exception {
		InputHarness ime = InputHarness.start(InputType.TYPE_CLASS_NUMBER, EditorInfo.IME_ACTION_DONE);
		assertEquals("1234567890", labels(ime));
		// A plain number field has no key that leaves the digits.
		assertNull(ime.key(Key.KeyType.TypeAbc123));
		ime.tap(ime.key('4'));
		ime.tap(ime.key('2'));
		assertEquals("42", ime.text());

		ime = InputHarness.start(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
				| InputType.TYPE_NUMBER_FLAG_DECIMAL, EditorInfo.IME_ACTION_DONE);
		// The signed flag adds the minus and the decimal flag adds the point after the digits.
		assertEquals("1234567890-.", labels(ime));

		ime = InputHarness.start(InputType.TYPE_CLASS_PHONE, EditorInfo.IME_ACTION_DONE);
		assertEquals("1234567890+", labels(ime));
		ime.tap(ime.key(Key.KeyType.TypeAbc123));
		// Phone fields have their own second page of dialling symbols.
		assertEquals(".,-*#()/N;", labels(ime));
		ime.tap(ime.key('*'));
		assertEquals("*", ime.text());

		ime = InputHarness.start(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME,
				EditorInfo.IME_ACTION_DONE);
		assertEquals("1234567890:", labels(ime));
		ime.tap(ime.key(Key.KeyType.TypeAbc123));
		assertEquals("-/", labels(ime));
	}

	@Test
	public void aSidewaysSwipeTurnsTheDigitPage() throws Exception {
		InputHarness ime = InputHarness.start();
		ime.tap(ime.key(Key.KeyType.TypeAbc123));
		Key key = ime.key('5');
		assertNotNull(key);
		// A left swipe on a digit key moves to the second page and a right swipe moves back,
		// typing nothing.
		ime.swipe(key, -300);
		assertEquals(KeyboardType.KeyboardTypeDigitSmall, KeyboardState.keyboardType);
		ime.swipe(key, 300);
		assertEquals(KeyboardType.KeyboardTypeDigitBig, KeyboardState.keyboardType);
		assertEquals("", ime.text());
	}
}
