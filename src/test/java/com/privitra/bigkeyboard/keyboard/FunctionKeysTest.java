/*
 * Exercises the function layer, which holding the 123 key opens when
 * KeyboardSettings.functionLayerEnabled is set: cursor moves, copy, paste, the settings and
 * language keys, and speech input. It also covers editors that return no selected text or have no
 * input connection, and a language change made through the settings. Function keys are found by
 * their secondary type among the char keys of the current row. Languages are written into the
 * default SharedPreferences before the harness reads them. restore() clears both static
 * function-layer flags so that later tests start without the layer.
 */
package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnectionWrapper;

import com.privitra.bigkeyboard.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/** The function layer: cursor, copy, paste, settings, language, speech; and language changes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class FunctionKeysTest {

	@After
	public void restore() {
		KeyboardSettings.functionLayerEnabled = false;
		KeyboardState.functionLayerShown = false;
	}

	/** The keyboard with its function layer on, opened by a long press on 123. */
	private static InputHarness functions() throws Exception {
		// The flag must be set before start() so the layout is built with the layer. hold() sleeps
		// in real time because the long-press timer runs on its own thread.
		KeyboardSettings.functionLayerEnabled = true;
		InputHarness ime = InputHarness.start();
		ime.hold(ime.key(Key.KeyType.TypeAbc123), 700);
		return ime;
	}

	private static void tap(InputHarness ime, Key.KeyType function) {
		for (Key key : ime.keyboard().getCurrentRow()) {
			// If no key carries the function, nothing is tapped, and the caller's later assertion
			// is what fails.
			if (key.isCharKey() && key.getSecondaryType() == function) {
				ime.tap(key);
				return;
			}
		}
	}

	private static ClipboardManager clipboard() {
		return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	private static void languages(String last) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefLocaleList", "en;ru").putString("lastLanguage", last).commit();
	}

	@Test
	public void cursorKeysMoveCopyTakesTheSelectionAndPasteEndsAfterThePastedText() throws Exception {
		InputHarness ime = functions();
		// Selecting 6 to 11 in "hello world" selects "world".
		ime.put("hello world", 6, 11);
		tap(ime, Key.KeyType.CopyText);
		assertEquals("world", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
		ime.put("abcd", 2, 2);
		// From the cursor at 2, left moves to 1 and two rights move to 3. Pasting "world" there
		// gives "abc" + "world" + "d", with the cursor at 3 + 5 = 8.
		tap(ime, Key.KeyType.CursorLeft);
		assertEquals(1, ime.field.getSelectionStart());
		tap(ime, Key.KeyType.CursorRight);
		tap(ime, Key.KeyType.CursorRight);
		tap(ime, Key.KeyType.InsertText);
		assertEquals("abcworldd", ime.text());
		assertEquals(8, ime.field.getSelectionStart());
	}

	@Test
	public void copyInAnEditorThatDoesNotReportItsSelectionKeepsTheKeyboardRunning() throws Exception {
		InputHarness ime = functions();
		EditorInfo info = new EditorInfo();
		// The wrapper reports no selected text, so copy gets null. The keyboard must still work,
		// and a left move from the selection 6 to 11 lands at 5.
		ime.service.onCreateInputMethodInterface().restartInput(
				new InputConnectionWrapper(ime.field.onCreateInputConnection(info), false) {
					@Override
					public CharSequence getSelectedText(int flags) {
						return null;
					}
				}, info);
		ime.put("hello world", 6, 11);
		tap(ime, Key.KeyType.CopyText);
		tap(ime, Key.KeyType.CursorLeft);
		assertEquals(5, ime.field.getSelectionStart());
	}

	@Test
	public void settingsKeyOpensTheMainScreenAndLanguageKeyTakesTheNextLanguage() throws Exception {
		languages("en");
		InputHarness ime = functions();
		tap(ime, Key.KeyType.Settings);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The activity is started from the service's context and not from an activity, which
		// Android allows only with FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The list is "en;ru" and the last language is "en", so this key moves to Russian. After
		// the frame, the Cyrillic key й is present and types itself.
		tap(ime, Key.KeyType.ChangeLanguage);
		ime.frame();
		ime.tap(ime.key('\u0439'));
		assertEquals("\u0439", ime.text());
	}

	@Test
	public void speechKeyListensInTheKeyboardsLanguageAndTypesWhatWasSaid() throws Exception {
		ComponentName recognizer = new ComponentName("org.example", "org.example.Recognizer");
		// A recognition service is registered with the package manager so that the speech key
		// finds a recognizer to start.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(recognizer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
		InputHarness ime = functions();
		tap(ime, Key.KeyType.Speech);
		SpeechRecognizer listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertEquals("en", shadowOf(listening).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		Bundle results = new Bundle();
		// Of the two results, only the first, "hi", is typed.
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hi", "high")));
		shadowOf(listening).triggerOnResults(results);
		assertEquals("hi", ime.text());
	}

	@Test
	public void withoutAnInputConnectionTheKeysDoNothing() throws Exception {
		InputHarness ime = functions();
		ime.put("abcd", 1, 3);
		clipboard().setPrimaryClip(ClipData.newPlainText("", "XY"));
		// doFinishInput is called by reflection to drop the input connection. After that, none of
		// the four keys may change the text or paste the "XY" clip.
		Method finish = InputMethodService.class.getDeclaredMethod("doFinishInput");
		finish.setAccessible(true);
		finish.invoke(ime.service);
		tap(ime, Key.KeyType.CursorLeft);
		tap(ime, Key.KeyType.CursorRight);
		tap(ime, Key.KeyType.InsertText);
		tap(ime, Key.KeyType.CopyText);
		assertEquals("abcd", ime.text());
	}

	@Test
	public void aLanguageChangeInTheSettingsLaysTheKeysOutAgainAtTheNextFrames() throws Exception {
		InputHarness ime = InputHarness.start();
		languages("ru");
		// The settings are reloaded directly on the service. The test draws two frames before
		// looking up й, and the new keys appear at those frames.
		KeyboardSettings.loadSettings(ime.service);
		ime.frame();
		ime.frame();
		ime.tap(ime.key('\u0439'));
		assertEquals("\u0439", ime.text());
	}
}
