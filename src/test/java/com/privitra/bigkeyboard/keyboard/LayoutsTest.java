/*
 * Checks every input language's letter layouts through the harness, in QWERTY and alphabetical
 * order and in landscape. It also checks the key rows LanguageCharsets splits for each language.
 * Each case writes the language list, current language and order to the default shared
 * preferences, restarts input on the emptied field, then reads the character keys of the current
 * row in the big and small modes. A language passes when three things hold: each expected letter
 * is on a key or among one key's long-press variants, no letter shows twice in a mode, and tapping
 * the first letter key types it.
 */
package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.keyboard.layout.KeyLayouts;
import app.locale.InputLanguage;
import app.locale.LanguageCharsets;

/** Each input language's layout shows its own letters and types them, in QWERTY and alphabetical order and in landscape. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class LayoutsTest {
	static final String AZ = "abcdefghijklmnopqrstuvwxyz";
	/**
	 * Russian letters, reused as the base of the Kazakh and Kyrgyz sets below.
	 */
	static final String RU = "абвгдежзийклмнопрстуфхцчшщъыьэюяё";
	// Each language's code, as the input-language screen stores it, and its letters (lower case)
	static final String[][] LANGUAGES = {{"en", AZ}, {"ru", RU}, {"de", AZ + "äöüß"}, {"fr", AZ + "àâçéèêëîïôûùüÿ"},
			{"es", AZ + "ñáéíóú"}, {"it", AZ + "àèéìíîòóùú"}, {"sv", AZ + "åäö"}, {"da", AZ + "æøå"},
			{"ko", "ㅂㅈㄷㄱㅅㅛㅕㅑㅐㅔㅁㄴㅇㄹㅎㅗㅓㅏㅣㅋㅌㅊㅍㅠㅜㅡㅃㅉㄸㄲㅆㅒㅖ"}, {"pt", AZ + "çáàâãéêíóôú"},
			{"cs", AZ + "áčďéěíňóřšťúůýž"}, {"pl", "aąbcćdeęfghijklłmnńoóprsśtuwyzźż"},
			{"hi", "कखगघङचछजझञटठडढणतथदधनपफबभमयरलवशषसहअआइईउऊऋएऐओऔािीुूृेैोौ्ं"},
			{"gu", "કખગઘઙચછજઝઞટઠડઢણતથદધનપફબભમયરલવશષસહઅઆઇઈઉઊઋએઐઓઔાિીુૂૃેૈોૌ્ં"},
			{"ja", "あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをんぁぃぅぇぉゃゅょっー"},
			{"ja-k", "アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲンァィゥェォャュョッー"},
			{"zh-tw-ci", AZ + "手田水口廿卜山戈人心日尸木火土竹十大中難金女月弓一"}, {"zh-cn-ci", AZ + "日月金木水火土竹戈十大中一弓人心"},
			{"zh-tw", AZ}, {"zh-cn", AZ}, {"tr", "abcçdefgğhıijklmnoöprsştuüvyz"}, {"uk", "абвгґдеєжзиіїйклмнопрстуфхцчшщьюя"},
			{"he", "אבגדהוזחטיכךלמםנןסעפףצץקרשת"}, {"ar", "ابتثجحخدذرزسشصضطظعغفقكلمنهويءؤئةى"},
			{"ka", "აბგდევზთიკლმნოპჟრსტუფქღყშჩცძწჭხჯჰ"}, {"be", "абвгдеёжзійклмнопрстуўфхцчшыьэюя"},
			{"kk", RU + "әғқңөұүһі"}, {"hy", "աբգդեզէըթժիլխծկհձղճմյնշոչպջռսվտրցւփքօֆ"}, {"ky", RU + "ңөү"},
			{"lv", "aābcčdeēfgģhiījkķlļmnņoprsštuūvzž"}, {"lt", "aąbcčdeęėfghiįyjklmnoprsštuųūvzž"},
			{"et", "abdefghijklmnoprsšzžtuvõäöü"}, {"az", "abcçdeəfgğhxıijkqlmnoöprsştuüvyz"},
			{"tk", "abçdeäfghijžklmnňoöprsştuüwyýz"}, {"tg", "абвгғдеёжзиӣйкқлмнопрстуӯфхҳчҷшъэюя"},
			{"ro", "aăâbcdefghiîjklmnopqrsştţuvwxyz"}, {"tt", "абвгдезийклмнопрстуфхчшыэюяәөүҗңһ"},
			{"ba", "абвгғдҙежзийкҡлмнңоөпрсҫтуүфхһцчшщъыьэәюя"}, {"sr", "абвгдђежзијклљмнњопрстћуфхцчџш"}, {"nl", AZ}};

	@After
	public void restore() {
		// KeyboardSettings keeps this flag in a static field, so it is cleared after each test to
		// stop it carrying into the next.
		KeyboardSettings.pendingUpdate = false;
	}

	/** Starts the keyboard on a text field with the given languages (codes joined by ';'), the first one current. */
	static InputHarness start(String languages) throws Exception {
		choose(languages, "1");
		return InputHarness.start();
	}

	/** Input starts again on the emptied field with the given languages, the first one current. */
	static void restart(InputHarness ime, String languages, String qwerty) {
		// The preferences must be written before onStartInputView reads them again. The start is
		// passed as not restarting, and layOut then measures the new keys.
		choose(languages, qwerty);
		ime.field.setText("");
		ime.service.onStartInputView(ime.service.getCurrentInputEditorInfo(), false);
		ime.layOut();
	}

	static void choose(String languages, String qwerty) {
		// Writes the ';'-joined list and makes its first code the last-used language, so input
		// opens in it. It also sets the order flag, "1" for QWERTY and "0" for alphabetical.
		// commit writes at once, so the next start sees the values.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefLocaleList", languages).putString("lastLanguage", languages.split(";")[0])
				.putString("prefKeyboardQwerty", qwerty).commit();
	}

	/** The characters the letter keys show in the given mode. */
	static String labels(InputHarness ime, KeyboardState.KeyboardType type) {
		StringBuilder labels = new StringBuilder();
		for (Key key : ime.keyboard().getCurrentRow()) {
			if (key.getKeyType() == Key.KeyType.Char) {
				// Labels are read for the given mode without switching the keyboard to it.
				labels.append(key.charFor(type));
			}
		}
		return labels.toString();
	}

	@Test
	public void eachLanguageShowsItsLettersAndTypesThem() throws Exception {
		InputHarness ime = start("en");
		for (String qwerty : new String[]{"1", "0"}) {
			for (String[] language : LANGUAGES) {
				check(ime, language, qwerty);
			}
		}
	}

	@Test
	@Config(qualifiers = "w760dp-h360dp-land-xhdpi")
	public void eachLanguageShowsItsLettersInLandscape() throws Exception {
		InputHarness ime = start("en");
		for (String[] language : LANGUAGES) {
			check(ime, language, "1");
		}
	}

	@Test
	public void aLanguageWithoutACharsetOfItsOwnTakesTheEnglishKeys() {
		for (InputLanguage language : new InputLanguage[]{InputLanguage.Korean, InputLanguage.Turkish, InputLanguage.IndiaHindi}) {
			// These languages have no charset of their own, so splitting their keys without extras
			// must give exactly English's rows.
			assertArrayEquals(LanguageCharsets.splitKeys(InputLanguage.English, false), LanguageCharsets.splitKeys(language, false));
		}
	}

	@Test
	public void everyLanguagesExtrasSplitIntoSixRows() {
		for (InputLanguage language : InputLanguage.values()) {
			String[] rows = LanguageCharsets.splitKeys(language, true);
			assertEquals(6, rows.length);
			// Each extras set has six rows, and the first always opens with the ten digits.
			assertEquals("1234567890", rows[0].substring(0, 10));
		}
	}

	/** Input starts on the field again in the language: its layout offers every letter of the language, each once, and types it. */
	private static void check(InputHarness ime, String[] language, String qwerty) {
		String name = language[0] + (qwerty.equals("1") ? " qwerty: " : " alphabetical: ");
		// English follows as a second chosen language, and the language under test becomes
		// current.
		restart(ime, language[0] + ";en", qwerty);
		StringBuilder offered = new StringBuilder();
		Key first = null;
		for (KeyboardState.KeyboardType type : new KeyboardState.KeyboardType[]{KeyboardState.KeyboardType.KeyboardTypeBig,
				KeyboardState.KeyboardType.KeyboardTypeSmall}) {
			String shown = labels(ime, type);
			for (char c : shown.toCharArray()) {
				if (!isLetter(c)) {
					continue;
				}
				assertEquals(name + c + " shows once", shown.indexOf(c), shown.lastIndexOf(c));
				// Small mode must show no capitals; big mode may.
				assertTrue(name + c + " is small", type == KeyboardState.KeyboardType.KeyboardTypeBig || !Character.isUpperCase(c));
				// a long press offers a letter's accented forms
				String variants = KeyLayouts.getAccentVariants(c, true);
				// A letter counts as offered when it is shown in lower case or reachable by a long
				// press. So é needs no key of its own when e's variants hold it.
				offered.append(Character.toLowerCase(c)).append(variants == null ? "" : variants);
			}
		}
		for (char letter : language[1].toCharArray()) {
			assertTrue(name + "offers " + letter, offered.indexOf(String.valueOf(letter)) >= 0);
		}
		// Finds the first letter key in the mode now current; later letter keys leave it
		// unchanged.
		for (Key key : ime.keyboard().getCurrentRow()) {
			if (first == null && key.getKeyType() == Key.KeyType.Char && isLetter(key.charFor(KeyboardState.keyboardType))) {
				first = key;
			}
		}
		String letter = String.valueOf(first.charFor(KeyboardState.keyboardType));
		ime.tap(first);
		// restart emptied the field, so the text must be just that letter.
		assertEquals(name + "types", letter, ime.text());
	}

	static boolean isLetter(char c) {
		// Devanagari and Gujarati vowel signs and the virama are Unicode marks, not letters, so
		// they are counted as letters here too.
		return Character.isLetter(c) || Character.getType(c) == Character.NON_SPACING_MARK
				|| Character.getType(c) == Character.COMBINING_SPACING_MARK;
	}
}
