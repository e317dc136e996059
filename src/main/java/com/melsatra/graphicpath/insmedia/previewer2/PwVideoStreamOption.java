/*
 * Creates a native stream option object once the media libraries are loaded; every setter is a
 * native call that writes directly into that object.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class PwVideoStreamOption extends NativeObjectRef {

    static {
        InsMediaLibsLoader.load();
    }

    public PwVideoStreamOption() {
        this(createNativeWrap());
    }

    private PwVideoStreamOption(long watch) {
        super(watch, "PwVideoStreamOption");
    }

    /**
     * The Java side keeps no copy, so values cannot be read back from here.
     */
    public native void setImmediateSwitchDashStream(boolean immediate);

    public native void setDashStreamIndex(int index);

    public native void setOutputOptionalSeekFrameFirst(boolean output);

    public native void setDashStreamIndexOfPrepare(int index);

    public native void setCameraOptionalStream(boolean optionStream);

    private static native long createNativeWrap();
}
