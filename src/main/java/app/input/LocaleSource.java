package app.input;

import android.util.Log;

import app.locale.InputLanguage;

import com.privitra.bigkeyboard.application.BaseApplication;
import com.privitra.bigkeyboard.keyboard.Key;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import progress.ProgressListener;

/**
 * Chinese input by code (Cangjie or Pinyin). Each radical or letter key adds one letter to the
 * code being typed; the pressed character itself goes into the text as usual. The characters the
 * variant's table lists for that code, then those of longer codes beginning with it, become the
 * candidates, and one page of them is shown on the first keys. A selection key replaces the typed
 * characters with a candidate: keyCodes 1 to 9 and 0 pick the candidates of the page in key order,
 * and the last one (space) turns to the next page, or picks the first candidate when all fit on one.
 *
 * The tables come from the asset archive: one UTF-8 text entry per variant, one code per line,
 * written as the code in lower-case letters, a tab, and its characters, most common first.
 */
public abstract class LocaleSource {
    private static final String TAG = "LocaleSource";

    int[] keyCodes;
    Map codeMap;
    int currentPage;
    int pageSize = 10;
    int candidateCount;
    List candidates = new ArrayList();

    private final StringBuilder code = new StringBuilder();
    // the characters put into the text while typing the code
    private String typed = "";

    public abstract Map getLocaleMap(InputLanguage language);

    static String candidateAt(List candidates, int index) {
        return (String) candidates.get(index);
    }

    /**
     * Reads the variant's table once; later calls for a filled table do nothing.
     */
    void loadArchive(InputLanguage language, String archiveAsset, String entryPath) {
        Map table = getLocaleMap(language);
        if (!table.isEmpty()) {
            return;
        }
        try {
            ZipInputStream zip = new ZipInputStream(BaseApplication.getInstance().getAssets().open(archiveAsset));
            try {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (!entry.getName().equals(entryPath)) {
                        continue;
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(zip, "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        int tab = line.indexOf('\t');
                        if (tab > 0) {
                            table.put(line.substring(0, tab), line.substring(tab + 1));
                        }
                    }
                    break;
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + entryPath + " from " + archiveAsset, e);
        }
    }

    /**
     * The page holds as many candidates as the first row has keys that show one (the first ten).
     */
    void configureRows(List rows) {
        int keys = 0;
        for (Object key : (List) rows.get(0)) {
            if (((Key) key).getIndex() < keyCodes.length - 1) {
                keys++;
            }
        }
        pageSize = keys;
        // a new layout (another field or variant) starts with no code
        reset();
    }

    boolean handleInput(int inputCode, String textBefore, ProgressListener listener) {
        // Text changed elsewhere (cursor moved, text deleted) ends the code.
        if (typed.length() > 0 && !textBefore.endsWith(typed)) {
            reset();
        }
        int key = indexOf(keyCodes, inputCode);
        if (key >= 0 && candidateCount > 0) {
            boolean pageKey = key == keyCodes.length - 1;
            if (pageKey && candidateCount > pageSize) {
                currentPage = (currentPage + 1) * pageSize < candidateCount ? currentPage + 1 : 0;
                return true;
            }
            int index = currentPage * pageSize + (pageKey ? 0 : key);
            if (index >= candidateCount) {
                return true;
            }
            String chosen = candidateAt(candidates, index);
            for (int i = 0; i < typed.length(); i++) {
                listener.sendCode(-1);
            }
            listener.sendCode(chosen.codePointAt(0));
            reset();
            return true;
        }
        if (inputCode == -1 && typed.length() > 0) {
            // The caller deletes the character; the code loses its last letter with it.
            code.setLength(code.length() - 1);
            typed = typed.substring(0, typed.length() - 1);
            lookUp();
            return false;
        }
        String letter = letterFor(inputCode);
        if (letter == null) {
            reset();
            return false;
        }
        code.append(letter);
        typed = typed + (char) inputCode;
        lookUp();
        return false;
    }

    /**
     * Whether the key's letter continues the code being typed into a code of the table. A key that
     * shows a candidate but does not continue the code picks that candidate.
     */
    boolean continuesCode(int inputCode) {
        String letter = letterFor(inputCode);
        Map table = getLocaleMap(KeyboardSettings.currentLocale);
        if (letter == null || table == null) {
            return false;
        }
        for (Object tableCode : table.keySet()) {
            if (((String) tableCode).startsWith(code + letter)) {
                return true;
            }
        }
        return false;
    }

    private String letterFor(int inputCode) {
        Object letter = codeMap.get(inputCode);
        if (letter != null) {
            return (String) letter;
        }
        if (inputCode >= 'a' && inputCode <= 'z') {
            return String.valueOf((char) inputCode);
        }
        if (inputCode >= 'A' && inputCode <= 'Z') {
            return String.valueOf((char) Character.toLowerCase(inputCode));
        }
        return null;
    }

    private void lookUp() {
        candidates = new ArrayList();
        currentPage = 0;
        Map table = getLocaleMap(KeyboardSettings.currentLocale);
        if (code.length() > 0 && table != null) {
            final String typedCode = code.toString();
            addCandidates((String) table.get(typedCode));
            List longer = new ArrayList();
            for (Object tableCode : table.keySet()) {
                if (((String) tableCode).length() > typedCode.length() && ((String) tableCode).startsWith(typedCode)) {
                    longer.add(tableCode);
                }
            }
            // shorter codes first, then in letter order
            Collections.sort(longer, new Comparator() {
                public int compare(Object a, Object b) {
                    int byLength = ((String) a).length() - ((String) b).length();
                    return byLength != 0 ? byLength : ((String) a).compareTo((String) b);
                }
            });
            for (Object tableCode : longer) {
                addCandidates((String) table.get(tableCode));
            }
        }
        candidateCount = candidates.size();
    }

    private void addCandidates(String characters) {
        if (characters == null) {
            return;
        }
        for (int i = 0; i < characters.length(); i = characters.offsetByCodePoints(i, 1)) {
            String candidate = characters.substring(i, characters.offsetByCodePoints(i, 1));
            if (!candidates.contains(candidate)) {
                candidates.add(candidate);
            }
        }
    }

    private void reset() {
        code.setLength(0);
        typed = "";
        candidates = new ArrayList();
        candidateCount = 0;
        currentPage = 0;
    }

    private static int indexOf(int[] codes, int inputCode) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == inputCode) {
                return i;
            }
        }
        return -1;
    }
}
