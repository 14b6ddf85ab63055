/*
 * Ties the input language screen, whose list is built on its own thread, to the keyboard. loaded()
 * polls until the progress bar is gone, and row() joins a row's title and subtitle. The tests tick
 * and untick rows, then read KeyboardSettings.localeList, the stored prefLocaleList preference and
 * the languages a keyboard swipe visits. localeList is a static field, so each test sets it first
 * and the @After method puts it back to English alone.
 */
package com.privitra.bigkeyboard.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privitra.bigkeyboard.keyboard.InputHarness;
import com.privitra.bigkeyboard.keyboard.Key;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.res.IdRes;

/** The input language list: ticked languages first, ticking stores them, the keyboard's swipe cycles through them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class InputLanguageTest {

	/** A list built from nothing. */
	public static class NoLanguages extends InputLanguageActivity {
		/**
		 * Left empty, so the list is never filled and the screen must show its empty view.
		 */
		@Override
		public void buildLanguageList() {
		}
	}

	@After
	public void reset() {
		KeyboardSettings.localeList = new ArrayList<>(Arrays.asList("en"));
	}

	@Test
	public void tickedLanguagesAreTheOnesTheSwipeCyclesThrough() throws Exception {
		// Only English is ticked, so it heads the list, followed by the unticked languages in the
		// activity's own order.
		KeyboardSettings.localeList = new ArrayList<>(Arrays.asList("en"));
		RecyclerView list = loaded(Robolectric.buildActivity(InputLanguageActivity.class).setup().get());
		assertEquals("English en", row(list, 0));
		assertEquals("Русский ru", row(list, 1));
		assertEquals("Deutsch de", row(list, 2));

		// Ticking row 2, German, appends it, so the stored preference becomes en;de.
		list.findViewHolderForAdapterPosition(2).itemView.performClick();
		assertEquals("en;de", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("prefLocaleList", ""));

		InputHarness ime = InputHarness.start();
		Key key = ime.keyboard().getCurrentRow().get(0);
		List<String> seen = new ArrayList<>();
		// Each swipe starts on the first key of the current row and moves left by half the
		// keyboard width; the readings are taken before each swipe and alternate between the two
		// ticked languages, starting from de.
		for (int i = 0; i < 4; i++) {
			seen.add(KeyboardSettings.currentLanguage);
			ime.swipe(key, -ime.inputView.getWidth() / 2f);
		}
		assertEquals(Arrays.asList("de", "en", "de", "en"), seen);
	}

	@Test
	public void untickingKeepsTheLastLanguage() throws Exception {
		KeyboardSettings.localeList = new ArrayList<>(Arrays.asList("en", "de"));
		RecyclerView list = loaded(Robolectric.buildActivity(InputLanguageActivity.class).setup().get());
		// The first tap unticks English, leaving German. The second tap hits German, now the only
		// ticked language, and the list still holds it, so the last language cannot be unticked.
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		assertEquals(Arrays.asList("de"), KeyboardSettings.localeList);
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		assertEquals(Arrays.asList("de"), KeyboardSettings.localeList);
	}

	@Test
	public void anEmptyListShowsItsEmptyText() throws Exception {
		RecyclerView list = loaded(Robolectric.buildActivity(NoLanguages.class).setup().get());
		TextView empty = ((View) list.getParent()).findViewById(com.common.module.R.id.tvEmptyTitle);
		// The empty state shows through both the empty text and its parent being visible.
		assertEquals("Languages not found", empty.getText().toString());
		assertEquals(View.VISIBLE, ((View) empty.getParent()).getVisibility());
	}

	/** Waits for the list built on its own thread to be shown. */
	private static RecyclerView loaded(Activity screen) throws InterruptedException {
		View progress = screen.findViewById(IdRes.progress_bar);
		// Polls at most 250 rounds of a 20 ms sleep plus an idle, so the sleeps add up to 5
		// seconds at most even if the progress bar never hides.
		for (int i = 0; i < 250 && progress.getVisibility() != View.GONE; i++) {
			Thread.sleep(20);
			InputHarness.idle(20);
		}
		// A final idle lets the adapter bind its rows before findViewHolderForAdapterPosition is
		// used on the list.
		InputHarness.idle(100);
		return screen.findViewById(IdRes.recycler_view);
	}

	private static String row(RecyclerView list, int position) {
		View item = list.findViewHolderForAdapterPosition(position).itemView;
		return ((TextView) item.findViewById(IdRes.row_title_text)).getText() + " "
				+ ((TextView) item.findViewById(IdRes.row_subtitle_text)).getText();
	}
}
