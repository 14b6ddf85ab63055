/*
 * Deletes, reads and writes one ad-data file in the app's private data directory, using the file
 * name from ConsentState. I/O failures are printed and swallowed, not thrown, so callers continue
 * with an empty or unchanged result.
 */
package app.support;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public abstract class AdDataStorage {

    public static void deleteAdDataFile(Context context) {
        File adDataFile = new File(context.getApplicationInfo().dataDir + "/" + ConsentState.AD_DATA_FILE_NAME);

        if (adDataFile.exists()) {
            adDataFile.delete();
        }
    }

    public static String readAdDataFile(Context context) {
        try {
            File file = new File(context.getApplicationInfo().dataDir + "/" + ConsentState.AD_DATA_FILE_NAME);
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized from available() at open time, and a single read fills it.
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            return new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing or unreadable file yields an empty string, which bindChangeStatusView then
        // hands to Gson.
        return "";
    }

    public static void writeAdDataFile(Context context, String json) {
        try {
            // FileWriter is opened without append, so each write replaces the previous content.
            FileWriter out = new FileWriter(context.getApplicationInfo().dataDir + "/" + ConsentState.AD_DATA_FILE_NAME);
            out.write(json);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
