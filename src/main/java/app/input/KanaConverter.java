/*
 * Builds kana key strings for Japanese keyboard layouts and merges a kana with a following voiced
 * (12443) or semi-voiced (12444) sound mark into one precomposed character. Hiragana layouts use
 * literal strings. Other languages use katakana versions built once by initKanaTables, which fills
 * the four public kanaChars fields; an empty kanaCharsFull serves as the not-yet-built check.
 * handleKanaInput runs composeKana on the last two characters after each key. On a merge it sends
 * -1 and then the merged character to the ProgressListener. applySmallAndBigKeys marks fixed key
 * positions in each row as SmallAndBig.
 */
package app.input;

import com.privitra.bigkeyboard.keyboard.Key;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.locale.InputLanguage;

import progress.ProgressListener;

public abstract class KanaConverter {
    /**
     * Kana whose voiced form is not the next code point. Keys are Integer values, which is why
     * lookups cast the char to int.
     */
    private static Map voicedKanaMap = new HashMap<Integer, Integer>() {
        {
            put(12358, 12436); // う -> ゔ
            put(12454, 12532); // ウ -> ヴ
            put(12527, 12535); // ワ -> ヷ
            put(12528, 12536); // ヰ -> ヸ
            put(12529, 12537); // ヱ -> ヹ
            put(12530, 12538); // ヲ -> ヺ
        }
    };
    /**
     * Bases whose voiced form sits one code point higher, e.g. U+304B becomes U+304C.
     */
    private static char[] dakutenBase = {'\u304b', '\u304d', '\u304f', '\u3051', '\u3053', '\u3055', '\u3057', '\u3059', '\u305b', '\u305d', '\u305f', '\u3061', '\u3064', '\u3066', '\u3068', '\u306f', '\u3072', '\u3075', '\u3078', '\u307b', '\u309d', '\u30ab', '\u30ad', '\u30af', '\u30b1', '\u30b3', '\u30b5', '\u30b7', '\u30b9', '\u30bb', '\u30bd', '\u30bf', '\u30c1', '\u30c4', '\u30c6', '\u30c8', '\u30cf', '\u30d2', '\u30d5', '\u30d8', '\u30db', '\u30fd'};
    /**
     * Bases whose semi-voiced form sits two code points higher, e.g. U+306F becomes U+3071. Each
     * also appears in dakutenBase for the +1 voiced form.
     */
    private static char[] handakutenBase = {'\u306f', '\u3072', '\u3075', '\u3078', '\u307b', '\u30cf', '\u30d2', '\u30d5', '\u30d8', '\u30db'};
    /**
     * Set together by initKanaTables and read only after an isEmpty check on kanaCharsFull.
     */
    public static String kanaCharsNormal = "";
    public static String kanaCharsSmall = "";
    public static String kanaCharsMixed = "";
    public static String kanaCharsFull = "";

    public static int indexOfChar(char[] array, char ch) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == ch) {
                return i;
            }
        }
        return -1;
    }

    /**
     * ch holds the last output character, so a merge rewrites only the tail. A mark with no
     * matching base is appended as an ordinary character.
     */
    public static String composeKana(String input) {
        int length = input.length();
        if (length == 0) {
            return "";
        }
        char[] chars = new char[length];
        input.getChars(0, length, chars, 0);
        char ch = chars[0];
        String result = String.valueOf(ch);
        for (int i = 1; i < length; i++) {
            char next = chars[i];
            // The base tables are checked before the map. The merged result becomes ch, so a
            // further mark is tested against the merged form.
            if (next == 12443 && indexOfChar(dakutenBase, ch) != -1) {
                ch++;
                result = result.substring(0, result.length() - 1) + ch;
            } else if (next == 12444 && indexOfChar(handakutenBase, ch) != -1) {
                ch += 2;
                result = result.substring(0, result.length() - 1) + ch;
            } else if (next == 12443 && voicedKanaMap.containsKey((int) ch)) {
                ch = (char) ((Integer) voicedKanaMap.get((int) ch)).intValue();
                result = result.substring(0, result.length() - 1) + ch;
            } else {
                result = result + next;
                ch = next;
            }
        }
        return result;
    }

    /**
     * Only language and shiftState choose the result. Each hiragana string has 30 keys, ending
     * with the two sound marks.
     */
    public static String getKanaKeys(InputLanguage language, int layer, boolean isSmall, boolean shiftState) {
        if (language != InputLanguage.JapanHiragana) {
            if (kanaCharsFull.isEmpty()) {
                initKanaTables();
            }
            if (shiftState) {
                return kanaCharsFull;
            }
            return kanaCharsNormal;
        } else if (shiftState) {
            return "\u308d\u306c\u3075\u3042\u3046\u3048\u304a\u3084\u3086\u3088\u308f\u3064\u3044\u307b\u3078\u305f\u3066\u3059\u304b\u3093\u306a\u306b\u3089\u305b\u3080\u3061\u3068\u30fc\u309c\u309b";
        } else {
            return "\u3057\u304d\u304f\u3041\u3045\u3047\u3049\u3083\u3085\u3087\u3092\u3063\u3043\u306f\u307e\u306e\u308a\u308c\u3051\u3055\u305d\u3072\u3053\u307f\u3082\u306d\u308b\u3081\u309c\u309b";
        }
    }

    public static String getKanaTable(InputLanguage language, boolean isSmall) {
        if (language == InputLanguage.JapanHiragana) {
            // Keyboard types 2 and 3 get longer strings that join shifted and unshifted keys.
            // Other types get a single 30-key row.
            if (KeyboardSettings.keyboardType == 2 || KeyboardSettings.keyboardType == 3) {
                return isSmall ? "\u308d\u306c\u3075\u3042\u3046\u3048\u304a\u3084\u3086\u3088\u308f\u3064\u3044\u307b\u3078\u305f\u3066\u3059\u304b\u3093\u306a\u306b\u3089\u305b\u3080\u3061\u3068\u3057\u304d\u304f\u3041\u3045\u3047\u3049\u3083\u3085\u3087\u3092\u3063\u3043\u306f\u307e\u306e\u308a\u308c\u3051\u3055\u305d\u3072\u3053\u307f\u3082\u306d\u308b\u3081\u309c\u309b" : "\u308d\u306c\u3075\u3041\u3045\u3047\u3049\u3083\u3085\u3087\u3092\u3063\u3043\u307b\u3078\u305f\u3066\u3059\u304b\u3093\u306a\u306b\u3089\u305b\u3080\u3061\u3068\u3057\u304d\u304f\u3041\u3045\u3047\u3049\u3083\u3085\u3087\u3092\u3063\u3043\u306f\u307e\u306e\u308a\u308c\u3051\u3055\u305d\u3072\u3053\u307f\u3082\u306d\u308b\u3081\u309c\u309b";
            }
            return isSmall ? "\u308d\u306c\u3075\u3042\u3046\u3048\u304a\u3084\u3086\u3088\u308f\u3064\u3044\u307b\u3078\u305f\u3066\u3059\u304b\u3093\u306a\u306b\u3089\u305b\u3080\u3061\u3068\u30fc\u309c\u309b" : "\u3057\u304d\u304f\u3041\u3045\u3047\u3049\u3083\u3085\u3087\u3092\u3063\u3043\u306f\u307e\u306e\u308a\u308c\u3051\u3055\u305d\u3072\u3053\u307f\u3082\u306d\u308b\u3081\u309c\u309b";
        }
        // Non-hiragana languages build the katakana tables on first use.
        if (kanaCharsFull.isEmpty()) {
            initKanaTables();
        }
        if (KeyboardSettings.keyboardType == 2 || KeyboardSettings.keyboardType == 3) {
            if (isSmall) {
                return kanaCharsMixed;
            }
            return kanaCharsSmall;
        } else if (isSmall) {
            return kanaCharsFull;
        } else {
            return kanaCharsNormal;
        }
    }

    public static String getKanaRow(InputLanguage language, boolean isSmall) {
        if (language == InputLanguage.JapanHiragana) {
            return isSmall ? "\u308d\u306c\u3075\u3042\u3046\u3048\u304a\u3084\u3086\u3088\u308f\u3064\u3044\u307b\u3078\u305f\u3066\u3059\u304b\u3093\u306a\u306b\u3089\u305b\u3080\u3061\u3068\u30fc\u309c\u309b" : "\u3057\u304d\u304f\u3041\u3045\u3047\u3049\u3083\u3085\u3087\u3092\u3063\u3043\u306f\u307e\u306e\u308a\u308c\u3051\u3055\u305d\u3072\u3053\u307f\u3082\u306d\u308b\u3081\u309c\u309b";
        }
        if (kanaCharsFull.isEmpty()) {
            initKanaTables();
        }
        if (isSmall) {
            return kanaCharsFull;
        }
        return kanaCharsNormal;
    }

    /**
     * With no pending update, positions 28 and 29 of each row are marked, and the loop stops at
     * the first row shorter than 30 keys, so later rows stay unchanged. With an update pending,
     * positions 23 and 24 are marked in every row, so each row must hold at least 25 keys or get
     * throws.
     */
    public static void applySmallAndBigKeys(List rows) {
        if (!KeyboardSettings.pendingUpdate) {
            Iterator it = rows.iterator();
            while (it.hasNext()) {
                List<Key> row = (List) it.next();
                if (row.size() >= 30) {
                    row.get(28).setVisibility(Key.KeyVisibility.SmallAndBig);
                    row.get(29).setVisibility(Key.KeyVisibility.SmallAndBig);
                } else {
                    return;
                }
            }
            return;
        }
        Iterator it2 = rows.iterator();
        while (it2.hasNext()) {
            List<Key> row2 = (List) it2.next();
            row2.get(23).setVisibility(Key.KeyVisibility.SmallAndBig);
            row2.get(24).setVisibility(Key.KeyVisibility.SmallAndBig);
        }
    }

    private static void initKanaTables() {
        // Keys are boxed Character values, matching the char lookups in mapKana. Characters
        // outside the range, such as the sound marks and U+30FC, have no entry and stay as they
        // are.
        HashMap map = new HashMap();
        // hiragana to katakana: the katakana block repeats the hiragana one 0x60 higher
        for (char c = '\u3041'; c <= '\u3096'; c++) map.put(c, (char) (c + 0x60));
        kanaCharsFull = mapKana("\u308d\u306c\u3075\u3042\u3046\u3048\u304a\u3084\u3086\u3088\u308f\u3064\u3044\u307b\u3078\u305f\u3066\u3059\u304b\u3093\u306a\u306b\u3089\u305b\u3080\u3061\u3068\u30fc\u309c\u309b", map);
        kanaCharsNormal = mapKana("\u3057\u304d\u304f\u3041\u3045\u3047\u3049\u3083\u3085\u3087\u3092\u3063\u3043\u306f\u307e\u306e\u308a\u308c\u3051\u3055\u305d\u3072\u3053\u307f\u3082\u306d\u308b\u3081\u309c\u309b", map);
        kanaCharsMixed = mapKana("\u308d\u306c\u3075\u3042\u3046\u3048\u304a\u3084\u3086\u3088\u308f\u3064\u3044\u307b\u3078\u305f\u3066\u3059\u304b\u3093\u306a\u306b\u3089\u305b\u3080\u3061\u3068\u3057\u304d\u304f\u3041\u3045\u3047\u3049\u3083\u3085\u3087\u3092\u3063\u3043\u306f\u307e\u306e\u308a\u308c\u3051\u3055\u305d\u3072\u3053\u307f\u3082\u306d\u308b\u3081\u309c\u309b", map);
        kanaCharsSmall = mapKana("\u308d\u306c\u3075\u3041\u3045\u3047\u3049\u3083\u3085\u3087\u3092\u3063\u3043\u307b\u3078\u305f\u3066\u3059\u304b\u3093\u306a\u306b\u3089\u305b\u3080\u3061\u3068\u3057\u304d\u304f\u3041\u3045\u3047\u3049\u3083\u3085\u3087\u3092\u3063\u3043\u306f\u307e\u306e\u308a\u308c\u3051\u3055\u305d\u3072\u3053\u307f\u3082\u306d\u308b\u3081\u309c\u309b", map);
    }

    /**
     * Characters not found in mapping are copied unchanged.
     */
    private static String mapKana(String input, Map mapping) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            Character mapped = (Character) mapping.get(ch);
            if (mapped != null) {
                ch = mapped.charValue();
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Composing only the last two characters gives one character just when the new code is a mark
     * that merged, e.g. U+304B then 12443 gives U+304C. Anything else returns false without
     * sending.
     */
    public static boolean handleKanaInput(int inputCode, String text, ProgressListener listener) {
        if (inputCode <= 0) {
            return false;
        }
        String combined = text + (char) inputCode;
        // Reached only when text is empty, since inputCode adds exactly one character.
        if (combined.length() < 2) {
            return false;
        }
        String composed = composeKana(combined.substring(combined.length() - 2, combined.length()));
        if (composed.length() != 1) {
            return false;
        }
        listener.sendCode(-1);
        listener.sendCode(composed.charAt(0));
        return true;
    }
}
