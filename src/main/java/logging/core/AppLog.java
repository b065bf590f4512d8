/*
 * Writes message at debug level under the fixed tag AppLog.
 */
package logging.core;

import android.util.Log;

public class AppLog {
    public static void log(String message) {
        Log.d("AppLog", message);
    }
}
