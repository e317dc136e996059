/*
 * Stand-in for the loader of the native effects engine libraries, which are not part of this tree and cannot
 * be had. It loads nothing: load() only records and reports, once, that the libraries are absent.
 * isLoaded() answers false: the asset classes then keep a 0 handle (no parse, no data), and any
 * other native method fails at its call with UnsatisfiedLinkError.
 */
package com.melsatra.arvbmg.util;

import android.util.Log;

public final class ARVBMGLibsLoader {

    private static boolean sReported;

    private ARVBMGLibsLoader() {
    }

    public static synchronized void load() {
        if (!sReported) {
            sReported = true;
            Log.w("ARVBMGLibsLoader", "native effects engine libraries are not present; native calls are unavailable");
        }
    }

    public static boolean isLoaded() {
        return false;
    }
}
