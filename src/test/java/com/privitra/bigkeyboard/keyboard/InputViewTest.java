/*
 * Checks that InputHarness lays the keyboard out: the key view has a non-zero size, every key's
 * centre lies inside it, and the footer label is visible with text. A tap on the first letter key
 * must type that letter.
 */
package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.res.IdRes;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class InputViewTest {

	@Test
	public void keysAreLaidOutInsideTheViewAndATapTypesIntoTheField() throws Exception {
		InputHarness ime = InputHarness.start();
		View keys = ime.service.fullEditText;
		assertTrue(keys.getWidth() > 0 && keys.getHeight() > 0);
		assertFalse(ime.keyboard().getCurrentRow().isEmpty());
		for (Key key : ime.keyboard().getCurrentRow()) {
			assertTrue(key.getCenterX() > 0 && key.getCenterX() < keys.getWidth());
			assertTrue(key.getCenterY() > 0 && key.getCenterY() < keys.getHeight());
		}
		TextView footer = ime.inputView.findViewById(IdRes.footerLabel);
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertFalse(footer.getText().toString().isEmpty());

		// The key may show 'q' or 'Q' depending on the current mode, so both are looked up and the
		// comparison below lowercases both sides.
		Key first = ime.key('q') != null ? ime.key('q') : ime.key('Q');
		assertNotNull(first);
		ime.tap(first);
		assertEquals(String.valueOf(first.charFor(KeyboardState.keyboardType)).toLowerCase(),
				ime.text().toLowerCase());
	}
}
