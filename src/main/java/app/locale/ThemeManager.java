/*
 * Moves theme colours between built-in tables, the shared static lists in KeyboardSettings and
 * SharedPreferences. Indexes below KeyboardSettings.themeStride name built-in themes, and higher
 * indexes name custom themes. When newColors is set, themes are read from pendingThemes, which
 * holds one seven-colour list per theme with the built-in themes first. Otherwise they are read
 * from the flat customThemes list, which holds six entries per theme. saveThemeColors writes
 * pendingThemes to "prefThemeColors" and sets newColors, loadThemeColors parses it back, and
 * applyTheme copies one theme into individual colour preference keys.
 */
package app.locale;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.privitra.bigkeyboard.application.BaseApplication;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeManager {
    /**
     * Each of these tables is indexed by built-in theme number, and every table is read at the
     * same index. initDefaultThemes calls getColors for each index below themeStride, so every
     * table must have at least themeStride entries.
     */
    static int[] backAdsColors = new int[]{-1, -6115146, -6115146, -6115146, -6115146, -6115146, -532894, -9341316};
    static int[] backColors = new int[]{-1, -5398, -11203058, -12894114, -791565, -16777216, -13882324, -9210245};
    static int[] backgroundColors = new int[]{-2564386, -800311, -13562868, -16777209, -859707, -15131864, -13882324, -13420736};
    static int[] backgroundColors2 = new int[]{-8331542, -1, -12841458, -16777209, -327681, -15131864, -12841458, -13618115};
    static int[] blinkColors = new int[]{-10064518, -2083143202, -3743507, -3743507, -742776, -3743507, -5965638, -10064518};
    static int[] depLineColors = new int[]{-2302756, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -2302756};
    static int[] fontAdsColors = new int[]{-16777216, -1814289891, -1814289891, -1814289891, -1814289891, -1814289891, -1911221, -1};
    static int[] inactiveKeyBackColors = new int[]{-1513240, -13562868, -13562868, -16777209, -859707, -16777209, -13562868, -1513240};
    static int[] keyColors = new int[]{-16777216, -12188395, -65810, -1, -2718901, -1, -532894, -1};
    static int[] lineColors = new int[]{-2564386, -800311, -13562868, -16777209, -859707, -16777209, -800311, -2564386};
    static int[] longPressColors = new int[]{-10901347, -8295024, -7495212, -9583176, -203725406, -9583176, -1007489, -10535870};
    static int[] pressBackColors = new int[]{-6954609, -9538440, -9538440, -9538440, -928784, -9538440, -6954609, -11249829};
    static int[] secondKeyColors = new int[]{-16777216, -65810, -65810, -1, -1, -1, -532894, -1};
    static int[] sysBackColors = new int[]{-10901347, -8295024, -7495212, -9583176, -203725406, -9583176, -1007489, -10535870};
    static int[] textColors = new int[]{-11466744, -6152515, -1714920, -1714920, -972503, -1714920, -1647105, -1714920};
    private static ThemeManager instance;

    /**
     * Replaces pendingThemes with one Integer list per semicolon-separated segment of the
     * preference. Integer.valueOf throws NumberFormatException on any non-numeric piece, and
     * nothing here catches it, so the preference must already hold the serialised form.
     */
    public static void loadThemeColors(SharedPreferences prefs) {
        KeyboardSettings.pendingThemes = new ArrayList();
        for (String str : prefs.getString("prefThemeColors", "").split(";")) {
            String[] strArr = str.split(",");
            if (KeyboardSettings.pendingThemes != null) {
                ArrayList arrayList = new ArrayList();
                for (String num : strArr) {
                    arrayList.add(Integer.valueOf(num));
                }
                KeyboardSettings.pendingThemes.add(arrayList);
            }
        }
    }

    /**
     * Builds a built-in theme in the seven-slot order that every pendingThemes list uses:
     * background, back, key, sysBack, blink, text, long-press. i must be a valid index into the
     * tables.
     */
    public static int[] getColors(int i) {
        return new int[]{backgroundColors[i], backColors[i], keyColors[i], sysBackColors[i], blinkColors[i], textColors[i], longPressColors[i]};
    }

    /**
     * The instance is created lazily on the first call; every method shown is static and uses only
     * static state.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * Returns the colours of theme idx. Any exception is logged and not rethrown, so a bad index
     * gives a partly filled or all-zero array. Only the pendingThemes branch fills all seven
     * slots.
     */
    public static int[] getTheme(int idx) {
        int[] out = new int[7];
        try {
            if (KeyboardSettings.newColors) {
                // An index past the end of the list is shifted back by themeStride and then
                // clamped to the last theme. With a stride of 8 and 10 themes, idx 12 becomes 4,
                // and idx 20 becomes 12 and is then clamped to 9.
                if (idx >= KeyboardSettings.pendingThemes.size()) {
                    idx -= KeyboardSettings.themeStride;
                    if (idx >= KeyboardSettings.pendingThemes.size()) {
                        idx = KeyboardSettings.pendingThemes.size() - 1;
                    }
                }
                List pall = (List) KeyboardSettings.pendingThemes.get(idx);
                out[0] = (Integer) pall.get(0);
                out[1] = (Integer) pall.get(1);
                out[2] = (Integer) pall.get(2);
                out[3] = (Integer) pall.get(3);
                out[4] = (Integer) pall.get(4);
                out[5] = (Integer) pall.get(5);
                out[6] = (Integer) pall.get(6);

            } else if (idx >= KeyboardSettings.themeStride) {
               // Each custom theme uses six consecutive customThemes entries, so the offset is
               // clamped to the last complete theme and then multiplied by 6. With 14 entries
               // there are 2 themes, so an offset of 5 becomes 1 and reads entries 6 to 11. Slot 6
               // of the result stays 0.
               int chk = (idx - KeyboardSettings.themeStride);
                if (chk >= KeyboardSettings.customThemes.size() / 6) {
                    chk = (KeyboardSettings.customThemes.size() / 6) - 1;
                }
                chk *= 6;
                out[0] = (Integer) KeyboardSettings.customThemes.get(chk);
                out[1] = (Integer) KeyboardSettings.customThemes.get(chk + 1);
                out[2] = (Integer) KeyboardSettings.customThemes.get(chk + 2);
                out[3] = (Integer) KeyboardSettings.customThemes.get(chk + 3);
                out[4] = (Integer) KeyboardSettings.customThemes.get(chk + 4);
                out[5] = (Integer) KeyboardSettings.customThemes.get(chk + 5);
            } else {
                // Only the first three slots are filled here; the other four stay 0.
                out[0] = backgroundColors[idx];
                out[1] = backColors[idx];
                out[2] = keyColors[idx];
            }
        } catch (Exception e) {
            Log.e("ThemeManager", "getTheme: "+idx, e);
        }
        return out;
    }

    /**
     * Uses the same index rules as getTheme but catches nothing, so a bad index or entry throws to
     * the caller. The built-in branch fills six slots, not three, and only the pendingThemes
     * branch fills slot 6.
     */
    public static int[] getThemeColors(int idx) {
        int[] out = new int[7];
        if (KeyboardSettings.newColors) {
            if (idx >= KeyboardSettings.pendingThemes.size()) {
                idx -= KeyboardSettings.themeStride;
                if (idx >= KeyboardSettings.pendingThemes.size()) {
                    idx = KeyboardSettings.pendingThemes.size() - 1;
                }
            }
            List pall = (List) KeyboardSettings.pendingThemes.get(idx);
            out[0] = (Integer) pall.get(0);
            out[1] = (Integer) pall.get(1);
            out[2] = (Integer) pall.get(2);
            out[3] = (Integer) pall.get(3);
            out[4] = (Integer) pall.get(4);
            out[5] = (Integer) pall.get(5);
            out[6] = (Integer) pall.get(6);
            return out;
        } else if (idx >= KeyboardSettings.themeStride) {
            idx -= KeyboardSettings.themeStride;
            if (idx >= KeyboardSettings.customThemes.size() / 6) {
                idx = (KeyboardSettings.customThemes.size() / 6) - 1;
            }
            idx *= 6;
            out[0] = (Integer) KeyboardSettings.customThemes.get(idx);
            out[1] = (Integer) KeyboardSettings.customThemes.get(idx + 1);
            out[2] = (Integer) KeyboardSettings.customThemes.get(idx + 2);
            out[3] = (Integer) KeyboardSettings.customThemes.get(idx + 3);
            out[4] = (Integer) KeyboardSettings.customThemes.get(idx + 4);
            out[5] = (Integer) KeyboardSettings.customThemes.get(idx + 5);
            return out;
        } else {
            out[0] = backgroundColors[idx];
            out[1] = backColors[idx];
            out[2] = keyColors[idx];
            out[3] = sysBackColors[idx];
            out[4] = blinkColors[idx];
            out[5] = textColors[idx];
            return out;
        }
    }

    /**
     * Appends one list per built-in theme after any lists already present. The built-in themes get
     * indexes 0 to themeStride-1 only when pendingThemes starts empty.
     */
    public static void initDefaultThemes() {
        if (KeyboardSettings.pendingThemes == null) {
            KeyboardSettings.pendingThemes = new ArrayList();
        }
        for (int i = 0; i < KeyboardSettings.themeStride; i++) {
            List list = new ArrayList();
            int[] colors = getColors(i);
            for (int i2 = 0; i2 < 7; i2++) {
                list.add(Integer.valueOf(colors[i2]));
            }
            KeyboardSettings.pendingThemes.add(list);
        }
        // Saving also sets newColors, so later lookups read pendingThemes.
        saveDefaultThemeColors();
    }

    /**
     * Rebuilds pendingThemes from the built-in tables and the flat customThemes storage, then
     * persists it in the list form.
     */
    public static void migrateThemeColors(SharedPreferences prefs) {
        KeyboardSettings.pendingThemes = new ArrayList();
        // The built-in themes come first, as in a new list, and the custom ones follow.
        for (int i = 0; i < KeyboardSettings.themeStride; i++) {
            List builtIn = new ArrayList();
            for (int color : getColors(i)) builtIn.add(color);
            KeyboardSettings.pendingThemes.add(builtIn);
        }
        // Reads customThemeCount themes, so customThemes must hold at least six entries for each
        // of them.
        for (int i = 0; i < KeyboardSettings.customThemeCount; i++) {
            List list =new ArrayList();
            int i2 = i * 6;
            list.add(KeyboardSettings.customThemes.get(i2));
            list.add(KeyboardSettings.customThemes.get(i2 + 1));
            list.add(KeyboardSettings.customThemes.get(i2 + 2));
            // The flat form stores only six colours, so the sysBack colour is reused for the
            // seventh slot, the long-press colour.
            Integer sysBackColor = (Integer) KeyboardSettings.customThemes.get(i2 + 3);
            list.add(sysBackColor);
            list.add(KeyboardSettings.customThemes.get(i2 + 4));
            list.add(KeyboardSettings.customThemes.get(i2 + 5));
            list.add(sysBackColor);
            KeyboardSettings.pendingThemes.add(list);
        }
        // Keeps a selected custom theme at its offset form's position behind the built-in themes,
        // clamped to the last theme. For example, with a stride of 7, themeIndex 9 stays 9.
        if (KeyboardSettings.themeIndex >= KeyboardSettings.themeStride) {
            int chk = KeyboardSettings.themeIndex - KeyboardSettings.themeStride;
            if (chk >= KeyboardSettings.customThemes.size() / 6) {
                chk = (KeyboardSettings.customThemes.size() / 6) - 1;
            }
            KeyboardSettings.themeIndex = KeyboardSettings.themeStride + chk;
        }
        try {
            // If themeIndex is past the end of the list, the exception is logged and skipped, so
            // the save below still runs.
            prefs.edit().putInt("prefLongPressColorStr", (Integer) ((List) KeyboardSettings.pendingThemes.get(KeyboardSettings.themeIndex)).get(6)).apply();
        } catch (Exception e) {
            Log.e("main", "Fail migrateThemeColors", e);
        }
        // Saving sets newColors, so every later lookup uses the list built above.
        saveThemeColors(prefs);
    }

    /**
     * Records idx as the current theme and writes its colours to the default preferences. All keys
     * go through one editor and one apply().
     */
    public static void applyTheme(int idx) {
        KeyboardSettings.themeIndex = idx;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        edit.putString("prefStyle", "0");
        edit.putString("prefTheme", String.valueOf(idx));
        // Built-in themes (the first themeStride of the list) take all colours from the tables.
        if (KeyboardSettings.newColors && idx >= KeyboardSettings.themeStride) {
            // Indexes past the end of the list are clamped to the last theme. Unlike getTheme, no
            // themeStride shift is tried first.
            if (idx >= KeyboardSettings.pendingThemes.size()) {
                idx = KeyboardSettings.pendingThemes.size() - 1;
            }
            List pall = (List) KeyboardSettings.pendingThemes.get(idx);
            edit.putInt("prefBackgroundColor", (Integer) pall.get(0));
            edit.putInt("prefBackColor", (Integer) pall.get(1));
            edit.putInt("prefKeyColor", (Integer) pall.get(2));
            edit.putInt("prefSysBackColor", (Integer) pall.get(3));
            edit.putInt("prefBlinkColor", (Integer) pall.get(4));
            edit.putInt("prefTextColor", (Integer) pall.get(5));
            // The press-back colour reuses slot 0. Colours not stored per theme come from index 0
            // of the built-in tables.
            edit.putInt("prefPressBackColor", (Integer) pall.get(0));
            edit.putInt("prefLongPressColorStr", (Integer) pall.get(6));
            edit.putInt("prefLineColor", lineColors[0]);
            edit.putInt("prefBackAdsColor", backAdsColors[0]);
            edit.putInt("prefDepLineColor", depLineColors[0]);
            edit.putInt("prefFontAdsColor", fontAdsColors[0]);
            edit.putInt("prefSecondKeyColor", secondKeyColors[0]);
            edit.putInt("prefInactiveKeyBackColor", inactiveKeyBackColors[0]);
            edit.putInt("prefBackgroundColor2", backgroundColors2[0]);
        } else if (idx >= KeyboardSettings.themeStride) {
            idx = (idx - KeyboardSettings.themeStride) * 6;
            edit.putInt("prefBackgroundColor", (Integer) KeyboardSettings.customThemes.get(idx));
            edit.putInt("prefBackColor", (Integer) KeyboardSettings.customThemes.get(idx + 1));
            edit.putInt("prefKeyColor", (Integer) KeyboardSettings.customThemes.get(idx + 2));
            edit.putInt("prefSysBackColor", (Integer) KeyboardSettings.customThemes.get(idx + 3));
            edit.putInt("prefBlinkColor", (Integer) KeyboardSettings.customThemes.get(idx + 4));
            edit.putInt("prefTextColor", (Integer) KeyboardSettings.customThemes.get(idx + 5));
            edit.putInt("prefPressBackColor", (Integer) KeyboardSettings.customThemes.get(idx));
            edit.putInt("prefLineColor", lineColors[0]);
            edit.putInt("prefBackAdsColor", backAdsColors[0]);
            edit.putInt("prefDepLineColor", depLineColors[0]);
            edit.putInt("prefFontAdsColor", fontAdsColors[0]);
            edit.putInt("prefSecondKeyColor", secondKeyColors[0]);
            edit.putInt("prefInactiveKeyBackColor", inactiveKeyBackColors[0]);
            edit.putInt("prefBackgroundColor2", backgroundColors2[0]);
        } else {
            // All colours come from the tables at idx, which must be below the table length. This
            // branch does not write prefLongPressColorStr, so it keeps its previous value.
            edit.putInt("prefPressBackColor", pressBackColors[idx]);
            edit.putInt("prefKeyColor", keyColors[idx]);
            edit.putInt("prefTextColor", textColors[idx]);
            edit.putInt("prefBackColor", backColors[idx]);
            edit.putInt("prefLineColor", lineColors[idx]);
            edit.putInt("prefBlinkColor", blinkColors[idx]);
            edit.putInt("prefSysBackColor", sysBackColors[idx]);
            edit.putInt("prefBackAdsColor", backAdsColors[idx]);
            edit.putInt("prefDepLineColor", depLineColors[idx]);
            edit.putInt("prefFontAdsColor", fontAdsColors[idx]);
            edit.putInt("prefSecondKeyColor", secondKeyColors[idx]);
            edit.putInt("prefBackgroundColor", backgroundColors[idx]);
            edit.putInt("prefInactiveKeyBackColor", inactiveKeyBackColors[idx]);
            edit.putInt("prefBackgroundColor2", backgroundColors2[idx]);
        }
        edit.apply();
    }

    public static void saveDefaultThemeColors() {
        saveThemeColors(PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()));
    }

    /**
     * Serialises pendingThemes in the format that loadThemeColors parses: each theme's colours are
     * joined by commas and the themes by semicolons, so [[1,2],[3]] becomes "1,2;3". Each entry
     * must be an Integer.
     */
    public static void saveThemeColors(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        String lineStr = "";
        for (int i = 0; i < KeyboardSettings.pendingThemes.size(); i++) {
            String strLine = "";
            int j = 0;
            Iterator it = ((List) KeyboardSettings.pendingThemes.get(i)).iterator();
            while (it.hasNext()) {
                strLine = strLine + ((Integer) it.next()).intValue();
                // j counts the items written, so commas go only between colours and never after
                // the last one.
                if (j < ((List) KeyboardSettings.pendingThemes.get(i)).size() - 1) {
                    strLine = strLine + ",";
                }
                j++;
            }
            lineStr = lineStr + strLine;
            if (i < KeyboardSettings.pendingThemes.size() - 1) {
                lineStr = lineStr + ";";
            }
        }
        // customThemeCount is set to the whole list size, built-in themes included. The current
        // themeIndex is stored with the colours.
        KeyboardSettings.newColors = true;
        KeyboardSettings.customThemeCount = KeyboardSettings.pendingThemes.size();
        editor.putString("prefThemeColors", lineStr);
        editor.putBoolean("prefIsNewColors", true);
        editor.putString("prefTheme", "" + KeyboardSettings.themeIndex);
        editor.putInt("prefCountCustomThemes", KeyboardSettings.pendingThemes.size());
        editor.apply();
    }
}
