/*
 * Holds static data for Chinese Cangjie and Pinyin input and forwards loading, candidate lookup
 * and key handling to one shared LocaleSource. The static initializer gives that source the digit
 * key codes and the radical-to-letter map. DefaultLocaleSource picks one of four public maps by
 * language. loadLocaleArchive chooses an archive entry per language, and getKeyCharacter reads
 * candidates from the source page by page. The text getters choose between the Latin letters and
 * their paired radical characters according to inputMode, showUnmapped and the keyboard settings.
 */
package app.input;

import app.keyboard.layout.KeyLayouts;
import app.locale.InputLanguage;

import com.privitra.bigkeyboard.keyboard.Key;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import progress.ProgressListener;

public abstract class LocaleInputData {
    /**
     * Shared by every static method here, so all callers act on the same source object.
     */
    private static LocaleSource provider = new DefaultLocaleSource();
    public static Map cangjieSimplifiedMap = new HashMap();
    public static Map pinyinSimplifiedMap = new HashMap();
    public static Map cangjieTraditionalMap = new HashMap();
    public static Map pinyinTraditionalMap = new HashMap();
    /**
     * ASCII codes for '1' to '9', '0' and space: 11 entries, the same count as numericKeys.
     */
    private static int[] digitKeyCodes = {49, 50, 51, 52, 53, 54, 55, 56, 57, 48, 32};
    public static String numericKeys = "1234567890+";
    /**
     * Position i pairs with position i of latinKeys, and radicalLetters records 25 of these pairs.
     */
    private static String hanCharacters = "\u624b\u7530\u6c34\u53e3\u5eff\u535c\u5c71\u6208\u4eba\u5fc3\u65e5\u5c38\u6728\u706b\u571f\u7af9\u5341\u5927\u4e2d\uff3a\u96e3\u91d1\u5973\u6708\u5f13\u4e00";
    public static String latinKeys = "qwertyuiopasdfghjklzxcvbnm";
    private static Map radicalLetters = new HashMap() {
        {
            put(25163, "q"); // 手
            put(30000, "w"); // 田
            put(27700, "e"); // 水
            put(21475, "r"); // 口
            put(24319, "t"); // 廿
            put(21340, "y"); // 卜
            put(23665, "u"); // 山
            put(25096, "i"); // 戈
            put(20154, "o"); // 人
            put(24515, "p"); // 心
            put(26085, "a"); // 日
            put(23608, "s"); // 尸
            put(26408, "d"); // 木
            put(28779, "f"); // 火
            put(22303, "g"); // 土
            put(31481, "h"); // 竹
            put(21313, "j"); // 十
            put(22823, "k"); // 大
            put(20013, "l"); // 中
            put(38627, "x"); // 難
            put(37329, "c"); // 金
            put(22899, "v"); // 女
            put(26376, "b"); // 月
            put(24339, "n"); // 弓
            put(19968, "m"); // 一
        }
    };

    static {
        // Runs after the field initializers above, in textual order, so both values already exist.
        // Placed above those fields, it would assign null.
        provider.keyCodes = digitKeyCodes;
        provider.codeMap = radicalLetters;
    }

    /**
     * Any other language leaves entryPath null, which is passed on as is.
     */
    public static void loadLocaleArchive(InputLanguage language) {
        String entryPath = null;
        if (language == InputLanguage.LocaleZhTW_CangjieInput) {
            entryPath = "zh_tw/cangjie.txt";
        } else if (language == InputLanguage.LocaleZhCN_CangjieInput) {
            entryPath = "zh_cn/cangjie.txt";
        } else if (language == InputLanguage.LocaleZhTW_PinyinInput) {
            entryPath = "zh_tw/pinyin.txt";
        } else if (language == InputLanguage.LocaleZhCN_PinyinInput) {
            entryPath = "zh_cn/pinyin.txt";
        }
        provider.loadArchive(language, "locale.zip", entryPath);
    }

    public static String getInputText(InputLanguage language, int pageIndex, boolean shift, boolean inputMode) {
        String text;
        if (inputMode) {
            text = latinKeys;
        } else {
            text = hanCharacters;
        }
        // With the number row on, the chosen text is returned whole, before any layout handling.
        if (KeyboardSettings.isNumberRowEnabled) {
            return new StringBuilder().append(inputMode ? latinKeys : hanCharacters).toString();
        }
        int layout = KeyboardSettings.keyboardType;
        if ((layout == 0 || layout == 1) && pageIndex == 6) {
            // The split at 19 needs at least 19 characters; both candidate strings hold 26.
            return text.substring(0, 19) + text.substring(19);
        }
        // All other cases go through KeyLayouts.resizeKeyMap with the English row and this page's
        // English keys.
        return KeyLayouts.resizeKeyMap(KeyLayouts.getEnglishKeysRow(), KeyLayouts.getKeyboardKeys(InputLanguage.English, pageIndex, shift, false), text);
    }

    public static String getAlphabetText(InputLanguage language, boolean showUnmapped) {
        String mapped;
        if (showUnmapped) {
            mapped = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase();
        } else {
            mapped = KeyLayouts.resizeKeyMap(latinKeys, "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase(), hanCharacters);
        }
        if (KeyboardSettings.isNumberRowEnabled) {
            return mapped;
        }
        int layout = KeyboardSettings.keyboardType;
        if (layout == 0 || layout == 1) {
            return mapped.substring(0, 19) + mapped.substring(19);
        }
        // Types other than 0 and 1 skip the mapped text and return one of the fixed strings.
        if (showUnmapped) {
            return latinKeys;
        }
        return hanCharacters;
    }

    public static String getPrefixText(InputLanguage language, boolean inputMode) {
        if (inputMode) {
            return latinKeys;
        }
        return hanCharacters;
    }

    public static String getKeyCharacter(int keyCode, int mode) {
        int layout = KeyboardSettings.keyboardType;
        // Types 2 and 3 have no key character for modes above 0.
        if ((layout == 2 || layout == 3) && mode > 0) {
            return null;
        }
        // position of the key within the current candidate page
        int index = keyCode + provider.currentPage * provider.pageSize;
        // For example, keyCode 3 on page 2 with pageSize 10 reads index 23. Any index at or past
        // candidateCount gives null.
        if (index >= provider.candidateCount) {
            return null;
        }
        return LocaleSource.candidateAt(provider.candidates, index);
    }

    /**
     * Types 2 and 3 mark the first 11 keys of the first row only. Other types mark the first 11
     * keys of every row, so each row must hold at least 11 keys.
     */
    public static void applySmallAndBig(List rows) {
        int startColumn;
        if (KeyboardSettings.isNumberRowEnabled) {
            int layout = KeyboardSettings.keyboardType;
            if (layout == 2 || layout == 3) {
                List row = (List) rows.get(0);
                for (int i = 0; i < 11; i++) {
                    ((Key) row.get(i)).setVisibility(Key.KeyVisibility.SmallAndBig);
                }
                startColumn = 0;
            } else {
                startColumn = 11;
            }
        } else {
            int layout = KeyboardSettings.keyboardType;
            if (layout == 2 || layout == 3) {
                List row = (List) rows.get(0);
                for (int i = 0; i < 11; i++) {
                    ((Key) row.get(i)).setVisibility(Key.KeyVisibility.SmallAndBig);
                }
                startColumn = 0;
            } else {
                startColumn = 11;
            }
        }
        if (startColumn > 0) {
            Iterator it = rows.iterator();
            while (it.hasNext()) {
                List<Key> row2 = (List) it.next();
                for (int i2 = 0; i2 < startColumn; i2++) {
                    row2.get(i2).setVisibility(Key.KeyVisibility.SmallAndBig);
                }
            }
        }
        if (startColumn > 0) {
            Iterator it2 = rows.iterator();
            while (it2.hasNext()) {
                List<Key> row3 = (List) it2.next();
                for (int i3 = 0; i3 < startColumn; i3++) {
                    row3.get(i3).setVisibility(Key.KeyVisibility.SmallAndBig);
                }
            }
        }
        // configureRows runs last, after the visibilities are set.
        provider.configureRows(rows);
    }

    public static boolean continuesCode(int inputCode) {
        return provider.continuesCode(inputCode);
    }

    public static boolean handleInput(int inputCode, String prefix, ProgressListener listener) {
        return provider.handleInput(inputCode, prefix, listener);
    }

    /**
     * Maps each of the four Chinese input languages to its static map. Any other language gets
     * null.
     */
    static class DefaultLocaleSource extends LocaleSource {
        DefaultLocaleSource() {
        }

        @Override
        public Map getLocaleMap(InputLanguage language) {
            if (language == InputLanguage.LocaleZhTW_CangjieInput) {
                return cangjieTraditionalMap;
            }
            if (language == InputLanguage.LocaleZhCN_CangjieInput) {
                return cangjieSimplifiedMap;
            }
            if (language == InputLanguage.LocaleZhTW_PinyinInput) {
                return pinyinTraditionalMap;
            }
            if (language == InputLanguage.LocaleZhCN_PinyinInput) {
                return pinyinSimplifiedMap;
            }
            return null;
        }
    }
}
