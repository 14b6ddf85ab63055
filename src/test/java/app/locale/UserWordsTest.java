package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.privitra.bigkeyboard.keyboard.BigKeyboard2;
import com.privitra.bigkeyboard.keyboard.InputHarness;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.keyboard.layout.SuggestionsTest;
import app.keyboard.layout.WordSuggester;
import app.suggest.PredictionTest;
import app.suggest.WordPredictor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class UserWordsTest {

	@After
	public void restore() {
		new SuggestionsTest().restore();
		new PredictionTest().restore();
	}

	@Test
	public void bothPartsReadEachOthersWordsOnTheNextStart() throws Exception {
		// The 5×5 keyboard stores a new word.
		InputHarness[] ime = new InputHarness[1];
		BigKeyboard2 kb = SuggestionsTest.startFull(ime);
		SuggestionsTest.tap(ime[0], kb, "bird ");

		// On the next start the predictor knows it, and keeps a word typed twice.
		restore();
		ime[0] = PredictionTest.startPredicting();
		PredictionTest.type(ime[0], "bi");
		assertFalse(WordPredictor.getInstance().getCandidates().contains('r'));
		PredictionTest.type(ime[0], " bd bd ");

		// On the next start the 5×5 keyboard suggests the predictor's word, and the predictor's
		// save has not lost its own.
		kb = SuggestionsTest.startFull(ime);
		SuggestionsTest.tap(ime[0], kb, "bd");
		assertEquals(List.of("bd"), SuggestionsTest.drawnWords(ime[0]));
		SuggestionsTest.tap(ime[0], kb, " bir");
		assertEquals(List.of("bird"), SuggestionsTest.drawnWords(ime[0]));

		// And the predictor, started again, counts the word typed twice.
		restore();
		ime[0] = PredictionTest.startPredicting();
		PredictionTest.type(ime[0], "b");
		assertFalse(WordPredictor.getInstance().getCandidates().contains('d'));
	}
}
