/*
 * Java handle to a native image previewer source. The public constructor creates the native object
 * and passes its pointer and a type name to the base reference, and setUrl forwards to native
 * code.
 */
package com.melsatra.arvbmg.previewer;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class ImagePreviewerSource extends BMGNativeObjectRef {

    private native void nativeSetUrl(String url);

    public void setUrl(String url) {
        nativeSetUrl(url);
    }

    /**
     * Source of image previewer
     */
    public ImagePreviewerSource() {
        this(createNativeWrap());
    }

    private ImagePreviewerSource(long ptr) {
        super(ptr, "ImagePreviewerSource");
    }

    private static native long createNativeWrap();

}
