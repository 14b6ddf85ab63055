/*
 * Writes a debug-level message to the Android log under the caller's tag.
 */
package logging;

import android.util.Log;

public abstract class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
