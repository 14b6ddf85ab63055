/*
 * Tests DictStore, which keeps, per language, dictionary chunk files in the app's files directory,
 * an index from typed text to a chunk name, a prefix map of following letters, and a user word
 * file. The first test lets a keyboard start copy the asset chunks; the others call the store
 * directly and check that each file kind reads back as written. After each test the predictor
 * flags are reset through PredictionTest's restore.
 */
package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.privitra.bigkeyboard.keyboard.InputHarness;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.keyboard.layout.WordEntry;
import app.suggest.PredictionTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DictStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void restore() {
		// Reuses PredictionTest's reset because the first test switches the predictor on before
		// its start.
		new PredictionTest().restore();
	}

	static Map<String, Float> words(List entries) {
		Map<String, Float> words = new TreeMap<>();
		for (Object entry : entries) {
			// A TreeMap sorts by word, so the toString comparisons below have a fixed order.
			words.put(((WordEntry) entry).getWord(), ((WordEntry) entry).getFrequency());
		}
		return words;
	}

	@Test
	public void theFirstStartCopiesAndIndexesBothDictionaries() throws Exception {
		// The predictor is switched on before the start whose copying is checked next.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefLemmaOn", true).commit();
		InputHarness.start();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefLoadedPrewDictionary", false));
		for (String lang : new String[] {"en", "ru"}) {
			// Every asset chunk except the prew_ file must appear in the language's folder, and no
			// other file may; requiring more than 50 stops an empty copy from matching an empty
			// list.
			List<String> chunks = new ArrayList<>(Arrays.asList(context.getAssets().list("Dict_" + lang)));
			assertTrue(chunks.remove("prew_" + lang + ".bb"));
			List<String> copied = Arrays.asList(new File(context.getFilesDir(), lang).list());
			assertTrue(chunks.size() > 50 && copied.containsAll(chunks) && chunks.containsAll(copied));
		}
		assertTrue(words(DictStore.readDictFile(context, DictStore.dictFileFor("the"), "en")).containsKey("there"));
		assertEquals(1010f, words(DictStore.readDictFile(context, "n_a_sh.bb", "ru")).get("на"), 0);
		assertFalse(((List) DictStore.readPrefixMap(context, "en").get("th")).contains('e'));
		assertTrue(((List) DictStore.readPrefixMap(context, "ru").get("эт")).contains('а'));
	}

	@Test
	public void theIndexPicksTheChunkWhoseThirdLetterIsTheFirstAtOrAboveTheTypedOne() {
		// loadIndex must run before dictFileFor; here it is loaded from the application context
		// without any keyboard start.
		DictStore.loadIndex(context);
		assertEquals("t_h_a.bb", DictStore.dictFileFor("tha"));
		assertEquals("t_h_i.bb", DictStore.dictFileFor("the"));
		// A prefix with no chunk comes back as the empty string, never null, as for tho, th and
		// qu.
		assertEquals("", DictStore.dictFileFor("tho"));
		assertEquals("", DictStore.dictFileFor("th"));
		assertEquals("b_e_c.bb", DictStore.dictFileFor("bex"));
		assertEquals("b_e_c.bb", DictStore.dictFileFor("be"));
		assertEquals("", DictStore.dictFileFor("qu"));
		// Russian text maps to transliterated chunk names only while the current language is ru,
		// so the setting comes before the lookup.
		KeyboardSettings.currentLanguage = "ru";
		try {
			assertEquals("ee_t_o.bb", DictStore.dictFileFor("это"));
			assertEquals("ch_t_o.bb", DictStore.dictFileFor("чт"));
		} finally {
			// Restored in finally, so a failed assertion does not leave Russian selected for later
			// tests.
			KeyboardSettings.currentLanguage = "en";
		}
	}

	@Test
	public void recordsReadBackAsTheyWereWritten() {
		List<WordEntry> list = Arrays.asList(new WordEntry("привет", 70000), new WordEntry("hi", 0));
		DictStore.saveDictFile(context, list, "p_r_i.bb", "ru");
		// A stored 0 reads as 1.
		assertEquals("{hi=1.0, привет=70000.0}", words(DictStore.readDictFile(context, "p_r_i.bb", "ru")).toString());

		Map<String, WordEntry> user = new HashMap<>();
		user.put("привет", list.get(0));
		user.put("hi", list.get(1));
		DictStore.saveUserWords(context, user, "ru");
		assertEquals("{hi=1.0, привет=70000.0}", words(DictStore.readUserWords(context, "ru")).toString());
		// A language with no saved user words reads back as null, not an empty list.
		assertNull(DictStore.readUserWords(context, "en"));

		Map<String, List<Character>> prefixes = new HashMap<>();
		prefixes.put("пр", Arrays.asList('а', 'ы'));
		// A prefix with an empty letter list must survive the round trip as an empty list.
		prefixes.put("x", new ArrayList<Character>());
		DictStore.savePrefixFile(context, prefixes, "ru");
		assertEquals(prefixes, DictStore.readPrefixMap(context, "ru"));
	}

	@Test
	public void eachPartsSaveKeepsTheWordsTheOtherStored() {
		Map<String, WordEntry> suggester = new HashMap<>();
		suggester.put("bird", new WordEntry("bird", 200));
		suggester.put("bd", new WordEntry("bd", 300));
		DictStore.saveUserWords(context, suggester, "en");
		Map<String, WordEntry> predictor = new HashMap<>();
		predictor.put("bd", new WordEntry("bd", 2));
		// The second save holds only bd. The result keeps bird from the first save and takes bd's
		// new value 2, so a save merges by word and the later entry wins.
		DictStore.saveUserWords(context, predictor, "en");
		assertEquals("{bd=2.0, bird=200.0}", words(DictStore.readUserWords(context, "en")).toString());
	}
}
