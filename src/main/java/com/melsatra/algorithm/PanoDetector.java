/*
 * Wraps a native detector that is created empty, configured by init, then run by detect on either
 * a sample group or a URI. detect writes its results into a float array the caller supplies. init
 * reports success through its return code and records it for isInit. release frees the native side
 * and marks the object, so finalization does not release it again.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.insmedia.common.VideoSampleGroup;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

public class PanoDetector extends BMGNativeObjectRef {
    private boolean mRelease = false;
    private boolean mIsInit = false;

    private PanoDetector(long wrap, String name) {
        super(wrap, name);
    }

    public PanoDetector() {
        this(nativeCreatePanoDetector(), "PanoDetector");
    }

    /**
     * A null clipRenderInfo passes a null render model to native; otherwise a root model is built
     * from it. isInit becomes true only when native returns SUCCESS, and a later failing init
     * resets it to false.
     */
    public int init(PanoDetectorConfig config, ClipRenderInfo clipRenderInfo) {
        RenderModel renderModel = null;
        if (clipRenderInfo != null) {
            renderModel = RenderModelUtil.createRootRenderModel(clipRenderInfo, null);
        }
        int ret = nativeInit(config, renderModel);
        mIsInit = ret == PanoDetectorCode.SUCCESS;
        return ret;
    }

    public boolean isInit() {
        return mIsInit;
    }

    public int detect(PanoDetectorRange range, VideoSampleGroup vg, float[] out) {
        return nativeDetect(range, vg, out);
    }

    public int detect(PanoDetectorRange range, String uri, float[] out) {
        return nativeDetectUrl(range, uri, out);
    }

    public void release() {
        nativeRelease();
        mRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Already released: returns without calling release() a second time.
        if (mRelease) {
            return;
        }
        release();
        super.finalize();
    }

    private static native long nativeCreatePanoDetector();

    private native int nativeDetect(PanoDetectorRange range, VideoSampleGroup vg, float[] out);

    private native int nativeDetectUrl(PanoDetectorRange range, String uri, float[] out);

    private native int nativeInit(PanoDetectorConfig config, RenderModel rn);

    private native void nativeRelease();

    /**
     * Status codes. The error values are negative ints, running from 0xFFFFFFF6 (-10) down to
     * 0xFFFFFFF1 (-15).
     */
    public static final class PanoDetectorCode {
        public static final int SUCCESS = 0x00000000;
        public static final int ERROR_DETECTOR_INIT = 0xFFFFFFF6;
        public static final int ERROR_MULTI_DETECTOR_INIT = 0xFFFFFFF5;
        public static final int ERROR_EMPTY_MAT = 0xFFFFFFF4;
        public static final int ERROR_DETECTION_EMPTY = 0xFFFFFFF3;
        public static final int ERROR_RENDER_NULL = 0xFFFFFFF2;
        public static final int ERROR_INPUT_FRAME_EMPTY = 0xFFFFFFF1;
    }

    public static final class DetectType {
        public static final int MNNDETECTIONCONTEXT = 0x0;
        public static final int MNNYOLOV3DETECTOR = 0x1;
    }

    /**
     * Defaults are a 640x320 source, a detection threshold of 0.75 and the MNNDETECTIONCONTEXT
     * type; modelIDPathList starts null.
     */
    public static class PanoDetectorConfig {
        public int srcWidth = 640;
        public int srcHeight = 320;

        public float detectThresh = 0.75F;
        public ModelIDPath[] modelIDPathList;

        public int detectType = DetectType.MNNDETECTIONCONTEXT;
    }

    /**
     * Defaults are a target angle of 180, a range of 30 and srcPos (0, 0, 1); quat and debugDir
     * start null.
     */
    public static class PanoDetectorRange {
        public float targetAngle = 180.0F;
        public float targetRange = 30.0F;

        public float[] srcPos = {0.0F, 0.0F, 1.0F};
        public float[] quat;

        public boolean debug = false;
        public String debugDir;
    }
}
