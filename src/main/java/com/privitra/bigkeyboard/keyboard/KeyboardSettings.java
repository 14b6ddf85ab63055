package com.privitra.bigkeyboard.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.InputType;

import com.privitra.bigkeyboard.activities.MainActivity;
import com.common.module.storage.AppPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import app.input.LocaleInputData;
import app.locale.InputLanguage;
import app.locale.LocaleUtil;
import app.locale.ThemeManager;

/**
 * Global static settings shared by the keyboard. loadSettings fills them from the default shared
 * preferences and AppPref.
 */
public abstract class KeyboardSettings {
    // Keyboard related preferences stored in application setup

    public static boolean showSuggestions = true;

    // whether the qwerty layout is used
    public static boolean isQwerty = true;

    public static boolean isNumberRowEnabled = true;

    // key color
    public static int keyColor = -12188395;

    public static boolean showKeyHints = true;

    // landscape mode
    public static boolean landscapeMode = true;

    // keyboard layout type
    public static int keyboardType = 1;

    // key shape
    public static int keyShape = 0;

    // allow lemma generator to run
    public static boolean lemmaOn = false;

    // is prewritten dictionary loaded
    public static boolean dictionaryLoaded = false;

    // current language code
    public static String currentLanguage = "en";

    // number of user defined custom themes
    public static int customThemeCount = 0;

    public static int themeStride = 7;

    // windowed keyboard height in portrait
    public static int windowedHeightPortrait = 0;

    // windowed keyboard height in landscape
    public static int windowedHeightLandscape = 0;

    public static boolean autoCapitalization = true;

    public static int adsBackColor = -6115146;
    public static int backColor = -5398;
    public static int backgroundColor = -800311;
    public static int backgroundColor2 = 0xFFffffff;
    public static int blinkColor = -2083143202;
    public static int lineColor = -800311;
    public static boolean languageSupported = false;
    public static int depLineColor = 0xff000000;
    public static boolean firstStartAnimationShown = false;
    public static int fontAdsColor = -1814289891;
    // custom color schemes, six values per theme
    public static ArrayList customThemes = new ArrayList();
    // every theme's colour list, built-in themes first; null until ThemeManager fills it
    public static List pendingThemes = null;
    public static boolean newColors = false;
    public static KeyboardState.KeyboardType customThemeCallback = null;
    // font settings
    public static int keyFontHeightFactor = 100;
    public static boolean boldType = true;
    public static boolean customBackgroundImage = false;
    public static boolean keyboardSizeBig = true;

    public static String getOverrideLanguage() {
        return "";
    }

    // store color scheme to customThemes array

    public static void updateCustomTheme(int themeIndex, List colors) {
        // MainActivity.getInstance() must return a live context here.
        SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.getInstance());
        ArrayList newThemes = new ArrayList();
        int colorIndex = 0;
        for (int i = 0; i < customThemes.size(); i++)
            if (themeIndex * 6 <= i && i < (themeIndex + 1) * 6) {
                newThemes.add(colors.get(colorIndex));
                colorIndex++;
            } else {
                newThemes.add(customThemes.get(i));
            }

        customThemes = newThemes;
        // Every value is followed by a comma, including the last. StringTokenizer in loadSettings
        // skips the empty trailing token.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < customThemes.size(); i++) {
            stringBuilder.append(customThemes.get(i));
            stringBuilder.append(",");
        }

        // The count is derived from the list size, so 18 values give 3 themes.
        customThemeCount = customThemes.size() / 6;
        // commit() writes synchronously, so both keys are persisted before returning.
        localSharedPreferences.edit().putInt("prefCountCustomThemes", customThemeCount).putString("prefCustomThemes", stringBuilder.toString()).commit();
    }

    public static boolean isCapWordsInput() {
        // Only one bit is tested; other bits of inputType do not affect the result.
        return (inputType & InputType.TYPE_TEXT_FLAG_CAP_WORDS) != 0;
    }

    public static boolean isLegacy() {
        return false;
    }


    // returns true if the current language is in the supported locales list
    public static boolean isLanguageSupported() {
        // supportedLocales stays null until loadSettings runs, so calling this earlier throws
        // NullPointerException.
        if (supportedLocales.contains(currentLanguage)) return true;
        else
            return false;
    }

    // current input language
    public static InputLanguage currentLocale = InputLanguage.English;
    public static List localeList = Arrays.asList("ru", "en");
    public static List supportedLocales = null;
    public static boolean highlightKeys = true;
    public static int imeOptions = 2;
    public static int inactiveKeyBackColor = -13562868;
    public static int initHeightPercent = 0;
    public static boolean initStartSettings = false;
    public static int refreshCountdown = 0;
    public static int inputType;
    public static boolean isEmailInput() {
        // This tests whole-value equality, so the same value with any extra flag bit set does not
        // count.
        return inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                || inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
    }
    public static boolean emojiEnabled = true;
    // indicates if this is first run
    public static boolean firstLaunch = true;

    public static boolean isGujaratiLayout() {
        return currentLocale == InputLanguage.IndiaGujarati;
    }

    // a long press on the 123 key opens the function layer (cursor, copy, paste, settings)
    public static boolean functionLayerEnabled = false;
    public static boolean isCustomLayout = false;
    // the full keyboard with suggestions is shown (custom layouts only, not in landscape)
    public static boolean isPromoShown = false;
    public static boolean newGraphics = false;
    public static boolean isRoundedCorners = false;
    public static boolean soundEnabled = false;
    public static boolean predictionEnabled = true;
    public static boolean isLemmaReady() {
        // All five conditions must hold. The password check uses the exact values in
        // isPasswordInput.
        return lemmaOn && dictionaryLoaded && isNotFullScreen() && languageSupported && !isPasswordInput();
    }
    public static boolean fastKeys = false;

    public static boolean isTextVariationInput() {
        // Each term compares the variation (bits 0xFF0) with one value, or tests the 0x80000 flag.
        return ((inputType & 0xff0) == 0x80)// TYPE_TEXT_VARIATION_PASSWORD
                || ((inputType & 0xff0) == 0x90)// TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || ((inputType & 0xff0) == 0x10)// TYPE_TEXT_VARIATION_URI
                || ((inputType & 0xff0) == 0xe0)// TYPE_TEXT_VARIATION_WEB_PASSWORD
                || ((inputType & 0xff0) == 0xd0)// TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                || ((inputType & 0xff0) == 0x20)// TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || ((inputType & 0xff0) == 0xa0)// TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
                || ((inputType & 0x80000) != 0);// TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }

    public static boolean isPasswordInput() {
        // This tests whole-value equality, as in isEmailInput, so extra flag bits make it false.
        return inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    public static boolean isSpeechGoogle() {
        return speechGoogle;
    }

    public static boolean isNotFullScreen() {
        // True for every mode other than FullScreen, not only NormalWindowed.
        return windowMode != SoftKeyboard.WindowMode.FullScreen;
    }
    public static int pressOnColor = -9538440;
    public static String price = null;
    public static boolean promoActivated = false;
    public static int radiusCorners = 200;
    public static int roundedCornersType = 0;
    public static int secondKeyColor = 0xfffefeee;
    // the editor's input type asks for capitals (TextUtils.getCapsMode)
    public static boolean capsModeRequested = true;
    public static ExtraCharType extraCharType = ExtraCharType.NUMBER;
    public static int predCharType = 0;
    public static boolean buyDialogShown = false;
    public static int soundVolume = 50;
    public static boolean speechGoogle = false;
    public static boolean startAnimation = false;
    // style option
    public static int styleIndex = 0;
    public static int sysBackColor = -8295024;
    public static int textColor = -6152515;
    public static int themeIndex = 0;
    public static boolean vibrationEnabled = false;
    public static int vibrationValue = 30;
    public static SoftKeyboard.WindowMode windowMode = SoftKeyboard.WindowMode.NormalWindowed;
    // true while the screen is in landscape; set before loadSettings runs
    public static boolean pendingUpdate = false;
    // the long-touch delay in ms: how long a key is held before it counts as a long press
    public static int longPressDelay = 500;

    // save windowed keyboard height values
    public static void setWindowedHeight(Context context, int height) {
        // The height is clamped into SoftKeyboard.minKeyboardHeight..maxKeyboardHeight. Because max is applied last,
        // minKeyboardHeight wins if the bounds cross. The value is saved under a separate key for each
        // orientation.
        height = Math.max(Math.min(height, SoftKeyboard.maxKeyboardHeight), SoftKeyboard.minKeyboardHeight);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            windowedHeightLandscape = height;
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("prefWindowedKeyboardHeightLandscape", windowedHeightLandscape).apply();
        } else {
            windowedHeightPortrait = height;
            // This key spelling must match the one read in loadSettings.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("prefWindowedKeyboardHeightPortret", windowedHeightPortrait).apply();
        }
    }

    public static void markDictionaryLoaded(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        dictionaryLoaded = true;
        // commit() writes synchronously, so the flag is on disk before returning.
        settings.edit().putBoolean("prefLoadedPrewDictionary", true).commit();
    }

    /**
     * Reads every setting into the static fields. A change to layout type, qwerty, style, graphics
     * or any of the compared colors resets refreshCountdown to the default at the end.
     */
    public static void loadSettings(Context context) {
        // get shared preferences
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        boolean invalidateKeyboard;

        // determine if keyboard layout type has changed
        int keyboardType = settings.getInt("keyboardType", 1);

        // This compares against the previous static value before it is overwritten below.
        invalidateKeyboard = KeyboardSettings.keyboardType != keyboardType;

        // The list is rebuilt from preferences further down and stays empty until then.
        customThemes = new ArrayList();

        // on first launch store the version code and the launch time
        firstLaunch = settings.getBoolean("prefFirstLaunch11", true);
        if (firstLaunch) {
            firstLaunch = false;
            SharedPreferences.Editor edit = settings.edit();
            edit.putBoolean("prefFirstLaunch11", firstLaunch);

            edit.putInt("prefVersionCode", 2);

            // The launch time is stored in seconds, not milliseconds.
            edit.putLong("firstLaunchTime", (long) (System.currentTimeMillis() / 1000f));


            edit.commit();
        }


        // determine initial settings
        initStartSettings = settings.getBoolean("prefInitStartSettings", false);

        // save current keyboard type
        KeyboardSettings.keyboardType = keyboardType;

        // update label size factor
        keyFontHeightFactor = settings.getInt("prefKeyFontHeightFactor", keyFontHeightFactor);

        bitmapShape = settings.getInt("prefBitmapShape", 1);

        boldType = AppPref.getInstance(context).getValue("BOLD_TYPE", false);
        keyboardSizeBig = AppPref.getInstance(context).getValue("KEYBOARD_SIZE", true);
        highlightKeys =  AppPref.getInstance(context).getValue("HIGH_LIGHT_KEY", true);
        autoCapitalization = AppPref.getInstance(context).getValue("AUTO_CAPITALIZATION", false);
        emojiEnabled =  AppPref.getInstance(context).getValue("EMOJI", true);

        predictionEnabled = settings.getBoolean("prefPred", true);

        // is lemma generator enabled
        lemmaOn = settings.getBoolean("prefLemmaOn", false);

        // get predictor char type
        predCharType = Integer.valueOf(settings.getString("prefShowPredCharType", "0"));

        // is prewritten dictionary loaded
        dictionaryLoaded = settings.getBoolean("prefLoadedPrewDictionary", false);

        // determine if animation shows on keyboard switch
        startAnimation = settings.getBoolean("prefStartAnimation", false);

        // determine if animation shows on first keyboard switch
        firstStartAnimationShown = settings.getBoolean("prefFisrtStartAnimation", false);

        price = settings.getString("prefPrice", null);

        hasIndentKeyboard = settings.getBoolean("prefHasIndentKeyboard", true);

        initHeightPercent = settings.getInt("prefInitHeightPer", 0);

        // This runs once: afterwards the persisted flag is true, so later loads skip the block.
        if (!firstStartAnimationShown && !startAnimation) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor e = preferences.edit();
            firstStartAnimationShown = true;
            e.putBoolean("prefFisrtStartAnimation", true);
            e.commit();
        }

        customThemeCount = settings.getInt("prefCountCustomThemes", 0);

        if (customThemeCount == 0) ThemeManager.initDefaultThemes();
        // The count is read again after initDefaultThemes so a count stored by that call is used.
        // If it is still 0, no theme colors are loaded.
        customThemeCount = settings.getInt("prefCountCustomThemes", 0);

        StringTokenizer stThemes = new StringTokenizer(settings.getString("prefCustomThemes", ""), ",");
        // At most count*6 values are loaded. A shorter string leaves the list short, and a
        // non-numeric token makes parseInt throw.
        for (int i = 0; i < customThemeCount * 6; i++)
            if (stThemes.hasMoreTokens()) customThemes.add(Integer.parseInt(stThemes.nextToken()));

        // determine which speech recognizer to use (internal vs. google)
        speechGoogle = settings.getBoolean("prefSpeechGoogle", false);

        // qwerty layout
        boolean isQwerty2 = settings.getString("prefKeyboardQwerty", "1").equals("1");
        if (isQwerty != isQwerty2) invalidateKeyboard = true;
        isQwerty = isQwerty2;

        // Integer.valueOf throws NumberFormatException on a non-numeric stored string, which
        // aborts the rest of loadSettings.
        int styleIndex2 = Integer.valueOf(settings.getString("prefStyle", "0"));
        if (styleIndex != styleIndex2) invalidateKeyboard = true;
        styleIndex = styleIndex2;

        boolean newGraphics2 = settings.getBoolean("prefNewGraphics", false);
        // newGraphics is only reassigned when it differs, which leaves the same end value as
        // always assigning.
        if (newGraphics != newGraphics2) {
            invalidateKeyboard = true;
            newGraphics = newGraphics2;
        }

        // theme colors
        newColors = settings.getBoolean("prefIsNewColors", false);

        // prefIsNewColors chooses between migrating the old theme colors and loading the current
        // format.
        // The migration maps the stored theme index, so that is read first.
        themeIndex = Integer.valueOf(settings.getString("prefTheme", "0"));
        if (!newColors) ThemeManager.migrateThemeColors(settings);
        else ThemeManager.loadThemeColors(settings);

        // theme index
        themeIndex = Integer.valueOf(settings.getString("prefTheme", "0"));

        // load list of selected locales
        String localeLs = settings.getString("prefLocaleList", "en");
        localeList = new ArrayList();
        // Codes are separated by ';', so the default "en" yields a one-element list.
        for (String l : localeLs.split(";")) {
            localeList.add(l);
        }

        String oldLanguage = KeyboardSettings.currentLanguage;
        // Always set to ru and en, regardless of stored preferences.
        supportedLocales = new ArrayList();
        for (String l : "ru;en".split(";"))
            supportedLocales.add(l);

        // use the last language if it is still in the locale list
        String languageTmp = "";
        String lastLanguage2 = settings.getString("lastLanguage", "");
        KeyboardSettings.lastLanguage = lastLanguage2;
        if (!lastLanguage2.isEmpty() && localeList.contains(lastLanguage2)) languageTmp = lastLanguage2;

        // language is missing, pick one from locale list
        if (languageTmp.isEmpty()) {
            // Picks the last entry that is not "en", so ["en", "ru", "de"] gives "de". A list
            // holding only "en" keeps "en".
            languageTmp = "en";
            for (int i = 0; i < localeList.size(); i++) {
                if (!localeList.get(i).equals("en"))
                    languageTmp = (String) localeList.get(i);
            }
        }
        // override?
        String overrideLanguage = getOverrideLanguage();
        // A non-empty override wins over both the last language and the fallback.
        if (!overrideLanguage.isEmpty()) languageTmp = overrideLanguage;

        if (!languageTmp.equals(oldLanguage)) invalidateKeyboard = true;
        KeyboardSettings.currentLanguage = languageTmp;
        // currentLocale is derived from the language code chosen above.
        currentLocale = LocaleUtil.fromLanguageCode(KeyboardSettings.currentLanguage);

        landscapeMode = AppPref.getInstance(context).getValue("LANDSCAPE_MODE", true);

        // sound on/off
        soundEnabled = AppPref.getInstance(context).getValue("SOUND", true);

        // vibration on/off
        vibrationEnabled = AppPref.getInstance(context).getValue("VIBRATION", false);

        // vibration duration
        vibrationValue = AppPref.getInstance(context).getValue("VIBRATION_VALUE", 30);

        // soundVolume
        soundVolume = AppPref.getInstance(context).getValue("SOUND_VALUE", 50);

        // long-touch delay in ms, set on the touch effect screen
        longPressDelay = AppPref.getInstance(context).getValue("LONG_TOUCH_VALUE", 500);

        // corner radius size
        radiusCorners = settings.getInt("prefRadiusCorners", 200);

        // keyboard shape
        roundedCornersType = Integer.valueOf(settings.getString("prefRoundedCorners", "0"));

        // save mode along with last used key shape option
        if (roundedCornersType < 3) {
            // Values 0 to 2 are key shapes and are remembered as the last shape. Values 3 and
            // above take the shape from prefBitmapShape instead.
            KeyboardSettings.keyShape = roundedCornersType;
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("prefLastShapeKeys", KeyboardSettings.keyShape).apply();
        } else {
            KeyboardSettings.keyShape = settings.getInt("prefBitmapShape", 0);
        }

        // Only the value 3 enables rounded corners.
        isRoundedCorners = roundedCornersType == 3;

        // key color
        int keyColor2 = settings.getInt("prefKeyColor", 0xff000000);
        // Each color below follows the same rule: a stored value that differs from the current one
        // replaces it and forces a keyboard rebuild.
        if (keyColor2 != keyColor) {
            invalidateKeyboard = true;
            keyColor = keyColor2;
        }

        // is the current language in the supported locales list
        languageSupported = isLanguageSupported();

        // set global background color
        KeyboardSettings.backgroundColor = settings.getInt("prefBackgroundColor", -2564386);

        // set global background color #2
        KeyboardSettings.backgroundColor2 = settings.getInt("prefBackgroundColor2", -8331542);

        // set inactive key color
        KeyboardSettings.inactiveKeyBackColor = settings.getInt("prefInactiveKeyBackColor", 0xffe8e8e8);

        KeyboardSettings.buyDialogShown = settings.getBoolean("prefshowedBuyDialog", false);


        int textColor2 = settings.getInt("prefTextColor", -11466744);
        if (textColor2 != textColor) {
            invalidateKeyboard = true;
            textColor = textColor2;
        }

        int backColor2 = settings.getInt("prefBackColor", 0xffffffff);
        if (backColor2 != backColor) {
            invalidateKeyboard = true;
            backColor = backColor2;
        }

        // set system background color
        int sysBackColor2 = settings.getInt("prefSysBackColor", -10901347);
        if (sysBackColor2 != sysBackColor) {
            invalidateKeyboard = true;
            sysBackColor = sysBackColor2;
        }

        // set key matrix line color
        int lineColor2 = settings.getInt("prefLineColor", -2564386);
        if (lineColor2 != lineColor) {
            invalidateKeyboard = true;
            lineColor = lineColor2;
        }

        // set key highlight color
        int blinkColor2 = settings.getInt("prefBlinkColor", -10064518);
        if (blinkColor2 != blinkColor) {
            invalidateKeyboard = true;
            blinkColor = blinkColor2;
        }

        // set ads view background color
        int adsBackColor2 = settings.getInt("prefBackAdsColor", 0xffffffff);
        if (adsBackColor2 != adsBackColor) {
            invalidateKeyboard = true;
            adsBackColor = adsBackColor2;
        }

        // set separator line color
        int depLineColor2 = settings.getInt("prefDepLineColor", -2302756);
        if (depLineColor2 != depLineColor) {
            invalidateKeyboard = true;
            depLineColor = depLineColor2;
        }

        // set ads view font color
        int fontAdsColor2 = settings.getInt("prefFontAdsColor", 0xff000000);
        if (fontAdsColor2 != fontAdsColor) {
            invalidateKeyboard = true;
            fontAdsColor = fontAdsColor2;
        }


        // set pressed key color
        int pressOnColor2 = settings.getInt("prefPressBackColor", -6954609);
        if (pressOnColor2 != pressOnColor) {
            invalidateKeyboard = true;
            pressOnColor = pressOnColor2;
        }


        // set secondary key color
        int secondKeyColor2 = settings.getInt("prefSecondKeyColor", 0xff000000);
        if (secondKeyColor2 != secondKeyColor) {
            invalidateKeyboard = true;
            secondKeyColor = secondKeyColor2;
        }

        // use capitals
        capitalLetters =  AppPref.getInstance(SoftKeyboard.getInstance()).getValue("CAPITAL_LETTER", false);

        // set extra character type - row in compact keyboard
        int extraCharType2 = Integer.valueOf(settings.getString("prefShowExtraCharType", String.valueOf(ExtraCharType.NUMBER.getValue())));
        // The type is replaced only when the stored code differs. Codes other than 1 and 2 become
        // NONE.
        if (extraCharType2 != extraCharType.getValue()) {
            extraCharType = ExtraCharType.fromValue(extraCharType2);
        }

        // Only the four Chinese input codes load a locale archive; other codes load nothing here.
        for (String localeName : (List<String>) localeList) {
            if (localeName.equals("zh-tw-ci"))
                LocaleInputData.loadLocaleArchive(InputLanguage.LocaleZhTW_CangjieInput);
            else if (localeName.equals("zh-cn-ci"))
                LocaleInputData.loadLocaleArchive(InputLanguage.LocaleZhCN_CangjieInput);
            else if (localeName.equals("zh-tw"))
                LocaleInputData.loadLocaleArchive(InputLanguage.LocaleZhTW_PinyinInput);
            else if (localeName.equals("zh-cn"))
                LocaleInputData.loadLocaleArchive(InputLanguage.LocaleZhCN_PinyinInput);
        }
        // portrait keyboard height
        windowedHeightPortrait = settings.getInt("prefWindowedKeyboardHeightPortret", 0);

        // landscape keyboard height
        windowedHeightLandscape = settings.getInt("prefWindowedKeyboardHeightLandscape", 0);

        promoActivated = settings.getBoolean("prefPromoActivated", false);

        // The scale is reset only when a layout-affecting value changed during this load.
        if (invalidateKeyboard) refreshCountdown = KeyboardState.refreshDelay;
    }

    /**
     * A typed wrapper around an int code. Instances are compared by getValue, as loadSettings
     * does.
     */
    public static class ExtraCharType extends CodedValue {
        public static ExtraCharType SYMBOL = new ExtraCharType(2);
        public static ExtraCharType NUMBER = new ExtraCharType(1);
        public static ExtraCharType NONE = new ExtraCharType(0);

        ExtraCharType(int value) {
            super(value);
        }

        /**
         * Any value other than 1 or 2, such as 0 or 5, maps to NONE.
         */
        public static ExtraCharType fromValue(int value) {
            if (value == NUMBER.getValue()) return NUMBER;
            else if (value == SYMBOL.getValue()) return SYMBOL;
            else return NONE;
        }
    }

    public static int bitmapShape = 1;
    public static String lastLanguage = "";
    public static boolean capitalLetters = true;
    public static boolean hasIndentKeyboard = true;
    public static List extraItems = new ArrayList();
}
