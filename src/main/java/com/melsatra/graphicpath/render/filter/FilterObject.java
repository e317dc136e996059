/*
 * Base class for the filters. It holds the native handle through the lifecycle observer adapter
 * and adds native output-size controls that every subclass shares. These include a fixed size
 * exchanged as a JOML Vector2f, and aspect and size modes named by the nested constant classes.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.graphicpath.lifecycle.FreeNativeOnDeinit;
import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.graphicpath.lifecycle.RenderLifecycleNativeObserverAdapter;
import com.melsatra.graphicpath.render.FilterConfig.FilterInterface;
import com.melsatra.graphicpath.render.RenderLibsLoader;
import org.joml.Vector2f;

public abstract class FilterObject extends RenderLifecycleNativeObserverAdapter implements FilterInterface {

    static {
        // Runs before any subclass's static native factory, since initializing a subclass first
        // initializes this class.
        RenderLibsLoader.load();
    }

    public FilterObject(long nativeObj, String nickName, RenderLifecycle renderLifecycle) {
        // Passes FreeNativeOnDeinit.YES for every filter, separately from the int
        // freeNativeOnDeinit that a subclass gives its native factory.
        super(nativeObj, nickName, renderLifecycle, FreeNativeOnDeinit.YES);
    }

    @Override
    public int getInterfType() {
        // Filter objects report interface type 1.
        return 1;
    }

    private native void nativeSetFixedOutputSize(float width, float height);

    private native void getFixedOutputSize(float[] outSize);

    public native void clearFixedOutputSize();

    public native boolean hasFixedOutputSize();

    public native int getOutputSizeMode();

    public native void setOutputSizeMode(int scaleAlways);

    public native int getOutputAspectMode();

    public native void setOutputAspectMode(int aspectIfNoFixedOutputSize);

    public void setFixedOutputSize(Vector2f fixedOutputSize) {
        nativeSetFixedOutputSize(fixedOutputSize.x(), fixedOutputSize.y());
    }

    public Vector2f getFixedOutputSize() {
        // Native code fills this two-slot array, and its two slots become x and y of the returned
        // vector.
        float[] fixedOutputSize = new float[2];
        getFixedOutputSize(fixedOutputSize);
        return new Vector2f(fixedOutputSize[0], fixedOutputSize[1]);
    }

    @Override
    public native String getName();

    public native String getNickName();

    public static class OutputAspectMode {
        //输出宽高比根据入参设定
        public static final int EQUAL_INPUT = 0;
        //输出宽高比根据屏幕设定
        public static final int EQUAL_SCREEN = 1;
    }

    public static class OutputSizeMode {

        //输出大小根据屏幕大小设定
        public static final int MATCH_SCREEN = 0;
        //输出大小根据入参大小设定
        public static final int MATCH_INPUT = 1;
    }

}
