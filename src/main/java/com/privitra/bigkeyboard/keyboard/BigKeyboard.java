/*
 * Builds the on-screen key layouts of an input-method keyboard and acts on its key presses,
 * keeping mode and shift state in the static fields of KeyboardState and KeyboardSettings.
 * onStartInput reads the editor's action and then builds either a square grid
 * (buildKeyboardLayout) or a hexagonal layout (buildLetterLayout). Both builders mark special keys
 * by index and pass label strings to applyKeyLabels. onTouch, isSpecialKey and onKeyRepeat type
 * characters, switch between letter, digit and emoji modes, and feed the word predictor. Accent
 * variants last for one touch, and repeatTimer delays a one-shot shift so that a second Cap tap
 * can lock it.
 */
package com.privitra.bigkeyboard.keyboard;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.privitra.bigkeyboard.activities.SettingActivity;

import app.input.LocaleInputData;
import app.input.IndicLayouts;
import app.input.KanaConverter;
import app.keyboard.layout.KeyDrawer;
import app.keyboard.layout.KeyLayouts;
import layout.KeyboardStartMode;
import app.keyboard.layout.KeyboardSymbols;
import app.locale.EmojiCatalog;
import app.locale.InputLanguage;
import app.locale.LocaleUtil;
import progress.ProgressListener;
import app.suggest.WordPredictor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BigKeyboard extends BaseKeyboardController {
    /**
     * Set by buildLetterLayout when the hexagonal layout gets a SpaceDouble key at spaceIndex - 1,
     * next to the Space key. buildKeyboardLayout leaves it unchanged. isDoubleSpaceIndex reads
     * this flag and spaceIndex together, so the two must be updated as a pair.
     */
    public static boolean layoutReady;
    /**
     * Index of the Space key in the hexagonal layout, -1 until one is placed. The fixed tables and
     * the generic placement increment it after choosing a slot, so the slot first chosen goes to
     * SpaceDouble. For a 12 x 5 table, 60 - 7 = 53 becomes 54 for Space, and 53 is left for
     * SpaceDouble.
     */
    public static int spaceIndex = -1;
    /**
     * True when the editor's input class is number, date-time or phone (see usesSmallGrid). It is
     * static so that isPhoneLayout can read it. It also makes setShiftHeld ignore digit toggles
     * and language switches.
     */
    public static boolean compactLayout;
    /**
     * Copied from KeyboardSettings.emojiEnabled at the start of each buildLetterLayout.
     * buildKeyboardLayout reads it without refreshing it, so the grid layout follows the value
     * left by the last hexagonal build, or true before any such build.
     */
    private static boolean shortcutsEnabled = true;
    /**
     * The symbol strings below are appended to letter labels or passed as the symbol pages to
     * applyKeyLabels. Espanol uses symbolsBigSpanish wherever other locales use symbolsBig.
     * getSymbolSet picks symbolsAlt for email inputs and symbolsSmall otherwise.
     */
    private static String symbolsBig = "1234567890.',?!\"-:@_()<>/\\;~#$%^&*=+№{}[]|¡¢£€¤¥¦§¨©ª«»®±µ¶¿º¼½¾°αβγδεζηθικλμνξοπρςστυφɶ";
    private static String symbolsBigSpanish = "1234567890.',?!\"-:@_()<>/\\;¡¿~#$%^&*=+№{}[]|¢£€¤¥¦§¨©ª«»®±µ¶º¼½¾°αβγδεζηθικλμνξοπρςστυφɶ";
    private static String symbolsSmall = ".,?!'\"-:@_()<>/\\;~#$%^&*=+1234567890№{}[]|¡¢£€¤¥¦§¨©ª«»®±µ¶¿º¼½¾°";
    private static String symbolsAlt = ".@,?!'\"-:_()<>/\\;~#$%^&*=+1234567890№{}[]|¡¢£€¤¥¦§¨©ª«»®±µ¶¿º¼½¾°";
    private static String symbolsDigit = ".,?!'\"-:@_()<>/\\;¿¡#$%^&*=+1234567890№{}[]~|¢£€¤¥¦§¨©ª«»®±µ¶¿º¼½¾°";
    /**
     * Passed as both symbol strings by the fixed per-language tables of buildLetterLayout, which
     * run while an update is pending.
     */
    private static String symbolsAll = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~¡¢£€¤¥¦§¨©ª«»®±µ¶¿º¼½¾°αβγδεζηθικλμνξοπρςστυφɶ";
    /**
     * Cleared at the start of every onTouch and set by a space in a cap-words input. setTypedText
     * therefore sees it true just for the text update that follows that space, and reads it to
     * keep the big mode.
     */
    static boolean capAfterSpace;
    /**
     * buildLetterLayout recomputes punctuationTail as the characters of punctuationBase that its
     * letter labels lack. If the labels already hold '.' and ',' but neither '!' nor '?', it
     * becomes "!?". punctuationBase itself is never rewritten, so each build starts again from the
     * full set.
     */
    private static String punctuationTail = ".,!?";
    private static String punctuationBase = ".,!?";
    private static String punctuationSmall = ".,";
    /**
     * hyphenSet is recomputed the same way from hyphenSetAlt: it keeps the characters that the
     * letter labels do not already contain.
     */
    private static String hyphenSet = "._-/";
    private static String hyphenSetAlt = "._-/";
    private static String slashSet = "./";
    /**
     * The character whose accent variants were last looked up. A later Cap tap uses it to fetch
     * the variants again in the new letter case.
     */
    private char lastChar;
    /**
     * A pending one-shot shift. A Cap tap schedules it for 400 ms; a second Cap tap, or a Cap
     * press handled by isSpecialKey, cancels it and sets it back to null. onLongPressTimeout
     * applies the shift only while this field is still non-null.
     */
    private Timer repeatTimer;
    /**
     * Accent variants for the key last pressed, indexed by key index. The next touch types
     * symbolSet.charAt(index) instead of the key's own label. It is null when no variants are
     * showing.
     */
    private String accentVariants = null;
    boolean keyRepeating = false;
    /**
     * Counts onStartInput calls. A start for the same input after at least one earlier start
     * resets it to 0 and sets KeyboardState.enabled back to true.
     */
    int openCount = 0;
    /**
     * Indices of special keys in the hexagonal layout, -1 for none. buildLetterLayout resets most
     * of them first, so a branch that places no such key leaves -1. The Cap and Send keys are
     * assigned only when their index is above 0.
     */
    int capKeyIndex = -1;
    int typeKeyIndex = -1;
    int sendKeyIndex = -1;
    int smileKeyIndex = -1;
    int speechKeyIndex = -1;
    /**
     * Word predictor fed with typed characters. It stays null unless
     * KeyboardSettings.isLemmaReady() held at construction or at an onStartInput.
     */
    protected WordPredictor predictor;
    // Whether odd rows of the hexagonal layout hold as many keys as even rows
    boolean fullRows = true;
    // Set when recalcSizes came before the drawer could scale; onStartInput runs it then
    boolean needsRecalc;

    /**
     * Fetches the predictor only when lemma data is ready; onStartInput fetches or refreshes it
     * again later.
     */
    public BigKeyboard(ProgressListener progressListener) {
        super(progressListener);
        if (KeyboardSettings.isLemmaReady())
            predictor = SoftKeyboard.getInstance().getPredictionManagerOrRefresh(false);
    }

    /**
     * For each character of t, removes the first occurrence still left in s. Characters of t
     * missing from s are skipped, and each occurrence in t removes at most one character from s.
     * For example, removeChars(".,!?", "A.B,") gives "!?".
     */
    private String removeChars(String s, String t) {
        int x = 0;
        StringBuilder sb = new StringBuilder(s);
        for (int i = 0; i < t.length(); i++) {
            x = sb.indexOf("" + t.charAt(i));
            if (x >= 0)
                sb.replace(x, x + 1, "");
        }
        return sb.toString();
    }

    /**
     * Same as removeChars, but only the first size characters of t are used. size must not exceed
     * t.length(), or charAt throws StringIndexOutOfBoundsException. With t = "._-/" and size 2,
     * only '.' and '_' are removed.
     */
    private String removeCharsUpTo(String s, String t, int size) {
        int x = 0;
        StringBuilder sb = new StringBuilder(s);
        for (int i = 0; i < size; i++) {
            x = sb.indexOf("" + t.charAt(i));
            if (x >= 0)
                sb.replace(x, x + 1, "");
        }
        return sb.toString();
    }

    /**
     * Replaces matching characters in order: the k-th character of s that appears anywhere in from
     * becomes to.charAt(k), whatever character of from it matched. replaceChars("a.b!c", ".,!?",
     * "xyz") gives "axbyc". to needs at least one character per match, or charAt throws.
     */
    private String replaceChars(String s, String from, String to) {
        int x = 0;
        int j = 0;
        for (int i = 0; i < s.length(); i++) {
            if (from.contains(Character.toString(s.charAt(i)))) {
                StringBuilder sb = new StringBuilder(s);
                // Searching from x, the position after the last replacement, finds the occurrence
                // at i. No character between them belonged to from, so none of them could have
                // been matched earlier.
                x = s.indexOf((char) s.charAt(i), x);
                sb.setCharAt(x, (char) to.charAt(j));
                s = sb.toString();
                j++;
                x += 1;
            }
        }
        return s;
    }

    /**
     * For each character of from found in s, replaces all of its occurrences with to.charAt(k),
     * where k counts only the characters of from that were found. replaceAllChars("a,b?c", ",!?",
     * "/_-") gives "a/b_c": ',' takes '/', '!' is absent, and '?' takes '_' rather than '-'.
     */
    private String replaceAllChars(String s, String from, String to) {
        int k = 0;
        for (int i = 0; i < from.length(); i++) {
            if (s.contains(Character.toString(from.charAt(i)))) {
                s = s.replace(from.charAt(i), to.charAt(k));
                k++;
            }
        }
        return s;
    }

    /**
     * onTouch calls this for the TypeAbc123 key. From any mode other than Big or Small it returns
     * to letters. A Big or Small start mode wins; then a hard shift gives Big. Then, with
     * auto-capitalization, a sentence start gives Big with a one-shot Pressed shift, and otherwise
     * Small with no shift. From a letter mode it goes to DigitBig.
     */
    private void switchKeyboardType() {
        if (KeyboardState.keyboardType != KeyboardState.KeyboardType.KeyboardTypeBig
                && KeyboardState.keyboardType != KeyboardState.KeyboardType.KeyboardTypeSmall) {
            KeyboardStartMode.StartType startType = KeyboardStartMode.getStartType();
            if (startType == KeyboardStartMode.StartType.StartBig)
                KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeBig;
            else if (startType == KeyboardStartMode.StartType.StartSmall)
                KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeSmall;
            else if (KeyboardSettings.autoCapitalization) {
                if (KeyboardState.shiftState == KeyboardState.ShiftState.HardShift)
                    KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeBig;
                else {
                    boolean any = updateSentenceStart();
                    KeyboardState.keyboardType = any ? KeyboardState.KeyboardType.KeyboardTypeBig : KeyboardState.KeyboardType.KeyboardTypeSmall;
                    KeyboardState.shiftState = KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeBig ?
                            KeyboardState.ShiftState.Pressed : KeyboardState.ShiftState.None;
                }
            } else {
                if (KeyboardState.shiftState == KeyboardState.ShiftState.HardShift)
                    KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeBig;
                else
                    KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeSmall;
            }
        } else
            KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeDigitBig;

        onLayoutChanged();
    }

    /**
     * Moves to the next language in KeyboardSettings.localeList when isShift is true, or to the
     * previous one otherwise, wrapping both ways. With three languages, forward from index 2 gives
     * 3 % 3 = 0, and backward from index 0 adds size - 1 to land on 2. The choice is stored under
     * "lastLanguage", and the predictor is rebuilt through refreshInputView.
     */
    private void switchLanguage(boolean isShift) {
        int curLang = KeyboardSettings.localeList.indexOf(KeyboardSettings.currentLanguage);

        if (isShift)
            curLang++;
        else
            curLang += curLang == 0 ? KeyboardSettings.localeList.size() - 1 : -1;

        KeyboardSettings.currentLanguage = (String) KeyboardSettings.localeList.get(curLang % KeyboardSettings.localeList.size());
        KeyboardSettings.currentLocale = LocaleUtil.fromLanguageCode(KeyboardSettings.currentLanguage);
        // the new language's name shows for a second
        measurer.prepare();
        KeyboardSettings.refreshCountdown = 1;
        // commit() writes the preference synchronously, unlike apply(), so the stored language is
        // saved before the view is refreshed.
        PreferenceManager.getDefaultSharedPreferences(SoftKeyboard.getInstance()).edit().putString("lastLanguage", KeyboardSettings.currentLanguage).commit();
        refreshInputView();
    }

    /**
     * Grid layouts count columns * rowCount keys. The hexagonal layout keeps the count that its
     * placement loop produced, which is smaller when odd rows drop a key.
     */
    private void updateKeyCount() {
        if (!KeyboardState.hexLayout)
            keyCount = columns * rowCount;
    }

    private void onLayoutDone() {
    }

    /**
     * Whether letters start in the big mode: the start mode decides first, then a held hard shift,
     * then auto-capitalization at a sentence start.
     */
    public boolean isBigLayout() {
        KeyboardStartMode.StartType startType = KeyboardStartMode.getStartType();
        if (startType != KeyboardStartMode.StartType.StartAuto)
            return startType == KeyboardStartMode.StartType.StartBig;
        return KeyboardState.shiftState == KeyboardState.ShiftState.HardShift
                || KeyboardSettings.autoCapitalization && updateSentenceStart();
    }

    /**
     * Locks or unlocks the shift. Locking sets HardShift and moves Small to Big and DigitSmall to
     * DigitBig. Unlocking sets Pressed when updateSentenceStart returns true and None otherwise.
     * Big or DigitBig stay big only when the result is Pressed, so unlocking with
     * updateSentenceStart false turns Big into Small. applyKeyboardType then shows the new mode.
     */
    private void toggleShift() {
        if (KeyboardState.shiftState != KeyboardState.ShiftState.HardShift) {
            KeyboardState.shiftState = KeyboardState.ShiftState.HardShift;
            if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmall)
                KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeBig;
            else if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitSmall)
                KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeDigitBig;
        } else {
            boolean any = updateSentenceStart();
            KeyboardState.shiftState = !any ? KeyboardState.ShiftState.None : KeyboardState.ShiftState.Pressed;

            if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeBig)
                KeyboardState.keyboardType = KeyboardState.shiftState == KeyboardState.ShiftState.Pressed ?
                        KeyboardState.KeyboardType.KeyboardTypeBig : KeyboardState.KeyboardType.KeyboardTypeSmall;
            else if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitBig)
                KeyboardState.keyboardType = KeyboardState.shiftState == KeyboardState.ShiftState.Pressed ?
                        KeyboardState.KeyboardType.KeyboardTypeDigitBig : KeyboardState.KeyboardType.KeyboardTypeDigitSmall;
        }

        applyKeyboardType();
    }

    /**
     * Maps DigitBig and Smile to Big and DigitSmall to Small; Big and Small are kept. onStartInput
     * calls it so that a new input begins in a letter mode rather than on a digit or emoji page.
     */
    private void switchToLowercase() {
        if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitBig
                || KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile)
            KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeBig;
        else if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmall
                || KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitSmall)
            KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeSmall;
    }

    /**
     * Builds the square-grid layout used when hexLayout is off. KeyboardSettings.keyboardType
     * picks the grid: 0 and 1 give 6 x 6 (1 sets isQwerty), 2 gives 5 x 5 and 3 gives 4 x 4. Any
     * other value keeps the previous columns and rowCount. The 6-column grid places its special
     * keys at fixed indices and returns early. The 4- and 5-column grids choose rows and keys per
     * locale, move the special keys to the last row when the layout is tall, then apply labels and
     * key codes.
     */
    private void buildKeyboardLayout() {
        currentRow = 0;

        switch (KeyboardSettings.keyboardType) {
            case 0:
                keyboardSize = KeyboardState.KeyboardSize.KeyboaldSize6;
                KeyboardSettings.isQwerty = false;
                columns = 6;
                rowCount = 6;
                break;

            case 1:
                keyboardSize = KeyboardState.KeyboardSize.KeyboaldSize6;
                KeyboardSettings.isQwerty = true;
                columns = 6;
                rowCount = 6;
                break;

            case 2:
                keyboardSize = KeyboardState.KeyboardSize.KeyboaldSize5;
                KeyboardSettings.isQwerty = false;
                columns = 5;
                rowCount = 5;
                break;

            case 3:
                keyboardSize = KeyboardState.KeyboardSize.KeyboaldSize4;
                KeyboardSettings.isQwerty = false;
                columns = 4;
                rowCount = 4;
                break;
        }

        // The layout counts as tall when its height is more than 1.25 times its width.
        boolean tallLayout = KeyboardState.viewHeight > KeyboardState.viewWidth * 1.25;

        // The keys are created in the first row with provisional centers taken from the previous
        // keyWidth and keyHeight. onStartInput recomputes every center from its index once this
        // build returns.
        keyCount = columns * rowCount;
        ArrayList<Key> keys = new ArrayList<>(keyCount);
        rows.add(keys);

        for (int i = 0; i < keyCount; i++)
            keys.add(new Key(i, keyWidth * 0.75 + i % columns * keyWidth, keyHeight * 0.25 + i / columns * keyHeight));

        // Six-column grid: the special keys sit at fixed indices, shifted down by one row of 6 for
        // each row the layout adds. With 6 rows, Cap is 31, Space 32, TypeAbc123 33, Delete 34 and
        // Send 35. A tall layout uses 7 rows, giving Space 38, TypeAbc123 39, Delete 40 and Send
        // 41, while Cap stays at 31.
        if (keyboardSize == KeyboardState.KeyboardSize.KeyboaldSize6) {
            columns = 6;
            rowCount = 5;
            deleteIndex = 28;

            if (LocaleUtil.isCurrentChineseInput())
                ensureRows(2);

            int rows = tallLayout ? 7 : 6;
            rowCount = rows;
            int capIndex = 25;
            int spaceKey;
            int typeKey;
            int sendKey;

            if (rows == 6) {
                spaceKey = columns + 26;
                deleteIndex += columns;
                typeKey = columns + 27;
                sendKey = columns + 29;
                capIndex = 25 + columns;
            } else {
                sendKey = 29;
                typeKey = 27;
                spaceKey = 26;
                if (rows == 7) {
                    spaceKey = 26 + columns * 2;
                    deleteIndex += columns * 2;
                    typeKey = 27 + columns * 2;
                    sendKey = 29 + columns * 2;
                    capIndex = 25 + columns;
                }
            }

            // Key sizes divide the view by the final grid, so each of a tall layout's seven rows
            // takes 1/7 of the height.
            keyWidth = (float) KeyboardState.viewWidth / columns;
            keyHeight = (float) KeyboardState.viewHeight / rows;
            assignKey(spaceKey, Key.KeyType.Space);
            assignKey(deleteIndex, Key.KeyType.Delete);
            assignKey(typeKey, Key.KeyType.TypeAbc123);

            if (sendKey > 0)
                assignKey(sendKey, Key.KeyType.Send);

            if (capIndex > 0)
                assignKey(capIndex, Key.KeyType.Cap);

            // letters and letters2 differ only in the last argument to getKeyboardKeys, and both
            // end with getSymbolSet(). The two symbol strings start with the locale's extra keys
            // and end with symbolsBig, or with symbolsBigSpanish for Espanol.
            String letters = KeyLayouts.getKeyboardKeys(KeyboardSettings.currentLocale, columns, true, false) + getSymbolSet();
            String letters2 = KeyLayouts.getKeyboardKeys(KeyboardSettings.currentLocale, columns, true, true) + getSymbolSet();
            String symbols = KeyLayouts.getExtraKeys(KeyboardSettings.currentLocale, false) + (KeyboardSettings.currentLocale != InputLanguage.Espanol ? symbolsBig : symbolsBigSpanish);
            String symbolsShift = KeyLayouts.getExtraKeys(KeyboardSettings.currentLocale, true) + (KeyboardSettings.currentLocale != InputLanguage.Espanol ? symbolsBig : symbolsBigSpanish);
            applyKeyLabels(letters, letters2, symbols, symbolsShift);

            if (shortcutsEnabled)
                assignKeyCodes();

            updateKeyCount();
            onLayoutDone();

            return;
        }

        // Four- and five-column grids start without Cap and Delete. Delete always gets an index
        // below, and Cap is added only for some locales.
        int capIndex = -1;
        deleteIndex = -1;

        // A tall layout gets 6 rows whether it started with 4 or 5. A rowCount of 5 gives 5 + 1,
        // and any other count gives 6.
        if (tallLayout)
            rowCount = rowCount == 5 ? rowCount + 1 : 6;

        String symbols = KeyboardSettings.currentLocale != InputLanguage.Espanol ? symbolsBig : symbolsBigSpanish;
        String symbolsShift = KeyboardSettings.currentLocale != InputLanguage.Espanol ? symbolsBig : symbolsBigSpanish;

        // Compact input types use the numeric symbol set for both symbol pages instead of
        // symbolsBig.
        if (compactLayout) {
            symbols = KeyboardSymbols.buildSymbolChars();
            symbolsShift = symbols;
        }

        int ensuredRows = 5;
        boolean withSend;
        String letters;
        String letters2;

        // Four columns: ensuredRows is the row count passed to ensureRows, and withSend says
        // whether a Send key is kept. English asks for 2 rows with no Send. French and Czech ask
        // for 3 without Send, Japanese keeps 5 without Send, and Chinese input asks for 3 without
        // Send. Hindi and the remaining locales ask for 3 with Send.
        if (columns == 4) {
            if (!LocaleUtil.isFrench() && !LocaleUtil.isCzech()) {
                if (LocaleUtil.isEnglish()) {
                    ensuredRows = 2;
                    withSend = false;
                } else if (!LocaleUtil.isHindi()) {
                    if (LocaleUtil.isCurrentJapanese()) {
                        withSend = false;
                    } else if (LocaleUtil.isCurrentChineseInput()) {
                        ensuredRows = 3;
                        withSend = false;
                    } else {
                        withSend = true;
                        ensuredRows = 3;
                    }
                } else {
                    withSend = true;
                    ensuredRows = 3;
                }
            } else {
                ensuredRows = 3;
                withSend = false;
            }
            letters = KeyLayouts.getSimpleAlphaKeys(KeyboardSettings.currentLocale, false);
            letters2 = KeyLayouts.getSimpleAlphaKeys(KeyboardSettings.currentLocale, true);
        } else {
            letters = KeyLayouts.getSimpleAlphaKeys(KeyboardSettings.currentLocale, false);
            letters2 = KeyLayouts.getSimpleAlphaKeys(KeyboardSettings.currentLocale, true);
            if (LocaleUtil.isCurrentJapanese()) {
                withSend = true;
                ensuredRows = 3;
            } else {
                ensuredRows = 2;
                withSend = true;
            }
        }

        ensureRows(ensuredRows);
        int cols = columns;
        keyWidth = KeyboardState.viewWidth / cols;
        keyHeight = KeyboardState.viewHeight / rowCount;
        currentRow = 0;
        int sendKey;
        int spaceKey;
        int typeKey;

        // On four columns, a missing Send key moves Delete, Space and TypeAbc123 one place right
        // to fill the last slot. With Send they are 14, 13 and 12, and Send is 15; without it they
        // are 15, 14 and 13. Gujarati and Hindi also get a third row and Cap at 11.
        if (cols == 4) {
            sendKey = withSend ? 15 : -1;
            int missingSend = withSend ? 0 : 1;
            deleteIndex = missingSend + 14;
            spaceKey = missingSend + 13;
            typeKey = missingSend + 12;
            if (LocaleUtil.isGujarati() || LocaleUtil.isHindi()) {
                ensureRows(3);
                capIndex = 11;
            }
        } else {
            deleteIndex = 23;

            if (LocaleUtil.isHindi() || LocaleUtil.isGujarati())
                capIndex = 20;
            if (LocaleUtil.isCurrentChineseInput())
                capIndex = 20;

            spaceKey = 22;
            sendKey = 24;
            typeKey = 21;
        }

        // When the grid has more rows than columns, every special key moves down by the extra rows
        // times the column count, so it stays on the last row. A tall 5 x 5 grid has 6 rows, so
        // Space moves from 22 to 27. A tall 4 x 4 grid with Send also has 6 rows, so its keys move
        // by 8 and Send lands on 23.
        int rows = rowCount;
        int currentColumns = columns;
        if (rows > currentColumns) {
            typeKey += (rows - currentColumns) * currentColumns;
            spaceKey += (rows - currentColumns) * currentColumns;
            deleteIndex += (rows - currentColumns) * currentColumns;

            // -1 marks an absent Send or Cap key. The guard keeps it negative instead of shifting
            // it into a real index.
            if (sendKey > 0)
                sendKey += (rows - currentColumns) * currentColumns;

            if (capIndex > 0)
                capIndex += (rows - currentColumns) * currentColumns;
        }

        assignKey(spaceKey, Key.KeyType.Space);
        assignKey(deleteIndex, Key.KeyType.Delete);
        assignKey(typeKey, Key.KeyType.TypeAbc123);

        if (sendKey > 0)
            assignKey(sendKey, Key.KeyType.Send);

        if (capIndex > 0)
            assignKey(capIndex, Key.KeyType.Cap);

        // These two adjustments set key types in given rows directly instead of through assignKey.
        // On four columns, Chinese input turns key 12 of the first row into Cap. Hindi sets key 11
        // of the third row to Char and key 15 of that row to Cap.
        if (LocaleUtil.isCurrentChineseInput() && columns == 4)
            ((Key) ((List) this.rows.get(0)).get(12)).setKeyType(Key.KeyType.Cap);

        if (LocaleUtil.isHindi() && columns == 4) {
            ((Key) ((List) this.rows.get(2)).get(11)).setKeyType(Key.KeyType.Char);
            ((Key) ((List) this.rows.get(2)).get(15)).setKeyType(Key.KeyType.Cap);
        }

        // The second label set ends with symbolsSmall, or symbolsDigit for Espanol, while the
        // first ends with getSymbolSet().
        applyKeyLabels(letters + getSymbolSet(),
                letters2 + (KeyboardSettings.currentLocale != InputLanguage.Espanol ? symbolsSmall : symbolsDigit),
                symbols, symbolsShift);

        if (shortcutsEnabled)
            assignKeyCodes();

        updateKeyCount();
    }

    /**
     * Builds the hexagonal layout used when hexLayout is on. Column and row counts come from one
     * of four sources. A search fits hexagons to the view when suggestions are off, the locale is
     * unsupported or the input is compact. setKeyCountsForLanguage gives fixed counts per
     * language. While an update is pending, compact input gets a fixed 8 x 2 grid and other input
     * gets fixed per-language tables. Keys are then placed row by row, special-key indices are
     * chosen, and the label strings go to applyKeyLabels.
     */
    private void buildLetterLayout() {
        // A pending update forces isQwerty, before any label lookup below.
        if (KeyboardSettings.pendingUpdate)
            KeyboardSettings.isQwerty = true;

        // Each build starts from -1 indices and layoutReady false, so keys that a branch does not
        // place stay absent.
        layoutReady = false;
        capKeyIndex = -1;
        typeKeyIndex = -1;
        deleteIndex = -1;
        spaceIndex = -1;
        sendKeyIndex = -1;
        smileKeyIndex = -1;
        compactLayout = usesSmallGrid();
        shortcutsEnabled = isShortcutEnabled();

        // Numeric, date-time and phone inputs start in Small and drop any accent variants left
        // from the previous layout.
        if (compactLayout) {
            KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeSmall;
            accentVariants = null;
        }

        String letters = compactLayout ? KeyboardSymbols.buildNumericChars() : KeyLayouts.getKeyboardKeys(KeyboardSettings.currentLocale, 5, fullRows, false);
        String letters2 = compactLayout ? KeyboardSymbols.buildNumericChars() : KeyLayouts.getKeyboardKeys(KeyboardSettings.currentLocale, 5, fullRows, true);
        boolean noEnterAction = hasNoEnterActionFlag();
        // minKeys is the number of keys the grid search must fit: one per label, plus six for
        // special keys except on compact input. The action check below may add a few punctuation
        // keys. For example, 30 letter labels give at least 36.
        int minKeys = letters.length() + (compactLayout ? 0 : 6);

        if (!compactLayout) {
            int action = imeAction;
            if (action == 1 && action == 6 && action == 0) {
                if (noEnterAction)
                    minKeys += punctuationSmall.length();
            } else
                minKeys += slashSet.length();
        }

        fullRows = true;
        // sqrt(3) / 2, about 0.866. It is the ratio of a regular hexagon's half-width to its
        // radius, and it is used both in the grid search and for keyUnit.
        double rootThree = Math.sqrt(3.0) * 0.5;
        String symbols;
        String symbolsShift;

        if (!KeyboardSettings.pendingUpdate) {
            layoutReady = true;
            symbolsShift = "";

            // The search below tries 2 to 11 columns and stops at the first column count whose
            // rows hold minKeys.
            if (!KeyboardSettings.showSuggestions || !KeyLayouts.isSupportedLocale() || !KeyboardSettings.isLanguageSupported() || compactLayout) {
                columns = 2;

                for (int i = 0; i < 10; i++) {
                    int height = KeyboardState.viewHeight;
                    int width = KeyboardState.viewWidth;
                    // rowCount is how many hexagon rows fit the height when the width sets the
                    // radius. It solves keyUnit = width / (rootThree * (2 * columns + 1)) and
                    // height = keyUnit * (1.5 * rows + 0.5) for rows. For 1080 x 600 and 8
                    // columns, (519.6 * 17 - 540) / 1620 = 5.1, so 5 rows and 40 keys.
                    rowCount = (int) Math.round((columns * 2 * height * rootThree + height * rootThree - width * 0.5) / (width * 1.5));

                    if (rowCount * columns > minKeys)
                        break;

                    // The second try allows about 1.18 times as many rows, squeezing the keys to
                    // roughly 85% of their natural height. At 7 columns on 1080 x 600, the first
                    // try gives round(4.48) = 4 rows and this one gives round(5.28) = 5.
                    rowCount = (int) Math.round((columns * 2 * height * rootThree + height * rootThree - width * 0.5) * 1.1799999475479126 / (width * 1.5));

                    if (columns * rowCount >= minKeys)
                        break;

                    // When the grid is exactly one key short, the search stops and layoutReady is
                    // cleared, so the layout has no SpaceDouble key. With minKeys 36 on 1080 x
                    // 600, 7 columns and 5 rows give 35 and stop here.
                    if (rowCount * columns == minKeys - 1) {
                        layoutReady = false;
                        break;
                    }

                    columns++;
                }

                if (rowCount == 0)
                    rowCount = 1;

                // The grid is capped at 7 columns, and the rows are then enough for minKeys.
                // For example, 40 keys give 40 / 7 = 5.7, so 6 rows, and 43 keys 7 rows.
                if (columns >= 8) {
                    columns = 7;
                    rowCount = (int) Math.ceil((float) minKeys / 7);
                }

                // Odd rows drop one key (fullRows false) when the grid has enough spare keys: at
                // least rowCount / 2 + 1 for an even row count, or rowCount / 2 for an odd one. A
                // 7 x 6 grid for 38 keys has 4 spare against a threshold of 4. Its three odd rows
                // then hold 6 keys each, for 39 keys in all.
                int halfRows = rowCount / 2;
                if (columns * rowCount - minKeys >= (rowCount % 2 == 0 ? halfRows + 1 : halfRows))
                    fullRows = false;

                // Compact input overrides the search with a 4 x 4 grid of full rows. layoutReady
                // stays false here, and the placement step further down sets it when it gives the
                // compact keys their indices.
                if (compactLayout && !KeyboardSettings.pendingUpdate) {
                    columns = 4;
                    rowCount = 4;
                    fullRows = true;
                    layoutReady = false;
                } else if (KeyboardSettings.pendingUpdate) {
                    columns = 8;
                    rowCount = 2;
                }

                // Labels are fetched again for the chosen column count and row style, since the
                // first lookup assumed five columns.
                letters = compactLayout ? KeyboardSymbols.buildNumericChars() : KeyLayouts.getKeyboardKeys(KeyboardSettings.currentLocale, columns, fullRows, false);
                letters2 = compactLayout ? KeyboardSymbols.buildNumericChars() : KeyLayouts.getKeyboardKeys(KeyboardSettings.currentLocale, columns, fullRows, true);
                String localeSymbols = KeyboardSettings.currentLocale != InputLanguage.Espanol ? symbolsBig : symbolsBigSpanish;
                symbols = compactLayout ? KeyboardSymbols.buildSymbolChars() : localeSymbols;
            } else {
                fullRows = true;
                layoutReady = true;
                setKeyCountsForLanguage();
                symbols = KeyboardSettings.currentLocale != InputLanguage.Espanol ? symbolsBig : symbolsBigSpanish;
            }
        } else if (compactLayout) {
            symbolsShift = KeyboardSymbols.buildSymbolChars();
            columns = 8;
            rowCount = 2;
            deleteIndex = 14;
            spaceIndex = 13;
            layoutReady = true;

            if (symbolsShift.length() > 0)
                typeKeyIndex = 11;

            sendKeyIndex = 15;
            symbols = symbolsShift;
        } else {
            layoutReady = true;
            symbols = symbolsAll;
            symbolsShift = symbols;

            // Fixed full-width layouts for each supported language
            if (LocaleUtil.isRussian()) {
                // Most 12 x 5 tables share one pattern. Delete 47 ends the fourth row, and
                // TypeAbc123 48 and Cap 49 start the fifth. Space is at 60 - 7 = 53 before the
                // increment after the tables, the smile key at 58 and Send at 59. Speech takes 57
                // with shortcuts, or 58 without them, which is the slot the smile key would have
                // used.
                columns = 12;
                rowCount = 5;
                int total = 12 * 5;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "\u04011234567890.\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u042a'\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d?\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e"
                        + ",!\"-:@_%";
                letters2 = "\u04511234567890.\u0439\u0446\u0443\u043a\u0435\u043d\u0433\u0448\u0449\u0437\u0445\u044a'\u0444\u044b\u0432\u0430\u043f\u0440\u043e\u043b\u0434\u0436\u044d?\u044f\u0447\u0441\u043c\u0438\u0442\u044c\u0431\u044e"
                        + ",!\"-:@_%";
            } else if (LocaleUtil.isTurkish()) {
                columns = 12;
                rowCount = 5;
                int total = 12 * 5;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "\u00e91234567890.QWERTYUIOP\u011e\u00dc'ASDFGHJKL\u015e\u0130?ZXCVBNM\u00d6\u00c7"
                        + ",!\"-:@_%";
                letters2 = "\u00e91234567890.qwertyu\u0131op\u011f\u00fc'asdfghjkl\u015fi?zxcvbnm\u00f6\u00e7"
                        + ",!\"-:@_%";
            } else if (LocaleUtil.isKazakh()) {
                columns = 12;
                rowCount = 5;
                int total = 12 * 5;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "\u04011234567890\u04ba\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u042a\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d\u0406\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e\u04d8\u04a2\u0492\u04ae\u04b0\u049a\u04e8"
                        + ".,'?!\"-:@_%";
                letters2 = "\u04511234567890\u04bb\u0439\u0446\u0443\u043a\u0435\u043d\u0433\u0448\u0449\u0437\u0445\u044a\u0444\u044b\u0432\u0430\u043f\u0440\u043e\u043b\u0434\u0436\u044d\u0456\u044f\u0447\u0441\u043c\u0438\u0442\u044c\u0431\u044e\u04d9\u04a3\u0493\u04af\u04b1\u049b\u04e9"
                        + ".,'?!\"-:@_%";
            } else if (LocaleUtil.isBashkir()) {
                columns = 12;
                rowCount = 5;
                int total = 12 * 5;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "\u04011234567890\u04ae\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u042a\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d\u04a2\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e\u04d8\u04e8\u04a0\u0492\u04aa\u0498\u04ba"
                        + ".,'?!\"-:@_%";
                letters2 = "\u04511234567890\u04af\u0439\u0446\u0443\u043a\u0435\u043d\u0433\u0448\u0449\u0437\u0445\u044a\u0444\u044b\u0432\u0430\u043f\u0440\u043e\u043b\u0434\u0436\u044d\u04a3\u044f\u0447\u0441\u043c\u0438\u0442\u044c\u0431\u044e\u04d9\u04e9\u04a1\u0493\u04ab\u0499\u04bb"
                        + ".,'?!\"-:@_%";
            } else if (LocaleUtil.isTatar()) {
                columns = 12;
                rowCount = 5;
                int total = 12 * 5;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "\u04ba1234567890\u0401\u0419\u04e8\u0423\u041a\u0415\u041d\u0413\u0428\u04d8\u0417\u0425\u04ae\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u04a2\u042d!\u0490\u042f\u0427\u0421\u041c\u0418\u0422\u0496\u0411\u042e"
                        + ".,'?\"-:@_%";
                letters2 = "\u04bb1234567890\u0451\u0439\u04e9\u0443\u043a\u0435\u043d\u0433\u0448\u04d9\u0437\u0445\u04af\u0444\u044b\u0432\u0430\u043f\u0440\u043e\u043b\u0434\u04a3\u044d!\u0491\u044f\u0447\u0441\u043c\u0438\u0442\u0497\u0431\u044e"
                        + ".,'?\"-:@_%";
            } else if (LocaleUtil.isSerbian()) {
                columns = 12;
                rowCount = 5;
                int total = 12 * 5;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "1234567890()\u0409\u040a\u0415\u0420\u0422\u0417\u0423\u0418\u041e\u041f\u0428\u0402\u0410\u0421\u0414\u0424\u0413\u0425\u0408\u041a\u041b\u0427\u040b\u0416\u0405\u040f\u0426\u0412\u0411\u041d\u041c"
                        + ".,?!'\"-:@_%";
                letters2 = "1234567890()\u0409\u040a\u0415\u0420\u0422\u0417\u0423\u0418\u041e\u041f\u0428\u0402\u0410\u0421\u0414\u0424\u0413\u0425\u0408\u041a\u041b\u0427\u040b\u0416\u0405\u040f\u0426\u0412\u0411\u041d\u041c".toLowerCase()
                        + ".,?!'\"-:@_%";
            } else if (LocaleUtil.isKyrgyz()) {
                columns = 12;
                rowCount = 5;
                int total = 12 * 5;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "\u04011234567890.\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u042a?\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d!\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e,\u04e8\u04a2\u04ae"
                        + "-\":@_%";
                letters2 = "\u04511234567890.\u0439\u0446\u0443\u043a\u0435\u043d\u0433\u0448\u0449\u0437\u0445\u044a?\u0444\u044b\u0432\u0430\u043f\u0440\u043e\u043b\u0434\u0436\u044d!\u044f\u0447\u0441\u043c\u0438\u0442\u044c\u0431\u044e,\u04e9\u04a3\u04af"
                        + "-\":@_%";
            } else if (LocaleUtil.isLatvian()) {
                columns = 12;
                rowCount = 5;
                int total = 12 * 5;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "(1234567890)\u016aGJRMVNZ\u0112\u010c\u017dH!\u0160USILDATEC\u00b4?\u0145B\u012aKPO\u0100\u013bF\u0136"
                        + ".,'-\":@_%";
                letters2 = "(1234567890)\u016bgjrmvnz\u0113\u010d\u017eh!\u0161usildatec\u00b4?\u0146b\u012bkpo\u0101\u013cf\u0137"
                        + ".,'-\":@_%";
            } else if (LocaleUtil.isLithuanian()) {
                columns = 12;
                rowCount = 5;
                int total = 12 * 5;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "(1234567890)QWERTYUIOP\u0104\u010c!ASDFGHJKL\u0118\u0116?ZXCVBNM\u012e\u0160\u0172\u016a\u017d"
                        + ".,'-\":@_%";
                letters2 = "(1234567890)qwertyuiop\u0105\u010d!asdfghjkl\u0119\u0117?zxcvbnm\u012f\u0161\u0173\u016b\u017e"
                        + ".,'-\":@_%";
            } else if (LocaleUtil.isEstonian()) {
                columns = 12;
                rowCount = 5;
                // Several tables build the second label string by calling toLowerCase on the first
                // one's letters. This leaves digits, brackets and punctuation unchanged and uses
                // the default locale's casing rules.
                String lower = "(1234567890)QWERTYUIOP\u00dc\u00d5ASDFGHJKL\u00d6\u00c4'!ZXCVBNM".toLowerCase();
                int total = columns * rowCount;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "(1234567890)QWERTYUIOP\u00dc\u00d5ASDFGHJKL\u00d6\u00c4'!ZXCVBNM" + ".,!?'-\":@_%";
                letters2 = lower + ".,!?'-\":@_%";
            } else if (LocaleUtil.isTurkmen()) {
                columns = 12;
                rowCount = 5;
                String lower = "(1234567890)\u00c4WERTYUIOP\u0147\u00d6!ASDFGHJKL\u015e'?\u017dZ\u00dc\u00c7\u00ddBNM".toLowerCase();
                int total = columns * rowCount;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "(1234567890)\u00c4WERTYUIOP\u0147\u00d6!ASDFGHJKL\u015e'?\u017dZ\u00dc\u00c7\u00ddBNM" + ".,-\":@_%";
                letters2 = lower + ".,-\":@_%";
            } else if (LocaleUtil.isTajik()) {
                columns = 12;
                rowCount = 5;
                String lower = "1234567890\u0492\u04ee\u0419\u049a\u0423\u041a\u0415\u041d\u0413\u0428\u04b2\u0417\u0425\u042a!\u0424\u04b6\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d?\u0401\u042f\u0427\u0421\u041c\u0418\u0422\u04e2\u0411\u042e".toLowerCase();
                int total = columns * rowCount;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "1234567890\u0492\u04ee\u0419\u049a\u0423\u041a\u0415\u041d\u0413\u0428\u04b2\u0417\u0425\u042a!\u0424\u04b6\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d?\u0401\u042f\u0427\u0421\u041c\u0418\u0422\u04e2\u0411\u042e"
                        + ".,'-\":@_%";
                letters2 = lower + ".,'-\":@_%";
            } else if (LocaleUtil.isRomanian()) {
                columns = 12;
                rowCount = 5;
                String lower = "(1234567890)QWERTZUIOP\u0102\u00ceASDFGHJKL\u015e\u0162\u00c2'YXCVBNM".toLowerCase();
                int total = columns * rowCount;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "(1234567890)QWERTZUIOP\u0102\u00ceASDFGHJKL\u015e\u0162\u00c2'YXCVBNM" + ".,?!-\":@_%";
                letters2 = lower + ".,?!-\":@_%";
            } else if (LocaleUtil.isAzerbaijan()) {
                columns = 12;
                rowCount = 5;
                String lower = "(1234567890)Q\u00dcERTYU\u0130OP\u00d6\u011eASDFGHJKLI\u018f'ZXCVBNM\u00c7\u015e".toLowerCase(new java.util.Locale("az"));
                int total = columns * rowCount;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "(1234567890)Q\u00dcERTYU\u0130OP\u00d6\u011eASDFGHJKLI\u018f'ZXCVBNM\u00c7\u015e" + ".,?!-\":@_%";
                letters2 = lower + ".,?!-\":@_%";
            } else if (LocaleUtil.isHebrew()) {
                // A 10 x 5 table: Delete 39, TypeAbc123 40, Cap 41, Space 50 - 6 = 44 before the
                // increment, smile 48 and Send 49.
                columns = 10;
                rowCount = 5;
                int total = 10 * 5;
                capKeyIndex = 41;
                typeKeyIndex = 40;
                deleteIndex = 39;
                spaceIndex = total - 6;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "1234567890:\u05e7\u05e8\u05d0\u05d8\u05d5\u05df\u05dd\u05e4;?\u05e9\u05d3\u05d2\u05db\u05e2\u05d9\u05d7\u05dc\u05da!\u05e3\u05d6\u05e1\u05d1\u05d4\u05e0\u05de\u05e6\u05ea\u05e5"
                        + ".,'\"-@_%";
                letters2 = "1234567890:\u05e7\u05e8\u05d0\u05d8\u05d5\u05df\u05dd\u05e4;?\u05e9\u05d3\u05d2\u05db\u05e2\u05d9\u05d7\u05dc\u05da!\u05e3\u05d6\u05e1\u05d1\u05d4\u05e0\u05de\u05e6\u05ea\u05e5"
                        + ".,'\"-@_%";
            } else if (LocaleUtil.isArabic()) {
                // An 11 x 5 table of 55 keys: Delete 43, TypeAbc123 44, Cap 45, Space 55 - 7 = 48
                // before the increment, smile 53 and Send 54.
                columns = 11;
                rowCount = 5;
                int total = 11 * 5;
                capKeyIndex = 45;
                typeKeyIndex = 44;
                deleteIndex = 43;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "\u06301234567890\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d'\u062c\u0634\u0633\u064a\u0628\u0644\u0627\u062a\u0646\u0645\u0643\u0637\u0626\u0621\u0624\u0631\u0649\u0629\u0648\u0632\u0638\u062f"
                        + ".,?!\"-@_%";
                letters2 = "\u06301234567890\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d'\u062c\u0634\u0633\u064a\u0628\u0644\u0627\u062a\u0646\u0645\u0643\u0637\u0626\u0621\u0624\u0631\u0649\u0629\u0648\u0632\u0638\u062f"
                        + ".,?!\"-@_%";
            } else if (LocaleUtil.isGeorgian()) {
                columns = 12;
                rowCount = 5;
                int total = 12 * 5;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "(0123456789)\u10e6\u10ef\u10e3\u10d9\u10d4\u10dc\u10d2\u10e8\u10ec\u10d6\u10ee;'\u10ea\u10e4\u10eb\u10d5\u10d7\u10d0\u10de\u10e0\u10dd\u10da\u10d3\u10df\u10ed\u10e9\u10e7\u10e1\u10db\u10d8\u10e2\u10e5\u10d1\u10f0"
                        + ".,?!\"-@_%";
                letters2 = "(0123456789)\u10e6\u10ef\u10e3\u10d9\u10d4\u10dc\u10d2\u10e8\u10ec\u10d6\u10ee;'\u10ea\u10e4\u10eb\u10d5\u10d7\u10d0\u10de\u10e0\u10dd\u10da\u10d3\u10df\u10ed\u10e9\u10e7\u10e1\u10db\u10d8\u10e2\u10e5\u10d1\u10f0"
                        + ".,?!\"-@_%";
            } else if (LocaleUtil.isArmenian()) {
                columns = 12;
                rowCount = 5;
                int total = 12 * 5;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "(1234567890)\u053d\u0552\u0537\u0550\u054f\u0535\u0538\u053b\u0548\u054a\u0549\u054b\u0531\u054d\u0534\u0556\u0554\u0540\u0543\u053f\u053c\u0539\u0553'\u0536\u0551\u0533\u054e\u0532\u0546\u0544\u0547\u0542\u053e\u0541\u0545\u0555\u054c\u053a"
                        + ".,'?!\"-@_%";
                letters2 = "(1234567890)\u056d\u0582\u0567\u0580\u057f\u0565\u0568\u056b\u0578\u057a\u0579\u057b\u0561\u057d\u0564\u0586\u0584\u0570\u0573\u056f\u056c\u0569\u0583'\u0566\u0581\u0563\u057e\u0562\u0576\u0574\u0577\u0572\u056e\u0571\u0575\u0585\u057c\u056a"
                        + ".,'?!\"-@_%";
            } else if (LocaleUtil.isBelorussian()) {
                // Uses the same 11 x 5 indices as the Arabic table.
                columns = 11;
                rowCount = 5;
                String lower = "\u04010123456789\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u040e\u0417\u0425\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d\u042f\u0427\u0421\u041c\u0406\u0422\u042c\u0411\u042e'".toLowerCase();
                int total = columns * rowCount;
                capKeyIndex = 45;
                typeKeyIndex = 44;
                deleteIndex = 43;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "\u04010123456789\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u040e\u0417\u0425\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d\u042f\u0427\u0421\u041c\u0406\u0422\u042c\u0411\u042e'"
                        + ".,?!\"-@_%";
                letters2 = lower + ".,?!\"-@_%";
            } else if (LocaleUtil.isUkrainian()) {
                columns = 12;
                rowCount = 5;
                String lower = "\u04901234567890.\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u0407?\u0424\u0406\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u0404!\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e".toLowerCase();
                int total = columns * rowCount;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "\u04901234567890.\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u0407?\u0424\u0406\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u0404!\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e"
                        + "'.,\"-:@_%";
                letters2 = lower + "'.,\"-:@_%";
            } else if (LocaleUtil.isItalian()) {
                columns = 12;
                rowCount = 5;
                letters = "(1234567890)QWERTYUIOP!\u00c0ASDFGHJKL?\u00c8\u00c9ZXCVBNM.,\u00cc\u00cd\u00ce\u00d2\u00d3\u00d9\u00da-:;";
                letters2 = "(1234567890)QWERTYUIOP!\u00c0ASDFGHJKL?\u00c8\u00c9ZXCVBNM.,\u00cc\u00cd\u00ce\u00d2\u00d3\u00d9\u00da-:;".toLowerCase();
                int total = columns * rowCount;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
            } else if (LocaleUtil.isFrench()) {
                columns = 12;
                rowCount = 5;
                letters = "1234567890.,AZERTYUIOP\u00d4\u00c2QSDFGHJKLM\u00c7\u00c0WXCVBN\u00c9\u00ca\u00c8\u00cb\u00ce\u00cf\u00db\u00d9\u00dc\u0178!?";
                letters2 = "1234567890.,AZERTYUIOP\u00d4\u00c2QSDFGHJKLM\u00c7\u00c0WXCVBN\u00c9\u00ca\u00c8\u00cb\u00ce\u00cf\u00db\u00d9\u00dc\u0178!?".toLowerCase();
                int total = columns * rowCount;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
            } else if (LocaleUtil.isCzech()) {
                columns = 12;
                rowCount = 5;
                letters = "1234567890.,QWERTZUIOP\u00da\u011aASDFGHJKL\u016e\u010e\u0160YXCVBNM\u010c\u0158\u017d\u00dd\u00c1\u00cd\u00c9\u0147\u00d3\u0164";
                letters2 = "1234567890.,QWERTZUIOP\u00da\u011aASDFGHJKL\u016e\u010e\u0160YXCVBNM\u010c\u0158\u017d\u00dd\u00c1\u00cd\u00c9\u0147\u00d3\u0164".toLowerCase();
                int total = columns * rowCount;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
            } else if (KeyboardSettings.currentLocale == InputLanguage.Polska) {
                // The 10 x 5 grid below holds 43 labels, too few for the digits and the 37
                // Polish letters, so Polish gets the Czech grid.
                columns = 12;
                rowCount = 5;
                letters = "1234567890.,QWERTYUIOP\u0104\u0106ASDFGHJKL\u0118\u0141\u0143ZXCVBNM\u00d3\u015a\u0179\u017b!?'-:;";
                letters2 = letters.toLowerCase();
                int total = columns * rowCount;
                capKeyIndex = 49;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
            } else if (LocaleUtil.isKorean()) {
                // The Korean table sets no capKeyIndex. It keeps the -1 from the reset, so no Cap
                // key is assigned.
                columns = 12;
                rowCount = 5;
                fullRows = true;
                String lower = "1234567890-=\u3142\u3148\u3137\u3131\u3145\u315b\u3155\u3151\u3150\u3154[]'\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163;\u20a9\u314b\u314c\u314a\u314d\u3160\u315c\u3161,./\u3143\u3149\u3138\u3132\u3146\u3152\u3156?!".toLowerCase();
                int total = columns * rowCount;
                typeKeyIndex = 48;
                deleteIndex = 47;
                spaceIndex = total - 7;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = "1234567890-=\u3142\u3148\u3137\u3131\u3145\u315b\u3155\u3151\u3150\u3154[]'\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163;\u20a9\u314b\u314c\u314a\u314d\u3160\u315c\u3161,./\u3143\u3149\u3138\u3132\u3146\u3152\u3156?!"
                        + ",'?!\"-:@_%";
                letters2 = lower + ",'?!\"-:@_%";
            } else if (LocaleUtil.isCurrentChineseInput()) {
                // An 11 x 5 table like the Arabic one, except that Space starts at 55 - 6 = 49
                // before the increment.
                columns = 11;
                rowCount = 5;
                fullRows = true;
                int total = 11 * 5;
                capKeyIndex = 45;
                typeKeyIndex = 44;
                deleteIndex = 43;
                spaceIndex = total - 6;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = (LocaleUtil.isCurrentChineseInput()
                        ? "\u624b\u7530\u6c34\u53e3\u5eff\u535c\u5c71\u6208\u4eba\u5fc3[!\u65e5\u5c38\u6728\u706b\u571f\u7af9\u5341\u5927\u4e2d]?\uff3a\u96e3\u91d1\u5973\u6708\u5f13\u4e00()"
                        : "qwertyuiop[!asdfghjkl]?zxcvbnm()") + ".,'\"-:@_%";
                letters2 = "qwertyuiop[!asdfghjkl]?zxcvbnm()" + ".,'\"-:@_%";
            } else if (LocaleUtil.isCurrentJapanese()) {
                // A 13 x 5 table of 65 keys: Delete 51, TypeAbc123 52, Cap 53, Space 65 - 8 = 57
                // before the increment, smile 63 and Send 64.
                columns = 13;
                rowCount = 5;
                fullRows = true;
                int total = 13 * 5;
                capKeyIndex = 53;
                typeKeyIndex = 52;
                deleteIndex = 51;
                spaceIndex = total - 8;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                // isKatakana picks between two pairs of label strings. This branch sets the
                // shifted symbol page to the big symbol string, while most other tables leave
                // symbolsShift equal to symbols.
                if (LocaleUtil.isKatakana()) {
                    letters2 = "\u30ed\u30cc\u30d5\u30a2\u30a6\u30a8\u30aa\u30e4\u30e6\u30e8\u30ef\u30db\u30d8\u30bf\u30c6\u30a4\u30b9\u30ab\u30f3\u30ca\u30cb\u30e9\u30bb\u309b\u309c\u30fc\u30c1\u30c8\u30b7\u30cf\u30ad\u30af\u30de\u30ce\u30ea\u30ec\u30b1\u30e0\u30c4\u30b5\u30bd\u30d2\u30b3\u30df\u30e2\u30cd\u30eb\u30e1";
                    letters = "\u30ed\u30cc\u30d5\u30a1\u30a5\u30a7\u30a9\u30e3\u30e5\u30e7\u30f2\u30fc\u30d8\u30bf\u30c6\u30a3\u30b9\u30ab\u30f3\u30ca\u30cb\u30e9\u30bb\u300c\u300d\u30ee\u30c1\u30c8\u30b7\u30cf\u30ad\u30af\u30de\u30ce\u30ea\u30ec\u30b1\u30e0\u30c3\u30b5\u30bd\u30d2\u30b3\u30df\u30e2\u3001\u3002\u30fb";
                } else {
                    letters = "\u308d\u306c\u3075\u3041\u3045\u3047\u3049\u3083\u3085\u3087\u3092\u30fc\u3078\u305f\u3066\u3043\u3059\u304b\u3093\u306a\u306b\u3089\u305b\u300c\u300d\u308e!\u3061\u3068\u3057\u306f\u304d\u304f\u307e\u306e\u308a\u308c\u3051.?\u3080\u3063\u3055\u305d\u3072\u3053\u307f\u3082\u3001\u3002\u30fb"
                            + ",'\"-:@_%";
                    letters2 = "\u308d\u306c\u3075\u3042\u3046\u3048\u304a\u3084\u3086\u3088\u308f\u307b\u3078\u305f\u3066\u3044\u3059\u304b\u3093\u306a\u306b\u3089\u305b\u309b\u309c\u30fc!\u3061\u3068\u3057\u306f\u304d\u304f\u307e\u306e\u308a\u308c\u3051.?\u3080\u3064\u3055\u305d\u3072\u3053\u307f\u3082\u306d\u308b\u3081"
                            + ",'\"-:@_%";
                }
                symbolsShift = KeyboardSettings.currentLocale != InputLanguage.Espanol ? symbolsBig : symbolsBigSpanish;
            } else {
                // Any other language gets a 10 x 5 grid whose labels put ten digits before the
                // keys fetched at the start for five columns. Gujarati and Hindi use their own
                // digit strings from IndicLayouts in the second set. The indices match the Hebrew
                // table: Delete 39, TypeAbc123 40, Cap 41, Space 44 before the increment, and Send
                // 49.
                columns = 10;
                rowCount = 5;
                String withDigits = "1234567890" + letters;
                String lowerWithDigits = LocaleUtil.isGujarati() ? IndicLayouts.gujaratiDigits + letters2
                        : LocaleUtil.isHindi() ? IndicLayouts.hindiDigits + letters2 : "1234567890" + letters2;
                int total = columns * rowCount;
                capKeyIndex = 41;
                typeKeyIndex = 40;
                deleteIndex = 39;
                spaceIndex = total - 6;
                sendKeyIndex = total - 1;
                if (shortcutsEnabled)
                    smileKeyIndex = total - 2;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = total - (!shortcutsEnabled ? 2 : 3);
                letters = withDigits + ".,!?'\"-:@_%";
                letters2 = lowerWithDigits + ".,!?'\"-:@_%";
            }

            // Moves Space one slot right, leaving the slot each table named for SpaceDouble, which
            // goes at spaceIndex - 1 when layoutReady is set.
            spaceIndex++;
            keyWidth = (float) KeyboardState.viewWidth / columns;
            keyHeight = (float) KeyboardState.viewHeight / rowCount;
        }

        // keyUnit is the hexagon radius that makes one row of columns keys, plus the half-key
        // shift of the odd rows, span the width exactly: halfKeyWidth * (2 * columns + 1) ==
        // viewWidth. For viewWidth 1080 and 5 columns, keyUnit is about 113.4 and
        // halfKeyWidth about 98.2, and 98.2 * 11 = 1080.
        keyUnit = KeyboardState.viewWidth / (columns * 2 * rootThree + rootThree);
        // halfKeyWidth is half the hexagon's width, rootThree times the radius. Even rows put
        // their first center at halfKeyWidth and odd rows at twice that.
        halfKeyWidth = Math.sqrt(3.0) * keyUnit * 0.5;

        // Without full rows, the even rows take all columns, so each key gets exactly its column's
        // share of the width. For example, 1080 / (6 * 2) = 90, which makes a key 180 wide.
        if (!fullRows)
            halfKeyWidth = KeyboardState.viewWidth / (columns * 2);

        // keyWidth becomes the full hexagon width, rounded to whole pixels.
        keyWidth = (int) Math.round(halfKeyWidth * 2.0);
        keyCount = 0;
        float hintRatio = KeyboardState.viewHeight * 0.0225F;
        // The indent shrinks keyUnit by 0.625% of viewHeight so that the row offsets added in the
        // loop below still fit. viewHeight 800 gives an indent of -5 and a hintRatio of 18.
        float indent = KeyboardSettings.isLanguageSupported() && !KeyboardSettings.pendingUpdate && KeyboardSettings.hasIndentKeyboard ? -KeyboardState.viewHeight * 0.00625F : 0.0F;
        // Rows stack at a pitch of 1.5 keyUnit, with one unit above the first center and a half
        // unit below the last, so the height is rowCount * 1.5 + 0.5 units. For viewHeight 800 and 5
        // rows this gives keyUnit 100, keyHeight 150 and row centers 100, 250, 400, 550, 700,
        // before the indent is applied.
        keyHeight = (int) Math.round((keyUnit = KeyboardState.viewHeight / (rowCount * 1.5 + 0.5) + indent) * 1.5);

        // All hexagonal keys go into one row list, numbered from 0 in row order and left to right
        // within each row. Every special-key index in this class assumes this numbering.
        rows.clear();
        ArrayList<Key> list = new ArrayList<>();
        rows.add(list);
        int middleRow = rowCount / 2;
        int k = 0;

        // Hexagonal grid: odd rows are shifted by half a key
        for (int i = 0; i < rowCount; i++) {
            // With fullRows false, every odd row holds columns - 1 keys. An odd row of columns
            // keys would start half a key in and end half a key past the right edge.
            int keysInRow = !fullRows && i % 2 != 0 ? columns - 1 : columns;
            float offset = 0.0F;

            for (int m = 0; m < keysInRow; m++) {
                if (i % 2 == 0) {
                    // With the indented keyboard, each row pair below the first moves down by one
                    // more hintRatio (2.25% of viewHeight). The pair at rowCount / 2 moves 2.0 more.
                    // Odd rows use the same pair index i / 2, so rows 2k and 2k+1 move together.
                    if (i != 0 && KeyboardSettings.isLanguageSupported() && !KeyboardSettings.pendingUpdate && KeyboardSettings.hasIndentKeyboard) {
                        int yOffset = i / 2;
                        offset = hintRatio * yOffset;

                        if (yOffset == middleRow)
                            offset += 2.0F;
                    }

                    // x of an even row: the first center sits half a key in, and each further key
                    // is one full key width further right. y is measured from the bottom here and
                    // flipped just below.
                    list.add(new Key(k, 1.0 * halfKeyWidth + halfKeyWidth * 2.0 * m,
                            KeyboardState.viewHeight - (1.0 * keyUnit + i * keyUnit * 1.5) - offset));
                } else {
                    float oddOffset;

                    if (i != 0 && KeyboardSettings.isLanguageSupported() && !KeyboardSettings.pendingUpdate && KeyboardSettings.hasIndentKeyboard) {
                        int yOffset = i / 2;
                        oddOffset = offset + yOffset * hintRatio;

                        if (yOffset == middleRow)
                            oddOffset += 2.0F;
                    } else {
                        oddOffset = 0.0F;
                    }

                    list.add(new Key(k, halfKeyWidth * 2.0 + halfKeyWidth * 2.0 * m,
                            KeyboardState.viewHeight - (1.0 * keyUnit + i * keyUnit * 1.5) - oddOffset));
                }

                Key key = list.get(k);
                // The flip gives a final centerY of keyUnit * (1 + 1.5 * i) plus the offset, so
                // row 0 is at the top and the indent offsets push rows down. With keyUnit 100 and
                // no indent, row 3 lands at 550.
                key.setCenterY(KeyboardState.viewHeight - key.getCenterY());
                k++;
            }
        }

        // keyCount is the number of keys actually created. With fullRows false it is columns *
        // rowCount minus one per odd row, so 7 x 6 gives 42 - 3 = 39.
        keyCount = k;
        // s becomes the key count of the last row, and cols, after the adjustment, that of the row
        // above it, so total - s - cols is the first key of the second-to-last row. For 7 columns,
        // 6 rows and short odd rows, the last row (odd) has s = 6 and the row above has 7.
        int cols = columns;
        int rows = rowCount;
        int s;

        if (!fullRows && rows % 2 == 0)
            s = cols - 1;
        else
            s = cols;

        if (!fullRows) {
            rows--;
            if (rows % 2 == 0)
                cols--;
        }

        if (!KeyboardSettings.pendingUpdate) {
            if (layoutReady) {
                // Compact grid: Send goes last, Delete second to last, Space third to last, and
                // TypeAbc123 fifth to last when there are symbols; there is no Cap key. For 16
                // keys that gives 15, 14, 13 and 11.
                if (compactLayout) {
                    sendKeyIndex = k - 1;
                    capKeyIndex = -1;
                    spaceIndex = k - 3;

                    if (symbols.length() > 0)
                        typeKeyIndex = keyCount - 5;

                    deleteIndex = keyCount - 2;
                } else if (KeyboardSettings.showSuggestions && KeyLayouts.isSupportedLocale() && KeyboardSettings.isLanguageSupported() && !compactLayout) {
                    addSpecialKeys();
                } else {
                    speechKeyIndex = -1;
                    int total = keyCount;
                    sendKeyIndex = total - 1;

                    if (s == 3) {
                        spaceIndex = total - 3;
                        deleteIndex = total - s - 1;
                        capKeyIndex = total - s - cols;
                        typeKeyIndex = total - s - cols + 1;
                        if (shortcutsEnabled)
                            smileKeyIndex = total - s - 2;
                        if (KeyboardSettings.isSpeechGoogle())
                            speechKeyIndex = keyCount - s - 3;
                    } else if (s == 4) {
                        spaceIndex = total - 3;
                        capKeyIndex = total - 4;
                        deleteIndex = total - s - 1;
                        typeKeyIndex = total - s - cols;
                        if (shortcutsEnabled)
                            smileKeyIndex = total - s - 2;
                        if (KeyboardSettings.isSpeechGoogle())
                            speechKeyIndex = keyCount - s - 3;
                    } else if (s == 5) {
                        spaceIndex = total - 3;
                        capKeyIndex = total - 4;
                        deleteIndex = total - s - 1;
                        typeKeyIndex = total - 5;
                        if (shortcutsEnabled)
                            smileKeyIndex = total - s - 2;
                        if (KeyboardSettings.isSpeechGoogle())
                            speechKeyIndex = keyCount - s - 3;
                    } else {
                        deleteIndex = total - 2;
                        spaceIndex = total - 4;
                        capKeyIndex = total - 5;
                        typeKeyIndex = total - 6;
                        if (shortcutsEnabled)
                            smileKeyIndex = total - s - 1;
                        if (KeyboardSettings.isSpeechGoogle())
                            speechKeyIndex = keyCount - s - 2;
                    }
                    spaceIndex++;
                }
            } else if (compactLayout) {
                sendKeyIndex = k - 1;
                capKeyIndex = -1;
                spaceIndex = k - 3;
                layoutReady = true;

                if (symbols.length() > 0)
                    typeKeyIndex = keyCount - 5;

                deleteIndex = keyCount - 2;
            } else if (KeyboardSettings.showSuggestions && KeyLayouts.isSupportedLocale() && KeyboardSettings.isLanguageSupported() && !compactLayout) {
                addSpecialKeys();
            } else {
                int total = keyCount;
                sendKeyIndex = total - 1;
                deleteIndex = total - 2;
                spaceIndex = total - 3;

                if (shortcutsEnabled)
                    smileKeyIndex = total - s - 1;
                if (KeyboardSettings.isSpeechGoogle())
                    speechKeyIndex = keyCount - s - 2;

                if (s == 3) {
                    int current = keyCount;
                    spaceIndex = current - 2;
                    deleteIndex = current - s - 1;
                    capKeyIndex = current - 3;
                    typeKeyIndex = current - s - cols;
                    if (shortcutsEnabled)
                        smileKeyIndex = current - s - 2;
                    if (KeyboardSettings.isSpeechGoogle())
                        speechKeyIndex = keyCount - s - 3;
                } else if (s == 4) {
                    int current = keyCount;
                    capKeyIndex = current - 4;
                    typeKeyIndex = current - s - cols;
                } else {
                    int current = keyCount;
                    capKeyIndex = current - 4;
                    typeKeyIndex = current - 5;
                }
            }
        }

        if (!compactLayout) {
            if (!KeyboardSettings.emojiEnabled) {
                // Without emoji, a '.' label is inserted at the locale's offset from
                // getCursorOffset, or appended when the labels are shorter. With 40 labels and
                // offset 28, '.' becomes label 28 and the labels after it move up by one.
                int cursor = getCursorOffset();
                letters = (cursor < letters.length() ? letters.substring(0, cursor) : letters) + "." + (cursor < letters.length() ? letters.substring(cursor) : "");
            }

            // upper is the labels with their punctuation replaced in turn by the symbol set's
            // first characters. punctuationTail and hyphenSet are then computed from upper.
            String upper = replaceChars(letters, ".,!?", getSymbolSet());
            String lower = upper.replace('\u0130', '\u0131').toLowerCase();
            punctuationTail = removeChars(punctuationBase, upper);
            hyphenSet = removeChars(hyphenSetAlt, upper);
            int action = imeAction;

            if (action == 2) {
                String letters3 = upper + hyphenSet;
                String letters4 = lower + hyphenSet;
                letters3 += removeCharsUpTo(getSymbolSet(), hyphenSet, hyphenSet.length());
                letters4 += removeCharsUpTo(getSymbolSet(), hyphenSet, hyphenSet.length());

                if (KeyboardSettings.showSuggestions && KeyLayouts.isSupportedLocale() && KeyboardSettings.isLanguageSupported()) {
                    replaceAllChars(letters3, ",!?", "/_-");
                    replaceAllChars(letters4, ",!?", "/_-");
                }
            } else if (action == 1 && action == 6 && action == 0) {
                if (noEnterAction) {
                    new StringBuilder().append(upper).append(punctuationTail);
                    new StringBuilder().append(lower).append(punctuationTail);
                    removeCharsUpTo(getSymbolSet(), punctuationBase, punctuationBase.length());
                    removeCharsUpTo(getSymbolSet(), punctuationBase, punctuationBase.length());
                } else {
                    getSymbolSet();
                    getSymbolSet();
                }
            } else {
                new StringBuilder().append(upper).append(punctuationTail);
                new StringBuilder().append(lower).append(punctuationTail);
                removeCharsUpTo(getSymbolSet(), punctuationBase, punctuationBase.length());
                removeCharsUpTo(getSymbolSet(), punctuationBase, punctuationBase.length());
            }

            // A table that did not set a shifted symbol page reuses the unshifted one.
            if (symbolsShift.isEmpty())
                symbolsShift = symbols;

            // Cap is placed only for a positive index, so a table that leaves it at -1, such as
            // the Korean one, gets no Cap key.
            if (capKeyIndex > 0)
                assignKey(capKeyIndex, Key.KeyType.Cap);

            if (shortcutsEnabled)
                assignKey(smileKeyIndex, Key.KeyType.ChangeToSmile);

            if (KeyboardSettings.isSpeechGoogle())
                assignKey(speechKeyIndex, Key.KeyType.Speech);
        }

        // TypeAbc123 is placed on every full layout, and on a compact one only when its symbol
        // string is not empty.
        if (!compactLayout || compactLayout && symbols.length() > 0)
            assignKey(typeKeyIndex, Key.KeyType.TypeAbc123);

        assignKey(deleteIndex, Key.KeyType.Delete);
        if (layoutReady)
            assignKey(spaceIndex - 1, Key.KeyType.SpaceDouble);
        assignKey(spaceIndex, Key.KeyType.Space);

        if (sendKeyIndex > 0)
            assignKey(sendKeyIndex, Key.KeyType.Send);

        applyKeyLabels(letters, letters2, symbols, symbolsShift);

        // Emoji key codes need the loaded catalog. pageIndex then starts at the first page of the
        // catalog's current category.
        if (shortcutsEnabled && EmojiCatalog.loaded) {
            assignKeyCodes();
            KeyboardState.pageIndex = EmojiCatalog.categoryStart(EmojiCatalog.cursor);
        }

        if (KeyboardSettings.functionLayerEnabled)
            addBottomKeys();

        updateKeyCount();
        onLayoutDone();
    }

    /**
     * TYPE_MASK_CLASS keeps only the class bits of the editor's input type, so any variation or
     * flag, such as a signed or decimal number, still counts as a number.
     */
    private boolean usesSmallGrid() {
        int mode = KeyboardSettings.inputType & InputType.TYPE_MASK_CLASS;

        if (mode == InputType.TYPE_CLASS_NUMBER || mode == InputType.TYPE_CLASS_DATETIME || mode == InputType.TYPE_CLASS_PHONE) {
            return true;
        }

        return false;
    }

    public static boolean isPhoneLayout() {
        return KeyboardSettings.keyShape == 0 &&
                (compactLayout || !KeyboardSettings.hasIndentKeyboard || KeyboardSettings.pendingUpdate && KeyboardSettings.isLanguageSupported());
    }

    private boolean isShortcutEnabled() {
        return KeyboardSettings.emojiEnabled;
    }

    public static boolean isDoubleSpaceIndex(int index) {
        return index == spaceIndex - 1 && layoutReady;
    }

    /**
     * Moves the hexagonal keys to fit a new view height while keeping columns, rows and horizontal
     * positions. keyUnit and keyHeight follow the same formula as buildLetterLayout. Each key's
     * centerY is rebuilt by walking the rows in build order, so the current row must still hold
     * the keys as buildLetterLayout created them. The hint height and the drawer's label scale are
     * updated last.
     */
    public void resizeKeyboard(int viewHeight) {
        KeyboardState.viewHeight = viewHeight;
        float hintRatio = viewHeight * 0.0225F;
        float offset = KeyboardSettings.isLanguageSupported() && !KeyboardSettings.pendingUpdate && KeyboardSettings.hasIndentKeyboard ? -KeyboardState.viewHeight * 0.00625F : 0.0F;

        keyHeight = (int) Math.round((keyUnit = KeyboardState.viewHeight / (rowCount * 1.5 + 0.5) + offset) * 1.5);

        if (KeyboardSettings.isLanguageSupported()) {
            float rowHeight = keyHeight;
            // The hint height starts at 65% of the row height and shrinks when the keyboard is
            // taller than SoftKeyboard.keyboardHeight. With rowHeight 100, viewHeight 1000 and
            // keyboardHeight 800, it is 65 - 50 * 200 / 1000 = 55.
            double baseHint = hintHeight = rowHeight * 0.65;
            if (KeyboardState.viewHeight > SoftKeyboard.keyboardHeight)
                hintHeight = baseHint - rowHeight * 0.5 * (KeyboardState.viewHeight - SoftKeyboard.keyboardHeight) / KeyboardState.viewHeight;
        } else
            hintHeight = keyHeight * 0.5;

        List keys = getCurrentRow();
        int j = rowCount / 2;
        int k = 0;

        for (int i = 0; i < rowCount; i++) {
            // Uses the same per-row key count as the build, so k walks the list in the same order.
            int keysInRow = !fullRows && i % 2 != 0 ? columns - 1 : columns;
            float align = 0.0F;

            for (int m = 0; m < keysInRow; m++) {
                Key key = (Key) keys.get(k);

                if (i % 2 == 0) {
                    if (i != 0 && KeyboardSettings.isLanguageSupported() && !KeyboardSettings.pendingUpdate && KeyboardSettings.hasIndentKeyboard) {
                        int yOffset = i / 2;
                        align = yOffset * hintRatio;

                        if (yOffset == j)
                            align += 2.0F;
                    }

                    key.setCenterY(KeyboardState.viewHeight - (1.0 * keyUnit + i * keyUnit * 1.5) - align);
                } else {
                    float oddAlign;

                    if (i != 0 && KeyboardSettings.isLanguageSupported() && !KeyboardSettings.pendingUpdate && KeyboardSettings.hasIndentKeyboard) {
                        int yOffset = i / 2;
                        oddAlign = yOffset * hintRatio + align;

                        if (yOffset == j)
                            oddAlign += 2.0F;
                    } else {
                        oddAlign = 0.0F;
                    }

                    key.setCenterY(KeyboardState.viewHeight - (1.0 * keyUnit + i * keyUnit * 1.5) - oddAlign);
                }

                key.setCenterY(KeyboardState.viewHeight - key.getCenterY());
                k++;
            }
        }

        float ratio1 = getKeyWidth();
        float ratio2 = getKeyHeight() * 1.5F;

        // The label scale uses the smaller of the content width and 1.5 times the content height,
        // times 0.33 per pixel of the drawer's delete icon. For 1080 x 600 that is min(1080, 900)
        // * 0.33 = 297, divided by the icon's width.
        KeyDrawer.scale = (!(ratio1 <= ratio2) ? ratio2 : ratio1) * 0.33F / measurer.imageWidth;

        // Unsupported languages draw their labels at 80% of that scale.
        if (!KeyboardSettings.isLanguageSupported())
            KeyDrawer.scale *= 0.800000011920929;
    }

    /**
     * Lays the hexagonal rows out again for the current height; the grid layouts keep theirs.
     * Before the drawer has loaded its images there is no icon width to scale the labels by, so the
     * work waits for onStartInput.
     */
    public void recalcSizes() {
        if (measurer.imageWidth == 0) {
            needsRecalc = true;
            return;
        }
        if (KeyboardState.hexLayout)
            resizeKeyboard(KeyboardState.viewHeight);
    }

    // Half a text line: one line per key row
    public double getLineScale() {
        return keyHeight * 0.5;
    }

    public int getLineCount() {
        return rowCount;
    }

    /**
     * Sends character code 2 for a tap and 1 otherwise, then brings the predictor back in line
     * with the text. A tap, or any selection, clears it; otherwise deleteLast is called. If the
     * predictor is then idle (not busy, depth 0), the editor's current word is replayed into it
     * character by character, so predictions continue from the text in the field.
     */
    @Override
    public void onShiftChanged(boolean isTap) {
        setMessage(null);
        sendChar(isTap ? (char) 2 : (char) 1);
        refreshKeyboard();

        if (KeyboardSettings.isLemmaReady() && predictor != null) {
            if (isTap || SoftKeyboard.getInstance().hasSelection())
                predictor.clearState();
            else
                predictor.deleteLast();

            String currentWord = getCurrentWord();

            if (currentWord != null && currentWord.length() > 0 && !currentWord.equals(" ") && currentWord.length() > 0
                    && predictor.depth == 0 && !predictor.busy)
                for (int i = 0; i < currentWord.length(); i++)
                    predictor.enqueueChar(currentWord.charAt(i));

            listener.keepRedrawing(100, KeyboardState.keyRatio);
        }
    }

    public void onLayoutChanged() {
    }

    public void onTypeChanged(boolean reset) {
    }

    /**
     * Accent variants from a previous long press live in accentVariants for exactly one press. They
     * are read and cleared before anything else, so any key press dismisses them.
     */
    @Override
    public boolean isSpecialKey(int index) {
        if (index < 0)
            return false;

        String symbolSet = accentVariants;

        accentVariants = null;
        setMessage(null);

        if (getCurrentRow().size() < index)
            return false;

        Key key = (Key) getCurrentRow().get(index);

        // A Cap press is ignored on emoji and digit pages. Otherwise it locks or unlocks the shift
        // at once and marks the touch as handled.
        if (key.getKeyType() == Key.KeyType.Cap) {
            if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile
                    || KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitBig
                    || KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitSmall)
                return false;

            // A one-shot shift still waiting from the first tap would undo the lock
            if (repeatTimer != null) {
                repeatTimer.cancel();
                repeatTimer = null;
            }
            toggleShift();
            touchHandled = true;
            return true;
        }

        // TypeAbc123 is handled here only for Hindi on the 5 x 5 and 4 x 4 grids (keyboardType 2
        // and 3), where it switches to Big.
        if (key.getKeyType() == Key.KeyType.TypeAbc123) {
            if (InputLanguage.IndiaHindi != KeyboardSettings.currentLocale)
                return false;

            if (KeyboardSettings.keyboardType != 2 && KeyboardSettings.keyboardType != 3)
                return false;

            KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeBig;
            setTouchHandled(true);

            return true;
        }

        if (key.getKeyType() != Key.KeyType.Char)
            return false;

        char symbol = key.charFor(KeyboardState.keyboardType);

        // With variants showing, the key index selects the variant to type. An index past the
        // variants types nothing, yet the press still counts as handled.
        if (symbolSet != null) {
            if (index < symbolSet.length()) {
                sendChar(symbolSet.charAt(index));
                refreshKeyboard();
            }

            return true;
        }

        // With no pending variants, a press looks up variants only when the extra-character type
        // is SYMBOL. A character that has none returns false and leaves accentVariants null.
        if (KeyboardSettings.extraCharType != KeyboardSettings.ExtraCharType.SYMBOL)
            return false;

        String accents = accentVariants = KeyLayouts.getAccentVariants(symbol, false);
        lastChar = symbol;

        if (accents == null)
            return false;

        // When variants are found, character code 1 is sent and the shift state saved before the
        // press is restored, together with its matching Big or Small mode. The variants are then
        // fetched again with the case flag of that mode, which is true in Small and DigitSmall.
        sendChar('\001');
        KeyboardState.shiftState = previousShiftState;

        switch (KeyboardState.shiftState) {
            case HardShift:
            case Pressed:
                KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeBig;
                break;
            case None:
                KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeSmall;
                break;
            default:
                break;
        }

        applyKeyboardType();
        accentVariants = KeyLayouts.getAccentVariants(symbol, KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmall ||
                KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitSmall);

        setTouchHandled(true);

        return true;
    }

    /**
     * Acts on the key at index by its type. TypeAbc123 shows or hides the function layer, Send
     * closes or opens the keyboard window, and Cap locks or unlocks the shift. Space opens
     * SettingActivity. A character key either loads its accent variants or types its big-mode
     * form. The early returns skip the final redraw request.
     */
    @Override
    public void onKeyRepeat(int index) {
        if (index < 0 || getCurrentRow().size() <= index)
            return;

        Key key = (Key) getCurrentRow().get(index);

        if (key.getKeyType() == Key.KeyType.Delete) {

        } else if (key.getKeyType() == Key.KeyType.TypeAbc123) {
            if (KeyboardSettings.functionLayerEnabled) {
                KeyboardState.functionLayerShown = !KeyboardState.functionLayerShown;
                touchHandled = true;
            }
        } else if (key.getKeyType() == Key.KeyType.Send) {
            // In NormalWindowed mode Send closes the keyboard. In the other modes it opens it,
            // sending the text first in FullScreen mode.
            if (KeyboardSettings.windowMode == SoftKeyboard.WindowMode.NormalWindowed)
                setKeyboardOpen(false, 0.0D);
            else if (KeyboardSettings.windowMode != SoftKeyboard.WindowMode.NormalWindowed) {
                if (KeyboardSettings.windowMode == SoftKeyboard.WindowMode.FullScreen)
                    sendKeyString(getText(), KeyboardState.textPrefix.length(), false);

                setKeyboardOpen(true, 0.0D);
            }
            touchHandled = true;
        } else if (key.getKeyType() == Key.KeyType.Cap) {
            if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile
                    || KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitBig
                    || KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitSmall)
                return;

            toggleShift();
            touchHandled = true;
        } else if (key.getKeyType() == Key.KeyType.Space || key.getKeyType() == Key.KeyType.SpaceDouble) {
            Context context = SoftKeyboard.getInstance();
            Intent intent = new Intent(SoftKeyboard.getInstance(), SettingActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a Context
            // that is not an Activity; the flag lets the keyboard instance start SettingActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isComeFromKeyboard", true);
            context.startActivity(intent);
            // the release types no space
            touchHandled = true;
        } else if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile)
            touchHandled = false;
        else {
            char symbol = key.charFor(KeyboardState.keyboardType);

            // While any variants are showing, this press is ignored and no redraw is requested.
            if (accentVariants != null)
                return;

            // With the NUMBER extra-character type, this press loads the key's variants, with the
            // case flag true in Small and DigitSmall, and redraws for 1000. A key that has no
            // variants does nothing.
            if (KeyboardSettings.extraCharType == KeyboardSettings.ExtraCharType.NUMBER) {
                String accents = accentVariants = KeyLayouts.getAccentVariants(symbol,
                        KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmall ||
                                KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitSmall);

                if (accents != null) {
                    lastChar = symbol;
                    listener.keepRedrawing(1000, KeyboardState.spacingRatio);
                    setTouchHandled(true);
                }
                return;
            }

            // Otherwise the big-mode character is typed when the keyboard is in Small; other modes
            // type the key's own character.
            sendChar(KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmall ? key.charFor(KeyboardState.KeyboardType.KeyboardTypeBig) : symbol);
            refreshKeyboard();
            touchHandled = true;
        }

        listener.keepRedrawing(100, KeyboardState.keyRatio);
    }

    /**
     * accentVariants is read and cleared first, as in isSpecialKey, so accent variants last for
     * exactly one touch.
     */
    @Override
    public void onTouch(int index, int prevIndex, long timeDiff, long lastTapTime) {
        KeyboardSettings.isPasswordInput();

        if (index < 0)
            return;

        capAfterSpace = false;
        String symbolSet = accentVariants;

        accentVariants = null;
        setMessage(null);

        if (index >= getCurrentRow().size())
            return;

        Key key = (Key) getCurrentRow().get(index);

        if (key.getKeyType() == Key.KeyType.Space || key.getKeyType() == Key.KeyType.SpaceDouble) {
            sendChar(' ');

            if (KeyboardSettings.isCapWordsInput()) {
                if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitSmall)
                    KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeDigitBig;
                else if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmall)
                    KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeBig;

                // In cap-words inputs a space switches to the big mode and sets capAfterSpace.
                // setTypedText then keeps capitals after the space.
                capAfterSpace = true;
            }

            if (KeyboardSettings.isLemmaReady() && predictor != null) {
                predictor.finishWord();
                predictor.recordWord();
            }
        } else if (key.getKeyType() == Key.KeyType.ChangeToSmile) {
            // Switching to or from emoji first hides the function layer. Entering emoji loads the
            // catalog if needed, saves the current mode in keyboardKind, and starts from page 0
            // and category 0. Leaving emoji releases the catalog and returns to Big or Small.
            if (KeyboardSettings.functionLayerEnabled && KeyboardState.functionLayerShown)
                KeyboardState.functionLayerShown = false;

            if (KeyboardState.keyboardType != KeyboardState.KeyboardType.KeyboardTypeSmile) {
                if (KeyboardSettings.emojiEnabled && !EmojiCatalog.loaded) {
                    EmojiCatalog.load(SoftKeyboard.getInstance(), 0);
                    assignKeyCodes();
                    KeyboardState.pageIndex = EmojiCatalog.categoryStart(EmojiCatalog.cursor);
                }
                keyboardKind = KeyboardState.keyboardType;
                KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeSmile;
                KeyboardState.pageIndex = 0;
                EmojiCatalog.cursor = 0;
            } else {
                if (KeyboardSettings.emojiEnabled && EmojiCatalog.loaded) {
                    EmojiCatalog.clear(SoftKeyboard.getInstance());
                }
                // && binds tighter than ||, so a hard shift gives Big on its own. Without one, Big
                // needs auto-capitalization, a sentence start and a shift mode other than
                // BigToSmall.
                KeyboardState.keyboardType = KeyboardSettings.autoCapitalization && updateSentenceStart()
                        && KeyboardStartMode.getShiftMode() != KeyboardStartMode.ShiftMode.BigToSmall
                        || KeyboardState.shiftState == KeyboardState.ShiftState.HardShift ?
                        KeyboardState.KeyboardType.KeyboardTypeBig : KeyboardState.KeyboardType.KeyboardTypeSmall;
            }
        } else if (key.getKeyType() == Key.KeyType.Speech) {
            SoftKeyboard.getInstance().startSpeechInput();
        } else if (key.getKeyType() == Key.KeyType.Delete) {
        } else if (key.getKeyType() == Key.KeyType.TypeAbc123) {

            // While the function layer is showing, this key only hides it.
            if (KeyboardSettings.functionLayerEnabled)
                if (KeyboardState.functionLayerShown) {
                    KeyboardState.functionLayerShown = false;
                    return;
                }

            // From emoji, TypeAbc123 releases the catalog and goes to DigitBig.
            if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile) {
                if (KeyboardSettings.emojiEnabled && EmojiCatalog.loaded) {
                    EmojiCatalog.clear(SoftKeyboard.getInstance());
                }
                KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeDigitBig;
                return;
            }

            // On the Hindi 4- and 5-column layouts, a tap within 400 ms of the previous one on this
            // key switches to the big letters instead of switching modes.
            if (InputLanguage.IndiaHindi == KeyboardSettings.currentLocale && (KeyboardSettings.keyboardType == 2 || KeyboardSettings.keyboardType == 3)) {
                if (timeDiff < 400L) {
                    KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeBig;
                    setTouchHandled(true);

                    return;
                }
            }

            // Other cases return to row 0 and let switchKeyboardType choose between letters and
            // digits.
            currentRow = 0;
            switchKeyboardType();
        } else if (key.getKeyType() == Key.KeyType.Send) {
            // When imeAction is IME_ACTION_NONE, Send types a newline. Any other action sends the current text.
            if (imeAction == EditorInfo.IME_ACTION_NONE)
                sendChar('\n');
            else
                sendKeyString(getText(), KeyboardState.textPrefix.length(), true);

            if (KeyboardSettings.isLemmaReady() && predictor != null) {
                predictor.finishWord();
                predictor.recordWord();
            }
        } else if (key.getKeyType() == Key.KeyType.Cap) {
            // On emoji pages the Cap key emits its emoji for the current page, as the other emoji
            // keys do, and clears the predictor.
            if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile) {
                listener.onKey(key.getPopupCode(KeyboardState.pageIndex), KeyboardState.textPrefix);
                if (KeyboardSettings.isLemmaReady() && predictor != null)
                    predictor.clearState();
            } else {
                // Any one-shot shift still pending from an earlier tap is cancelled first, so at
                // most one timer is pending.
                if (repeatTimer != null) {
                    repeatTimer.cancel();
                    repeatTimer = null;
                }

                if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitBig) {
                    KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeDigitSmall;
                    onTypeChanged(true);
                } else if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitSmall) {
                    KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeDigitBig;
                    onTypeChanged(true);
                } else if (prevIndex > -1 && prevIndex < getCurrentRow().size() && ((Key) getCurrentRow().get(prevIndex)).getKeyType() == Key.KeyType.Cap
                        && timeDiff < 400L) {
                    toggleShift();
                } else if (KeyboardState.shiftState != KeyboardState.ShiftState.HardShift) {
                    // An instant-shift mode skips the timer. Otherwise onLongPressTimeout applies
                    // the shift after 400 ms on the Timer's own background thread, unless another
                    // Cap tap cancels it first.
                    if (KeyboardStartMode.isInstantShift())
                        updateShift(true);
                    else {
                        repeatTimer = new Timer();
                        repeatTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                BigKeyboard.this.onLongPressTimeout();
                            }
                        }, 400L);
                    }
                }

                // Variants that were showing are fetched again for lastChar in the case of the
                // mode now current, so they survive a Cap tap.
                if (symbolSet != null) {
                    accentVariants = KeyLayouts.getAccentVariants(lastChar, KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmall ||
                            KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitSmall);
                }
            }
        } else if (!KeyboardState.functionLayerShown) {
            if (KeyboardState.keyboardType != KeyboardState.KeyboardType.KeyboardTypeSmile) {
                char symbol = key.charFor(KeyboardState.keyboardType);
                // A key that shows a Chinese candidate picks it, as the selection keys 1 to 0 do,
                // unless its letter continues the code being typed
                if (LocaleUtil.isCurrentChineseInput() && key.getIndex() < 10 && LocaleInputData.getKeyCharacter(key.getIndex(), currentRow) != null
                        && !LocaleInputData.continuesCode(symbol))
                    symbol = LocaleInputData.numericKeys.charAt(key.getIndex());

                // Without variants, the key's own character is typed, and a one-shot Pressed shift
                // falls back to None after this one character.
                if (symbolSet == null) {
                    if (KeyboardSettings.isLemmaReady() && predictor != null) {
                        if (!KeyboardState.isSymbol(Character.toString(symbol))) {
                            // When the typed character is one of the predictor's candidates,
                            // pendingSpecialKey is set. Symbols end the current word instead of
                            // extending it.
                            List predictionChars = WordPredictor.getInstance().getCandidates();
                            if (predictionChars != null) {
                                Iterator iterator = predictionChars.iterator();
                                while (iterator.hasNext()) {
                                    if (((Character) iterator.next()).charValue() == symbol) {
                                        pendingSpecialKey = true;
                                        break;
                                    }
                                }
                            }
                            predictor.appendChar(symbol);
                        } else if (predictor != null) {
                            predictor.finishWord();
                            predictor.recordWord();
                        }
                    }

                    sendChar(symbol);
                    if (KeyboardState.shiftState == KeyboardState.ShiftState.Pressed)
                        KeyboardState.shiftState = KeyboardState.ShiftState.None;
                    refreshKeyboard();
                } else if (index < symbolSet.length()) {
                    sendChar(symbolSet.charAt(index));
                    refreshKeyboard();
                }
            } else if (key.getIndex() < 6) {
                EmojiCatalog.cursor = key.getIndex();
                KeyboardState.pageIndex = EmojiCatalog.categoryStart(key.getIndex());
                if (EmojiCatalog.currentCategory != key.getIndex()) {
                    EmojiCatalog.load(SoftKeyboard.getInstance(), key.getIndex());
                }
            } else {
                listener.onKey(key.getPopupCode(KeyboardState.pageIndex), KeyboardState.textPrefix);
                if (KeyboardSettings.isLemmaReady() && predictor != null)
                    predictor.clearState();
            }
        } else if (!key.isCharKey()) {
            KeyboardState.functionLayerShown = !KeyboardState.functionLayerShown;
        } else if (key.getSecondaryType() == Key.KeyType.ChangeLanguage) {
            switchLanguage(true);
            KeyboardState.functionLayerShown = !KeyboardState.functionLayerShown;
        } else if (key.getSecondaryType() == Key.KeyType.CopyText) {
            SoftKeyboard.getInstance().copySelectionToClipboard();
        } else if (key.getSecondaryType() == Key.KeyType.InsertText) {
            SoftKeyboard.getInstance().commitCurrentSelection();
        } else if (key.getSecondaryType() == Key.KeyType.Speech) {
            SoftKeyboard.getInstance().startSpeechInput();
        } else if (key.getSecondaryType() == Key.KeyType.CursorLeft) {
            SoftKeyboard.getInstance().moveCursor(-1);
        } else if (key.getSecondaryType() == Key.KeyType.CursorRight) {
            SoftKeyboard.getInstance().moveCursor(2);
        } else if (key.getSecondaryType() == Key.KeyType.Settings) {
            SoftKeyboard.getInstance().openSettings();
        }
    }

    /**
     * After the base class takes the text, this picks the letter mode for what follows. With
     * longPress set, the keyboard resets its state, releases the emoji catalog, applies any
     * override language and chooses the start mode. In BigToSmall shift mode, a Big page without a
     * shift drops to Small and returns early, before onLayoutChanged and recalcSizes. Otherwise
     * auto-capitalization picks Big or Small from the token and sentence start. A new mode is
     * applied only when it differs and no hard shift is on.
     */
    @Override
    public void setTypedText(String token, String suggestionText, int cursorPos, boolean longPress) {
        super.setTypedText(token, suggestionText, cursorPos, longPress);
        // Without longPress the current mode is the default, so branches that choose nothing leave
        // the mode unchanged.
        KeyboardState.KeyboardType kMode = longPress ? KeyboardState.KeyboardType.KeyboardTypeSmall : KeyboardState.keyboardType;

        if (longPress) {
            if (KeyboardState.shiftState != KeyboardState.ShiftState.HardShift) {
                KeyboardState.shiftState = KeyboardState.ShiftState.None;
            }

            SoftKeyboard kb = SoftKeyboard.getInstance();
            kb.onResetState();
            KeyboardSettings.refreshCountdown = KeyboardState.refreshDelay;
            KeyboardState.pageIndex = 0;
            EmojiCatalog.clear(kb);

            // A non-empty override language replaces the current one before the start mode is
            // chosen.
            String overrideLanguage = KeyboardSettings.getOverrideLanguage();
            if (!overrideLanguage.isEmpty()) {
                KeyboardSettings.currentLanguage = overrideLanguage;
                KeyboardSettings.currentLocale = LocaleUtil.fromLanguageCode(overrideLanguage);
            }

            KeyboardStartMode.StartType startType = KeyboardStartMode.getStartType();
            if (startType == KeyboardStartMode.StartType.StartSmall) {
                kMode = KeyboardState.KeyboardType.KeyboardTypeSmall;
            } else if (startType == KeyboardStartMode.StartType.StartBig) {
                kMode = KeyboardState.KeyboardType.KeyboardTypeBig;
            } else if (KeyboardSettings.autoCapitalization) {
                // isSmall needs typed text, no sentence start and no hard shift, so an empty token
                // gives Big.
                boolean isSmall = token.length() > 0 && !updateSentenceStart() &&
                        KeyboardState.shiftState != KeyboardState.ShiftState.HardShift;
                KeyboardState.KeyboardType autoMode = isSmall ? KeyboardState.KeyboardType.KeyboardTypeSmall : KeyboardState.KeyboardType.KeyboardTypeBig;
                // Without the editor's caps mode, auto-capitalization on a long press gives the small
                // mode. Digit modes are always kept.
                kMode = !KeyboardSettings.capsModeRequested ? KeyboardState.KeyboardType.KeyboardTypeSmall : autoMode;
                if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitBig ||
                        KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitSmall) {
                    kMode = KeyboardState.keyboardType;
                }
            }

            // The emoji page is kept: its key codes are reassigned and the mode stays on emoji.
            if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile) {
                assignKeyCodes();
                kMode = KeyboardState.KeyboardType.KeyboardTypeSmile;
            }
        } else if (KeyboardStartMode.getShiftMode() == KeyboardStartMode.ShiftMode.BigToSmall) {
            if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeBig &&
                    KeyboardState.shiftState != KeyboardState.ShiftState.HardShift &&
                    KeyboardState.shiftState != KeyboardState.ShiftState.Pressed) {
                KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeSmall;
                applyKeyboardType();
            }
            return;
        } else if (KeyboardSettings.autoCapitalization && KeyboardState.shiftState != KeyboardState.ShiftState.HardShift &&
                (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeBig ||
                KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmall)) {
            if (token.length() > 0) {
                boolean any = updateSentenceStart();
                // A non-empty token goes big at a sentence start or after a space in cap-words
                // input. An empty token goes big unless the field is a text-variation input.
                if (any || capAfterSpace) {
                    kMode = KeyboardState.KeyboardType.KeyboardTypeBig;
                } else {
                    kMode = KeyboardState.KeyboardType.KeyboardTypeSmall;
                }
            } else {
                if (!KeyboardSettings.isTextVariationInput()) {
                    kMode = KeyboardState.KeyboardType.KeyboardTypeBig;
                }
            }
        }

        // listener.onFinish runs only when the mode actually changed.
        if (kMode != KeyboardState.keyboardType && KeyboardState.shiftState != KeyboardState.ShiftState.HardShift) {
            KeyboardState.keyboardType = kMode;
            applyKeyboardType();
            listener.onFinish();
        }

        onLayoutChanged();
        // For unsupported languages, sizes are recalculated after every text update.
        if (!KeyboardSettings.isLanguageSupported())
            recalcSizes();
    }

    /**
     * Steps through whatever the current page offers. On emoji pages the page moves by one with
     * wrap-around, and the emoji category that owns the new page is loaded. Digit pages toggle
     * between DigitBig and DigitSmall unless the input is compact. On letter pages, with more than
     * one language and a non-compact input, the language moves forward when value is true and back
     * otherwise.
     */
    @Override
    public void setShiftHeld(boolean value) {
        if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile) {
            // Emoji pages wrap both ways: forward from the last page to 0, and back from 0 to
            // emojiPageCount - 1. With 5 pages, going back from 0 gives 4.
            if (!value)
                KeyboardState.pageIndex = (KeyboardState.pageIndex - 1 < 0 ? KeyboardState.emojiPageCount : KeyboardState.pageIndex) - 1;
            else
                KeyboardState.pageIndex = (KeyboardState.pageIndex + 1 >= KeyboardState.emojiPageCount ? 0 : KeyboardState.pageIndex + 1);
            if (EmojiCatalog.currentCategory != EmojiCatalog.categoryOf(KeyboardState.pageIndex)) {
                EmojiCatalog.load(SoftKeyboard.getInstance(),
                        EmojiCatalog.categoryOf(KeyboardState.pageIndex));
            }
        } else if (KeyboardState.keyboardType != KeyboardState.KeyboardType.KeyboardTypeBig &&
                KeyboardState.keyboardType != KeyboardState.KeyboardType.KeyboardTypeSmall) {
            if (!compactLayout) {
                if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitBig) {
                    KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeDigitSmall;
                } else if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitSmall) {
                    KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeDigitBig;
                }
                onTypeChanged(true);
            }
        } else if (KeyboardSettings.localeList.size() > 1 && !compactLayout) {
            switchLanguage(value);
            listener.keepRedrawing(1100, KeyboardState.spacingRatio);
        }
    }

    /**
     * While isPromoShown is false, true closes the keyboard in NormalWindowed mode, and false
     * opens it in the other modes, sending the text first in FullScreen mode. Supported languages
     * then clear KeyboardState.enabled. In every case, an emoji catalog that is enabled and loaded
     * is released.
     */
    @Override
    public void setCapsLock(boolean isCapsLocked) {
        if (!KeyboardSettings.isPromoShown) {
            if (isCapsLocked) {
                if (KeyboardSettings.windowMode == SoftKeyboard.WindowMode.NormalWindowed)
                    setKeyboardOpen(false, 0.0D);
            }
            else if (KeyboardSettings.windowMode != SoftKeyboard.WindowMode.NormalWindowed) {
                if (KeyboardSettings.windowMode == SoftKeyboard.WindowMode.FullScreen)
                    sendKeyString(getText(), KeyboardState.textPrefix.length(), false);

                setKeyboardOpen(true, 0.0D);
            }

            if (KeyboardSettings.isLanguageSupported())
                KeyboardState.enabled = false;
        }

        if (KeyboardSettings.emojiEnabled && EmojiCatalog.loaded) {
            EmojiCatalog.clear(SoftKeyboard.getInstance());
        }
    }

    /**
     * With lemmaOn, an existing predictor is cleared and SoftKeyboard is asked to create a new
     * prediction manager. With no predictor, SoftKeyboard is asked for one instead. The full edit
     * text is then laid out again.
     */
    public void refreshInputView() {
        if (KeyboardSettings.lemmaOn) {
            if (predictor != null) {
                predictor.clearState();
                SoftKeyboard.getInstance().createPredictionManager();
            } else {
                SoftKeyboard.getInstance().getPredictionManager();
            }
            SoftKeyboard.getInstance().fullEditText.refreshLayout(false, SoftKeyboard.getInstance());
        }
    }

    public String getAccentVariants() {
        return this.accentVariants;
    }

    /**
     * Position at which buildLetterLayout inserts a '.' label when emoji are off. The value is
     * chosen by locale group: 35 for the first group, which includes Russian and Ukrainian, then
     * 32, 28, 40, 51, 51 or 47, and 28 for any other locale.
     */
    public int getCursorOffset() {
        if (KeyboardSettings.currentLocale == InputLanguage.Russian || KeyboardSettings.currentLocale == InputLanguage.Belorussian
                || KeyboardSettings.currentLocale == InputLanguage.Ukrainian || KeyboardSettings.currentLocale == InputLanguage.Latvian
                || KeyboardSettings.currentLocale == InputLanguage.Estonian || KeyboardSettings.currentLocale == InputLanguage.Azerbaijan
                || KeyboardSettings.currentLocale == InputLanguage.Turkmen || KeyboardSettings.currentLocale == InputLanguage.Romanian
                || KeyboardSettings.currentLocale == InputLanguage.Tatar || KeyboardSettings.currentLocale == InputLanguage.Serbian)
            return 35;

        if (KeyboardSettings.currentLocale == InputLanguage.Ukrainian) return 40;

        if (KeyboardSettings.currentLocale == InputLanguage.Deutsch || KeyboardSettings.currentLocale == InputLanguage.Svenska
                || KeyboardSettings.currentLocale == InputLanguage.Danish || KeyboardSettings.currentLocale == InputLanguage.Chezh)
            return 32;

        if (KeyboardSettings.currentLocale == InputLanguage.Francais || KeyboardSettings.currentLocale == InputLanguage.Espanol
                || KeyboardSettings.currentLocale == InputLanguage.Portugale)
            return 28;

        if (KeyboardSettings.currentLocale == InputLanguage.Turkish)
            return 40;

        if (KeyboardSettings.currentLocale == InputLanguage.Kazakh || KeyboardSettings.currentLocale == InputLanguage.Bashkir)
            return 51;

        if (KeyboardSettings.currentLocale == InputLanguage.Armenian || KeyboardSettings.currentLocale == InputLanguage.Kyrgyz)
            return 51;

        if (KeyboardSettings.currentLocale == InputLanguage.Lithuanian || KeyboardSettings.currentLocale == InputLanguage.Tajik)
            return 47;

        return 28;
    }

    /**
     * Email inputs get symbolsAlt and all other inputs symbolsSmall. The result is appended to
     * letter labels, and it supplies the replacement punctuation for replaceChars in
     * buildLetterLayout.
     */
    public String getSymbolSet() {
        if (KeyboardSettings.isEmailInput())
            return symbolsAlt;
        else
            return symbolsSmall;
    }

    /**
     * Fixed grid sizes, as columns x rows, for supported languages with suggestions. The first
     * group gets 6 x 7, and Deutsch, Svenska, Chezh and Danish get 6 x 7 with short odd rows.
     * Kazakh and Bashkir get 7 x 8 short, Armenian and Kyrgyz 6 x 8, Lithuanian and Tajik 7 x 7
     * short, and all others 5 x 7. Rows stay full unless a branch clears fullRows, since
     * buildLetterLayout sets it true before calling.
     */
    public void setKeyCountsForLanguage() {
        columns = 6;

        if (KeyboardSettings.currentLocale == InputLanguage.Russian || KeyboardSettings.currentLocale == InputLanguage.Turkish
                || KeyboardSettings.currentLocale == InputLanguage.Ukrainian || KeyboardSettings.currentLocale == InputLanguage.Belorussian
                || KeyboardSettings.currentLocale == InputLanguage.Latvian || KeyboardSettings.currentLocale == InputLanguage.Estonian
                || KeyboardSettings.currentLocale == InputLanguage.Azerbaijan || KeyboardSettings.currentLocale == InputLanguage.Turkmen
                || KeyboardSettings.currentLocale == InputLanguage.Romanian || KeyboardSettings.currentLocale == InputLanguage.Tatar
                || KeyboardSettings.currentLocale == InputLanguage.Serbian)
            rowCount = 7;
        else if (KeyboardSettings.currentLocale == InputLanguage.Deutsch || KeyboardSettings.currentLocale == InputLanguage.Svenska
                || KeyboardSettings.currentLocale == InputLanguage.Chezh || KeyboardSettings.currentLocale == InputLanguage.Danish) {
            rowCount = 7;
            fullRows = false;
        } else if (KeyboardSettings.currentLocale == InputLanguage.Kazakh || KeyboardSettings.currentLocale == InputLanguage.Bashkir) {
            rowCount = 8;
            columns = 7;
            fullRows = false;
        } else if (KeyboardSettings.currentLocale == InputLanguage.Armenian || KeyboardSettings.currentLocale == InputLanguage.Kyrgyz) {
            columns = 6;
            rowCount = 8;
        } else if (KeyboardSettings.currentLocale == InputLanguage.Lithuanian || KeyboardSettings.currentLocale == InputLanguage.Tajik) {
            rowCount = 7;
            columns = 7;
            fullRows = false;
        } else {
            columns = 5;
            rowCount = 7;
        }
    }

    /**
     * Places the seven function-layer keys at offsets from keyCount chosen by locale group and by
     * whether the language is supported. Nothing is placed during a pending update. In the default
     * group with 35 keys, CopyText and InsertText take 20 and 21, CursorLeft and CursorRight 22
     * and 23, and ChangeLanguage, Settings and Speech 25, 26 and 27.
     */
    public void addBottomKeys() {

        if (KeyboardSettings.pendingUpdate)
            return;

        if (KeyboardSettings.isLanguageSupported()) {
            if (KeyboardSettings.currentLocale == InputLanguage.Russian || KeyboardSettings.currentLocale == InputLanguage.Turkish
                    || KeyboardSettings.currentLocale == InputLanguage.Belorussian || KeyboardSettings.currentLocale == InputLanguage.Latvian
                    || KeyboardSettings.currentLocale == InputLanguage.Estonian || KeyboardSettings.currentLocale == InputLanguage.Azerbaijan
                    || KeyboardSettings.currentLocale == InputLanguage.Turkmen || KeyboardSettings.currentLocale == InputLanguage.Romanian
                    || KeyboardSettings.currentLocale == InputLanguage.Tatar || KeyboardSettings.currentLocale == InputLanguage.Armenian
                    || KeyboardSettings.currentLocale == InputLanguage.Kyrgyz || KeyboardSettings.currentLocale == InputLanguage.Lithuanian
                    || KeyboardSettings.currentLocale == InputLanguage.Tajik || KeyboardSettings.currentLocale == InputLanguage.Ukrainian || KeyboardSettings.currentLocale == InputLanguage.Serbian) {
                placeKey(keyCount - 12, Key.KeyType.ChangeLanguage);
                placeKey(keyCount - 11, Key.KeyType.Settings);
                placeKey(keyCount - 10, Key.KeyType.Speech);
                placeKey(keyCount - 16, Key.KeyType.CursorLeft);
                placeKey(keyCount - 15, Key.KeyType.CursorRight);
                placeKey(keyCount - 18, Key.KeyType.CopyText);
                placeKey(keyCount - 17, Key.KeyType.InsertText);
            } else if (KeyboardSettings.currentLocale == InputLanguage.Deutsch || KeyboardSettings.currentLocale == InputLanguage.Svenska
                    || KeyboardSettings.currentLocale == InputLanguage.Danish || KeyboardSettings.currentLocale == InputLanguage.Chezh) {
                placeKey(keyCount - 11, Key.KeyType.ChangeLanguage);
                placeKey(keyCount - 10, Key.KeyType.Settings);
                placeKey(keyCount - 9, Key.KeyType.Speech);
                placeKey(keyCount - 15, Key.KeyType.CursorLeft);
                placeKey(keyCount - 14, Key.KeyType.CursorRight);
                placeKey(keyCount - 17, Key.KeyType.CopyText);
                placeKey(keyCount - 16, Key.KeyType.InsertText);
            } else if (KeyboardSettings.currentLocale == InputLanguage.Kazakh || KeyboardSettings.currentLocale == InputLanguage.Bashkir) {
                placeKey(keyCount - 13, Key.KeyType.ChangeLanguage);
                placeKey(keyCount - 12, Key.KeyType.Settings);
                placeKey(keyCount - 11, Key.KeyType.Speech);
                placeKey(keyCount - 17, Key.KeyType.CursorLeft);
                placeKey(keyCount - 16, Key.KeyType.CursorRight);
                placeKey(keyCount - 19, Key.KeyType.CopyText);
                placeKey(keyCount - 18, Key.KeyType.InsertText);
            } else {
                placeKey(keyCount - 10, Key.KeyType.ChangeLanguage);
                placeKey(keyCount - 9, Key.KeyType.Settings);
                placeKey(keyCount - 8, Key.KeyType.Speech);
                placeKey(keyCount - 13, Key.KeyType.CursorLeft);
                placeKey(keyCount - 12, Key.KeyType.CursorRight);
                placeKey(keyCount - 15, Key.KeyType.CopyText);
                placeKey(keyCount - 14, Key.KeyType.InsertText);
            }
        } else {
            // The unsupported-language offsets match the supported ones with two exceptions.
            // Kazakh and Bashkir get their own offsets, and Serbian falls to the default offsets.
            if (KeyboardSettings.currentLocale == InputLanguage.Russian || KeyboardSettings.currentLocale == InputLanguage.Turkish
                    || KeyboardSettings.currentLocale == InputLanguage.Belorussian || KeyboardSettings.currentLocale == InputLanguage.Latvian
                    || KeyboardSettings.currentLocale == InputLanguage.Estonian || KeyboardSettings.currentLocale == InputLanguage.Azerbaijan
                    || KeyboardSettings.currentLocale == InputLanguage.Turkmen || KeyboardSettings.currentLocale == InputLanguage.Romanian
                    || KeyboardSettings.currentLocale == InputLanguage.Tatar || KeyboardSettings.currentLocale == InputLanguage.Armenian
                    || KeyboardSettings.currentLocale == InputLanguage.Kyrgyz || KeyboardSettings.currentLocale == InputLanguage.Lithuanian
                    || KeyboardSettings.currentLocale == InputLanguage.Tajik || KeyboardSettings.currentLocale == InputLanguage.Ukrainian) {
                placeKey(keyCount - 12, Key.KeyType.ChangeLanguage);
                placeKey(keyCount - 11, Key.KeyType.Settings);
                placeKey(keyCount - 10, Key.KeyType.Speech);
                placeKey(keyCount - 16, Key.KeyType.CursorLeft);
                placeKey(keyCount - 15, Key.KeyType.CursorRight);
                placeKey(keyCount - 18, Key.KeyType.CopyText);
                placeKey(keyCount - 17, Key.KeyType.InsertText);
            } else if (KeyboardSettings.currentLocale == InputLanguage.Deutsch || KeyboardSettings.currentLocale == InputLanguage.Svenska
                    || KeyboardSettings.currentLocale == InputLanguage.Danish || KeyboardSettings.currentLocale == InputLanguage.Chezh) {
                placeKey(keyCount - 11, Key.KeyType.ChangeLanguage);
                placeKey(keyCount - 10, Key.KeyType.Settings);
                placeKey(keyCount - 9, Key.KeyType.Speech);
                placeKey(keyCount - 15, Key.KeyType.CursorLeft);
                placeKey(keyCount - 14, Key.KeyType.CursorRight);
                placeKey(keyCount - 17, Key.KeyType.CopyText);
                placeKey(keyCount - 16, Key.KeyType.InsertText);
            } else if (KeyboardSettings.currentLocale == InputLanguage.Kazakh || KeyboardSettings.currentLocale == InputLanguage.Bashkir) {
                placeKey(keyCount - 9, Key.KeyType.ChangeLanguage);
                placeKey(keyCount - 8, Key.KeyType.Settings);
                placeKey(keyCount - 12, Key.KeyType.Speech);
                placeKey(keyCount - 14, Key.KeyType.CursorLeft);
                placeKey(keyCount - 13, Key.KeyType.CursorRight);
                placeKey(keyCount - 18, Key.KeyType.CopyText);
                placeKey(keyCount - 17, Key.KeyType.InsertText);
            } else {
                placeKey(keyCount - 10, Key.KeyType.ChangeLanguage);
                placeKey(keyCount - 9, Key.KeyType.Settings);
                placeKey(keyCount - 8, Key.KeyType.Speech);
                placeKey(keyCount - 13, Key.KeyType.CursorLeft);
                placeKey(keyCount - 12, Key.KeyType.CursorRight);
                placeKey(keyCount - 15, Key.KeyType.CopyText);
                placeKey(keyCount - 14, Key.KeyType.InsertText);
            }
        }
    }

    /**
     * Special-key indices for supported languages with suggestions, mostly counted back from
     * keyCount, with Send on the last key. With the default 5 x 7 grid of 35 keys: smile 28,
     * Delete 29, TypeAbc123 30, Cap 31, Space 33 with SpaceDouble at 32, and Send 34. Speech is at
     * 24, or at 28 without shortcuts.
     */
    public void addSpecialKeys() {
        int x = keyCount;

        sendKeyIndex = keyCount - 1;
        // For this group's 6 x 7 grid of 42 keys: Delete 35, TypeAbc123 36, Cap 37, Space 39,
        // smile 40 and Send 41. Speech is at 34, or at 29 for Tatar.
        if (KeyboardSettings.currentLocale == InputLanguage.Russian || KeyboardSettings.currentLocale == InputLanguage.Turkish
                || KeyboardSettings.currentLocale == InputLanguage.Belorussian || KeyboardSettings.currentLocale == InputLanguage.Latvian
                || KeyboardSettings.currentLocale == InputLanguage.Estonian || KeyboardSettings.currentLocale == InputLanguage.Azerbaijan
                || KeyboardSettings.currentLocale == InputLanguage.Turkmen || KeyboardSettings.currentLocale == InputLanguage.Romanian
                || KeyboardSettings.currentLocale == InputLanguage.Tatar || KeyboardSettings.currentLocale == InputLanguage.Serbian) {
            if (shortcutsEnabled)
                smileKeyIndex = x - 2;
            spaceIndex = x - 3;
            deleteIndex = x - 7;
            capKeyIndex = x - 5;
            typeKeyIndex = x - 6;
            if (KeyboardSettings.isSpeechGoogle()) {
                speechKeyIndex = keyCount - 8;
                if (KeyboardSettings.currentLocale == InputLanguage.Tatar)
                    speechKeyIndex = keyCount - 13;
            }
        } else if (KeyboardSettings.currentLocale == InputLanguage.Ukrainian) {
            if (shortcutsEnabled)
                smileKeyIndex = x - 2;
            spaceIndex = x - 3;
            deleteIndex = x - 7;
            capKeyIndex = x - 5;
            typeKeyIndex = x - 6;
            // Without shortcuts, speech takes keyCount - 2, the smile key's slot.
            if (KeyboardSettings.isSpeechGoogle())
                speechKeyIndex = shortcutsEnabled ? keyCount - 8 : keyCount - 2;
        } else if (KeyboardSettings.currentLocale == InputLanguage.Deutsch || KeyboardSettings.currentLocale == InputLanguage.Svenska
                || KeyboardSettings.currentLocale == InputLanguage.Danish || KeyboardSettings.currentLocale == InputLanguage.Chezh) {
            if (shortcutsEnabled)
                smileKeyIndex = x - 2;
            spaceIndex = x - 3;
            // Deutsch, Svenska, Danish and Chezh fix Delete at 32 while the other keys count back
            // from keyCount. Their 6 x 7 grid with short odd rows has 39 keys, giving TypeAbc123
            // 33, Cap 34, Space 36, smile 37 and Send 38.
            deleteIndex = 32;
            capKeyIndex = x - 5;
            typeKeyIndex = x - 6;
            if (KeyboardSettings.isSpeechGoogle())
                speechKeyIndex = shortcutsEnabled ? keyCount - 8 : keyCount - 2;
        } else if (KeyboardSettings.currentLocale == InputLanguage.Francais || KeyboardSettings.currentLocale == InputLanguage.Espanol
                || KeyboardSettings.currentLocale == InputLanguage.Portugale) {
            if (shortcutsEnabled)
                smileKeyIndex = 28;
            spaceIndex = x - 2;
            deleteIndex = 29;
            capKeyIndex = 31;
            typeKeyIndex = x - 5;
            if (KeyboardSettings.isSpeechGoogle())
                speechKeyIndex = shortcutsEnabled ? 24 : 28;
        } else if (KeyboardSettings.currentLocale == InputLanguage.Kazakh || KeyboardSettings.currentLocale == InputLanguage.Bashkir) {
            if (shortcutsEnabled)
                smileKeyIndex = x - 2;
            spaceIndex = x - 3;
            deleteIndex = x - 7;
            capKeyIndex = x - 5;
            typeKeyIndex = x - 6;
            if (KeyboardSettings.isSpeechGoogle())
                speechKeyIndex = shortcutsEnabled ? keyCount - 8 : keyCount - 2;
        } else if (KeyboardSettings.currentLocale == InputLanguage.Armenian || KeyboardSettings.currentLocale == InputLanguage.Kyrgyz) {
            if (shortcutsEnabled)
                smileKeyIndex = x - 2;
            spaceIndex = x - 3;
            deleteIndex = x - 7;
            capKeyIndex = x - 5;
            typeKeyIndex = x - 6;
            if (KeyboardSettings.isSpeechGoogle())
                speechKeyIndex = shortcutsEnabled ? keyCount - 8 : keyCount - 2;
        } else if (KeyboardSettings.currentLocale == InputLanguage.Lithuanian || KeyboardSettings.currentLocale == InputLanguage.Tajik) {
            if (shortcutsEnabled)
                smileKeyIndex = x - 2;
            // Lithuanian and Tajik use a 7 x 7 grid with short odd rows, 46 keys: Delete 38, Cap
            // 39, TypeAbc123 40, Space 42, smile 44 and Send 45.
            spaceIndex = x - 4;
            deleteIndex = x - 8;
            capKeyIndex = x - 7;
            typeKeyIndex = x - 6;
            if (KeyboardSettings.isSpeechGoogle())
                speechKeyIndex = shortcutsEnabled ? keyCount - 3 : keyCount - 2;
        } else {
            if (shortcutsEnabled)
                smileKeyIndex = 28;
            spaceIndex = x - 2;
            deleteIndex = 29;
            capKeyIndex = 31;
            typeKeyIndex = 30;
            if (KeyboardSettings.isSpeechGoogle())
                speechKeyIndex = shortcutsEnabled ? 24 : 28;
        }
    }

    /**
     * Prepares the keyboard for a new input field. It re-enables the keyboard on a repeated start
     * of the same input, drops accent variants and a stale emoji page, and refreshes the
     * predictor. It then rebuilds the layout chosen by hexLayout, sets the hint height and font
     * size, loads the background, runs any deferred recalcSizes, and starts or finishes the
     * startup animation. imeAction is set before the build because buildLetterLayout reads it.
     */
    public void onStartInput(boolean isSameInput, Context env) {
        KeyboardSettings.languageSupported = KeyboardSettings.isLanguageSupported();
        if (openCount > 0 && isSameInput) {
            openCount = 0;
            KeyboardState.enabled = true;
        } else
            openCount++;

        accentVariants = null;

        if (!KeyboardSettings.emojiEnabled && KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile) {
            KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeBig;
            EmojiCatalog.clear(env);
        }

        if (KeyboardSettings.isLemmaReady()) {
            final String currentWord = getCurrentWord().toLowerCase();
            // A refresh is forced when the predictor's word no longer matches the editor's current
            // word, lowercased.
            final boolean forceRefresh = predictor != null && !currentWord.equals(predictor.currentWord());

            predictor = SoftKeyboard.getInstance().getPredictionManagerOrRefresh(forceRefresh);
            // The word is replayed 100 ms later on a Timer thread, and only if the predictor is
            // then idle and empty. The timer's thread ends after this one task.
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    String currentWord = getCurrentWord().toLowerCase();
                    if (!currentWord.equals(" ") && !predictor.busy && !currentWord.equals("") && currentWord.length() > 0 && predictor.depth == 0) {
                        for (int i = 0; i < currentWord.length(); i++)
                            predictor.enqueueChar(currentWord.charAt(i));
                    }
                }
            };

            timer.schedule(timerTask, 100);
        }

        // rows is emptied before either builder runs. buildKeyboardLayout appends its list without
        // clearing, while buildLetterLayout clears the rows again.
        rows.clear();

        // The hexagonal layout is used when the number row is enabled or keyboardType is 4; other
        // settings use the square grid.
        if (!KeyboardSettings.isNumberRowEnabled && KeyboardSettings.keyboardType != 4)
            KeyboardState.hexLayout = false;
        else
            KeyboardState.hexLayout = true;

        KeyboardSettings.refreshCountdown = 0;
        // The action the Send key shows (KeyboardDrawer.drawActionLabel): a field that asks for
        // no enter action, and any action the key has no label for, gets Enter (1).
        imeAction = KeyboardSettings.imeOptions & (EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_MASK_ACTION);
        // With IME_ACTION_NONE, onTouch makes the Send key type a newline.
        if (imeAction < EditorInfo.IME_ACTION_GO || imeAction > EditorInfo.IME_ACTION_PREVIOUS)
            imeAction = EditorInfo.IME_ACTION_NONE;
        currentRow = 0;

        if (KeyboardState.hexLayout) {
            buildLetterLayout();
        } else {
            buildKeyboardLayout();
            // Grid keys get their centers from their index, using index % columns for the column
            // and index / columns for the row. With 5 columns and keyWidth 216, key 7 is centered
            // at x = 108 + 2 * 216 = 540 and y = 1.5 * keyHeight.
            Iterator iterator = rows.iterator();

            while (iterator.hasNext()) {
                for (Key key : (List<Key>) iterator.next()) {
                    int keyIndex = key.getIndex();
                    key.setCenterX(keyWidth * 0.5 + keyIndex % columns * keyWidth);
                    key.setCenterY(keyHeight * 0.5 + keyIndex / columns * keyHeight);
                }
            }
        }

        // Chinese and Japanese input then apply their own label sets to the built rows.
        if (LocaleUtil.isCurrentChineseInput())
            LocaleInputData.applySmallAndBig(rows);
        else if (LocaleUtil.isCurrentJapanese())
            KanaConverter.applySmallAndBigKeys(rows);

        // Each row gets a touch offset of 3 when the number row is off, so touchOffsets must hold
        // at least rowCount entries.
        if (!KeyboardSettings.isNumberRowEnabled)
            for (int i = 0; i < rowCount; i++)
                touchOffsets[i] = 3.0F;

        KeyboardSettings.lastLanguage = KeyboardSettings.currentLanguage;

        refreshKeyboard();
        switchToLowercase();

        if (KeyboardSettings.isLanguageSupported()) {
            float rowHeight = keyHeight;
            double baseHint = hintHeight = rowHeight * 0.65;

            if (KeyboardState.viewHeight > SoftKeyboard.keyboardHeight)
                hintHeight = baseHint - rowHeight * 0.5 * (KeyboardState.viewHeight - SoftKeyboard.keyboardHeight) / KeyboardState.viewHeight;
        } else
            hintHeight = keyHeight * 0.5;

        // On keyboardType 1, keyFontHeightFactor scales the hint height as a percentage: 120 makes
        // it 1.2 times as high.
        if (KeyboardSettings.keyboardType == 1)
            hintHeight *= KeyboardSettings.keyFontHeightFactor / 100.0;

        fontSize = keyHeight * 0.5;
        measurer.loadBackground(env);

        // recalcSizes needs the drawer's image width, so the deferred call runs after the
        // background is loaded. If the width is still 0, recalcSizes sets needsRecalc again.
        if (needsRecalc) {
            needsRecalc = false;
            recalcSizes();
        }

        // A supported language without a pending update starts the startup animation when it is
        // active and enabled, and otherwise leaves it alone. A pending update or an unsupported
        // language finishes the animation at once.
        if (measurer.startupAnimation.active && !KeyboardSettings.pendingUpdate && KeyboardSettings.isLanguageSupported() && KeyboardSettings.startAnimation) {
            measurer.startupAnimation.startAnimation();
            return;
        }

        if (!KeyboardSettings.pendingUpdate && KeyboardSettings.isLanguageSupported())
            return;

        measurer.startupAnimation.finishAnimation();
    }

    public boolean hasNoEnterActionFlag() {
        return (KeyboardSettings.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0;
    }

    /**
     * Runs on the Timer's thread 400 ms after a lone Cap tap. The null check skips the shift when
     * a second tap has already cancelled the timer.
     */
    public void onLongPressTimeout() {
        if (repeatTimer != null) {
            repeatTimer.cancel();
            repeatTimer = null;
            updateShift(true);
        }
    }
}
