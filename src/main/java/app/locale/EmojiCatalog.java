/*
 * Loads emoji code points from six raw hexadecimal list resources, one per category, and splits
 * each category into fixed-size pages for a paged palette. loadCategories fills the category sizes
 * and a combined list, and load also fills codePoints with one category. rebuildPages turns the
 * sizes into page counts and start pages, then buildPageSizes records each page's item count,
 * which pageSize, countBefore and categoryOf read. All state is static and shared.
 */
package app.locale;

import android.content.Context;

import app.res.CategoryIcons;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.SoftKeyboard;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Emoji palette catalog: per-category codepoint lists with page sizing. */
public abstract class EmojiCatalog {
	/**
	 * Loads category 0 when the current list is empty, so callers get a filled list again after
	 * clear.
	 */
	public static List getCodePoints() {
		if (codePoints.isEmpty())
			load(SoftKeyboard.getInstance(), 0);
		return codePoints;
	}

	public static List getAllCodePoints() {
		return allCodePoints;
	}

	public static int currentCategory;

	/** The emoji tab the user picked (0 to 5); currentCategory is the one whose list is loaded. */
	public static int cursor;

	public static boolean loaded;

	public static int currentPage;

	/**
	 * Only the current category list is emptied; the combined list and the page tables stay as
	 * they are.
	 */
	public static void clear(final Context context) {
		if (codePoints != null) {
			codePoints.clear();
			loaded = false;
			System.gc();
		}
	}

	private static List allCodePoints;

	public static List codePoints;

	private static List categorySizes;

	private static List pageSizes;

	private static int totalCount;

	private static List categoryStarts;

	/**
	 * Each category takes ceil(size / pageSize) pages, and categoryStarts holds the first page of
	 * each category; sizes 10 and 5 with pageSize 4 give 3 + 2 = 5 pages and starts [0, 3].
	 * pageSize must not be zero.
	 */
	public static int rebuildPages(final int pageSize) {
		if (pageSizes == null && KeyboardSettings.emojiEnabled)
			load(SoftKeyboard.getInstance(), 0);

		totalCount = 0;
		categoryStarts = new ArrayList();
		categoryStarts.add(0);

		for (int i = 0; i < categorySizes.size(); ++i) {
			totalCount = (totalCount
					+ ((Integer) categorySizes.get(i)).intValue() / pageSize
					+ (((Integer) categorySizes.get(i)).intValue() % pageSize > 0 ? 1
							: 0));
			if (i < categorySizes.size() - 1)
				categoryStarts.add(totalCount);
		}
		buildPageSizes(pageSize);
		return totalCount;
	}

	/**
	 * Sums the item counts of the earlier pages to get the offset of this page's first item; with
	 * page sizes [4, 4, 2, 4, 1], countBefore(3) is 10.
	 */
	public static int countBefore(final int page) {
		if (page == 0)
			return 0;
		int total = 0;
		for (int i = 0; i < page; ++i)
			total += pageSize(i);
		return total;
	}

	public static int pageSize(final int page) {
		return (Integer) pageSizes.get(page);
	}

	public static int categorySize(final int category) {
		if (pageSizes == null && KeyboardSettings.emojiEnabled)
			load(SoftKeyboard.getInstance(), 0);
		return (Integer) categorySizes.get(category);
	}

	public static int categoryStart(final int category) {
		return (Integer) categoryStarts.get(category);
	}

	public static int categoryListRes(final int category) {
		switch (category) {
		case 0:
			return CategoryIcons.emoticons;
		case 1:
			return CategoryIcons.animals;
		case 2:
			return CategoryIcons.sport;
		case 3:
			return CategoryIcons.foods;
		case 4:
			return CategoryIcons.transport;
		case 5:
			return CategoryIcons.other;
		default:
			return 0;
		}
	}

	public static String categoryAssetPath(final int category) {
		switch (category) {
		case 0:
			return "Emoji/Emoticons/";
		case 1:
			return "Emoji/Animals/";
		case 2:
			return "Emoji/Sport/";
		case 3:
			return "Emoji/Foods/";
		case 4:
			return "Emoji/Transport/";
		case 5:
			return "Emoji/Other/";
		default:
			return "";
		}
	}

	/**
	 * Takes a page index and scans the start pages from the last one; with starts [0, 3], page 4
	 * maps to category 1.
	 */
	public static int categoryOf(final int index) {
		for (int i = categoryStarts.size() - 1; i >= 0; --i)
			if (index >= (Integer) categoryStarts.get(i))
				return i;
		return 0;
	}

	/**
	 * Emits full pages while the category still has pageSize items left, then its remainder as a
	 * short page; sizes 10 and 5 with pageSize 4 yield [4, 4, 2, 4, 1]. pageSizes is assigned
	 * first, so categorySize here does not reload.
	 */
	static void buildPageSizes(final int pageSize) {
		pageSizes = new ArrayList();
		int page = 0;
		int categoryPage = 0;
		for (int pageCount = 0; pageCount < totalCount; ++pageCount) {
			++categoryPage;
			if (categorySize(page) >= categoryPage * pageSize) {
				pageSizes.add(pageSize);
			} else {
				categoryPage = 0;
				if (categorySize(page) % pageSize == 0) {
					if (categorySize(page + 1) >= pageSize) {
						pageSizes.add(pageSize);
						++page;
						++categoryPage;
					} else {
						pageSizes.add(categorySize(page + 1) % pageSize);
						page += 2;
					}
				} else {
					pageSizes.add(categorySize(page) % pageSize);
					++page;
				}
			}
		}
	}

	/**
	 * A line that fails to parse is skipped, because the exception is caught inside the loop, and
	 * it does not count toward the category size.
	 */
	public static void loadCategories(final Context context) {
		categorySizes = new ArrayList();
		allCodePoints = new ArrayList();
		for (int i = 0; i < 6; ++i) {
			final BufferedReader in = new BufferedReader(
					new InputStreamReader(context.getResources()
							.openRawResource(categoryListRes(i))));
			int categorySize = 0;
			String str;
			while (true) {
				try {
					if ((str = in.readLine()) == null)
						break;
					allCodePoints.add((int) Long.parseLong(str, 16));
					++categorySize;
				} catch (final Exception io) {
				}
			}
			try {
				in.close();
			} catch (final Exception io) {
			}
			categorySizes.add(categorySize);
		}
	}

	/**
	 * loaded is set only after the chosen category has been read into codePoints.
	 */
	public static void load(final Context context, final int category) {
		clear(context);
		currentCategory = category;
		loaded = false;
		final BufferedReader in = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(categoryListRes(category))));
		codePoints = new ArrayList();
		loadCategories(context);
		categoryAssetPath(category);
		String str;
		while (true) {
			try {
				if ((str = in.readLine()) == null)
					break;
				allCodePoints.add((int) Long.parseLong(str, 16));
				codePoints.add((int) Long.parseLong(str, 16));
			} catch (final Exception io) {
			}
		}
		try {
			in.close();
		} catch (final Exception io) {
		}
		loaded = true;
	}
}
