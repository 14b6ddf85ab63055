package app.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.preference.PreferenceManager;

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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.keyboard.layout.WordEntry;
import app.locale.DictStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class PredictionTest {

	@After
	public void restore() {
		KeyboardSettings.lemmaOn = false;
		KeyboardSettings.dictionaryLoaded = false;
	}

	/** Starts the keyboard with the next-letter predictor switched on, as a test alone does. */
	public static InputHarness startPredicting() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prefLemmaOn", true).commit();
		InputHarness ime = InputHarness.start();
		return ime;
	}

	/** Taps the keys of the text; the predictor looks words up on its own thread. */
	public static void type(InputHarness ime, String text) throws Exception {
		for (char c : text.toCharArray()) {
			Key key = c == ' ' ? ime.key(Key.KeyType.Space) : ime.key(c);
			ime.tap(key != null ? key : ime.key(Character.toUpperCase(c)));
			Thread.sleep(250);
		}
	}

	/** Letters of the keys the drawer fills with the background colour in one frame. */
	static Set<Character> drawnDimmed(InputHarness ime) {
		final List<RectF> fills = new ArrayList<>();
		ime.service.fullEditText.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawPath(Path path, Paint paint) {
				if (paint.getStyle() == Paint.Style.FILL && paint.getColor() == KeyboardSettings.backgroundColor) {
					RectF bounds = new RectF();
					path.computeBounds(bounds, true);
					fills.add(bounds);
				}
			}
		});
		Set<Character> dimmed = new HashSet<>();
		for (Key key : ime.keyboard().getCurrentRow()) {
			for (RectF r : fills) {
				if (key.isCharKey() && Math.abs(r.centerX() - key.getCenterX()) < 2 && Math.abs(r.centerY() - key.getCenterY()) < 2) {
					dimmed.add(Character.toLowerCase(key.charFor(KeyboardState.keyboardType)));
				}
			}
		}
		return dimmed;
	}

	@Test
	public void lettersThatContinueNoKnownWordAreDrawnDimmedAndANewWordIsKept() throws Exception {
		InputHarness ime = startPredicting();
		type(ime, "peop");
		Set<Character> dimmed = drawnDimmed(ime);
		assertFalse(dimmed.contains('l'));
		for (char c = 'a'; c <= 'z'; c++) {
			assertTrue(c == 'l' || ime.key(c) == null && ime.key(Character.toUpperCase(c)) == null || dimmed.contains(c));
		}

		type(ime, " bd ");
		assertEquals("peop bd ", ime.text());
		List<String> kept = new ArrayList<>();
		for (Object entry : DictStore.readUserWords(ime.service, "en")) {
			kept.add(((WordEntry) entry).getWord());
		}
		assertEquals(List.of("bd"), kept);
	}

	@Test
	public void deleteDuringALookupTakesOnlyTheQueuedLetter() throws Exception {
		InputHarness ime = startPredicting();
		// The replay of the word at the start's cursor (none) runs first, on its timer.
		Thread.sleep(250);
		ime.put("peop", 4, 4);
		WordPredictor predictor = WordPredictor.getInstance();
		// While the test holds the predictor, a lookup's end waits: the first delete replays "peo",
		// whose 'o' stays queued behind the lookup of "pe", and the second delete takes that 'o'.
		synchronized (predictor) {
			ime.tap(ime.key(Key.KeyType.Delete));
			assertEquals(1, predictor.pendingChars.size());
			ime.tap(ime.key(Key.KeyType.Delete));
		}
		Thread.sleep(250);
		assertEquals("pe", ime.text());
		assertEquals("pe", predictor.currentWord());
	}
}
