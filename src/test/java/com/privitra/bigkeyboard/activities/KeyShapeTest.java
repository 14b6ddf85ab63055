/*
 * Checks the key shape picker against what the keyboard then draws. keys() draws the keyboard view
 * onto a bitmap canvas and returns Robolectric's record of that drawing. outlinePoints() counts
 * the points of the first drawn path, so a hexagon (7) and a rectangle (4) tell apart by count,
 * and marked() reads the selection off a list card. Shapes live in static KeyboardSettings fields
 * that the @After method resets, and saved choices are read from the default shared preferences.
 */
package com.privitra.bigkeyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privitra.bigkeyboard.keyboard.InputHarness;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.io.InputStream;

import app.res.IdRes;
import res.ColorRes;

/** The 18 key shapes: the stored one marked, Save stores the chosen one, the keyboard draws it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class KeyShapeTest {

	/**
	 * Puts the three static shape fields back to 0, 0 and 1, because static fields carry over
	 * between tests in the same run.
	 */
	@After
	public void reset() {
		KeyboardSettings.roundedCornersType = 0;
		KeyboardSettings.keyShape = 0;
		KeyboardSettings.bitmapShape = 1;
	}

	@Test
	public void theStoredShapeIsMarkedAndTheSavedOneIsDrawn() throws Exception {
		// roundedCornersType is set back to 0 after the keyboard starts, so the picker opens with
		// item 0 marked.
		assertEquals("hexagonal keys", 7, outlinePoints(keys(InputHarness.start())));
		KeyboardSettings.roundedCornersType = 0;
		TypeOfKeyActivity screen = Robolectric.buildActivity(TypeOfKeyActivity.class).setup().get();
		RecyclerView list = screen.findViewById(IdRes.recycler_view);
		assertEquals(18, list.getAdapter().getItemCount());
		assertTrue(marked(list, 0));
		assertFalse(marked(list, 2));

		// Tapping item 2 moves the mark; Save stores its index as the string "2", and the next
		// keyboard then draws 4-point outlines.
		list.findViewHolderForAdapterPosition(2).itemView.performClick();
		InputHarness.idle(100);
		assertFalse(marked(list, 0));
		assertTrue(marked(list, 2));
		screen.findViewById(IdRes.btnSave).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("2", prefs().getString("prefRoundedCorners", ""));
		assertEquals("rectangular keys", 4, outlinePoints(keys(InputHarness.start())));
	}

	@Test
	public void saveWithoutATapKeepsTheStoredShape() {
		// Save without a tap stores the current roundedCornersType, here 2.
		KeyboardSettings.roundedCornersType = 2;
		TypeOfKeyActivity screen = Robolectric.buildActivity(TypeOfKeyActivity.class).setup().get();
		screen.findViewById(IdRes.btnSave).performClick();
		assertEquals("2", prefs().getString("prefRoundedCorners", ""));
	}

	@Test
	public void aPictureShapeIsDrawnFromItsPicture() throws Exception {
		TypeOfKeyActivity screen = Robolectric.buildActivity(TypeOfKeyActivity.class).setup().get();
		RecyclerView list = screen.findViewById(IdRes.recycler_view);
		// Item 6 may lie off screen and have no view holder, so the list is scrolled and idled
		// before it is tapped.
		list.scrollToPosition(6);
		InputHarness.idle(100);
		list.findViewHolderForAdapterPosition(6).itemView.performClick();
		screen.findViewById(IdRes.btnSave).performClick();
		// Item 6 is a picture shape and is stored as 3 in prefBitmapShape.
		assertEquals(3, prefs().getInt("prefBitmapShape", 0));

		ShadowCanvas drawn = keys(InputHarness.start());
		// A picture shape draws no paths; instead the canvas description must name a bitmap whose
		// byte count equals that of the asset keyboard_3.png.
		assertEquals("no outlines", 0, drawn.getPathPaintHistoryCount());
		try (InputStream picture = screen.getAssets().open("Images/shape/keyboard_3.png")) {
			assertTrue(drawn.getDescription().contains("Bitmap for " + picture.readAllBytes().length + " bytes"));
		}
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static boolean marked(RecyclerView list, int position) {
		CardView card = list.findViewHolderForAdapterPosition(position).itemView.findViewById(IdRes.card_view);
		// the card's colour shows only where the preview leaves it uncovered
		return card.getCardBackgroundColor().getDefaultColor() == ContextCompat.getColor(list.getContext(), ColorRes.itemSelected)
				&& card.findViewById(IdRes.preview_image).getWidth() < card.getWidth();
	}

	private static ShadowCanvas keys(InputHarness ime) {
		// fullEditText is the view drawn as the keyboard here; the bitmap matches its measured
		// size so the whole view is recorded.
		View keys = ime.service.fullEditText;
		Canvas canvas = new Canvas(Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888));
		keys.draw(canvas);
		return shadowOf(canvas);
	}

	private static int outlinePoints(ShadowCanvas drawn) {
		// Counts the points recorded for path 0, the first path drawn on the canvas.
		return shadowOf(drawn.getDrawnPath(0)).getPoints().size();
	}
}
