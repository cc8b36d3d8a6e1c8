package logging;

import android.util.Log;

/**
 * Writes the ad adapter's messages to the Android log under one tag.
 */
public final class Logger {
    public static final String TAG = "GdtAdapter";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
