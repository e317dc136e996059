/*
 * Configures hero-follow V2 analysis on a native config created with type HERO_FOLLOW_V2. As in
 * the forward config, each setter keeps a Java copy and forwards it to the native object. Setting
 * render info differs in two ways: it reports success as a boolean, and it refuses a clip that has
 * no stabilizer. Static calls load detection-model context from model id/path pairs plus a
 * directory, and derive an output JSON path.
 */
package com.melsatra.algorithm.analyzeAlgo.heroFollowV2;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeConfigBase;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModelType;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class AnalyzeConfigHeroFollowV2 extends AnalyzeConfigBase {

    private AnalyzeRenderInfo mRenderInfo;
    private HeroInfoV2 mHeroInfo;
    private AnalyzeDebugInfo mDebugInfo;


    public AnalyzeConfigHeroFollowV2() {
        super(nativeCreate(), AnalyzeConfigHeroFollowV2.class.getSimpleName(), AnalyzeAlgoType.HERO_FOLLOW_V2);
    }

    public HeroInfoV2 getHeroInfo() {
        return mHeroInfo;
    }

    /**
     * Returns false without a native call when the info, its clip info, or the clip's stabilizer
     * is null; otherwise it returns the native result. The offset sent is the first non-empty
     * value of getOffset6, getOffset3, getOffset2 and getOffset, so if all four are null or empty,
     * getOffset's value is used.
     */
    public boolean setAnalyzeRenderInfo(AnalyzeRenderInfo analyzeRenderInfo) {
        mRenderInfo = analyzeRenderInfo;
        if (mRenderInfo != null && mRenderInfo.clipRenderInfo != null) {
            String offset2 = mRenderInfo.clipRenderInfo.getOffset();
            String offset3 = null;
            String offset6 = null;
            String offset = null;
            if (mRenderInfo.clipRenderInfo.getOffset2() == null || mRenderInfo.clipRenderInfo.getOffset2().isEmpty()) {
                offset = offset2;
            } else {
                offset = mRenderInfo.clipRenderInfo.getOffset2();
            }
            if (mRenderInfo.clipRenderInfo.getOffset3() == null || mRenderInfo.clipRenderInfo.getOffset3().isEmpty()) {
                offset3 = offset;
            } else {
                offset3 = mRenderInfo.clipRenderInfo.getOffset3();
            }
            if (mRenderInfo.clipRenderInfo.getOffset6() == null || mRenderInfo.clipRenderInfo.getOffset6().isEmpty()) {
                offset6 = offset3;
            } else {
                offset6 = mRenderInfo.clipRenderInfo.getOffset6();
            }
            // This check comes after the offsets are resolved, so all the offset getters still run
            // even when false is returned.
            if (mRenderInfo.clipRenderInfo.getStabilizer() == null) {
                return false;
            }
            return nativeSetAnalyzeRenderInfo(
                    RenderModelUtil.getRenderModelType(mRenderInfo.clipRenderInfo),
                    analyzeRenderInfo.renderWidth,
                    analyzeRenderInfo.renderHeight,
                    mRenderInfo.clipRenderInfo.getStabilizer(),
                    offset6
            );
        }
        return false;

    }

    /**
     * The int returned by nativeSetHeroInfo is not passed back to the caller.
     */
    public void setHeroInfo(HeroInfoV2 heroInfo) {
        mHeroInfo = heroInfo;
        nativeSetHeroInfo(heroInfo);
    }

    public void setDebugInfo(AnalyzeDebugInfo analyzeDebugInfo) {
        mDebugInfo = analyzeDebugInfo;
        nativeSetDebugInfo(analyzeDebugInfo);
    }

    /**
     * Static, so it needs no config instance; it returns an int status from native code.
     */
    public static native int loadMMDetectionContext(ModelIDPath[] modelIDPaths, String dir);
    public static native String getOutputJsonPath(String baseStr);

    private static native long nativeCreate();

    private native boolean nativeSetAnalyzeRenderInfo(RenderModelType renderModelType, int renderWidth, int renderHeight, Stabilizer stabilizer, String is_2d_or_3d);

    private native int nativeSetHeroInfo(HeroInfoV2 heroInfo);

    private native void nativeSetDebugInfo(AnalyzeDebugInfo analyzeDebugInfo);

    public static class HeroInfoV2 {
        public boolean isCloud;
        public boolean isTrim;
        public float trimStartTime;
        public float trimEndTime;
        public String[] urls;
        public String outputJsonPath;
        public double totalTimeMs;

        /**
         * The cache directory and model id/path list travel with the hero info into native code.
         */
        public String mnnCachePath;
        public ModelIDPath[] modelIDPathList;

    }

    /**
     * Status values: 0 means success and -1 a general error.
     */
    public static final class HeroTrackErrorCode {
        public static final int SUCCESS = 0;
        public static final int COMMON_ERROR = -1;
    }

}
