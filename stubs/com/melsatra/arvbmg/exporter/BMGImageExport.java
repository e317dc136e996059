/*
 * Stand-in for the effects engine's image exporter, which is not in this tree. Only the callback
 * type its owner implements (and the transform type that callback returns) is here; with no
 * exporter the callback is never called.
 */
package com.melsatra.arvbmg.exporter;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;

import java.nio.ByteBuffer;

public class BMGImageExport {

    /**
     * A camera transform for one tile of a multi-tile export; filled and read by the engine.
     */
    public static class MultiTileCameraTransform {
    }

    /**
     * What the exporter reports and asks for while it renders a thumbnail.
     */
    public interface ThumbExportCallback {
        void onDecodeData(ByteBuffer buffer, int size1, int size2);
        void onFrameRender(int frameIndex, double timestamp, double angle, double unused1, double unused2);
        BMGImageExport.MultiTileCameraTransform[] onGetCameraTransforms(double[] matrix);
        ClipRenderInfo onGetClipRenderInfo(int clipIndex);
        DashBoardImage onGetDashboard(int frameIndex, double timestamp, double angle, double param);
        BlendImageInfo onTrackFlash(int frameIndex, double timestamp, double angle, double param);
    }
}
