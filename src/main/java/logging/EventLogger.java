package logging;

import android.util.Log;

/**
 * Writes app events to the log.
 */
public abstract class EventLogger {

    private static final String TAG = "EventLogger";

    public static void logEvent(String event, String value) {
        Log.i(TAG, event + ": " + value);
    }
}
