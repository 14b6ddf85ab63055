/*
 * Walks a custom theme through creation from the theme list, colouring in the editor, saving,
 * reopening for edit and applying. The helpers chain the screens by hand. editor() follows the
 * intent the list started and builds the editor from it, pick() sets a colour through the picker
 * dialog's hex field, and previewBackground() reads one pixel of the rendered preview. Native
 * graphics mode and a fixed screen qualifier make that pixel read reflect real drawing. ThemesTest
 * supplies the list helpers, and its reset() runs before and after each test.
 */
package com.privitra.bigkeyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.privitra.bigkeyboard.keyboard.InputHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.res.IdRes;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class EditThemeTest {

	@Before
	@After
	public void forgetThemes() {
		ThemesTest.reset();
	}

	/** Follows the started intent from the list to the editor. */
	private static EditThemeActivity editor(ThemeActivity themes) {
		// Robolectric does not launch started activities itself, so the intent is taken from the
		// list's shadow, checked to target the editor, and used to build it.
		Intent intent = shadowOf(themes).getNextStartedActivity();
		assertEquals(EditThemeActivity.class.getName(), intent.getComponent().getClassName());
		EditThemeActivity editor = Robolectric.buildActivity(EditThemeActivity.class, intent).setup().get();
		// The idle after setup lets posted work run before callers read the preview.
		InputHarness.idle(100);
		return editor;
	}

	/** Taps a colour picker, types the colour into the dialog's hex field and confirms. */
	private static void pick(EditThemeActivity editor, int picker, String hex) {
		editor.findViewById(picker).performClick();
		// The picker's dialog is taken as the latest one shown; the typed hex is applied on the
		// positive button, so "123456" gives the opaque colour 0xff123456.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(IdRes.hex_color_text)).setText(hex);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		InputHarness.idle(100);
	}

	private static int previewBackground(EditThemeActivity editor) {
		Bitmap preview = ThemesTest.draw(editor.findViewById(IdRes.preview_image));
		// Pixel (1,1), just inside the corner, is where the asserts expect the chosen background
		// colour.
		return preview.getPixel(1, 1);
	}

	@Test
	public void createdThemeIsSavedListedEditedAndApplied() {
		ThemeActivity themes = ThemesTest.open();
		themes.findViewById(IdRes.createThemeButton).performClick();
		EditThemeActivity editor = editor(themes);
		pick(editor, IdRes.background_color_picker, "123456");
		assertEquals(0xff123456, previewBackground(editor));
		// The action view saves the theme and closes the editor, which isFinishing confirms.
		editor.findViewById(IdRes.actionView).performClick();
		assertTrue(editor.isFinishing());

		themes = ThemesTest.open();
		// After saving, the list holds eight items, and the new theme is the last, at position 7,
		// named Custom theme 1.
		assertEquals(8, ThemesTest.list(themes).getAdapter().getItemCount());
		assertEquals("Custom theme 1", ThemesTest.title(themes, 7));
		// iconTwo on that item reopens it in the editor, which must show the saved colour.
		ThemesTest.item(themes, 7).findViewById(IdRes.iconTwo).performClick();
		editor = editor(themes);
		assertEquals(0xff123456, previewBackground(editor));
		pick(editor, IdRes.background_color_picker, "654321");
		editor.findViewById(IdRes.actionView).performClick();

		// The list is reopened after ThemesTest.reset(); the count stays 8, so editing replaced
		// the theme instead of adding a ninth.
		ThemesTest.reset();
		themes = ThemesTest.open();
		assertEquals(8, ThemesTest.list(themes).getAdapter().getItemCount());
		assertEquals(0xff654321, ThemesTest.draw(ThemesTest.item(themes, 7).findViewById(IdRes.preview)).getPixel(1, 1));
		ThemesTest.item(themes, 7).findViewById(IdRes.cardView).performClick();
		themes.findViewById(IdRes.applyButton).performClick();
		// Selecting the card and pressing apply writes the theme's background to
		// prefBackgroundColor, and the old colour must be gone from the stored colour list.
		assertEquals(0xff654321, ThemesTest.prefs().getInt("prefBackgroundColor", 0));
		assertFalse(ThemesTest.prefs().getString("prefThemeColors", "").contains(String.valueOf(0xff123456)));
	}
}
