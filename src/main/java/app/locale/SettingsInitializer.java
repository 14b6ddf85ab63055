/*
 * Sets the start-settings flag in memory and in the default shared preferences under
 * prefInitStartSettings. commit writes synchronously, and nothing is done once the flag is already
 * set.
 */
package app.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

public abstract class SettingsInitializer {

  /** Marks the start settings as initialized, once. */
  public static void initStartSettings(final Context context) {
    if (!KeyboardSettings.initStartSettings) {

      final SharedPreferences prefs = PreferenceManager
          .getDefaultSharedPreferences(context);

      final SharedPreferences.Editor editor = prefs.edit();
      KeyboardSettings.initStartSettings = true;
      editor.putBoolean("prefInitStartSettings", true);
      editor.commit();
    }
  }
}
