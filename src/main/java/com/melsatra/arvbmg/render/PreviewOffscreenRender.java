/*
 * Static entry points that load the native libraries when the class is first initialized and
 * forward preview rendering, panorama rendering and video sample saving to native code. The
 * shorter Render overload fixes fwdStable to false, and the other passes it through.
 */
package com.melsatra.arvbmg.render;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.insmedia.common.VideoSampleGroup;
import com.melsatra.graphicpath.render.HybridRender;

public class PreviewOffscreenRender {
    static {
        // Runs once on class initialization, before any of the native methods below can be called.
        ARVBMGLibsLoader.load();
    }

    public static native long nativeRender(HybridRender render, int width, int height, int numFrame, boolean onlyCheck, boolean fwdStable);

    private static native long nativePanoRender(HybridRender render, int width, int height, int numFrame, boolean onlyCheck);

    private static native boolean nativeSaveVideoSampleGroup(VideoSampleGroup videoSampleGroup, String path);

    public static long Render(HybridRender render, int width, int height, int numFrame, boolean onlyCheck) {
        return nativeRender(render, width, height, numFrame, onlyCheck, false);
    }

    public static long Render(HybridRender render, int width, int height, int numFrame, boolean onlyCheck, boolean fwdStable) {
        return nativeRender(render, width, height, numFrame, onlyCheck, fwdStable);
    }

    public static long panoRender(HybridRender render, int width, int height, int eightRatio, boolean onlyCheck) {
        // The eightRatio value is passed in the position the preview render uses for numFrame.
        return nativePanoRender(render, width, height, eightRatio, onlyCheck);
    }

    public static boolean saveVideoSampleGroup(VideoSampleGroup videoSampleGroup, String path) {
        return nativeSaveVideoSampleGroup(videoSampleGroup, path);
    }
}
