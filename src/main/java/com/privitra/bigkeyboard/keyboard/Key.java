/*
 * Holds one key of the grid: its index, centre point, primary and secondary type, the character it
 * types in each of four keyboard types, the layouts it is shown in, and a list of popup codes.
 * BigKeyboard2 creates each key from an index and a centre computed from its column and row, then
 * assigns types and characters. KeyboardDrawer reads the centres to place icons and labels, and
 * touch handling reads the type and calls charFor. All state can be changed through setters.
 */
package com.privitra.bigkeyboard.keyboard;

import java.util.List;

public class Key {
    /**
     * The primary type decides how a touch is handled; a key stays Char unless BigKeyboard2
     * assigns another type.
     */
    public static enum KeyType {
        Char,
        Space,
        SpaceDouble,
        Send,
        Cap,
        TypeAbc123,
        Delete,
        ChangeToSmile,
        Next,
        Prev,
        Smile,
        Speech,
        ChangeLanguage,
        Lemma,
        Settings,
        CursorLeft,
        CursorRight,
        CopyText,
        InsertText
    }

    /**
     * Read only by supportsKeyboardType; no value makes a key visible on a digit or emoji layout.
     */
    public static enum KeyVisibility {
        None,
        OnlySmall,
        SmallAndBig
    }

    /**
     * The four character fields are filled by setChars and the digit setters; an unset one stays
     * '\0', which charFor then returns.
     */
    private char bigChar;
    private char digitBigChar;
    private char digitSmallChar;
    private int extraCount;
    private char extraChar = 0;
    private int index;
    KeyVisibility visibility;
    private char smallChar;
    private double centerX;
    private double centerY;
    private KeyType keyType;
    /**
     * Char doubles as "no secondary type", which is what hasSecondaryType tests.
     */
    private KeyType secondaryType;
    /**
     * Indexed by emoji page: BigKeyboard2 passes KeyboardState.pageIndex to getPopupCode.
     */
    private List popupCodes;

    /**
     * A new key is a plain Char key with no visibility; BigKeyboard2 places key i at keyWidth*0.5
     * + (i % columns)*keyWidth across, so with keyWidth 100 key 7 gets x = 250.
     */
    public Key(int index, double centerX, double centerY) {
        this.visibility = Key.KeyVisibility.None;
        this.keyType = Key.KeyType.Char;
        this.secondaryType = Key.KeyType.Char;
        this.index = index;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * Any type without its own case, such as the emoji type, yields '?'.
     */
    public char charFor(KeyboardState.KeyboardType kt) {

        switch (kt) {
            case KeyboardTypeBig:
                return bigChar;
            case KeyboardTypeSmall:
                return smallChar;
            case KeyboardTypeDigitSmall:
                return digitSmallChar;
            case KeyboardTypeDigitBig:
                return digitBigChar;
            default:
                return '?';
        }
    }

    public int getExtraCount() {
        return extraCount;
    }

    /**
     * Digit and emoji types always give false, whatever the visibility.
     */
    public boolean supportsKeyboardType(KeyboardState.KeyboardType type) {
        switch (visibility) {
            case SmallAndBig:
                return type == KeyboardState.KeyboardType.KeyboardTypeSmall ||
                        type == KeyboardState.KeyboardType.KeyboardTypeBig;
            case OnlySmall:
                return type == KeyboardState.KeyboardType.KeyboardTypeSmall;
            default:
                return false;
        }
    }

    public int getIndex() {
        return index;
    }


    public KeyType getKeyType() {
        return keyType;
    }

    public KeyType getSecondaryType() {
        return secondaryType;
    }

    /**
     * With no list the code is 0; otherwise the element at that index, and an index past the
     * list's end throws IndexOutOfBoundsException.
     */
    public Integer getPopupCode(int index) {
        return (popupCodes == null) ? 0 : (Integer) popupCodes.get(index);
    }

    public boolean hasSecondaryType() {
        return secondaryType != Key.KeyType.Char;
    }

    public void setChars(char small, char big) {
        this.smallChar = small;
        this.bigChar = big;
    }


    public void setSecondaryType(KeyType keyType) {
        this.secondaryType = keyType;
    }

    public void setKeyType(KeyType keyType) {
        this.keyType = keyType;
    }

    public void setVisibility(KeyVisibility visibility) {
        this.visibility = visibility;
    }

    public void setDigitSmallChar(char digitSmallChar) {
        this.digitSmallChar = digitSmallChar;
    }

    public void setDigitBigChar(char digitBigChar) {
        this.digitBigChar = digitBigChar;
    }

    public double getCenterX() {
        return centerX;
    }

    public void setCenterX(double x) {
        this.centerX = x;
    }

    public double getCenterY() {
        return centerY;
    }

    public void setCenterY(double y) {
        this.centerY = y;
    }

    public boolean isCharKey() {
        return keyType == Key.KeyType.Char;
    }


    public boolean isSmileKey() {
        return (keyType == KeyType.Smile);
    }

    /**
     * Stores the list itself, not a copy; count is kept as given and not checked against the
     * list's size.
     */
    public void setPopup(List list, int count) {
        this.popupCodes = list;
        this.extraCount = count;
    }

    // copy constructor
    public Key(Key other) {
        // Copies field by field; popupCodes is the same list object, so a change to it shows in
        // both keys.
        index = other.index;
        centerX = other.centerX;
        centerY = other.centerY;
        keyType = other.keyType;
        secondaryType = other.secondaryType;
        visibility = other.visibility;
        bigChar = other.bigChar;
        smallChar = other.smallChar;
        digitBigChar = other.digitBigChar;
        digitSmallChar = other.digitSmallChar;
        extraChar = other.extraChar;
        extraCount = other.extraCount;
        popupCodes = other.popupCodes;
    }

}
