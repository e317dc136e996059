/*
 * Configures forward analysis. The constructor creates a native config tagged FORWARD, and each
 * setter stores its argument in a field and forwards it to that native object. Render info is
 * reduced before it is forwarded: a single offset string is resolved, and a render model type is
 * derived from the clip info.
 */
package com.melsatra.algorithm.analyzeAlgo.base;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModelType;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class AnalyzeConfigForward extends AnalyzeConfigBase {

    /**
     * Java-side copies of the last values set; only the forward info has a getter.
     */
    private AnalyzeRenderInfo mRenderInfo;
    private ForwardInfo mForwardInfo;
    private AnalyzeDebugInfo mDebugInfo;

    public AnalyzeConfigForward() {
        super(nativeCreate(), AnalyzeConfigForward.class.getSimpleName(), AnalyzeAlgoType.FORWARD);
    }

    /**
     * When the info or its clip info is null, the field is still overwritten but nothing reaches
     * native code. The offset passed on is the first non-empty value of getOffset6, getOffset3,
     * getOffset2 and getOffset. For example, with offset2 empty, offset3 "a" and offset6 null, "a"
     * is sent.
     */
    public void setAnalyzeRenderInfo(AnalyzeRenderInfo analyzeRenderInfo) {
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
            // Width and height are read from the argument, which at this point is the same object
            // as mRenderInfo.
            nativeSetAnalyzeRenderInfo(
                    RenderModelUtil.getRenderModelType(mRenderInfo.clipRenderInfo),
                    analyzeRenderInfo.renderWidth,
                    analyzeRenderInfo.renderHeight,
                    mRenderInfo.clipRenderInfo.getStabilizer(),
                    offset6
            );
        }
    }

    public ForwardInfo getForwardInfo() {
        return mForwardInfo;
    }

    /**
     * Stored and forwarded without a null check.
     */
    public void setForwardInfo(ForwardInfo forwardInfo) {
        mForwardInfo = forwardInfo;
        nativeSetForwardInfo(forwardInfo);
    }

    public void setDebugInfo(AnalyzeDebugInfo analyzeDebugInfo) {
        mDebugInfo = analyzeDebugInfo;
        nativeSetDebugInfo(analyzeDebugInfo);
    }

    /**
     * Static, so it needs no config instance; it asks the native side for an output JSON path
     * based on baseStr.
     */
    public static native String getOutputJsonPath(String baseStr);

    private static native long nativeCreate();

    private native void nativeSetAnalyzeRenderInfo(RenderModelType renderModelType, int renderWidth, int renderHeight, Stabilizer stabilizer, String offSet);

    private native void nativeSetDebugInfo(AnalyzeDebugInfo analyzeDebugInfo);

    private native void nativeSetForwardInfo(ForwardInfo forwardInfo);

    /**
     * Plain field bag passed whole to nativeSetForwardInfo. The inline comments mark which fields
     * are top/jpg parameters and which are .gyro parameters.
     */
    public static class ForwardInfo {
        // top/jpg参数 (START) //
        public int panoWidth;       // 拼接原始分辨率
        public int panoHeight;
        public int frameWidth;      // 算法处理的分辨率
        public int frameHeight;
        public int accRange;
        public boolean fastSwitch;
        public String[] urls;
        public int gyroRange;
        // top/jpg参数 (END) //

        // .gyro参数 (START) //
        public int gyroType;
        // .gyro参数 (END) //

        public String outputJsonPath;
        public boolean isRawGyro;
        public byte[] rawBuffer;
        public double totalTimeMs;
        public boolean isTimeShiftOrTimeLapse;
        public boolean isTrim;
        public double firstTimeStamp;
        public float trimStartTime;
        public float trimEndTime;

        public boolean visualDebug;
        public boolean doWalkingDetect;
        public boolean isCloud;

        public boolean setMask;
    }

}
