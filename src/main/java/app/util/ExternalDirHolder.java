/*
 * Holds the app's external files directory path in a static field. It is an empty string until
 * initExternalDir runs, and null if the platform returns no directory.
 */
package app.util;

import android.content.Context;

import java.io.File;

public abstract class ExternalDirHolder {

    public static String externalDir = "";

    public static void initExternalDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);

        String outPath;

        outPath = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
        externalDir = outPath;
    }

}
