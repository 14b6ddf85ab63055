/*
 * Gives the app a single settings store kept in two private preference files: a main one and a
 * separate one for hint flags. getInstance creates the instance on its first call, opening both
 * files and keeping an editor for each. Every setter writes through its editor and commits at
 * once, while getters read straight from the files. The typed overloads of getValue and setValue
 * are chosen by the type of the value or default passed.
 */
package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class AppPref {

    /**
     * This file receives everything written by setValue and setStringSet and is the one emptied by
     * clear. setHintValue writes to PREF_HINT_NAME instead.
     */
    private static final String PREF_NAME = "user_data";
    private static final String PREF_HINT_NAME = "app_hint_data";
    public static final String EEA_USER_KEY = "EEA_USER";

    public static final String IS_APP_IN_BG = "IS_APP_IN_BG";
    public static final String FONT_SIZE = "FONT_SIZE";
    public static final String FONT_SIZE_VALUE = "FONT_SIZE_VALUE";
    public static final String HIGH_LIGHT_KEY = "HIGH_LIGHT_KEY";

    public static final String SOUND = "SOUND";
    public static final String SOUND_VALUE = "SOUND_VALUE";
    public static final String VIBRATION = "VIBRATION";
    public static final String VIBRATION_VALUE = "VIBRATION_VALUE";
    public static final String LONG_TOUCH = "LONG_TOUCH";
    public static final String LONG_TOUCH_VALUE = "LONG_TOUCH_VALUE";
    public static final String AUTO_CAPITALIZATION = "AUTO_CAPITALIZATION";
    public static final String CAPITAL_LETTER = "CAPITAL_LETTER";
    public static final String KEYBOARD_SIZE = "KEYBOARD_SIZE";
    public static final String KEYBOARD_SIZE_VALUE = "KEYBOARD_SIZE_VALUE";

    public static final String REMOVE_ADS_KEY = "REMOVE_ADS_KEY";
    public static final String LANDSCAPE_MODE = "LANDSCAPE_MODE";
    public static final String IS_PURCHASE_PENDING = "IS_PURCHASE_PENDING";
    public static final String IS_FROM_PLAY_STORE = "IS_FROM_PLAY_STORE";

    public static final String SELECTED_LANGUAGES = "SELECTED_LANGUAGES";
    public static final String IS_FIRST_TIME_OPEN_INFO = "IS_FIRST_TIME_OPEN_INFO";
    public static final String IS_STATUS_CHANGED = "isStatusChanged";

    public static final String AD_CODE_DATA = "AD_CODE_DATA";

    public static final String SHOW_NUMBER_IN_UPPER = "SHOW_NUMBER_IN_UPPER";

    public static final String EMOJI = "EMOJI";
    public static final String BOLD_TYPE = "BOLD_TYPE";
    public static final String PACKAGES_WITH_ERROR = "PackegesWithError";

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences sharedPreferencesHint;
    private static AppPref instance;

    private SharedPreferences.Editor edit;
    private SharedPreferences.Editor editHint;

    private AppPref(Context context) {

        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();

        sharedPreferencesHint = context.getSharedPreferences(PREF_HINT_NAME, Context.MODE_PRIVATE);
        editHint = sharedPreferencesHint.edit();
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument. synchronized keeps two threads from each creating an instance.
     */
    public static synchronized AppPref getInstance(Context context) {
        if (instance == null) {
            instance = new AppPref(context);
        }
        return instance;
    }

    /**
     * Empties only the main file, so values written with setHintValue survive.
     */
    public void clear() {
        edit.clear().commit();
    }

    /**
     * The overload depends on the type of the default: getValue(KEY, 0) reads an int and
     * getValue(KEY, 0L) reads a long. Reading a key as a type other than the one it was saved with
     * throws ClassCastException.
     */
    public int getValue(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void setValue(String key, int value) {
        // commit writes to disk synchronously on the calling thread, and its success flag is
        // discarded.
        edit.putInt(key, value).commit();
    }

    public long getValue(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void setValue(String key, long value) {
        edit.putLong(key, value).commit();
    }

    public boolean getValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public float getValue(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public void setValue(String key, float value) {
        edit.putFloat(key, value).commit();
    }

    public void setValue(String key, boolean value) {
        edit.putBoolean(key, value).commit();
    }

    public void setValue(String key, String value) {
        edit.putString(key, value).commit();
    }

    public String getValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void setHintValue(String key, boolean value) {
        editHint.putBoolean(key, value).commit();
    }

    public void setStringSet(String key, Set<String> values) {
        edit.putStringSet(key, values).commit();
    }

    public Set<String> getStringSet(String key, Set<String> defaultSet) {
        return sharedPreferences.getStringSet(key, defaultSet);
    }

    /**
     * Reads from the hint file, so it never sees values stored with setValue under the same key.
     */
    public boolean getHintValue(String key, boolean defaultValue) {
        return sharedPreferencesHint.getBoolean(key, defaultValue);
    }
}
