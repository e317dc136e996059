/*
 * Bridges native GL filter callbacks to Java. Native code calls the private invoke methods, which
 * build TextureInfo arrays from parallel int arrays and call the subclass hooks. Each hook runs
 * inside a try that logs the exception with the filter name and prints the stack trace, so a hook
 * that throws an Exception does not throw back into native code. A failed draw-to-texture returns
 * 0. Subclasses must provide the init and destroy hooks, while both draw hooks default to doing
 * nothing.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.insbase.arlog.Log;
import org.joml.Vector4f;

public abstract class NativeGLFilterAdapter {

    /**
     * Used only as the prefix of log messages.
     */
    private final String mName;

    public NativeGLFilterAdapter(String name) {
        this.mName = name;
    }

    String getName() {
        return mName;
    }

    protected abstract void onInitGLResource();

    protected abstract void onDestroyGLResource();

    protected int onDrawToTexture(NativeGLFilter.TextureInfo[] textureInfoList) {
        // The default result is 0, the same value returned when the hook throws.
        return 0;
    }

    protected void onDrawToTargetFramebuffer(NativeGLFilter.TextureInfo[] textureInfoList,
                                             int framebuffer,
                                             Vector4f viewport) {

    }

    //-- callback from native

    @SuppressWarnings("unused")
    private void invokeOnInitGLResource() {
        try {
            onInitGLResource();
        } catch (Exception e) {
            Log.e("ins", getName() + " init gl resource exception: " + e);
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    private void invokeOnDestroyGLResource() {
        try {
            onDestroyGLResource();
        } catch (Exception e) {
            Log.e("ins", getName() + " destroy gl resource exception: " + e);
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    private int invokeOnDrawToTexture(int[] texList,
                                      int[] widthList,
                                      int[] heightList) {
        // widthList and heightList must be at least as long as texList, because this copy runs
        // outside the try and a shorter array throws past the catch.
        NativeGLFilter.TextureInfo[] textureInfoList = new NativeGLFilter.TextureInfo[texList.length];
        for (int i = 0; i < texList.length; i++) {
            textureInfoList[i] = new NativeGLFilter.TextureInfo();
            textureInfoList[i].id = texList[i];
            textureInfoList[i].width = widthList[i];
            textureInfoList[i].height = heightList[i];
        }

        try {
            return onDrawToTexture(textureInfoList);
        } catch (Exception e) {
            Log.e("ins", getName() + " draw to texture raise exception: " + e);
            e.printStackTrace();
            return 0;
        }
    }

    @SuppressWarnings("unused")
    private void invokeDrawToTargetFramebuffer(int[] texList,
                                               int[] widthList,
                                               int[] heightList,
                                               int framebuffer,
                                               float[] viewport) {
        NativeGLFilter.TextureInfo[] textureInfoList = new NativeGLFilter.TextureInfo[texList.length];
        for (int i = 0; i < texList.length; i++) {
            textureInfoList[i] = new NativeGLFilter.TextureInfo();
            textureInfoList[i].id = texList[i];
            textureInfoList[i].width = widthList[i];
            textureInfoList[i].height = heightList[i];
        }

        try {
            // The four viewport values are read inside the try, so a viewport shorter than 4 is
            // caught and logged like a hook failure.
            onDrawToTargetFramebuffer(textureInfoList, framebuffer,
                    new Vector4f(viewport[0], viewport[1], viewport[2], viewport[3]));
        } catch (Exception e) {
            Log.e("ins", getName() + " draw to framebuffer raise exception: " + e);
            e.printStackTrace();
        }
    }
}
