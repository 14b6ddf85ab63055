/*
 * Holds the keyboard's layout and input state: a grid of Key rows with the current row index, key
 * geometry set through setKeySize, the typed text, and shift and layout flags. Static fields
 * (keyboard type, shift state, caps and layer flags, view size, emoji paging, text prefix) are
 * shared by every instance and get their defaults in the static initializer. Per-instance fields
 * start in the constructor. getText joins the shared prefix to this instance's typed text, and
 * getCurrentWord cuts the last word from that text, using getSymbols as the set of separators.
 */
package com.privitra.bigkeyboard.keyboard;

import android.view.ContextMenu;

import java.util.ArrayList;
import java.util.List;

public class KeyboardState {
	public boolean sticky;
	public List<List<Key>> rows;
	public int currentRow;
	public KeyboardSize keyboardSize;
	public double keyUnit;
	public double halfKeyWidth;
	public double offsetX;
	public double hintHeight;
	public String typedText;
	public String language;
	public List<KeyLabel> history;
	public String hint;
	public double fontSize;
	public static double keyRatio = .5;
	public static int refreshDelay = 2;
	public static double spacingRatio = 1.0 / 15.0;
	public static String textPrefix;
	public static boolean enabled;
	// the hexagonal layout (buildLetterLayout) is in use, not the square grid
	public static boolean hexLayout;
	public static boolean capsLocked;
	public static boolean functionLayerShown;
	// the keyboard view's size in pixels, set by FullEditText.onLayout
	public static int viewHeight;
	public static int viewWidth;
	public static KeyboardType keyboardType;
	public static int emojiPageCount;
	public static int emojiPageSize;
	public static int pageIndex;
	public static ShiftState shiftState;
	public String layoutName;
	public int deleteIndex;
	public static int hoverIndex;
	public float[] touchOffsets;
	public ContextMenu menu;
	public int keyCount;
	public int imeAction;
	public float keyHeight;
	public float keyWidth;
	public KeyboardType keyboardKind;
	public int rowCount;
	public int columns;
	public boolean repeatable;
	// the current touch has done its work, so its release types nothing
	public boolean touchHandled;

	static {
		textPrefix = "";
		enabled = true;
		keyboardType = KeyboardType.KeyboardTypeBig;
		emojiPageCount = 1;
		emojiPageSize = 1;
		pageIndex = 0;
		shiftState = ShiftState.None;
		hoverIndex = -1;
	}

	public KeyboardState() {
		sticky = false;
		rows = new ArrayList<>();
		currentRow = 0;
		typedText = "";
		touchOffsets = new float[20];
		history = new ArrayList<>();
	}

	public static KeyboardType getKeyboardType() {
		return keyboardType;
	}

	/**
	 * Sets the secondary type of the key at column idx in every row. Every row must hold more than
	 * idx keys, or List.get throws.
	 */
	public void placeKey(int idx, Key.KeyType state) {
		for (List<Key> row : rows) {
			Key key = (Key) row.get(idx);
			key.setSecondaryType(state);
		}
	}

	/**
	 * keyboardType is static, so this changes it for all instances. Unless shift is HardShift,
	 * KeyboardTypeBig sets shift to Pressed and KeyboardTypeSmall clears it to None. The other
	 * three types leave shift as it is.
	 */
	public void setKeyboardType(KeyboardType value) {
		keyboardType = value;
		if (shiftState != ShiftState.HardShift) {
			if (keyboardType == KeyboardType.KeyboardTypeBig) {
				shiftState = ShiftState.Pressed;
			} else if (keyboardType == KeyboardType.KeyboardTypeSmall) {
				shiftState = ShiftState.None;
			}
		}
	}

	public static boolean isHexLayout() {
		return hexLayout;
	}

	public void setTouchHandled(boolean value) {
		touchHandled = value;
	}

	/**
	 * Builds a new array on each call. Two entries depend on KeyboardSettings.currentLanguage, so
	 * the separator set used by isSymbol and getCurrentWord changes with the language.
	 */
	public static String[] getSymbols() {
		return new String[] { " ", ".", "!", "?", ",", ":", ";", "\"", "@", "_", "(", ")",
				"<", ">", "/", "\\", "«", "»", "~",
				KeyboardSettings.currentLanguage.equals("ru") ? "'" : "-",
				KeyboardSettings.currentLanguage.equals("ru") ? " " : (KeyboardSettings.currentLanguage.equals("en") ? " " : "'"),
				"#", "$", "%", "^", "&", "*", "=", "+", "№", "{", "}", "[", "]", "\n", "\r",
				"1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
				"^", "|", "¡", "¢", "£", "¤", "¥",
				"¦", "§", "¨", "©", "ª", "®", "±", "µ", "¶", "¿",
				"º", "¼", "½", "¾", "°", "α", "β", "γ", "δ", "ε", "ζ", "η", "θ", "ι", "κ",
				"λ", "μ", "ν", "ξ", "ο", "π", "ρ", "ς", "σ", "τ", "υ", "φ", "\u0276"
		};
	}

	/**
	 * Every listed entry is a single character, so only exact one-character matches return true.
	 */
	public static boolean isSymbol(String text) {
		String[] symbols = getSymbols();
		for (String symbol : symbols) {
			if (symbol.equals(text)) {
				return true;
			}
		}
		return false;
	}

	public double getKeySize() {
		return keyUnit;
	}

	public ContextMenu getMenu() {
		return menu;
	}

	public int getColumnCount() {
		return columns;
	}

	public int getRowCount() {
		return rowCount;
	}

	public List<Key> getCurrentRow() {
		return rows.get(currentRow);
	}

	public String getText() {
		return textPrefix + typedText;
	}

	public double getOffsetX() {
		return offsetX;
	}

	public double getHintHeight() {
		return hintHeight;
	}

	// The typed text uses the size the label lines are measured with (appendChar)
	public double getFontSize() {
		return fontSize;
	}

	public double getHalfKeyWidth() {
		return halfKeyWidth;
	}

	public int getDeleteIndex() {
		return deleteIndex;
	}

	public int getCurrentRowIndex() {
		return currentRow;
	}

	// High surrogates that begin most emoji
	public static boolean isSurrogate(int code) {
		return code == 0xD83D || code == 0xD83C;
	}

	public String getCurrentWord() {
		String[] symbols = getSymbols();
		int end = 0;
		int start = 0;
		boolean hasNeigbour = false;
		boolean hasCodePoint = false;

		String text = getText();

		// First pass: start moves past the last emoji high surrogate, so the word begins after the
		// whole pair. A high surrogate as the final char sets hasCodePoint instead, and that char
		// is dropped from the result.
		for (int a = 0; a < text.length(); a++) {
			if (isSurrogate(text.charAt(a))) {
				if (a == text.length() - 1) {
					hasCodePoint = true;
				} else if (a + 1 > start) {
					start = a + 1;
				}
			}
		}

		// Second pass: start becomes the largest lastIndexOf over all symbols. hasNeigbour records
		// that any symbol occurs at all, even one at index 0 that can't move start.
		for (String symbol : symbols) {
			int e = text.lastIndexOf(symbol);
			if (e > -1) {
				hasNeigbour = true;
			}
			if (e > start) {
				start = e;
			}
		}

		// Steps past the separator found. For example, "hi there" has its last space at 2, so
		// start becomes 3 and the result is "there". "hello" has no symbol and comes back whole.
		if (start == 0) {
			start = end;
		} else {
			start++;
		}

		// Text ending in a separator, or a lone separator, gives an empty word.
		if (start >= text.length() && !hasCodePoint || hasNeigbour && text.length() == 1) {
			return "";
		}

		// A separator at index 0 leaves start at 0, so the +1 skips it: " a" gives "a".
		return text.substring(start == 0 && hasNeigbour ? start + 1 : start, text.length() - (hasCodePoint ? 1 : 0));
	}

	public float getKeyWidth() {
		return keyWidth;
	}

	public float getKeyHeight() {
		return keyHeight;
	}

	public boolean isHardShift() {
		return shiftState == ShiftState.HardShift;
	}

	public boolean isTouchHandled() {
		return touchHandled;
	}

	/**
	 * Callers pass (height, width). halfKeyWidth is half the hexagon's width, width·√3/2: width 100
	 * gives about 86.6. keyWidth takes width and keyHeight takes height.
	 */
	public void setKeySize(int height, int width) {
		keyUnit = width;
		halfKeyWidth = keyUnit * Math.sqrt(3) * .5;
		keyWidth = width;
		keyHeight = height;
	}

	/**
	 * Same column rule as placeKey, but this changes the key type rather than the secondary
	 * type.
	 */
	public void assignKey(int idx, Key.KeyType state) {
		for (List<Key> row : rows) {
			Key key = (Key) row.get(idx);
			key.setKeyType(state);
		}
	}

	/**
	 * Pads rows up to count by cloning row 0 key by key with the Key copy constructor. rows must
	 * already hold a row whenever padding is needed, or get(0) throws. It never removes rows.
	 */
	public void ensureRows(int count) {
		while (rows.size() < count) {
			List row = new ArrayList();
			for (Key key : (List<Key>) rows.get(0)) {
				row.add(new Key(key));
			}
			rows.add(row);
		}
	}

	public enum KeyboardSize {
		KeyboaldSize6, KeyboaldSize5, KeyboaldSize4
	}

	public enum KeyboardType {
		KeyboardTypeBig, KeyboardTypeSmall, KeyboardTypeDigitBig, KeyboardTypeDigitSmall, KeyboardTypeSmile;

	}

	public static enum ShiftState {
		None, Pressed, HardShift
	}

	public class KeyLabel {
		String label;
		float weight;

		KeyLabel(String label, float weight) {
			this.label = label;
			this.weight = weight;
		}
	}
}
