package com.melsatra.arvbmg.hdr;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;

/**
 * HDR merge of bracketed photos by the native effects engine.
 */
public class Hdr {

    static {
        // Loads the native libraries once, when the class is first used, before doHdr can run.
        ARVBMGLibsLoader.load();
    }

    /**
     * Merges the photos at urls, taken with the given lens offset, into outputPath. 0, 1, 10 and
     * 11 report a merged image; a negative value is an error.
     */
    public static native int doHdr(String[] urls, String mediaOffset, String outputPath);
}
