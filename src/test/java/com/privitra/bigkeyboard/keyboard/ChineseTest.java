package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.input.LocaleInputData;
import app.locale.InputLanguage;

/** Chinese: each variant's table comes from locale.zip; a typed code shows candidates on the keys and a candidate key commits it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ChineseTest {
	final KoreanTest.Sent listener = new KoreanTest.Sent();

	@After
	public void restore() {
		KeyboardSettings.isNumberRowEnabled = true;
		KeyboardSettings.keyboardType = 1;
		// a character outside any code ends the code being typed
		LocaleInputData.handleInput('.', "", listener);
		KeyboardSettings.currentLocale = InputLanguage.English;
	}

	@Test
	public void eachVariantTypesACodeAndACandidateKeyCommitsIt() throws Exception {
		// the code, typed on the letter keys, and its first character in each variant's table
		String[][] variants = {{"zh-tw-ci", "hqi", "我"}, {"zh-cn-ci", "ol", "个"}, {"zh-tw", "men", "們"}, {"zh-cn", "men", "们"}};
		InputHarness ime = LayoutsTest.start("zh-tw-ci");
		for (String[] variant : variants) {
			LayoutsTest.restart(ime, variant[0] + ";en", "1");
			KoreanTest.type(ime, variant[1]);
			assertEquals(variant[1], ime.text());
			assertEquals(variant[0], variant[2], LocaleInputData.getKeyCharacter(0, 0));
			ime.tap(ime.keyboard().getCurrentRow().get(0));
			assertEquals(variant[0], variant[2], ime.text());
			assertNull(LocaleInputData.getKeyCharacter(0, 0));
		}
	}

	@Test
	public void candidatesArePagedAndPickedByTheSelectionKeys() {
		KeyboardSettings.currentLocale = InputLanguage.LocaleZhTW_CangjieInput;
		LocaleInputData.loadLocaleArchive(InputLanguage.LocaleZhTW_CangjieInput);
		assertFalse(LocaleInputData.handleInput('m', "", listener));
		assertEquals("一", LocaleInputData.getKeyCharacter(0, 0));
		// 14 codes begin with m: space turns to the second page and back
		assertTrue(LocaleInputData.handleInput(' ', "m", listener));
		assertEquals("三", LocaleInputData.getKeyCharacter(0, 0));
		assertNull(LocaleInputData.getKeyCharacter(4, 0));
		assertTrue(LocaleInputData.handleInput(' ', "m", listener));
		// delete shortens the code with the text; text changed elsewhere drops it
		assertFalse(LocaleInputData.handleInput('m', "m", listener));
		assertFalse(LocaleInputData.handleInput(-1, "mm", listener));
		assertTrue(LocaleInputData.handleInput('2', "m", listener));
		assertEquals("<百", listener.text.toString());
		assertFalse(LocaleInputData.handleInput('m', "x", listener));
		assertFalse(LocaleInputData.handleInput('u', "xm", listener));
		assertFalse(LocaleInputData.handleInput('1', "xq", listener));
	}

	@Test
	public void keyRowsKeepTheirLettersInEveryLayoutType() {
		KeyboardSettings.isNumberRowEnabled = false;
		for (int type = 0; type <= 3; type++) {
			KeyboardSettings.keyboardType = type;
			for (boolean shift : new boolean[]{false, true}) {
				assertEquals(26, LocaleInputData.getAlphabetText(InputLanguage.LocaleZhCN_PinyinInput, shift).length());
				if (type < 2) {
					assertEquals(26, LocaleInputData.getInputText(InputLanguage.LocaleZhCN_PinyinInput, 6, shift, shift).length());
				}
			}
		}
	}
}
