/*
 * Enumerates the input languages that LocaleUtil maps from short codes and to display names, and
 * against which it tests KeyboardSettings.currentLocale by identity.
 */
package app.locale;

public enum InputLanguage {
	Russian, English, Deutsch, Francais, Espanol, Italiano, Svenska, Danish, Korean, Portugale, Chezh, Polska, IndiaHindi, IndiaGujarati, JapanHiragana, JapanKatakana, LocaleZhTW_CangjieInput, LocaleZhCN_CangjieInput, LocaleZhTW_PinyinInput, LocaleZhCN_PinyinInput, Turkish, Ukrainian, Hebrew, Arabic, Georgian, Belorussian, Kazakh, Armenian, Kyrgyz, Latvian, Lithuanian, Estonian, Azerbaijan, Turkmen, Tajik, Romanian, Tatar, Bashkir, Serbian, Dutch
}
