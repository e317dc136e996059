/*
 * Base for the native filters here: the static block loads the native libraries once, when the
 * class is first initialized. Each instance is marked for manual freeing, and a static setter
 * passes the filter asset directory to native code.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.graphicpath.render.filter.FilterObject;

public abstract class BMGFilterObject extends FilterObject {
    static {
        ARVBMGLibsLoader.load();
    }

    public BMGFilterObject(long refNative, String instanceName, RenderLifecycle renderLifecycle) {
        super(refNative, instanceName, renderLifecycle);
        setRequireFreeManually();
    }

    private native static void nativeSetFilterAssetDirectory(String fileDirectory);

    public static void setFilterAssetDirectory(String fileDirectory) {
        nativeSetFilterAssetDirectory(fileDirectory);
    }
}
