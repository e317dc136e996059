package com.melsatra.graphicpath.insmedia.common;

import com.melsatra.insbase.nativeref.NativeObjectRef;

/**
 * A group of decoded video samples (frames of one moment from every stream), owned by the native
 * media engine and handed to the algorithms.
 */
public class VideoSampleGroup extends NativeObjectRef {

    /**
     * Wraps a handle the native engine already created; this class does not create it.
     */
    public VideoSampleGroup(long nativeHandle) {
        super(nativeHandle, "VideoSampleGroup");
    }
}
