/*
 * Wraps a native color filter whose version, mode and process type are set and read by public
 * native methods called directly on the object. Copy mode instead goes through a private native
 * method behind a public Java setter.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ColorPlusFilter extends FilterObject {

    public ColorPlusFilter(RenderLifecycle renderLifecycle) {
        // Default creation arguments are 2, 0 and 0.
        this(renderLifecycle, 2, 0, 0);
    }

    public ColorPlusFilter(RenderLifecycle renderLifecycle, int freeNativeOnDeinit, int whoConstruct, int whoInitialize) {
        super(createNativeWrap2(freeNativeOnDeinit, whoConstruct, whoInitialize), "ColorPlusFilter", renderLifecycle);
    }

    private static native long createNativeWrap2(int freeNativeOnDeinit, int whoConstruct, int whoInitialize);

    /**
     * Private native counterpart of setCopyMode; the int type is passed unchecked.
     */
    private native void nativeSetCopyMode(int type);

    public void setCopyMode(int type) {
        nativeSetCopyMode(type);
    }
    /**
     * 设置版本
     */
    public native void setVersion(int version);

    /**
     * 获取版本
     */
    public native int getVersion();

    /**
     * 设置模式
     */
    public native void setMode(int mode);

    /**
     * 获取模式
     */
    public native int getMode();

    /**
     * 设置变换类型
     */
    public native void setProcessType(int type);

    /**
     * 获取变换类型
     */
    public native int getProcessType();
}
