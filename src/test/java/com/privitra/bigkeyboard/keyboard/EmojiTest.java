/*
 * Drives the emoji layer through InputHarness: the smile key opens it, the first six keys of the
 * row switch category, a sideways swipe turns the page, a tap on a cell commits its emoji, and the
 * EMOJI preference decides whether the smile key is laid out at all. The last test checks
 * EmojiCatalog's paging directly. The tests change static state (the EMOJI preference,
 * KeyboardSettings.emojiEnabled and KeyboardState.keyboardType), and restore() sets it back after
 * each test so that the next test starts with emoji on and the small layout.
 */
package com.privitra.bigkeyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.common.module.storage.AppPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.locale.EmojiCatalog;

/** Emoji: the smile key opens them, the tabs switch category, a swipe turns pages, a tap commits one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class EmojiTest {

	@After
	public void restore() {
		AppPref.getInstance(RuntimeEnvironment.getApplication()).setValue("EMOJI", true);
		KeyboardSettings.emojiEnabled = true;
		KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeSmall;
	}

	static String emoji(int codePoint) {
		return new String(Character.toChars(codePoint));
	}

	@Test
	public void smileKeyOpensEmojiThatTabsAndSwipesTurnAndATapCommits() throws Exception {
		InputHarness ime = LayoutsTest.start("en");
		ime.tap(ime.key(Key.KeyType.ChangeToSmile));
		assertEquals(KeyboardState.KeyboardType.KeyboardTypeSmile, KeyboardState.keyboardType);
		List<Key> emojiKeys = new ArrayList<>();
		for (Key key : ime.keyboard().getCurrentRow()) {
			// The condition groups as (index at least 6 and a Char key) or a Cap key, so Cap keys
			// are taken at any index. The keys before index 6 are the category tabs tapped below.
			if (key.getIndex() >= 6 && key.getKeyType() == Key.KeyType.Char || key.getKeyType() == Key.KeyType.Cap) {
				emojiKeys.add(key);
			}
		}
		// The second cell of the first category gives U+1F601, one past that category's first
		// emoji, U+1F600.
		ime.tap(emojiKeys.get(1));
		String typed = emoji(0x1F601);
		assertEquals(typed, ime.text());
		// the six tabs show their categories, each from its first emoji
		int[] firsts = {0x1F600, 0x1F400, 0x26BD, 0x1F345, 0x1F680, 0x1F493};
		for (int tab = 0; tab < 6; tab++) {
			ime.tap(ime.keyboard().getCurrentRow().get(tab));
			ime.tap(emojiKeys.get(0));
			typed += emoji(firsts[tab]);
			assertEquals(typed, ime.text());
		}
		// a swipe turns to the next page of the animals
		ime.tap(ime.keyboard().getCurrentRow().get(1));
		// A negative dx flicks leftward by half the view's width, which turns to the next page.
		ime.swipe(emojiKeys.get(0), -ime.inputView.getWidth() / 2f);
		ime.tap(emojiKeys.get(0));
		// The first page holds one emoji per cell, so the next page's first cell gives U+1F400
		// plus the number of cells. With 20 cells, for example, that would be U+1F414.
		assertEquals(typed + emoji(0x1F400 + emojiKeys.size()), ime.text());

		// A second tap on the smile key leaves the emoji layer. The field is then cleared, so the
		// text shows only what the letter key 'q' types.
		ime.tap(ime.key(Key.KeyType.ChangeToSmile));
		ime.field.setText("");
		ime.tap(ime.key('q'));
		assertEquals("q", ime.text());
	}

	@Test
	public void withEmojiSwitchedOffTheKeyIsNotOffered() throws Exception {
		assertNotNull(LayoutsTest.start("en").key(Key.KeyType.ChangeToSmile));
		AppPref.getInstance(RuntimeEnvironment.getApplication()).setValue("EMOJI", false);
		assertNull(LayoutsTest.start("en").key(Key.KeyType.ChangeToSmile));
	}

	@Test
	public void pagesCoverEachCategoryWhole() {
		EmojiCatalog.load(RuntimeEnvironment.getApplication(), 0);
		// the catalog is loaded above; without the service it must not load itself again
		KeyboardSettings.emojiEnabled = false;
		// Each page size gives a different split of the categories into pages.
		for (int size : new int[]{23, 45, 25, 27, 13}) {
			int pages = EmojiCatalog.rebuildPages(size);
			int page = 0;
			for (int category = 0; category < 6; category++) {
				assertEquals(page, EmojiCatalog.categoryStart(category));
				int emoji = 0;
				// Pages must belong to one category at a time and in category order. Each
				// categoryStart therefore has to equal the page where the previous category's
				// pages ended.
				for (; page < pages && EmojiCatalog.categoryOf(page) == category; page++) {
					emoji += EmojiCatalog.pageSize(page);
				}
				assertEquals(size + " " + category, EmojiCatalog.categorySize(category), emoji);
			}
			assertEquals(pages, page);
			// The catalog holds 484 emoji in all, so the count before the last page plus that
			// page's size must come to 484.
			assertEquals(484 - EmojiCatalog.pageSize(pages - 1), EmojiCatalog.countBefore(pages - 1));
		}
	}
}
