/*
 * Wraps a native proposals buffer that can be made from raw bytes, from tracker sequences with a
 * filter and scale, or empty, and can be read back as bytes.
 */
package com.melsatra.arvbmg.aieditor.autopanoeditor;

import com.melsatra.arvbmg.common.TrackerSequence;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

import java.util.List;

public class ProposalsBuffer extends BMGNativeObjectRef {

    private native static long createBufferObject(byte[] bytes);

    private native static long createBufferObject2(List<TrackerSequence> trackerSequences, String filter, double insv_scale);

    private native byte[] nativeGetBuffer();


    public ProposalsBuffer(byte[] bytes) {
        this(createBufferObject(bytes));
    }

    /**
     * Builds from a zero-length byte array rather than passing null.
     */
    public ProposalsBuffer() {
        this(createBufferObject(new byte[0]));
    }

    /**
     * All three arguments go straight to native creation with no Java checks.
     */
    public ProposalsBuffer(List<TrackerSequence> trackerSequences, String filter, double insv_scale) {
        this(createBufferObject2(trackerSequences, filter, insv_scale));
    }

    public byte[] getBuffer() {
        return nativeGetBuffer();
    }

    public ProposalsBuffer(long nativeObj) {
        super(nativeObj, "ProposalsBuffer");
    }

}
