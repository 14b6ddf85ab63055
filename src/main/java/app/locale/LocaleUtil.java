/*
 * Answers questions about the active input language held in KeyboardSettings.currentLocale.
 * Predicates test it against single InputLanguage constants or groups of them, getLanguageName
 * turns it into the language's own name for display, and fromLanguageCode maps a short code to a
 * constant. Everything is static and reads the shared setting at call time, so results change as
 * soon as currentLocale is reassigned. The class is abstract and has no instance members, so it is
 * used only through its static methods.
 */
package app.locale;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

public abstract class LocaleUtil {

	/**
	 * The comparison is by identity against the current setting, so a null currentLocale yields
	 * false here, as in every single-language predicate in this class, instead of throwing.
	 */
	public static boolean isRomanian() {
		return KeyboardSettings.currentLocale == InputLanguage.Romanian;
	}

	public static boolean isRussian() {
		return KeyboardSettings.currentLocale == InputLanguage.Russian;
	}

	public static boolean isSerbian() {
		return KeyboardSettings.currentLocale == InputLanguage.Serbian;
	}

	public static boolean isTajik() {
		return KeyboardSettings.currentLocale == InputLanguage.Tajik;
	}

	public static boolean isTatar() {
		return KeyboardSettings.currentLocale == InputLanguage.Tatar;
	}

	/**
	 * isTurkish matches only Turkish; Turkmen and Azerbaijan have their own constants and
	 * predicates.
	 */
	public static boolean isTurkish() {
		return KeyboardSettings.currentLocale == InputLanguage.Turkish;
	}

	public static boolean isTurkmen() {
		return KeyboardSettings.currentLocale == InputLanguage.Turkmen;
	}

	public static boolean isUkrainian() {
		return KeyboardSettings.currentLocale == InputLanguage.Ukrainian;
	}

	/**
	 * Walks a chain of identity checks and returns the name in the language's own script; for
	 * example Deutsch gives "Deutsch" and Russian gives "Русский". The chain has a branch for each
	 * of the 40 constants in InputLanguage, so the final "?" is reached only when currentLocale is
	 * null or the enum gains a constant that has no branch here.
	 */
	public static String getLanguageName() {
		if (InputLanguage.English == KeyboardSettings.currentLocale) {
			return "English";
		}
		if (InputLanguage.Deutsch == KeyboardSettings.currentLocale) {
			return "Deutsch";
		}
		if (InputLanguage.Francais == KeyboardSettings.currentLocale) {
			return "Français";
		}
		if (InputLanguage.Espanol == KeyboardSettings.currentLocale) {
			return "Español";
		}
		if (InputLanguage.Italiano == KeyboardSettings.currentLocale) {
			return "Italiano";
		}
		if (InputLanguage.Russian == KeyboardSettings.currentLocale) {
			return "Русский";
		}
		if (InputLanguage.Kazakh == KeyboardSettings.currentLocale) {
			return "Қазақ";
		}
		if (InputLanguage.Danish == KeyboardSettings.currentLocale) {
			return "Dansk";
		}
		if (InputLanguage.Svenska == KeyboardSettings.currentLocale) {
			return "Svenska";
		}
		if (InputLanguage.Portugale == KeyboardSettings.currentLocale) {
			return "Português";
		}
		if (InputLanguage.Korean == KeyboardSettings.currentLocale) {
			return "한국어";
		}
		if (InputLanguage.Chezh == KeyboardSettings.currentLocale) {
			return "Čeština";
		}
		if (InputLanguage.Polska == KeyboardSettings.currentLocale) {
			return "Polski";
		}
		if (InputLanguage.Turkish == KeyboardSettings.currentLocale) {
			return "Türkçe";
		}
		if (InputLanguage.Ukrainian == KeyboardSettings.currentLocale) {
			return "Українська";
		}
		if (InputLanguage.Belorussian == KeyboardSettings.currentLocale) {
			return "Беларуская";
		}
		if (InputLanguage.Bashkir == KeyboardSettings.currentLocale) {
			return "Башҡорт";
		}
		if (InputLanguage.Tatar == KeyboardSettings.currentLocale) {
			return "Татар";
		}
		if (InputLanguage.Dutch == KeyboardSettings.currentLocale) {
			return "Nederlands";
		}
		if (InputLanguage.Lithuanian == KeyboardSettings.currentLocale) {
			return "Lietùvių";
		}
		if (InputLanguage.Latvian == KeyboardSettings.currentLocale) {
			return "Latviešu";
		}
		if (InputLanguage.Estonian == KeyboardSettings.currentLocale) {
			return "Eesti";
		}
		if (InputLanguage.Azerbaijan == KeyboardSettings.currentLocale) {
			return "Azərbaycan";
		}
		if (InputLanguage.Turkmen == KeyboardSettings.currentLocale) {
			return "Türkmen";
		}
		if (InputLanguage.Tajik == KeyboardSettings.currentLocale) {
			return "Тоҷикӣ";
		}
		if (InputLanguage.Romanian == KeyboardSettings.currentLocale) {
			return "Română";
		}
		if (InputLanguage.Serbian == KeyboardSettings.currentLocale) {
			return "Српски ";
		}
		if (InputLanguage.Georgian == KeyboardSettings.currentLocale) {
			return "ქართული";
		}
		if (InputLanguage.Armenian == KeyboardSettings.currentLocale) {
			return "հայերէն";
		}
		if (InputLanguage.Kyrgyz == KeyboardSettings.currentLocale) {
			return "Кыргыз";
		}
		if (InputLanguage.Hebrew == KeyboardSettings.currentLocale) {
			return "עברית";
		}
		if (InputLanguage.Arabic == KeyboardSettings.currentLocale) {
			return "العربية";
		}
		if (InputLanguage.IndiaHindi == KeyboardSettings.currentLocale) {
			return "हिन्दी";
		}
		if (InputLanguage.IndiaGujarati == KeyboardSettings.currentLocale) {
			return "ગુજરાતી કીબોર્ડ";
		}
		// The two Japanese entries share the language name and differ only in the parenthesised
		// script label.
		if (InputLanguage.JapanHiragana == KeyboardSettings.currentLocale) {
			return "日本語 (平仮名)";
		}
		if (InputLanguage.JapanKatakana == KeyboardSettings.currentLocale) {
			return "日本語 (カタカナ)";
		}
		// The four Chinese entries pair a script form (TW traditional, CN simplified) with an
		// input method (Cangjie or Pinyin), as the constant names do.
		if (InputLanguage.LocaleZhTW_CangjieInput == KeyboardSettings.currentLocale) {
			return "中文(繁體)倉頡";
		}
		if (InputLanguage.LocaleZhCN_CangjieInput == KeyboardSettings.currentLocale) {
			return "中文(简体)倉頡";
		}
		if (InputLanguage.LocaleZhTW_PinyinInput == KeyboardSettings.currentLocale) {
			return "中文(繁體)拼音";
		}
		if (InputLanguage.LocaleZhCN_PinyinInput == KeyboardSettings.currentLocale) {
			return "中文(简体)拼音";
		}
		return "?";
	}

	/**
	 * Maps a case-sensitive code to a constant by exact String.equals tests, so "fr" gives
	 * Francais while "FR", "fr-CA" or an empty string fall through to English. Because each match
	 * is exact, the order of the tests does not matter; for example "zh-tw-ci" never matches the
	 * "zh-tw" test. A null lang throws NullPointerException at the first equals call.
	 */
	public static InputLanguage fromLanguageCode(String lang) {

		if (lang.equals("fr")) {
			return InputLanguage.Francais;
		}
		if (lang.equals("it")) {
			return InputLanguage.Italiano;
		}
		if (lang.equals("es")) {
			return InputLanguage.Espanol;
		}
		if (lang.equals("de")) {
			return InputLanguage.Deutsch;
		}
		if (lang.equals("ko")) {
			return InputLanguage.Korean;
		}
		if (lang.equals("sv")) {
			return InputLanguage.Svenska;
		}
		if (lang.equals("da")) {
			return InputLanguage.Danish;
		}
		if (lang.equals("pt")) {
			return InputLanguage.Portugale;
		}
		if (lang.equals("cs")) {
			return InputLanguage.Chezh;
		}
		if (lang.equals("pl")) {
			return InputLanguage.Polska;
		}
		if (lang.equals("tr")) {
			return InputLanguage.Turkish;
		}
		if (lang.equals("uk")) {
			return InputLanguage.Ukrainian;
		}
		if (lang.equals("he")) {
			return InputLanguage.Hebrew;
		}
		if (lang.equals("ar")) {
			return InputLanguage.Arabic;
		}
		if (lang.equals("ka")) {
			return InputLanguage.Georgian;
		}
		if (lang.equals("be")) {
			return InputLanguage.Belorussian;
		}
		if (lang.equals("tt")) {
			return InputLanguage.Tatar;
		}
		if (lang.equals("ba")) {
			return InputLanguage.Bashkir;
		}
		if (lang.equals("hy")) {
			return InputLanguage.Armenian;
		}
		if (lang.equals("ky")) {
			return InputLanguage.Kyrgyz;
		}
		if (lang.equals("lv")) {
			return InputLanguage.Latvian;
		}
		if (lang.equals("lt")) {
			return InputLanguage.Lithuanian;
		}
		if (lang.equals("et")) {
			return InputLanguage.Estonian;
		}
		if (lang.equals("az")) {
			return InputLanguage.Azerbaijan;
		}
		if (lang.equals("tk")) {
			return InputLanguage.Turkmen;
		}
		if (lang.equals("tg")) {
			return InputLanguage.Tajik;
		}
		if (lang.equals("ro")) {
			return InputLanguage.Romanian;
		}
		if (lang.equals("sr")) {
			return InputLanguage.Serbian;
		}
		if (lang.equals("nl")) {
			return InputLanguage.Dutch;
		}
		if (lang.equals("hi")) {
			return InputLanguage.IndiaHindi;
		}
		if (lang.equals("gu")) {
			return InputLanguage.IndiaGujarati;
		}
		// Plain "ja" and "ja-h" both select hiragana; only "ja-k" selects katakana.
		if (lang.equals("ja") || lang.equals("ja-h")) {
			return InputLanguage.JapanHiragana;
		}
		if (lang.equals("ja-k")) {
			return InputLanguage.JapanKatakana;
		}
		if (lang.equals("ru")) {
			return InputLanguage.Russian;
		}
		if (lang.equals("kk")) {
			return InputLanguage.Kazakh;
		}
		// Codes ending in "-ci" select the Cangjie variants, and bare "zh-tw" and "zh-cn" select
		// Pinyin.
		if (lang.equals("zh-tw-ci")) {
			return InputLanguage.LocaleZhTW_CangjieInput;
		}
		if (lang.equals("zh-cn-ci")) {
			return InputLanguage.LocaleZhCN_CangjieInput;
		}
		if (lang.equals("zh-tw")) {
			return InputLanguage.LocaleZhTW_PinyinInput;
		}
		if (lang.equals("zh-cn")) {
			return InputLanguage.LocaleZhCN_PinyinInput;
		}

		// Every constant except English has its own code above, and there is no "en" test, so this
		// fallback is the only route to English and also catches every unknown code.
		return InputLanguage.English;
	}

	public static boolean isArabic() {
		return KeyboardSettings.currentLocale == InputLanguage.Arabic;
	}

	public static boolean isArmenian() {
		return KeyboardSettings.currentLocale == InputLanguage.Armenian;
	}

	public static boolean isAzerbaijan() {
		return KeyboardSettings.currentLocale == InputLanguage.Azerbaijan;
	}

	public static boolean isBashkir() {
		return KeyboardSettings.currentLocale == InputLanguage.Bashkir;
	}

	public static boolean isBelorussian() {
		return KeyboardSettings.currentLocale == InputLanguage.Belorussian;
	}

	/**
	 * isCzech tests the Chezh constant, which fromLanguageCode reaches through "cs".
	 */
	public static boolean isCzech() {
		return KeyboardSettings.currentLocale == InputLanguage.Chezh;
	}

	/**
	 * Applies the group test in isChinese to the current setting, so callers holding some other
	 * InputLanguage value can use the same check.
	 */
	public static boolean isCurrentChineseInput() {
		return isChinese(KeyboardSettings.currentLocale);
	}

	/**
	 * True for all four Chinese constants, Cangjie and Pinyin in both the TW and CN forms; a null
	 * argument gives false.
	 */
	public static boolean isChinese(InputLanguage lang) {
		return lang == InputLanguage.LocaleZhTW_CangjieInput || lang == InputLanguage.LocaleZhCN_CangjieInput
				|| lang == InputLanguage.LocaleZhTW_PinyinInput || lang == InputLanguage.LocaleZhCN_PinyinInput;
	}

	public static boolean isEnglish() {
		return KeyboardSettings.currentLocale == InputLanguage.English;
	}

	public static boolean isEstonian() {
		return KeyboardSettings.currentLocale == InputLanguage.Estonian;
	}

	public static boolean isFrench() {
		return KeyboardSettings.currentLocale == InputLanguage.Francais;
	}

	public static boolean isGeorgian() {
		return KeyboardSettings.currentLocale == InputLanguage.Georgian;
	}

	public static boolean isHebrew() {
		return KeyboardSettings.currentLocale == InputLanguage.Hebrew;
	}

	/**
	 * isGujarati checks only the locale constant; KeyPaints uses KeyboardSettings.isGujaratiLayout
	 * instead when it picks a typeface.
	 */
	public static boolean isGujarati() {
		return KeyboardSettings.currentLocale == InputLanguage.IndiaGujarati;
	}

	public static boolean isHindi() {
		return KeyboardSettings.currentLocale == InputLanguage.IndiaHindi;
	}

	public static boolean isItalian() {
		return KeyboardSettings.currentLocale == InputLanguage.Italiano;
	}

	/**
	 * Applies the group test in isJapanese to the current setting.
	 */
	public static boolean isCurrentJapanese() {
		return isJapanese(KeyboardSettings.currentLocale);
	}

	/**
	 * True for hiragana and katakana alike; isKatakana tells the two apart.
	 */
	public static boolean isJapanese(InputLanguage lang) {
		return lang == InputLanguage.JapanHiragana || lang == InputLanguage.JapanKatakana;
	}

	public static boolean isKatakana() {
		return KeyboardSettings.currentLocale == InputLanguage.JapanKatakana;
	}

	public static boolean isKazakh() {
		return KeyboardSettings.currentLocale == InputLanguage.Kazakh;
	}

	public static boolean isKorean() {
		return KeyboardSettings.currentLocale == InputLanguage.Korean;
	}

	/**
	 * Kyrgyz and Kazakh are separate constants ("ky" and "kk" in fromLanguageCode), so isKyrgyz is
	 * false under a Kazakh locale.
	 */
	public static boolean isKyrgyz() {
		return KeyboardSettings.currentLocale == InputLanguage.Kyrgyz;
	}

	/**
	 * Latvian, Lithuanian and Estonian are three separate constants ("lv", "lt", "et"), and each
	 * is matched only by its own predicate.
	 */
	public static boolean isLatvian() {
		return KeyboardSettings.currentLocale == InputLanguage.Latvian;
	}

	public static boolean isLithuanian() {
		return KeyboardSettings.currentLocale == InputLanguage.Lithuanian;
	}


}
