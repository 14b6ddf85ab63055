/*
 * Builds the strings of key letters that fill the on-screen keyboard for each input language.
 * getKeyboardKeys is the main entry point. It reads shared static flags in KeyboardSettings
 * (pendingUpdate, isQwerty, showSuggestions, the speech and emoji flags, currentLocale) to choose
 * among a full fixed layout, an alphabetical set, a suggestion-mode bottom row or a per-locale
 * row. Many per-locale rows are shaped to the grid width: an English row reordered for countX and
 * isOdd becomes the target, and resizeKeyMap moves each locale letter onto the slot its QWERTY
 * counterpart takes there, before extra letters are appended. Lowercase output mostly comes from
 * toLowerCase on uppercase literals, with separate lowercase literals where a script needs them.
 * Results depend on KeyboardSettings at call time, so the same arguments can give different keys
 * after those flags change.
 */
package app.keyboard.layout;

import android.util.Log;

import app.input.IndicLayouts;
import app.input.KanaConverter;
import app.input.LocaleInputData;
import app.locale.InputLanguage;
import app.locale.LocaleUtil;
import com.privitra.bigkeyboard.activities.MainActivity;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

/**
 * Abstract and made only of static methods, so it is used without instances. All the state it
 * reads lives in KeyboardSettings and MainActivity.
 */
public abstract class KeyLayouts {
    /**
     * Reads KeyboardSettings.currentLocale, not a parameter, and returns a three-letter Cyrillic
     * sample for the listed locales. Every other value, null included, fails each == test and gets
     * the Latin sample.
     */
    public static String getSampleLetters() {
        if (InputLanguage.Russian == KeyboardSettings.currentLocale ||
                InputLanguage.Ukrainian == KeyboardSettings.currentLocale ||
                InputLanguage.Belorussian == KeyboardSettings.currentLocale ||
                InputLanguage.Kazakh == KeyboardSettings.currentLocale ||
                InputLanguage.Kyrgyz == KeyboardSettings.currentLocale ||
                InputLanguage.Tatar == KeyboardSettings.currentLocale ||
                InputLanguage.Kazakh == KeyboardSettings.currentLocale ||
                InputLanguage.Azerbaijan == KeyboardSettings.currentLocale
        )
            return "АБВ";
        return "ABC";
    }

    /**
     * Picks a fixed ordering of a Cyrillic letter row for a grid countY wide. Widths 4 to 7 each
     * have two orderings, and isOdd chooses between them. isRussian chooses the Russian table or
     * the escaped table. Any other width, for either table, falls through to the Russian QWERTY
     * row at the end, so the result is never empty.
     */
    public static String getCyrillicRowLetters(boolean isRussian, int countY, boolean isOdd) {
        if (isRussian) {
            // Each width test returns inside its own block, so later tests run only when the
            // earlier widths did not match.
            if (countY == 4) {
                if (isOdd) {
                    return "ЙКГЗЦЕШХУНЩЪЫПЛЭФВРДСАОЖЯМТБЧИЬЮЁ";
                } else
                    return "ЙКГЪЦЕШУНЩХФАЗЫПЛЖВРДЯМОЭЧИЬСТБЮЁ";
            }
            if (countY == 5) {
                if (isOdd) {
                    return "ЙУЕШХЦКНЩЪФВРГЗЫАОДЭЯЧПЛЖМТЬБЮСИЁ";
                } else
                    return "ЙУНЩЪЦКГЗФЫЕШХАРЛЖВПОДЭЧМТБЯСИЬЮЁ";
            }
            if (countY == 6) {
                if (isOdd) {
                    return "ЙУЕГЩХЦКНШЗЪФВПОДЭЫАРЛЖЮЯСИТЬБЧМЁ";
                } else
                    return "ЙУЕГЩЪЦКНШЗФВПОДХЫАРЛЖЯСИЬЮЭЧМТБЁ";
            }
            if (countY == 7) {
                if (isOdd) {
                    return "ЁЙУЕГЩХЫЦКНШЗЪФВАПРЛЖЧМТБОДЭЯСИЬЮ";
                } else
                    return "ЁЦКНШЗЪЙУЕГЩХФЫВПОДЭЧМАРЛЖЯСИТЬБЮ";
            }
        } else {
            // The escaped table follows the same width and isOdd scheme as the Russian branch
            // above.
            if (countY == 4) {
                if (isOdd) {
                    return "\u0419\u041a\u0413\u0417\u0426\u0415\u0428\u0425\u0423\u041d\u0429\u0407\u0406\u041f\u041b\u0404\u0424\u0412\u0420\u0414\u0421\u0410\u041e\u0416\u042f\u041c\u0422\u0411\u0427\u0418\u042c\u042e\u0490";
                } else {
                    return "\u0419\u041a\u0413\u0407\u0426\u0415\u0428\u0423\u041d\u0429\u0425\u0424\u0410\u0417\u0406\u041f\u041b\u0416\u0412\u0420\u0414\u042f\u041c\u041e\u0404\u0427\u0418\u042c\u0421\u0422\u0411\u042e\u0490";
                }
            }
            if (countY == 5) {
                if (isOdd) {
                    return "\u0419\u0423\u0415\u0428\u0425\u0426\u041a\u041d\u0429\u0407\u0424\u0412\u0420\u0413\u0417\u0406\u0410\u041e\u0414\u0404\u042f\u0427\u041f\u041b\u0416\u041c\u0422\u042c\u0411\u042e\u0421\u0418\u0490";
                } else {
                    return "\u0419\u0423\u041d\u0429\u0407\u0426\u041a\u0413\u0417\u0424\u0406\u0415\u0428\u0425\u0410\u0420\u041b\u0416\u0412\u041f\u041e\u0414\u0404\u0427\u041c\u0422\u0411\u042f\u0421\u0418\u042c\u042e\u0490";
                }
            }
            if (countY == 6) {
                if (isOdd) {
                    return "\u0419\u0423\u0415\u0413\u0429\u0425\u0426\u041a\u041d\u0428\u0417\u0407\u0424\u0412\u041f\u041e\u0414\u0404\u0406\u0410\u0420\u041b\u0416\u042e\u042f\u0421\u0418\u0422\u042c\u0411\u0427\u041c\u0490";
                } else {
                    return "\u0419\u0423\u0415\u0413\u0429\u0407\u0426\u041a\u041d\u0428\u0417\u0424\u0412\u041f\u041e\u0414\u0425\u0406\u0410\u0420\u041b\u0416\u042f\u0421\u0418\u042c\u042e\u0404\u0427\u041c\u0422\u0411\u0490";
                }
            }
            if (countY == 7) {
                if (isOdd) {
                    return "\u0490\u0419\u0423\u0415\u0413\u0429\u0425\u0406\u0426\u041a\u041d\u0428\u0417\u0407\u0424\u0412\u0410\u041f\u0420\u041b\u0416\u0427\u041c\u0422\u0411\u041e\u0414\u0404\u042f\u0421\u0418\u042c\u042e";
                } else
                    return "\u0490\u0426\u041a\u041d\u0428\u0417\u0407\u0419\u0423\u0415\u0413\u0429\u0425\u0424\u0406\u0412\u041f\u041e\u0414\u0404\u0427\u041c\u0410\u0420\u041b\u0416\u042f\u0421\u0418\u0422\u042c\u0411\u042e";
            }
        }

        // Russian QWERTY
        return "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁ";
    }

    /**
     * Latin counterpart of getCyrillicRowLetters for widths 4 to 7, with isOdd picking one of two
     * orderings. Example: countX 5, isOdd false and isLowCase true give
     * "qetupwryiadgjosfhkzcbmlxvn". getKeyboardKeys passes isLowCase false when it needs this row
     * as a resizeKeyMap target, because the match is against the uppercase getEnglishKeysRow.
     */
    private static String getLatinRowLetters(int countX, boolean isOdd, boolean isLowCase) {
        String result = "";

        // These ifs are not chained with else, but their countX values are distinct, so at most
        // one of them assigns result.
        if (countX == 4) {
            if (isOdd)
                result = "QEYOWRUPAFTISGJLZDHKCBNMXV";
            else
                result = "QRUPWTIAEYODGKSFHLXBJZVNMC";
        }
        if (countX == 5) {
            if (isOdd)
                result = "QETUOWRYIPADGJLSFHKMZCVBNX";
            else
                result = "QETUPWRYIADGJOSFHKZCBMLXVN";
        }
        if (countX == 6) {
            if (isOdd)
                result = "QWETUOSFRYIPADGHJKXVBNMLZC";
            else
                result = "QWRYIPSETUOADFGJLXVNHKZCBM";
        }
        if (countX == 7) {
            if (isOdd)
                result = "QWERTUOASFHYIPZCDGJKLXVBNM";
            else
                result = "QWERYIPADFTUOZSGHJKLXCVBNM";
        }
        // Result is empty only when countX is outside 4 to 7. The plain QWERTY row from
        // getLayoutKeys then serves, already in the requested case, so it skips the toLowerCase
        // below.
        if (result.isEmpty())
            result = KeyLayouts.getLayoutKeys(InputLanguage.English, isLowCase);
        else if (isLowCase) {
            result = result.toLowerCase();
        }
        return result;
    }

    // Places each strLang char at the position its strEn0 counterpart has in strEn1.
    public static String resizeKeyMap(String strEn0, String strEn1, String strLang) {
        // strEn0 gives the order that strLang is aligned to, and strEn1 gives the target order.
        // Example: strEn0 "QWE", strEn1 "EQW" and strLang "ЙЦУ" give Й at index 1, Ц at index 2
        // and У at index 0, so the result is "УЙЦ".
        String strAdd = "";
        if (strLang.length() > strEn0.length()) {
            // Only the first strEn0.length() chars of strLang take part in the mapping, so a
            // longer locale table, such as the Indic ones, is cut to the source length before the
            // length check.
            strLang = strLang.substring(0, strEn0.length());
            strAdd = strLang.substring(strEn0.length());
        }

        // All three strings must have the same length after trimming. Otherwise the method logs
        // and returns "", and callers that append a suffix then return only that suffix.
        if ((strEn0.length() != strEn1.length()) || (strEn0.length() != strLang.length())) {
            if (MainActivity.loggingEnabled) {
                Log.e(MainActivity.mainTag, "resizeQwerty failed: strEn0.length()=" + strEn0.length() + ", strEn1.length()=" + strEn1.length() + ", strLang.length()=" + strLang.length());
            }
            return "";
        }
        // The buffer starts as strLang.length() spaces so setCharAt can write at any index. A slot
        // that no char maps to stays a space.
        StringBuffer sb = new StringBuffer(strLang.length());
        for (int i = 0; i < strLang.length(); i++)
            sb.append(' ');

        // If a char repeats in strEn0, indexOf gives the same slot each time. The later char
        // overwrites the earlier one, and the slot it should have filled stays a space.
        for (int i = 0; i < strEn0.length(); i++) {
            // indexOf finds the first occurrence only, so strEn1 should hold each char once for
            // the slot to be unique.
            int z = strEn1.indexOf(strEn0.charAt(i));
            // A strEn0 char that is absent from strEn1 aborts the whole mapping with "", not just
            // that slot.
            if (z >= 0)
                sb.setCharAt(z, strLang.charAt(i));
            else
                return "";
        }
        strLang = sb.toString();
        return strLang + strAdd;
    }

    /**
     * Returns the extra letters a locale adds beyond its main row, or "" for locales without a
     * branch. Korean contributes a letter only while isKoreanLayoutActive holds.
     */
    public static String getExtraKeys(InputLanguage currentLocale, boolean isLowCase) {
        String keys = "";
        if (InputLanguage.Italiano == currentLocale)
            keys = "ÒÓÙÚ";
        else if (InputLanguage.Francais == currentLocale)
            keys = "ËÎÏÔÛÙÜŸ";
        else if (KeyLayouts.isKoreanLayoutActive(currentLocale))
            keys = "ㅖ";
        else if (InputLanguage.Chezh == currentLocale)
            keys = "ŇÓŘŠŤÚŮÝŽ";
        else if (InputLanguage.Polska == currentLocale)
            keys = "ŚŹŻ";
        else if (InputLanguage.IndiaHindi == currentLocale) {
            // Here isLowCase picks the shifted Indic table and suffix, and the result is returned
            // as is, without toLowerCase. substring(31, ...) needs tables at least 31 chars long,
            // or it throws StringIndexOutOfBoundsException.
            if (isLowCase)
                return IndicLayouts.hindiShiftedKeys.substring(31, IndicLayouts.hindiShiftedKeys.length()) + IndicLayouts.hindiShiftedSuffix;
            else
                return IndicLayouts.hindiKeys.substring(31, IndicLayouts.hindiKeys.length()) + IndicLayouts.hindiSuffix;
        } else if (InputLanguage.IndiaGujarati == currentLocale) {
            if (isLowCase)
                return IndicLayouts.gujaratiShiftedKeys.substring(31, IndicLayouts.gujaratiShiftedKeys.length()) + IndicLayouts.gujaratiShiftedSuffix;
            else
                return IndicLayouts.gujaratiKeys.substring(31, IndicLayouts.gujaratiKeys.length()) + IndicLayouts.gujaratiSuffix;
        }
        // Locales without a branch return "". A true isLowCase lowercases the keys, as in the
        // other methods.
        if (keys.isEmpty())
            keys = "";
        else if (isLowCase)
            keys = keys.toLowerCase();

        return keys;
    }

    /**
     * True only for Korean with pendingUpdate and isQwerty both false. getKeyboardKeys tests this
     * before any other branch, so in this state the Korean grid wins over the other modes.
     */
    public static boolean isKoreanLayoutActive(InputLanguage currentLocale) {
        return (InputLanguage.Korean == currentLocale && !KeyboardSettings.pendingUpdate && !KeyboardSettings.isQwerty);
    }

    /**
     * Switches on KeyboardSettings.currentLocale, not on a parameter, so getKeyboardKeys'
     * suggestion test depends on the global locale even when a different locale is passed in.
     * Listed locales without their own row in getBottomRowKeys, such as English, Italiano, Polska
     * and Dutch, get its default Latin row.
     */
    public static boolean isSupportedLocale() {
        switch (KeyboardSettings.currentLocale) {
            case Kyrgyz:
            case Russian:
            case English:
            case Espanol:
            case Deutsch:
            case Romanian:
            case Italiano:
            case Polska:
            case Francais:
            case Portugale:
            case Chezh:
            case Turkish:
            case Kazakh:
            case Ukrainian:
            case Danish:
            case Svenska:
            case Latvian:
            case Lithuanian:
            case Estonian:
            case Azerbaijan:
            case Turkmen:
            case Tajik:
            case Tatar:
            case Bashkir:
            case Serbian:
            case Armenian:
            case Belorussian:
            case Dutch:
                return true;
            default:
                return false;
        }
    }

    /**
     * The key string is chosen in this order: the Korean grid, the pendingUpdate layout, the
     * non-QWERTY alphabet, the suggestion bottom row, then a per-locale row. Locales without a
     * branch end in getLatinRowLetters. Throughout, a true isLowCase yields lowercase keys.
     */
    public static String getKeyboardKeys(InputLanguage currentLocale, int countX, boolean isOdd, boolean isLowCase) {
        // Logging runs only when loggingEnabled is set and has no effect on the returned keys.
        if (MainActivity.loggingEnabled) {
            Log.i(MainActivity.mainTag, "getKeyboardKyes, locale=" + currentLocale + ", keyboardType=" + KeyboardSettings.keyboardType + ", isQwerty=" + KeyboardSettings.isQwerty + ", countX=" + countX);
        }
        // The first four tests read only KeyboardSettings plus this Korean check. A recursive call
        // below with English or Russian fails them the same way this call did, and so reaches the
        // English fallback or the Russian branch.
        if (KeyLayouts.isKoreanLayoutActive(currentLocale)) {
            // Uppercase is requested because resizeKeyMap matches these letters against the
            // uppercase getEnglishKeysRow.
            String strEn0 = KeyLayouts.getLatinRowLetters(countX, isOdd, false);
            if (MainActivity.loggingEnabled) {
                Log.i(MainActivity.mainTag, "isKoFullKeyboard, strEnNew=" + strEn0);
            }
            // pendingUpdate is false here, since isKoreanLayoutActive requires it.
            // getEnglishKeysRow therefore yields the 26-letter row, matching strEn0's length.
            String strEn1 = getEnglishKeysRow();
            String strLang = "ㅂㅈㄷㄱㅅㅛㅕㅑㅐㅔㅁㄴㅇㄹㅎㅗㅓㅏㅣㅋㅌㅊㅍㅠㅜㅡ";
            // QWERTY is the source order and the reordered row is the target. Example: for countX
            // 5 with isOdd true the row is "QETUOWRYIPADGJLSFHKMZCVBNX". W sits at index 5 there,
            // so the second jamo, paired with W in QWERTY, lands at index 5. Seven more jamo are
            // then appended.
            strLang = resizeKeyMap(strEn1, strEn0, strLang) + "ㅃㅉㄸㄲㅆㅒㅖ";

            if (MainActivity.loggingEnabled) {
                Log.i(MainActivity.mainTag, "t=" + strLang);
            }
            return strLang;
        } else if (KeyboardSettings.pendingUpdate) {
            return KeyLayouts.getLayoutKeys(currentLocale, isLowCase);
        } else if (!KeyboardSettings.isQwerty) {
            return KeyLayouts.getSimpleAlphaKeys(currentLocale, isLowCase);
        } else if (KeyboardSettings.showSuggestions && KeyLayouts.isSupportedLocale() && KeyboardSettings.isNotFullScreen()) {
            String key = getBottomRowKeys(currentLocale, isLowCase);
            // The bottom row comes back uppercase, so it is lowercased here when isLowCase is
            // true, as in every branch.
            return !key.isEmpty() && isLowCase ? key.toLowerCase() : key;
        } else if (InputLanguage.Russian == currentLocale) {
            // getCyrillicRowLetters never returns "", so this branch always returns the reordered
            // Russian row in the requested case.
            String str = getCyrillicRowLetters(true, countX, isOdd);
            if (!str.isEmpty()) {
                if (isLowCase)
                    str = str.toLowerCase();
                return str;
            }
        } else if (InputLanguage.Ukrainian == currentLocale) {
            String str = getCyrillicRowLetters(false, countX, isOdd);
            if (!str.isEmpty()) {
                if (isLowCase)
                    str = str.toLowerCase();
                return str;
            }
        } else if (InputLanguage.Kazakh == currentLocale) {
            // Kazakh, like the branches after it up to Armenian, uses one fixed row whatever the
            // grid width.
            return isLowCase ?
                    "\u0419\u0423\u0415\u0413\u0429\u0425\u0426\u041a\u041d\u0428\u0417\u042a\u0424\u0412\u041f\u041e\u0414\u042d\u042b\u0410\u0420\u041b\u0416\u042f\u0421\u0418\u042c\u042e\u0427\u041c\u0422\u0411\u0401\u04d8\u0406\u04a2\u0492\u04ae\u04b0\u049a\u04e8\u04ba".toLowerCase() :
                    "\u0419\u0423\u0415\u0413\u0429\u0425\u0426\u041a\u041d\u0428\u0417\u042a\u0424\u0412\u041f\u041e\u0414\u042d\u042b\u0410\u0420\u041b\u0416\u042f\u0421\u0418\u042c\u042e\u0427\u041c\u0422\u0411\u0401\u04d8\u0406\u04a2\u0492\u04ae\u04b0\u049a\u04e8\u04ba";
        } else if (InputLanguage.Bashkir == currentLocale) {
            return isLowCase ?
                    "\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u042a\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e\u04d8\u04e8\u04a0\u0492\u04aa\u0498\u04ba\u04ae\u04a2".toLowerCase() :
                    "\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u042a\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e\u04d8\u04e8\u04a0\u0492\u04aa\u0498\u04ba\u04ae\u04a2";
        } else if (InputLanguage.Tatar == currentLocale) {
            return isLowCase ?
                    "\u0419\u04e8\u0423\u041a\u0415\u041d\u0413\u0428\u04d8\u0417\u0425\u04ae\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u04a2\u042d\u04ba\u042f\u0427\u0421\u041c\u0418\u0422\u0496\u0411\u042e".toLowerCase() :
                    "\u0419\u04e8\u0423\u041a\u0415\u041d\u0413\u0428\u04d8\u0417\u0425\u04ae\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u04a2\u042d\u04ba\u042f\u0427\u0421\u041c\u0418\u0422\u0496\u0411\u042e";
        } else if (InputLanguage.Serbian == currentLocale) {
            return isLowCase ?
                    "\u0409\u040a\u0415\u0420\u0422\u0417\u0423\u0418\u041e\u041f\u0428\u0402\u0410\u0421\u0414\u0424\u0413\u0425\u0408\u041a\u041b\u0427\u040b\u0416\u0405\u040f\u0426\u0412\u0411\u041d\u041c".toLowerCase() :
                    "\u0409\u040a\u0415\u0420\u0422\u0417\u0423\u0418\u041e\u041f\u0428\u0402\u0410\u0421\u0414\u0424\u0413\u0425\u0408\u041a\u041b\u0427\u040b\u0416\u0405\u040f\u0426\u0412\u0411\u041d\u041c";
        } else if (InputLanguage.Latvian == currentLocale) {
            return isLowCase ?
                    "ŪGJRMVNZĒČŽHŠUSILDATEC´ŅBĪKPOĀĻFĶ".toLowerCase() :
                    "ŪGJRMVNZĒČŽHŠUSILDATEC´ŅBĪKPOĀĻFĶ";
        } else if (InputLanguage.Lithuanian == currentLocale) {
            return isLowCase ?
                    "QWERTYUIOPASDFGHJKLZXCVBNMĄČĘĖĮŠŲŪŽ".toLowerCase() :
                    "QWERTYUIOPASDFGHJKLZXCVBNMĄČĘĖĮŠŲŪŽ";
        } else if (InputLanguage.Estonian == currentLocale) {
            return isLowCase ?
                    "QWERTYUIOPÜÕASDFGHJKLÖÄ'ZXCVBNM".toLowerCase() :
                    "QWERTYUIOPÜÕASDFGHJKLÖÄ'ZXCVBNM";
        } else if (InputLanguage.Azerbaijan == currentLocale) {
            // Azerbaijani and Turkish have separate lowercase literals, so the dotted and dotless
            // i letters keep their own forms instead of passing through toLowerCase.
            return isLowCase ?
                    "qüertyuiopöğasdfghjklıə'zxcvbnmçş" :
                    "QÜERTYUİOPÖĞASDFGHJKLIƏ'ZXCVBNMÇŞ";
        } else if (InputLanguage.Turkmen == currentLocale) {
            return isLowCase ?
                    "ÄWERTYUIOPŇÖASDFGHJKLŞŽZÜÇÝBNM".toLowerCase() :
                    "ÄWERTYUIOPŇÖASDFGHJKLŞŽZÜÇÝBNM";
        } else if (InputLanguage.Tajik == currentLocale) {
            return isLowCase ?
                    "ЙҚУКЕНГШҲЗХЪФҶВАПРОЛДЖЭҒЁЯЧСМИТӢБЮӮ".toLowerCase() :
                    "ЙҚУКЕНГШҲЗХЪФҶВАПРОЛДЖЭҒЁЯЧСМИТӢБЮӮ";
        } else if (InputLanguage.Romanian == currentLocale) {
            return isLowCase ?
                    "QWERTZUIOP\u0102\u00ceASDFGHJKL\u015e\u0162\u00c2YXCVBNM".toLowerCase() :
                    "QWERTZUIOP\u0102\u00ceASDFGHJKL\u015e\u0162\u00c2YXCVBNM";
        } else if (InputLanguage.Kyrgyz == currentLocale) {
            return isLowCase ?
                    "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁӨҢҮ".toLowerCase() :
                    "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁӨҢҮ";
        } else if (InputLanguage.Armenian == currentLocale) {
            return isLowCase ?
                    "\u056d\u0582\u0567\u0580\u057f\u0565\u0568\u056b\u0578\u057a\u0579\u057b\u0561\u057d\u0564\u0586\u0584\u0570\u0573\u056f\u056c\u0569\u0583'\u0566\u0581\u0563\u057e\u0562\u0576\u0574\u0577\u0572\u056e\u0571\u0575\u0585\u057c\u056a" :
                    "\u053d\u0552\u0537\u0550\u054f\u0535\u0538\u053b\u0548\u054a\u0549\u054b\u0531\u054d\u0534\u0556\u0554\u0540\u0543\u053f\u053c\u0539\u0553'\u0536\u0551\u0533\u054e\u0532\u0546\u0544\u0547\u0542\u053e\u0541\u0545\u0555\u054c\u053a";
        } else if (InputLanguage.Hebrew == currentLocale) {
            // The recursive English call ends in getLatinRowLetters, because this call already
            // failed the shared tests. Its uppercase result becomes the target order for the
            // locale letters.
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false);
            String strEn1 = getEnglishKeysRow();
            String strLang = "\u05e7\u05e8\u05d0\u05d8\u05d5\u05df\u05dd\u05e4\u05e9\u05d3\u05d2\u05db\u05e2\u05d9\u05d7\u05dc\u05da\u05e3\u05d6\u05e1\u05d1\u05d4\u05e0\u05de\u05e6\u05ea";
            // The row mapped from QWERTY positions has one extra letter appended. toLowerCase
            // leaves chars of a script without case unchanged, so isLowCase makes no difference
            // for such rows.
            strLang = resizeKeyMap(strEn1, strEn0, strLang) + "\u05e5";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.Arabic == currentLocale) {
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false);
            String strEn1 = getEnglishKeysRow();
            String strLang = "\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d\u062c\u062f\u0634\u0633\u064a\u0628\u0644\u0627\u062a\u0646\u0645\u0643\u0637\u0626\u0621\u0624";
            strLang = resizeKeyMap(strEn1, strEn0, strLang) + "\u0631\u0649\u0629\u0648\u0632\u0638\u0630";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.Georgian == currentLocale) {
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false);
            String strEn1 = getEnglishKeysRow();
            String strLang = "\u10e6\u10ef\u10e3\u10d9\u10d4\u10dc\u10d2\u10e8\u10ec\u10d6\u10ee\u10ea\u10e4\u10eb\u10d5\u10d7\u10d0\u10de\u10e0\u10dd\u10da\u10d3\u10df\u10ed\u10e9\u10e7";
            strLang = resizeKeyMap(strEn1, strEn0, strLang) + "\u10e1\u10db\u10d8\u10e2\u10e5\u10d1\u10f0";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.Belorussian == currentLocale) {
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false);
            String strEn1 = getEnglishKeysRow();
            String strLang = "\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u040e\u0417\u0425\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d\u042f\u0427\u0421\u041c";
            strLang = resizeKeyMap(strEn1, strEn0, strLang) + "\u0406\u0422\u042c\u0411\u042e\u0401";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.Turkish == currentLocale) {
            return isLowCase ?
                    "qwertyu\u0131op\u011f\u00fcasdfghjkl\u015fizxcvbnm\u00f6\u00e7" :
                    "QWERTYUIOP\u011e\u00dcASDFGHJKL\u015e\u0130ZXCVBNM\u00d6\u00c7";
        } else if (InputLanguage.Deutsch == currentLocale) {
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false);
            String strEn1 = getEnglishKeysRow();
            // QWERTZ is aligned with QWERTY, so Z sits where QWERTY has Y. For countX 5 with isOdd
            // true, Y is at index 7 of the reordered row, so Z goes to index 7 and Y goes to index
            // 20, where that row has Z.
            String strLang = "QWERTZUIOPASDFGHJKLYXCVBNM";
            strLang = resizeKeyMap(strEn1, strEn0, strLang) + "ÄÖßÜ";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.Italiano == currentLocale) {
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false);
            String strEn1 = getEnglishKeysRow();
            String strLang = "QWERTYUIOPASDFGHJKLZXCVBNM";
            strLang = resizeKeyMap(strEn1, strEn0, strLang) + "ÀÈÉÌÍÎÒÓÙÚ";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.Espanol == currentLocale) {
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false);
            String strEn1 = getEnglishKeysRow();
            String strLang = "QWERTYUIOPASDFGHJKLZXCVBNM";
            strLang = resizeKeyMap(strEn1, strEn0, strLang) + "Ñ";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.Francais == currentLocale) {
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false);
            String strEn1 = getEnglishKeysRow();
            // AZERTY is aligned to QWERTY in the same way: A takes the slot of Q, Z that of W, Q
            // that of A and M that of the QWERTY Z.
            String strLang = "AZERTYUIOPQSDFGHJKLMWXCVBN";
            strLang = resizeKeyMap(strEn1, strEn0, strLang) + "ÂÀÇÉÊÈËÎÏÔÛÙÜŸ";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.Svenska == currentLocale) {
            // Swedish, Danish and Portuguese keep the English reordered row unchanged and only
            // append their own letters.
            String strLang = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false) + "ÅÖÄ";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.Danish == currentLocale) {
            String strLang = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false) + "ÅÆØ";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.Portugale == currentLocale) {
            String strLang = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false) + "Çºª";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.Chezh == currentLocale) {
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false);
            String strEn1 = getEnglishKeysRow();
            String strLang = "QWERTZUIOPASDFGHJKLYXCVBNM";
            strLang = resizeKeyMap(strEn1, strEn0, strLang) + "ÁČĎÉĚÍŇÓŘŠŤÚŮÝŽ";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.Polska == currentLocale) {
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false);
            String strEn1 = getEnglishKeysRow();
            String strLang = "QWERTZUIOPASDFGHJKLYXCVBNM";
            strLang = resizeKeyMap(strEn1, strEn0, strLang) + "ĄĆĘŁŃÓŚŹŻ";
            return isLowCase ? strLang.toLowerCase() : strLang;
        } else if (InputLanguage.IndiaHindi == currentLocale) {
            // Hindi is shaped to the grid through the Russian branch. The recursive call returns
            // the reordered Russian row, and the Hindi table, aligned to the Russian QWERTY order,
            // is moved onto the same slots.
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.Russian, countX, isOdd, false);
            if (isLowCase) {
                // The Russian QWERTY source has 33 letters, so only the first 33 chars of the
                // Indic table are mapped. The suffix is added after them.
                String tmp = resizeKeyMap("ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁ", strEn0, IndicLayouts.hindiShiftedKeys);
                return tmp + IndicLayouts.hindiShiftedSuffix;
            } else {
                String tmp = resizeKeyMap("ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁ", strEn0, IndicLayouts.hindiKeys);
                return tmp + IndicLayouts.hindiSuffix;
            }
        } else if (InputLanguage.IndiaGujarati == currentLocale) {
            // strEn0 only feeds the log. The Gujarati table is returned in its fixed order, with
            // isLowCase choosing the shifted table.
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.Russian, countX, isOdd, false);
            if (MainActivity.loggingEnabled) {
                Log.i(MainActivity.mainTag, "keys1=" + strEn0);
            }
            if (isLowCase) {
                return IndicLayouts.gujaratiShiftedKeys + IndicLayouts.gujaratiShiftedSuffix;
            } else {
                String key = IndicLayouts.gujaratiKeys + IndicLayouts.gujaratiSuffix;
                if (MainActivity.loggingEnabled) {
                    Log.i(MainActivity.mainTag, "keys2=" + key);
                }
                return key;
            }
        } else if (InputLanguage.Korean == currentLocale) {
            String strEn0 = KeyLayouts.getKeyboardKeys(InputLanguage.English, countX, isOdd, false);
            String strEn1 = getEnglishKeysRow();
            if (isLowCase) {
                return resizeKeyMap(strEn1, strEn0, "ㅂㅈㄷㄱㅅㅛㅕㅑㅐㅔㅁㄴㅇㄹㅎㅗㅓㅏㅣㅋㅌㅊㅍㅠㅜㅡ");
            } else {
                return resizeKeyMap(strEn1, strEn0, "\u3143\u3149\u3138\u3132\u3146\u315b\u3155\u3151\u3152\u3156\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163\u314b\u314c\u314a\u314d\u3160\u315c\u3161");
            }
        } else if (LocaleUtil.isJapanese(currentLocale)) {
            // Japanese and Chinese rows come from their own converters, which receive the grid
            // width, parity and case unchanged.
            return KanaConverter.getKanaKeys(currentLocale, countX, isOdd, isLowCase);
        } else if (LocaleUtil.isChinese(currentLocale)) {
            return LocaleInputData.getInputText(currentLocale, countX, isOdd, isLowCase);
        }
        // Locales with no branch, English among them, end here with the reordered Latin row.
        return getLatinRowLetters(countX, isOdd, isLowCase);
    }

    /**
     * Returns the fixed full layout for a locale, used while pendingUpdate is set, with no grid
     * width involved. Most branches assign keys and share the case handling at the end. The Indic,
     * Korean, Japanese and Chinese branches return directly in the requested form.
     */
    public static String getLayoutKeys(InputLanguage currentLocale, boolean isLowCase) {
        String keys;
        if (InputLanguage.Russian == currentLocale) {
            keys = "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁ";
        } else if (InputLanguage.Ukrainian == currentLocale) {
            keys = "\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u0407\u0424\u0406\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u0404\u0490\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e";
        } else if (InputLanguage.Kazakh == currentLocale) {
            keys = "\u0419\u0423\u0415\u0413\u0429\u0425\u0426\u041a\u041d\u0428\u0417\u042a\u0424\u0412\u041f\u041e\u0414\u042d\u042b\u0410\u0420\u041b\u0416\u042f\u0421\u0418\u042c\u042e\u0427\u041c\u0422\u0411\u0401\u04d8\u0406\u04a2\u0492\u04ae\u04b0\u049a\u04e8\u04ba";
        } else if (InputLanguage.Bashkir == currentLocale) {
            keys = "\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u042a\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e\u04d8\u04e8\u04a0\u0492\u04aa\u0498\u04ba\u04ae\u04a2";
        } else if (InputLanguage.Serbian == currentLocale) {
            keys = "\u0409\u040a\u0415\u0420\u0422\u0417\u0423\u0418\u041e\u041f\u0428\u0402\u0410\u0421\u0414\u0424\u0413\u0425\u0408\u041a\u041b\u0427\u040b\u0416\u0405\u040f\u0426\u0412\u0411\u041d\u041c";
        } else if (InputLanguage.Latvian == currentLocale) {
            keys = "ŪGJRMVNZĒČŽHŠUSILDATEC´ŅBĪKPOĀĻFĶ";
        } else if (InputLanguage.Lithuanian == currentLocale) {
            keys = "QWERTYUIOPASDFGHJKLZXCVBNMĄČĘĖĮŠŲŪŽ";
        } else if (InputLanguage.Estonian == currentLocale) {
            keys = "QWERTYUIOPÜÕASDFGHJKLÖÄ'ZXCVBNM";
        } else if (InputLanguage.Azerbaijan == currentLocale) {
            keys = "QÜERTYUİOPÖĞASDFGHJKLIƏ'ZXCVBNMÇŞ";
        } else if (InputLanguage.Turkmen == currentLocale) {
            keys = "ÄWERTYUIOPŇÖASDFGHJKLŞŽZÜÇÝBNM";
        } else if (InputLanguage.Tajik == currentLocale) {
            keys = "ЙҚУКЕНГШҲЗХЪФҶВАПРОЛДЖЭҒЁЯЧСМИТӢБЮӮ";
        } else if (InputLanguage.Romanian == currentLocale) {
            keys = "QWERTZUIOP\u0102\u00ceASDFGHJKL\u015e\u0162\u00c2YXCVBNM";
        } else if (InputLanguage.Kyrgyz == currentLocale) {
            keys = "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁӨҢҮ";
        } else if (InputLanguage.Armenian == currentLocale) {
            keys = "\u053d\u0552\u0537\u0550\u054f\u0535\u0538\u053b\u0548\u054a\u0549\u054b\u0531\u054d\u0534\u0556\u0554\u0540\u0543\u053f\u053c\u0539\u0553'\u0536\u0551\u0533\u054e\u0532\u0546\u0544\u0547\u0542\u053e\u0541\u0545\u0555\u054c\u053a";
        } else if (InputLanguage.Hebrew == currentLocale) {
            keys = "\u05e7\u05e8\u05d0\u05d8\u05d5\u05df\u05dd\u05e4\u05e9\u05d3\u05d2\u05db\u05e2\u05d9\u05d7\u05dc\u05da\u05e3\u05d6\u05e1\u05d1\u05d4\u05e0\u05de\u05e6\u05ea\u05e5";
        } else if (InputLanguage.Arabic == currentLocale) {
            keys = "\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d\u062c\u062f\u0634\u0633\u064a\u0628\u0644\u0627\u062a\u0646\u0645\u0643\u0637\u0626\u0621\u0624\u0631\u0649\u0629\u0648\u0632\u0638\u0630";
        } else if (InputLanguage.Georgian == currentLocale) {
            keys = "\u10e6\u10ef\u10e3\u10d9\u10d4\u10dc\u10d2\u10e8\u10ec\u10d6\u10ee\u10ea\u10e4\u10eb\u10d5\u10d7\u10d0\u10de\u10e0\u10dd\u10da\u10d3\u10df\u10ed\u10e9\u10e7\u10e1\u10db\u10d8\u10e2\u10e5\u10d1\u10f0";
        } else if (InputLanguage.Belorussian == currentLocale) {
            keys = "\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u040e\u0417\u0425\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d\u042f\u0427\u0421\u041c\u0406\u0422\u042c\u0411\u042e\u0401";
        } else if (InputLanguage.Tatar == currentLocale) {
            keys = "\u0419\u04e8\u0423\u041a\u0415\u041d\u0413\u0428\u04d8\u0417\u0425\u04ae\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u04a2\u042d\u0490\u042f\u0427\u0421\u041c\u0418\u0422\u0496\u0411\u042e";
        } else if (InputLanguage.Deutsch == currentLocale) {
            keys = "QWERTZUIOPASDFGHJKLYXCVBNMÄÖßÜ";
        } else if (InputLanguage.Italiano == currentLocale) {
            keys = "QWERTYUIOPASDFGHJKLZXCVBNMÀÈÉÌÍÎÒÓÙÚ";
        } else if (InputLanguage.Espanol == currentLocale) {
            keys = "QWERTYUIOPASDFGHJKLZXCVBNMÑ";
        } else if (InputLanguage.Francais == currentLocale) {
            keys = "AZERTYUIOPQSDFGHJKLMWXCVBNÂÀÇÉÊÈËÎÏÔÛÙÜŸ";
        } else if (InputLanguage.Svenska == currentLocale) {
            // getEnglishKeysRow is read again here, and while pendingUpdate is true it carries !
            // and ?. Swedish then gets "QWERTYUIOP!ASDFGHJKL?ZXCVBNMÅÖÄ" rather than the 26-letter
            // row plus suffix.
            keys = getEnglishKeysRow() + "ÅÖÄ";
        } else if (InputLanguage.Danish == currentLocale) {
            keys = getEnglishKeysRow() + "ÅÆØ";
        } else if (InputLanguage.Portugale == currentLocale) {
            keys = getEnglishKeysRow() + "Çºª";
        } else if (InputLanguage.Chezh == currentLocale) {
            keys = getEnglishKeysRow() + "ÁČĎÉĚÍŇÓŘŠŤÚŮÝŽ";
        } else if (InputLanguage.Polska == currentLocale) {
            keys = getEnglishKeysRow() + "ĄĆĘŁŃÓŚŹŻ";
        } else if (InputLanguage.Turkish == currentLocale) {
            keys = "QWERTYUIOPĞÜASDFGHJKLŞİZXCVBNMÖÇ";
        } else if (InputLanguage.IndiaHindi == currentLocale) {
            // The Indic tables have no case. isLowCase selects the shifted table and its suffix
            // instead of lowercasing.
            if (isLowCase)
                return IndicLayouts.hindiShiftedKeys + IndicLayouts.hindiShiftedSuffix;
            else
                return IndicLayouts.hindiKeys + IndicLayouts.hindiSuffix;
        } else if (InputLanguage.IndiaGujarati == currentLocale) {
            if (isLowCase)
                return IndicLayouts.gujaratiShiftedKeys + IndicLayouts.gujaratiShiftedSuffix;
            else
                return IndicLayouts.gujaratiKeys + IndicLayouts.gujaratiSuffix;
        } else if (InputLanguage.Korean == currentLocale) {
            if (isLowCase)
                return "ㅂㅈㄷㄱㅅㅛㅕㅑㅐㅔㅁㄴㅇㄹㅎㅗㅓㅏㅣㅋㅌㅊㅍㅠㅜㅡ";
            else
                return "\u3143\u3149\u3138\u3132\u3146\u315b\u3155\u3151\u3152\u3156\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163\u314b\u314c\u314a\u314d\u3160\u315c\u3161";
        } else if (LocaleUtil.isJapanese(currentLocale)) {
            // Delegated rows are returned without the shared toLowerCase at the end.
            return KanaConverter.getKanaRow(currentLocale, isLowCase);
        } else if (LocaleUtil.isChinese(currentLocale)) {
            return LocaleInputData.getPrefixText(currentLocale, isLowCase);
        } else {
            // Also the fallback that getLatinRowLetters uses for widths outside 4 to 7.
            keys = "QWERTYUIOPASDFGHJKLZXCVBNM";
        }
        // Every branch that assigns keys ends here. A true isLowCase returns the lowercase form.
        return isLowCase ? keys.toLowerCase() : keys;
    }

    /**
     * Returns the alphabetical key set shown when isQwerty is off. Several locales, such as
     * Latvian, Estonian, Turkmen and Kyrgyz, reuse the same strings as getLayoutKeys here.
     * Branches that assign keys share the toLowerCase at the end, while the others return at once.
     */
    public static String getSimpleAlphaKeys(InputLanguage currentLocale, boolean isLowCase) {
        if (MainActivity.loggingEnabled) {
            Log.i(MainActivity.mainTag, "getKeyboardKyesSimpleAlfa, locale=" + currentLocale + ", keyboardType=" + KeyboardSettings.keyboardType + ", isQwerty=" + KeyboardSettings.isQwerty);
        }
        String keys;
        // Russian keys run in alphabetical order with Ё at the end, not between Е and Ж.
        if (InputLanguage.Russian == currentLocale) {
            keys = "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯЁ";
        } else if (InputLanguage.Ukrainian == currentLocale) {
            keys = "\u0410\u0411\u0412\u0413\u0490\u0414\u0415\u0404\u0416\u0417\u0418\u0406\u0407\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042c\u042e\u042f";
        } else if (InputLanguage.Kazakh == currentLocale) {
            keys = "\u0419\u0423\u0415\u0413\u0429\u0425\u0426\u041a\u041d\u0428\u0417\u042a\u0424\u0412\u041f\u041e\u0414\u042d\u042b\u0410\u0420\u041b\u0416\u042f\u0421\u0418\u042c\u042e\u0427\u041c\u0422\u0411\u0401\u04d8\u0406\u04a2\u0492\u04ae\u04b0\u049a\u04e8\u04ba";
        } else if (InputLanguage.Bashkir == currentLocale) {
            keys = "\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u042a\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e\u04d8\u04e8\u04a0\u0492\u04aa\u0498\u04ba\u04ae\u04a2";
        } else if (InputLanguage.Serbian == currentLocale) {
            keys = "\u0409\u040a\u0415\u0420\u0422\u0417\u0423\u0418\u041e\u041f\u0428\u0402\u0410\u0421\u0414\u0424\u0413\u0425\u0408\u041a\u041b\u0427\u040b\u0416\u0405\u040f\u0426\u0412\u0411\u041d\u041c";
        } else if (InputLanguage.Tatar == currentLocale) {
            keys = "\u0419\u04e8\u0423\u041a\u0415\u041d\u0413\u0428\u04d8\u0417\u0425\u04ae\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u04a2\u042d\u04ba\u042f\u0427\u0421\u041c\u0418\u0422\u0496\u0411\u042e";
        } else if (InputLanguage.Latvian == currentLocale) {
            keys = "ŪGJRMVNZĒČŽHŠUSILDATEC´ŅBĪKPOĀĻFĶ";
        } else if (InputLanguage.Lithuanian == currentLocale) {
            keys = "QWERTYUIOPASDFGHJKLZXCVBNMĄČĘĖĮŠŲŪŽ";
        } else if (InputLanguage.Estonian == currentLocale) {
            keys = "QWERTYUIOPÜÕASDFGHJKLÖÄ'ZXCVBNM";
        } else if (InputLanguage.Armenian == currentLocale) {
            keys = "\u053d\u0552\u0537\u0550\u054f\u0535\u0538\u053b\u0548\u054a\u0549\u054b\u0531\u054d\u0534\u0556\u0554\u0540\u0543\u053f\u053c\u0539\u0553'\u0536\u0551\u0533\u054e\u0532\u0546\u0544\u0547\u0542\u053e\u0541\u0545\u0555\u054c\u053a";
        } else if (InputLanguage.Azerbaijan == currentLocale) {
            // Separate literals as for Turkish, so toLowerCase cannot turn İ into two chars.
            return isLowCase ?
                    "abcçdeəfgğhxıijkqlmnoöprsştuüvyz" : "ABCÇDEƏFGĞHXIİJKQLMNOÖPRSŞTUÜVYZ";
        } else if (InputLanguage.Turkmen == currentLocale) {
            keys = "ÄWERTYUIOPŇÖASDFGHJKLŞŽZÜÇÝBNM";
        } else if (InputLanguage.Tajik == currentLocale) {
            keys = "ЙҚУКЕНГШҲЗХЪФҶВАПРОЛДЖЭҒЁЯЧСМИТӢБЮӮ";
        } else if (InputLanguage.Romanian == currentLocale) {
            keys = "QWERTZUIOP\u0102\u00ceASDFGHJKL\u015e\u0162\u00c2YXCVBNM";
        } else if (InputLanguage.Kyrgyz == currentLocale) {
            keys = "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁӨҢҮ";
        } else if (InputLanguage.Hebrew == currentLocale) {
            keys = "אבגדהוזחטיכךלמםנןסעפףצץקרשת";
        } else if (InputLanguage.Arabic == currentLocale) {
            keys = "\u0627\u0628\u062a\u062b\u062c\u062d\u062e\u062f\u0630\u0631\u0632\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u0643\u0644\u0645\u0646\u0647\u0648\u064a\u0621\u0623\u0625\u0624\u0626\u0629\u0649";
        } else if (InputLanguage.Georgian == currentLocale) {
            keys = "აბგდევზჱთიკლმნჲოპჟრსტჳუფქღყშჩცძწჭხჴჯჰჵ";
        } else if (InputLanguage.Belorussian == currentLocale) {
            keys = "\u0410\u0411\u0412\u0413\u0414\u0415\u0401\u0416\u0417\u0406\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u040e\u0424\u0425\u0426\u0427\u0428\u042b\u042c\u042d\u042e\u042f";
        } else if (InputLanguage.Deutsch == currentLocale) {
            keys = "ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖßÜ";
        } else if (InputLanguage.Italiano == currentLocale) {
            keys = "ABCDEFGHIJKLMNOPQRSTUVWXYZÀÈÉÌÍÎÒÓÙÚ";
        } else if (InputLanguage.Espanol == currentLocale) {
            keys = "ABCDEFGHIJKLMNOPQRSTUVWXYZÑ";
        } else if (InputLanguage.Francais == currentLocale) {
            keys = "ABCDEFGHIJKLMNOPQRSTUVWXYZÂÀÇÉÊÈËÎÏÔÛÙÜŸ";
        } else if (InputLanguage.Svenska == currentLocale) {
            keys = "ABCDEFGHIJKLMNOPQRSTUVWXYZÅÖÄ";
        } else if (InputLanguage.Danish == currentLocale) {
            keys = "ABCDEFGHIJKLMNOPQRSTUVWXYZÅÆØ";
        } else if (InputLanguage.Portugale == currentLocale) {
            keys = "ABCDEFGHIJKLMNOPQRSTUVWXYZÇºª";
        } else if (InputLanguage.Chezh == currentLocale) {
            keys = "AÁBCČDĎEÉĚFGHIÍJKLMNŇOÓPQRŘSŠTŤUÚŮVWXYÝZŽ";
        } else if (InputLanguage.Polska == currentLocale) {
            keys = "AĄBCĆDEĘFGHIJKLŁMNŃOÓPRSŚTUWYZŹŻ";
        } else if (InputLanguage.Turkish == currentLocale) {
            // Turkish returns its own literal here instead of reaching the shared toLowerCase, as
            // Azerbaijani does above.
            keys = isLowCase ?
                    "abcçdefgğhıijklmnoöprsştuüvyz" : "ABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZ";
            return keys;
        } else if (InputLanguage.IndiaHindi == currentLocale) {
            if (isLowCase)
                return IndicLayouts.hindiShiftedKeys + IndicLayouts.hindiShiftedSuffix;
            else
                return IndicLayouts.hindiKeys + IndicLayouts.hindiSuffix;
        } else if (InputLanguage.IndiaGujarati == currentLocale) {
            if (isLowCase)
                return IndicLayouts.gujaratiShiftedKeys + IndicLayouts.gujaratiShiftedSuffix;
            else
                return IndicLayouts.gujaratiKeys + IndicLayouts.gujaratiSuffix;
        } else if (LocaleUtil.isJapanese(currentLocale)) {
            return KanaConverter.getKanaTable(currentLocale, isLowCase);
        } else if (LocaleUtil.isChinese(currentLocale)) {
            return LocaleInputData.getAlphabetText(currentLocale, isLowCase);
        } else if (InputLanguage.Korean == currentLocale) {
            // With the Korean grid active, the full set of 33 jamo, including the doubled ones, is
            // returned whatever isLowCase is.
            if (KeyLayouts.isKoreanLayoutActive(currentLocale))
                return "ㅂㅈㄷㄱㅅㅛㅕㅑㅐㅔㅁㄴㅇㄹㅎㅗㅓㅏㅣㅋㅌㅊㅍㅠㅜㅡㅃㅉㄸㄲㅆㅒㅖ";
            else if (isLowCase)
                return "ㅂㅈㄷㄱㅅㅛㅕㅑㅐㅔㅁㄴㅇㄹㅎㅗㅓㅏㅣㅋㅌㅊㅍㅠㅜㅡ";
            else
                return "\u3143\u3149\u3138\u3132\u3146\u315b\u3155\u3151\u3152\u3156\u3141\u3134\u3147\u3139\u314e\u3157\u3153\u314f\u3163\u314b\u314c\u314a\u314d\u3160\u315c\u3161";
        } else {
            // Plain A to Z for locales with no branch.
            keys = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        // Only branches that assigned keys reach this line.
        return isLowCase ? keys.toLowerCase() : keys;
    }

    /**
     * These rows mix punctuation in with the letters. They are returned uppercase, and
     * getKeyboardKeys lowercases them, except for Turkish and Azerbaijani, which have their own
     * lowercase literal (toLowerCase would turn İ into two chars).
     */
    public static String getBottomRowKeys(InputLanguage currentLocale, boolean isLowCase) {
        // Each row mixes punctuation in with the letters and has a fixed length per locale. Only
        // Turkish and Azerbaijani look at isLowCase.
        if (InputLanguage.Russian == currentLocale) {
            return "ЙУЕГЩХЦКНШЗЪФВПОДЭЫАРЛЖ.ЯСИЬЮЁЧМТБ,";
        } else if (InputLanguage.Deutsch == currentLocale) {
            return "QETUOÜWRZIPADGJLÄSFHKÖYCBMß.XVN,";
        } else if (InputLanguage.Francais == currentLocale) {
            // When isSpeechGoogle() and emojiEnabled are both true, the dot is left out, so the
            // row is one char shorter. The same rule drops the dot for Spanish and Portuguese, the
            // exclamation mark for Kazakh and Armenian, and the comma in the default row.
            return "AETUOZRYIPQDGJLSFHKMWCBÙ" + (KeyboardSettings.isSpeechGoogle() && KeyboardSettings.emojiEnabled ? "" : ".") + "XVN,!";
        } else if (InputLanguage.Espanol == currentLocale) {
            return "QETUOWRYIPADGJLSFHKÑZCBM" + (KeyboardSettings.isSpeechGoogle() && KeyboardSettings.emojiEnabled ? "" : ".") + "XVN";
        } else if (InputLanguage.Portugale == currentLocale) {
            return "QETUOWRYIPADGJLSFHKÇZCBM" + (KeyboardSettings.isSpeechGoogle() && KeyboardSettings.emojiEnabled ? "" : ".") + "XVN,";
        } else if (InputLanguage.Svenska == currentLocale) {
            return "QETUOÅWRYIPADGJLÄSFHKÖZCBM.,XVN!?";
        } else if (InputLanguage.Danish == currentLocale) {
            return "QETUOÅWRYIPADGJLØSFHKÆZCBM.,XVN!";
        } else if (InputLanguage.Chezh == currentLocale) {
            return "QETUOÚWRZIPADGJL.SFHKŮYCBM,!XVN?";
        } else if (InputLanguage.Turkish == currentLocale) {
            // Separate literals keep İ and ı apart. The lowercase form is returned here, and
            // getKeyboardKeys' toLowerCase leaves it unchanged.
            return isLowCase ? "qetuoğwryıpüadgjlisfhkş.zcbmç,xvnö!?":
                    "QETUOĞWRYIPÜADGJLİSFHKŞ.ZCBMÇ,XVNÖ!?";
        } else if (InputLanguage.Ukrainian == currentLocale) {
            return "\u0419\u0423\u0415\u0413\u0429\u0425\u0426\u041a\u041d\u0428\u0417\u0407\u0424\u0412\u041f\u041e\u0414\u0404\u0406\u0410\u0420\u041b\u0416\u0490\u042f\u0421\u0418\u042c\u042e.\u0427\u041c\u0422\u0411,!";
        } else if (InputLanguage.Belorussian == currentLocale) {
            return "\u0419\u0423\u0415\u0413\u040e\u0425\u0426\u041a\u041d\u0428\u0417\u0401\u0424\u0412\u041f\u041e\u0414\u042d\u042b\u0410\u0420\u041b\u0416.\u042f\u0421\u0406\u042c\u042e,\u0427\u041c\u0422\u0411!?";
        } else if (InputLanguage.Kazakh == currentLocale) {
            return "\u0419\u0423\u0415\u0413\u0429\u0425\u049a\u0426\u041a\u041d\u0428\u0417\u042a\u0424\u0412\u041f\u041e\u0414\u042d\u04e8\u042b\u0410\u0420\u041b\u0416.\u042f\u0421\u0418\u042c\u042e\u04ba,\u0427\u041c\u0422\u0411\u0401" + ((KeyboardSettings.isSpeechGoogle() && KeyboardSettings.emojiEnabled) ? "" : "!") + "\u04d8\u0406\u04a2\u0492\u04ae\u04b0";
        } else if (InputLanguage.Kyrgyz == currentLocale) {
            return "ЙУЕГЩХЦКНШЗЪФВПОДЭЫАРЛЖ.ЯСИЬЮЁЧМТБ,?ӨҢҮ!';";
        } else if (InputLanguage.Latvian == currentLocale) {
            return "\u016aJMN\u0112\u017dGRVZ\u010cH\u0160SLAE\u00b4UIDTC.\u0145\u012aP\u0100FBKO\u013b\u0136,";
        } else if (InputLanguage.Lithuanian == currentLocale) {
            return "QETUOĄČWRYIPĘADGJLĖĮSFHKŠŲZCBM.ŪŽXVN,!?";
        } else if (InputLanguage.Estonian == currentLocale) {
            return "QETUOÜWRYIPÕADGJLÄSFHKÖ'ZCBMXVN.,!?";
        } else if (InputLanguage.Azerbaijan == currentLocale) {
            return isLowCase ? "qetuoöüryipğadgjləsfhkı.zcbmş,xvnç!?" : "QETUOÖÜRYİPĞADGJLƏSFHKI.ZCBMŞ,XVNÇ!?";
        } else if (InputLanguage.Turkmen == currentLocale) {
            return "ÄETUOŇWRYIPÖADGJLŞSFHK.,ŽÜÝN!?ZÇBM-";
        } else if (InputLanguage.Tajik == currentLocale) {
            return "ЙУЕГҲХҒҚКНШЗЪФВПОДЭӮҶАРЛЖ.ЁЧМТБ,!ЯСИӢЮ?";
        } else if (InputLanguage.Romanian == currentLocale) {
            return "QETUO\u0102WRZIP\u00ceADGJL\u0162SFHK\u015e\u00c2YCBM.,XVN!?";
        } else if (InputLanguage.Tatar == currentLocale) {
            // Tatar always has exactly one dot. Without speech it comes before the second letter
            // group, and with speech it moves after that group, just before ",!".
            return "\u0419\u0423\u0415\u0413\u04d8\u0425\u04e8\u041a\u041d\u0428\u0417\u04ae\u0424\u0412\u041f\u041e\u0414\u042d\u042b\u0410\u0420\u041b\u04a2\u04ba\u0490\u0427\u041c\u0422\u0411" + (KeyboardSettings.isSpeechGoogle() ? "" : ".") + "\u042f\u0421\u0418\u0496\u042e" + (!KeyboardSettings.isSpeechGoogle() ? "" : ".") + ",!";
        } else if (InputLanguage.Bashkir == currentLocale) {
            return "\u0419\u0423\u0415\u0413\u0429\u0425\u04a2\u0426\u041a\u041d\u0428\u0417\u042a\u0424\u0412\u041f\u041e\u0414\u042d\u04d8\u042b\u0410\u0420\u041b\u0416\u04ae\u042f\u0421\u0418\u042c\u042e.\u0427\u041c\u0422\u0411,\u04e8\u04a0\u0492\u04aa\u0498\u04ba?";
        } else if (InputLanguage.Serbian == currentLocale) {
            return "\u0409\u0415\u0422\u0423\u041e\u0428\u040a\u0420\u0417\u0418\u041f\u0402\u0410\u0414\u0413\u0408\u041b\u040b\u0421\u0424\u0425\u041a\u0427\u0416\u0405\u0426\u0411\u041c.,\u040f\u0412\u041d!?'";
        } else if (InputLanguage.Armenian == currentLocale) {
            return "\u053d\u0537\u054f\u0538\u0548\u0549\u0552\u0550\u0535\u053b\u054a\u054b\u0531\u0534\u0554\u0543\u053c\u0553\u054d\u0556\u0540\u053f\u0539'\u0536\u0533\u0532\u0544\u0542.\u0551\u054e\u0546\u0547\u053e\u0541\u0545\u0555\u054c\u053a" + ((KeyboardSettings.isSpeechGoogle() && KeyboardSettings.emojiEnabled) ? "" : "!");
        }
        // Default row for supported locales without a branch. With speech and emoji both on it is
        // "QETUOWRYIPADGJLSFHK.ZCBMXVN!", 28 chars; otherwise a comma sits after ZCBM, giving 29.
        return "QETUOWRYIPADGJLSFHK." + ("ZCBM" + (KeyboardSettings.isSpeechGoogle() && KeyboardSettings.emojiEnabled ? "" : ",") + "XVN!");

    }

    /**
     * Gives the QWERTY source order that resizeKeyMap maps from. The 26-letter row matches the
     * 26-letter locale rows, while the 28-char pendingUpdate row would fail resizeKeyMap's length
     * check against them.
     */
    public static String getEnglishKeysRow() {
        String strEn = "QWERTYUIOPASDFGHJKLZXCVBNM";
        // pendingUpdate inserts ! after P and ? after L, so getLayoutKeys' Swedish, Danish,
        // Portuguese, Czech and Polish layouts carry them too.
        if (KeyboardSettings.pendingUpdate) {
            strEn = "QWERTYUIOP!ASDFGHJKL?ZXCVBNM";
        }
        return strEn;
    }

    /**
     * Returns null for letters with no variants, and ch matches in either case. The list comes
     * back uppercase unless isLowCase is true, which lowercases it. The e and i lists
     * have their own lowercase literals and still pass through toLowerCase.
     */
    public static String getAccentVariants(char ch, boolean isLowCase) {
        // Stays null when ch matches no branch, and null is what the caller gets.
        String s = null;
        if (ch == 'a' || ch == 'A') {
            s = "ÅÆĀĂĄÀÁÂÃÄ";
        } else if (ch == 'e' || ch == 'E') {
            s = isLowCase ? "\u0113\u0117\u0119\u011b\u20acee\u00e8\u00e9\u00ea\u00eb\u0259" : "\u0112\u0116\u0118\u011a\u20acEE\u00c8\u00c9\u00ca\u00cb";
        } else if (ch == 'r' || ch == 'R') {
            s = "ŔŘ";
        } else if (ch == 't' || ch == 'T') {
            s = "ÞŤȚŢ";
        } else if (ch == 'y' || ch == 'Y') {
            s = "ÝŸŶ¥";
        } else if (ch == 'u' || ch == 'U') {
            s = "ÙÚÛÜŪŮŰŲƯỤ";
        } else if (ch == 'i' || ch == 'I') {
            s = isLowCase ? "\u00ec\u00ed\u00ee\u00ef\u012b\u012f\u0131\u1ecb" : "\u00cc\u00cd\u00ce\u00cf\u012a\u012eI\u1eca";
        } else if (ch == 'o' || ch == 'O') {
            s = "ÒÓÔÕÖØŌŐŒƠ";
        } else if (ch == 's' || ch == 'S') {
            s = "ßŚŜŞŠȘ";
        } else if (ch == 'd' || ch == 'D') {
            // Some lists, such as d and l, begin with the plain letter itself. Others hold only
            // variants.
            s = "DÐĎĐ₫";
        } else if (ch == 'g' || ch == 'G') {
            s = "ĜĞĢ";
        } else if (ch == 'k' || ch == 'K') {
            s = "Ķ";
        } else if (ch == 'l' || ch == 'L') {
            s = "LĹĻĽŁ£";
        } else if (ch == 'z' || ch == 'Z') {
            s = "ŹŻŽ";
        } else if (ch == 'c' || ch == 'C') {
            s = "ÇĆČ";
        } else if (ch == 'n' || ch == 'N') {
            s = "ŇŅŃÑ";
        } else if (ch == 'w' || ch == 'W') {
            s = "Ŵ";
        } else if (ch == 'h' || ch == 'H') {
            s = "ĤĦ";
        }
        // Uppercase to lowercase
        if (isLowCase && s != null)
            s = s.toLowerCase();
        return s;
    }

    /**
     * Returns a long letter string of Latin, accented Latin, Cyrillic and Nordic letters, followed
     * by a set of 26 jamo. Some accented letters appear twice in it.
     */
    public static String getHangulLetters(boolean shouldShowLowCase) {
        if (shouldShowLowCase) {
            String str0 = new String("ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖßÜÑÀÈÉÌÍÎÒÓÙÚÂÀÇÉÊÈËÎÏÔÛÙÜŸАБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯЁÅÖÄÅÆØ");
            String s = "ㅂㅈㄷㄱㅅㅛㅕㅑㅐㅔㅁㄴㅇㄹㅎㅗㅓㅏㅣㅋㅌㅊㅍㅠㅜㅡ"; // lowercase;
            // The letter part is lowercased with toLowerCase, and the plain jamo row is appended
            // as is.
            return str0.toLowerCase() + s;
        } else {
            // The letter part stays uppercase. The jamo come from escaped groups joined in order,
            // with the readable tail at the end.
            return new String("ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖßÜÑÀÈÉÌÍÎÒÓÙÚÂÀÇÉÊÈËÎÏÔÛÙÜŸАБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯЁÅÖÄÅÆØ" + "\u3143\u3149\u3138\u3132\u3146\u315b\u3155\u3151\u3152\u3156" + "\u3141" + "\u3134\u3147" + "\u3139\u314e\u3157\u3153\u314f\u3163" + "ㅋㅌㅊㅍㅠㅜㅡ");
        }
    }

}
