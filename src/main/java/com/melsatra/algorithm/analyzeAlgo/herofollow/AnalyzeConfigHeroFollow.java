/*
 * Holds the hero-follow analysis settings in a native object that is created in the constructor
 * and passed to the base class with a name and the HERO_FOLLOW type. Each setter first stores its
 * argument in a Java field and then pushes it to native code. The render-info setter does not
 * forward the object as it is. It unpacks the clip render info into a model type, a size, a
 * stabilizer and one chosen offset string. Only the hero info can be read back.
 */
package com.melsatra.algorithm.analyzeAlgo.herofollow;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeConfigBase;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModelType;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class AnalyzeConfigHeroFollow extends AnalyzeConfigBase {

    private HeroInfo mHeroInfo;
    private AnalyzeRenderInfo mRenderInfo;
    private AnalyzeDebugInfo mDebugInfo;

    private static native long nativeCreate();
    public AnalyzeConfigHeroFollow() {
        super(nativeCreate(), "AnalyzeConfigHeroFollow", AnalyzeAlgoType.HERO_FOLLOW);
    }

    public HeroInfo getHeroInfo() {
        return mHeroInfo;
    }

    private native void nativeSetAnalyzeRenderInfo(RenderModelType renderModelType,
                                                    int width, int height,
                                                    Stabilizer stabilizer, String offset);
    /**
     * A null renderInfo, or one without clipRenderInfo, is still stored in mRenderInfo but never
     * reaches native code, so the native side keeps whatever it was given before.
     */
    public void setAnalyzeRenderInfo(AnalyzeRenderInfo renderInfo) {
        mRenderInfo = renderInfo;
        if(null == renderInfo || null == renderInfo.clipRenderInfo){
            return;
        }

        // Prefer the most specific non-empty offset: offset6, then offset3, then offset2, then offset
        String defaultOffset = renderInfo.clipRenderInfo.getOffset();

        // Worked case: offset6 null, offset3 null and offset2 "" all fall through, so getOffset()
        // is passed. That last fallback is not checked itself, so it may still be null or empty.
        String defaultOffset2 = (null != renderInfo.clipRenderInfo.getOffset2() && !renderInfo.clipRenderInfo.getOffset2().isEmpty())
                ? renderInfo.clipRenderInfo.getOffset2() : defaultOffset;
        String defaultOffset3 = (null != renderInfo.clipRenderInfo.getOffset3() && !renderInfo.clipRenderInfo.getOffset3().isEmpty())
                ? renderInfo.clipRenderInfo.getOffset3() : defaultOffset2;
        String defaultOffset6 = (null != renderInfo.clipRenderInfo.getOffset6() && !renderInfo.clipRenderInfo.getOffset6().isEmpty())
                ? renderInfo.clipRenderInfo.getOffset6() : defaultOffset3;

        nativeSetAnalyzeRenderInfo(RenderModelUtil.getRenderModelType(renderInfo.clipRenderInfo),
                renderInfo.renderWidth, renderInfo.renderHeight,
                renderInfo.clipRenderInfo.getStabilizer(), defaultOffset6);
    }

    private native int nativeSetHeroInfo(HeroInfo heroInfo);
    /**
     * The Java field is updated before the native call, so it holds the new info even if the
     * returned code reports an error. The int is returned to the caller unchanged.
     */
    public int setHeroInfo(HeroInfo heroInfo) {
        mHeroInfo = heroInfo;
        return nativeSetHeroInfo(heroInfo);
    }

    private native void nativeSetDebugInfo(AnalyzeDebugInfo debugInfo);
    public void setDebugInfo(AnalyzeDebugInfo debugInfo) {
        mDebugInfo = debugInfo;
        nativeSetDebugInfo(debugInfo);
    }

    public class SettingResult {
        public static final int SUCCESS = 0;
    }

    /**
     * Error codes with 0 for success and -1 for a general failure. SettingResult uses the same 0
     * for success.
     */
    public static final class HeroTrackErrorCode {
        public static final int SUCCESS = 0;

        public static final int COMMON_ERROR = -1;
    }

    /**
     * Plain data passed as one object to nativeSetHeroInfo. The public fields get no checks on the
     * Java side.
     */
    public static class HeroInfo {
        public String[] urls;
        public ModelIDPath[] modelIDPathList;
        public int    frameWidth;
        public int    frameHeight;
        public boolean visualDebug;
        public boolean isRefine;
        public String outputJsonPath;
        public double totalTimeMs;
    }
}
