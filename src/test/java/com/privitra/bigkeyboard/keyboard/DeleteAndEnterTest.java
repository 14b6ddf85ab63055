package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The delete key (tapped and held), the two space keys and the Send key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DeleteAndEnterTest {

	@Test
	public void deleteRemovesTheCharacterBeforeTheCursorAndASurrogatePairWhole() throws Exception {
		InputHarness ime = InputHarness.start();
		ime.put("ab\uD83D\uDE00cd", 4, 4);
		ime.tap(ime.key(Key.KeyType.Delete));
		assertEquals("abcd", ime.text());
		ime.tap(ime.key(Key.KeyType.Delete));
		assertEquals("acd", ime.text());
		assertEquals(1, ime.field.getSelectionStart());
	}

	@Test
	public void heldDeleteRepeatsAndThenDeletesWholeWords() throws Exception {
		String text = "one two three four five six seven eight nine ten";
		InputHarness ime = InputHarness.start();
		ime.put(text, text.length(), text.length());
		ime.hold(ime.key(Key.KeyType.Delete), 3000);
		String left = ime.text();
		// more than the eleven single deletes went, and what is left ends where a word ended
		assertTrue(left, left.length() < text.length() - 11);
		assertTrue(left, text.startsWith(left) && (left.isEmpty() || text.charAt(left.length()) == ' '));
	}

	@Test
	public void spaceAndTheDoubleWidthSpaceTypeASpace() throws Exception {
		InputHarness ime = InputHarness.start();
		ime.tap(ime.key('a'));
		ime.tap(ime.key(Key.KeyType.Space));
		ime.tap(ime.key('b'));
		ime.tap(ime.key(Key.KeyType.SpaceDouble));
		assertEquals("a b ", ime.text());
	}

	@Test
	public void enterTypesANewLineWhereTheKeyShowsEnterAndElseDoesTheFieldsAction() throws Exception {
		// a multi-line field asks for no enter action; its key shows Enter
		InputHarness ime = InputHarness.start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
				EditorInfo.IME_ACTION_UNSPECIFIED);
		ime.put("a", 1, 1);
		ime.tap(ime.key(Key.KeyType.Send));
		assertEquals("a\n", ime.text());
		ime.frame();
		assertEquals(1, ime.keyboard().imeAction);

		ime = InputHarness.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
		int[] action = {-1};
		ime.field.setOnEditorActionListener((view, id, event) -> {
			action[0] = id;
			return true;
		});
		ime.tap(ime.key(Key.KeyType.Send));
		assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);
		assertEquals("", ime.text());
		ime.frame();
		assertEquals(EditorInfo.IME_ACTION_SEARCH, ime.keyboard().imeAction);

		// Send has no image of its own in the plain graphics: the key shows Enter's
		ime = InputHarness.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
		assertTrue(ime.bitmapsAt(ime.key(Key.KeyType.Send))
				.contains(ImageCache.INSTANCE.getBitmap(null, "Images/sys_keyboard_enter0.png").bitmap));
	}
}
