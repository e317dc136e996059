/*
 * Holds a handle to a native object, which the no-argument constructor creates; no other
 * operations are exposed.
 */
package com.melsatra.arvbmg.aieditor.autopanoeditor;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class FilterMaterials extends BMGNativeObjectRef {

    private native static long nativeCreateObject();

    public FilterMaterials() {
        this(nativeCreateObject());
    }

    public FilterMaterials(long nativeObj) {
        super(nativeObj, "FilterMaterials");
    }
}
