/*
 * Stand-in for the loader of the native render engine libraries, which are not part of this tree and cannot
 * be had. It loads nothing: load() only records and reports, once, that the libraries are absent.
 * isLoaded() answers false: the asset classes then keep a 0 handle (no parse, no data), and any
 * other native method fails at its call with UnsatisfiedLinkError.
 */
package com.melsatra.graphicpath.render;

import android.util.Log;

public final class RenderLibsLoader {

    private static boolean sReported;

    private RenderLibsLoader() {
    }

    public static synchronized void load() {
        if (!sReported) {
            sReported = true;
            Log.w("RenderLibsLoader", "native render engine libraries are not present; native calls are unavailable");
        }
    }

    public static boolean isLoaded() {
        return false;
    }
}
