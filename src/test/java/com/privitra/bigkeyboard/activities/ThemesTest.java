/*
 * Tests of the theme list screen and of how a chosen theme reaches the keyboard. Native graphics
 * mode lets the tests draw views and count exact pixel colours. Theme state lives in
 * KeyboardSettings statics and in the default SharedPreferences. reset clears the statics before
 * and after each test so open() loads themes from the stored preferences, and each test stages
 * those preferences before opening the screen. item() scrolls the list and idles before it looks
 * up a holder, because positions off screen have none.
 */
package com.privitra.bigkeyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privitra.bigkeyboard.keyboard.InputHarness;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.locale.ThemeManager;
import app.res.IdRes;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ThemesTest {

	/** Theme state as at the app's start: nothing loaded yet. */
	@Before
	@After
	public void forgetThemes() {
		reset();
	}

	static void reset() {
		KeyboardSettings.pendingThemes = null;
		// Cleared to empty so the next load starts with no custom themes.
		KeyboardSettings.customThemes = new ArrayList();
		KeyboardSettings.customThemeCount = 0;
		KeyboardSettings.newColors = false;
		KeyboardSettings.themeIndex = 0;
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static ThemeActivity open() {
		ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		InputHarness.idle(100);
		return activity;
	}

	static RecyclerView list(ThemeActivity activity) {
		return activity.findViewById(IdRes.recycler_view);
	}

	static View item(ThemeActivity activity, int position) {
		// Without the scroll and idle, findViewHolderForAdapterPosition returns null for an
		// off-screen position, and the itemView access below throws.
		list(activity).scrollToPosition(position);
		InputHarness.idle(100);
		return list(activity).findViewHolderForAdapterPosition(position).itemView;
	}

	static String title(ThemeActivity activity, int position) {
		return ((TextView) item(activity, position).findViewById(IdRes.titleView)).getText().toString();
	}

	static Bitmap draw(View view) {
		// The view must already have a size, since createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Counts only exact ARGB matches; blended edge pixels of another shade are not counted.
	 */
	static int count(Bitmap bitmap, int color) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int n = 0;
		for (int pixel : pixels) {
			if (pixel == color) n++;
		}
		return n;
	}

	@Test
	public void currentThemeIsMarkedAndAppliedOneColoursTheKeyboard() throws Exception {
		ThemeActivity themes = open();
		// Fresh state shows seven built-in themes, with the first one marked as current.
		assertEquals(7, list(themes).getAdapter().getItemCount());
		assertEquals(View.VISIBLE, item(themes, 0).findViewById(IdRes.iconOne).getVisibility());
		View apply = themes.findViewById(IdRes.applyButton);
		// The apply button stays hidden until a different theme is chosen, then applying it closes
		// the screen.
		assertEquals(View.GONE, apply.getVisibility());
		item(themes, 2).findViewById(IdRes.cardView).performClick();
		assertEquals(View.VISIBLE, apply.getVisibility());
		apply.performClick();
		assertTrue(themes.isFinishing());

		InputHarness ime = InputHarness.start();
		// The keyboard drawn here has just been started, so it must have loaded the applied theme,
		// index 2.
		Bitmap keyboard = draw(ime.service.fullEditText);
		int[] theme = ThemeManager.getColors(2);
		// Background and key bodies in the theme's colours cover most of the keyboard.
		int background = count(keyboard, theme[0]);
		int keys = count(keyboard, theme[1]);
		assertTrue(background > 0 && keys > 0);
		assertTrue(background + keys > keyboard.getWidth() * keyboard.getHeight() / 2);
		assertTrue(count(keyboard, theme[2]) > 0);
		// The dark built-in theme keeps its own light secondary labels, not theme 1's black.
		assertEquals(0xfffefeee, KeyboardSettings.secondKeyColor);
	}

	@Test
	public void deletingACustomThemeAsksThenRemovesItForGood() {
		StringBuilder stored = new StringBuilder();
		// Each theme's colours are joined by commas and the last comma is turned into ';'. For
		// example, colours 1,2,3 give "1,2,3;". An eighth, custom theme with seven values follows,
		// and prefTheme "7" selects it.
		for (int i = 0; i < 7; i++) {
			for (int color : ThemeManager.getColors(i)) stored.append(color).append(',');
			stored.setCharAt(stored.length() - 1, ';');
		}
		stored.append("-1,-2,-3,-4,-5,-6,-7");
		prefs().edit().putString("prefThemeColors", stored.toString()).putBoolean("prefIsNewColors", true)
				.putInt("prefCountCustomThemes", 8).putString("prefTheme", "7").commit();
		ThemeActivity themes = open();
		assertEquals("Custom theme 1", title(themes, 7));
		// The built-in theme has no delete icon, while the custom one at position 7 has one.
		assertEquals(View.GONE, item(themes, 6).findViewById(IdRes.iconThree).getVisibility());
		item(themes, 7).findViewById(IdRes.iconThree).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(IdRes.ok_button).performClick();
		// After OK, both the list and the stored count go back from eight to seven.
		assertEquals(7, list(themes).getAdapter().getItemCount());
		assertEquals(7, prefs().getInt("prefCountCustomThemes", 0));
		// The applied theme was the deleted one: the first theme takes its place.
		assertEquals("0", prefs().getString("prefTheme", ""));
		assertEquals(View.VISIBLE, item(themes, 0).findViewById(IdRes.iconOne).getVisibility());

		// Clearing the statics forces a reload from storage, so seven items here means the
		// deletion was stored.
		forgetThemes();
		assertEquals(7, list(open()).getAdapter().getItemCount());
	}

	@Test
	public void themesOfTheOldStorageAreListedBehindTheBuiltInOnesAndStaySelected() {
		// The old storage holds two themes of six values each, written back to back with a
		// trailing comma. prefTheme "8" selects the second of them, which comes after the seven
		// built-in themes.
		prefs().edit().putInt("prefCountCustomThemes", 2).putString("prefTheme", "8")
				.putString("prefCustomThemes", "-1,-2,-3,-4,-5,-6,-11,-12,-13,-14,-15,-16,").commit();
		ThemeActivity themes = open();
		// 7 built-in themes plus 2 old ones gives 9.
		assertEquals(9, list(themes).getAdapter().getItemCount());
		assertEquals("Theme 7", title(themes, 6));
		assertEquals("Custom theme 2", title(themes, 8));
		assertEquals(View.VISIBLE, item(themes, 8).findViewById(IdRes.iconOne).getVisibility());
		// The long-press colour of an old theme is its sysBack colour.
		assertTrue(prefs().getString("prefThemeColors", "").endsWith(";-11,-12,-13,-14,-15,-16,-14"));
		assertEquals("8", prefs().getString("prefTheme", ""));
		// The selected old theme's first value, -11, becomes the stored background colour.
		assertEquals(-11, prefs().getInt("prefBackgroundColor", 0));
	}
}
