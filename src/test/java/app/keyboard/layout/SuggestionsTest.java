/*
 * Tests word suggestions on the 5×5 keyboard, both end to end through InputHarness and directly on
 * WordSuggester. The end-to-end tests start the service with the custom layout on and wait for the
 * dictionary. They then tap keys by their letters and read the suggestions back by intercepting
 * drawText during one frame. The unit tests drive typeChar and deleteLast, compare the four words
 * shown, and check how addWord scores words. Static settings and WordSuggester's shared typed
 * state are reset after each test, because later tests and other test classes start from them.
 */
package app.keyboard.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.privitra.bigkeyboard.keyboard.BigKeyboard2;
import com.privitra.bigkeyboard.keyboard.InputHarness;
import com.privitra.bigkeyboard.keyboard.Key;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.KeyboardState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.locale.DictStore;
import app.locale.InputLanguage;
import app.locale.LanguageCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SuggestionsTest {

	@After
	public void restore() {
		KeyboardSettings.isCustomLayout = false;
		KeyboardSettings.isPromoShown = false;
		KeyboardSettings.pendingUpdate = false;
		// WordSuggester keeps the typed characters and the prefix length in static fields, so they
		// outlive one test and must be cleared here.
		WordSuggester.typedChars.clear();
		WordSuggester.prefixLength = 0;
		KeyboardSettings.currentLanguage = "en";
		KeyboardSettings.currentLocale = InputLanguage.English;
	}

	/** Starts the 5×5 keyboard, switched on as a test alone does, once its dictionary is loaded. */
	public static BigKeyboard2 startFull(InputHarness[] ime) throws Exception {
		// The custom layout flag must be set before start so the service builds the 5×5 keyboard.
		KeyboardSettings.isCustomLayout = true;
		ime[0] = InputHarness.start();
		// fullKeyboard is a private field of FullEditText, read by reflection to reach the
		// keyboard whose keys are tapped.
		Field full = FullEditText.class.getDeclaredField("fullKeyboard");
		full.setAccessible(true);
		// Returns only once the suggester reports ready, so taps made right after the start
		// already see suggestions.
		waitUntilReady(ime[0].service.getHelper());
		return (BigKeyboard2) full.get(ime[0].service.fullEditText);
	}

	static void waitUntilReady(WordSuggester suggester) throws InterruptedException {
		// Polls every 10 ms up to 500 times, about five seconds, and returns quietly if loading is
		// still not done; a later assertion then fails instead of this wait.
		for (int i = 0; i < 500 && !suggester.isReady(); i++) {
			Thread.sleep(10);
		}
	}

	/** Taps the keys that show the letters (a blank taps the space key). */
	public static void tap(InputHarness ime, BigKeyboard2 kb, String text) {
		for (char c : text.toCharArray()) {
			for (Key key : kb.getCurrentRow()) {
				// Only the current row is searched, and the first match is tapped; a letter with
				// no key on that row is skipped silently. Letters compare in lower case against
				// the character the key shows for the current keyboard type.
				if (c == ' ' ? key.getKeyType() == Key.KeyType.Space
						: key.isCharKey() && Character.toLowerCase(key.charFor(KeyboardState.keyboardType)) == c) {
					ime.tap(key);
					break;
				}
			}
		}
	}

	/** The words the drawer writes in one frame. */
	public static List<String> drawnWords(InputHarness ime) {
		final List<String> words = new ArrayList<>();
		// The 10×10 bitmap is only a drawing target; the overridden drawText records the strings,
		// so no pixels are inspected.
		ime.service.fullEditText.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// Only runs of two or more letters are kept, which leaves out single key labels
				// and symbols so that just the suggested words remain.
				if (text.matches("\\p{L}{2,}")) {
					words.add(text);
				}
			}
		});
		return words;
	}

	@Test
	public void typedLettersNarrowTheSuggestionsAndAHeldOneCompletesTheWord() throws Exception {
		InputHarness[] ime = new InputHarness[1];
		BigKeyboard2 kb = startFull(ime);
		tap(ime[0], kb, "th");
		assertEquals(List.of("the", "that", "this", "they"), drawnWords(ime[0]));

		// Held past the long-press time, the key of the first column in the second row takes
		// the second word.
		Key second = kb.getCurrentRow().get(5);
		// Down and up share the down time, so they form one gesture; the up is sent after a real
		// one-second wait and stamped 1000 ms later, so the key counts as held.
		long down = SystemClock.uptimeMillis();
		ime[0].service.fullEditText.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
				(float) second.getCenterX(), (float) second.getCenterY(), 0));
		Thread.sleep(1000);
		ime[0].service.fullEditText.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP,
				(float) second.getCenterX(), (float) second.getCenterY(), 0));
		// Gives pending work 300 ms to run before the field's text is read.
		InputHarness.idle(300);
		// The held word replaces the typed th and is committed with a trailing space.
		assertEquals("that ", ime[0].text());

		tap(ime[0], kb, "bird ");
		assertEquals("that bird ", ime[0].text());
		// The new word bird is stored in the English user words with score 200, the value a first
		// addition gets.
		WordEntry stored = (WordEntry) DictStore.readUserWords(ime[0].service, "en").get(0);
		assertEquals("bird", stored.getWord());
		assertEquals(200, stored.getScore(), 0);
	}

	@Test
	public void aSecondStartOfTheServiceTypesAndSuggestsAsTheFirst() throws Exception {
		InputHarness[] ime = new InputHarness[1];
		BigKeyboard2 first = startFull(ime);
		tap(ime[0], first, "th");
		// Android creates the service again after the user switches keyboards; static state stays.
		BigKeyboard2 kb = startFull(ime);
		tap(ime[0], kb, "th");
		assertEquals("th", ime[0].text());
		assertEquals(List.of("the", "that", "this", "they"), drawnWords(ime[0]));
	}

	/** A touch event with fingers first..first+n-1 at the given heights, the second one in the first column. */
	private static void fingers(InputHarness ime, int action, int first, float... ys) {
		// Builds a multi-pointer event in which pointer i gets id first+i and x = 400 - 300 × id,
		// so id 0 lies at x 400 and id 1 at x 100.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ys.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ys.length];
		for (int i = 0; i < ys.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = first + i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 400 - 300 * (first + i);
			coords[i].y = ys[i];
		}
		long now = SystemClock.uptimeMillis();
		ime.service.fullEditText.dispatchTouchEvent(
				MotionEvent.obtain(now, now, action, ys.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void aPinchEndedByTheFirstFingerTypesNothing() throws Exception {
		InputHarness[] started = new InputHarness[1];
		BigKeyboard2 kb = startFull(started);
		InputHarness ime = started[0];
		tap(ime, kb, "th");
		fingers(ime, MotionEvent.ACTION_DOWN, 0, 300);
		// Second finger down: its pointer index 1 is packed above ACTION_POINTER_INDEX_SHIFT in
		// the action code.
		fingers(ime, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 300, 500);
		fingers(ime, MotionEvent.ACTION_MOVE, 0, 300, 500);
		// Waits past pinchDelayMs before the fingers spread from 300/500 to 250/550, so the
		// two-finger gesture is taken as a pinch.
		Thread.sleep(FullEditText.pinchDelayMs + 50);
		fingers(ime, MotionEvent.ACTION_MOVE, 0, 250, 550);
		// Finger 0 lifts first, then the last event carries only finger 1; neither lift may type a
		// key or a suggestion.
		fingers(ime, MotionEvent.ACTION_POINTER_UP, 0, 250, 550);
		fingers(ime, MotionEvent.ACTION_UP, 1, 550);
		InputHarness.idle(300);
		assertEquals("th", ime.text());
	}

	@Test
	public void theFourBestScoresShowWithTheWordAsTypedFirst() throws Exception {
		WordSuggester suggester = loaded();
		// An upper-case first letter gives the same lower-case words as typing t would.
		suggester.typeChar('T');
		suggester.typeChar('h');
		assertEquals(List.of("the", "that", "this", "they"), words(suggester));
		suggester.typeChar('e');
		// Adding e drops that and this, and longer words starting with the fill the four places.
		assertEquals(List.of("the", "they", "there", "their"), words(suggester));
		suggester.deleteLast();
		assertEquals(List.of("the", "that", "this", "they"), words(suggester));
		// q after th continues no word, so the list is empty rather than the previous one.
		suggester.typeChar('q');
		assertTrue(suggester.getSuggestions().isEmpty());
	}

	@Test
	public void aDeletedLetterGivesBackTheSuggestionsOfTheShorterWord() throws Exception {
		WordSuggester suggester = loaded();
		suggester.typeChar('t');
		suggester.typeChar('h');
		suggester.typeChar('e');
		List<String> the = words(suggester);
		suggester.typeChar('y');
		suggester.deleteLast();
		// Deleting a letter must bring back exactly the list saved for the, not a stale or empty
		// one.
		assertEquals(the, words(suggester));
		suggester.typeChar('r');
		suggester.deleteLast();
		assertEquals(the, words(suggester));
	}

	@Test
	public void anotherLanguagesDictionarySuggestsItsOwnWords() throws Exception {
		WordSuggester suggester = loaded();
		KeyboardSettings.currentLanguage = "ru";
		KeyboardSettings.currentLocale = InputLanguage.Russian;
		// Loading again after the settings switch reads the Russian dictionary; waitUntilReady
		// then polls the same ready state.
		suggester.loadDictionaries(RuntimeEnvironment.getApplication());
		waitUntilReady(suggester);
		suggester.typeChar('п');
		assertTrue(words(suggester).get(0).startsWith("п"));
		// Ж is past the first 26 letters, which were the English count.
		suggester.setLanguage(LanguageCharsets.getLetters().length());
		suggester.typeChar('ж');
		assertTrue(words(suggester).get(0).startsWith("ж"));
	}

	@Test
	@Config(qualifiers = "w760dp-h360dp-land-xhdpi")
	public void withThePromoFlagSetWhileAnUpdateIsPendingTheMainKeyboardDrawsAndTypes() throws Exception {
		// With the custom layout flag off, start brings up the main keyboard while the promo and
		// pending-update flags are both set.
		KeyboardSettings.isPromoShown = true;
		KeyboardSettings.pendingUpdate = true;
		InputHarness ime = InputHarness.start();
		// A frame is drawn first, so drawing with these flags runs before the tap.
		ime.frame();
		ime.tap(ime.key('q'));
		assertEquals("q", ime.text());
	}

	@Test
	public void aNewWordScores200AndAKnownOneGains100() {
		WordSuggester suggester = new WordSuggester();
		// Filling both maps by hand avoids loading any dictionary.
		suggester.allWords = new HashMap();
		suggester.userWords = new HashMap();
		suggester.allWords.put("the", new WordEntry("the", 1120));
		// addWord returns true only for a word in neither map. Trace: bird is added at 200, and
		// adding it again gains 100 to reach 300; the, known at 1120, enters userWords at 1220;
		// the empty string is refused.
		assertTrue(suggester.addWord("bird"));
		assertFalse(suggester.addWord("bird"));
		assertFalse(suggester.addWord("the"));
		assertFalse(suggester.addWord(""));
		assertEquals(300, ((WordEntry) suggester.userWords.get("bird")).getScore(), 0);
		assertEquals(1220, ((WordEntry) suggester.userWords.get("the")).getScore(), 0);
	}

	/** A suggester with the dictionaries loaded, in the current language. */
	static WordSuggester loaded() throws InterruptedException {
		WordSuggester suggester = new WordSuggester();
		suggester.loadDictionaries(RuntimeEnvironment.getApplication());
		waitUntilReady(suggester);
		// Sets the letter count from the current language's alphabet before anything is typed.
		suggester.setLanguage(LanguageCharsets.getLetters().length());
		return suggester;
	}

	static List<String> words(WordSuggester suggester) {
		List<String> words = new ArrayList<>();
		// getSuggestions returns untyped entries, each cast to WordEntry.
		for (Object entry : suggester.getSuggestions()) {
			words.add(((WordEntry) entry).getWord());
		}
		return words;
	}
}
