/*
 * Wraps a native style-result handle in BMGNativeObjectRef under the name RecentStyleResult, or a
 * caller-given class name. getStyleResultBuffer returns the bytes that native code produces for
 * it.
 */
package com.melsatra.arvbmg.underwater;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class RecentStyleResult extends BMGNativeObjectRef {
    private int selectIndex;

    public RecentStyleResult(long nativeHandler) {
        super(nativeHandler, "RecentStyleResult");
    }

    public RecentStyleResult(long nativeHandler, String className) {
        super(nativeHandler, className);
    }

    public byte[] getStyleResultBuffer() {
        return nativeGetStyleResultBuffer();
    }

    private native byte[] nativeGetStyleResultBuffer();
}
