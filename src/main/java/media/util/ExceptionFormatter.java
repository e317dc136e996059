package media.util;

import android.util.Log;

/**
 * Turns an exception into the text written to the log: its class, message and stack trace.
 */
public abstract class ExceptionFormatter {
    public static String format(Throwable e) {
        // Gives an empty string for null, and for any chain holding an UnknownHostException.
        return Log.getStackTraceString(e);
    }
}
