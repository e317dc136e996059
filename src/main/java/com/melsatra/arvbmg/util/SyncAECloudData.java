/*
 * Creates a native object at construction and hands it to the base class; parse takes a
 * RenderModel with raw bytes, and update takes the model with a goal time.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

public class SyncAECloudData extends BMGNativeObjectRef {

    public SyncAECloudData() {
        super(createNativeWrap(), "SyncAECloudData");
    }

    private static native long createNativeWrap();

    public native void parse(RenderModel model, byte[] inputData);

    public native void update(RenderModel model, double goalTime);
}
