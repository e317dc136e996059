/*
 * Base class for native-backed filter configs. It loads the render libraries, passes the handle
 * and name to NativeObjectRef, reads the name, nickname and uuid from native code, and reports
 * CONFIG as its interface type.
 */
package com.melsatra.graphicpath.render.FilterConfig;

import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public abstract class IFilterConfig extends NativeObjectRef implements FilterInterface {
    static {
        // Superclass initialization runs before any subclass static native call such as
        // createNativeWrap, so the libraries are loaded first.
        RenderLibsLoader.load();
    }
    public IFilterConfig(long nativeRef, String name) {
        super(nativeRef, name);
    }

    /**
     * 获取Filter名字
     */
    @Override
    public native String getName();

    /**
     * 获取Filter昵称
     */
    public native String getNickName();

    /**
     * 获取Filter匹配的uuid
     */
    public native String getUUID();

    @Override
    public int getInterfType() {
        return FilterInterfType.CONFIG;
    }
}
