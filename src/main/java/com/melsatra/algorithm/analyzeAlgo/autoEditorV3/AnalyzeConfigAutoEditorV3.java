/*
 * Configures the native auto-editor V3 analysis. The constructor creates the native object and
 * registers it with AnalyzeConfigBase as AUTO_EDITOR_V3. setConfig keeps the config in Java and
 * pushes it to native, while setAnalyzeRenderInfo extracts the render model type, output size,
 * stabilizer and offset from the given info and forwards them. setUrls goes straight to native
 * code.
 */
package com.melsatra.algorithm.analyzeAlgo.autoEditorV3;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeConfigBase;
import com.melsatra.arvbmg.aieditor.AutoClipV3;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModelType;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class AnalyzeConfigAutoEditorV3 extends AnalyzeConfigBase {

    private AutoClipV3.Config config;
    private AnalyzeRenderInfo mRenderInfo;

    public AnalyzeConfigAutoEditorV3(){
        super(nativeCreate(), "AnalyzeConfigAutoEditorV3", AnalyzeAlgoType.AUTO_EDITOR_V3);
    }

    /**
     * Returns the last config given to setConfig, or null before any call.
     */
    public AutoClipV3.Config getConfig() {
        return config;
    }

    /**
     * The Java field is set before the native call, so getConfig reflects the new value even if
     * native code rejects it.
     */
    public void setConfig(AutoClipV3.Config config) {
        this.config = config;
        nativeSetConfig(config);
    }

    /**
     * The info is stored even when it is null or has no clipRenderInfo, but then no native call is
     * made and native code keeps whatever was set earlier.
     */
    public void setAnalyzeRenderInfo(AnalyzeRenderInfo info) {
        mRenderInfo = info;
        if (info != null && info.clipRenderInfo != null) {
            // The model type is derived from clipRenderInfo, while width and height come from the
            // outer info object.
            RenderModelType type = RenderModelUtil.getRenderModelType(info.clipRenderInfo);
            int width = info.renderWidth;
            int height = info.renderHeight;
            Stabilizer stabilizer = info.clipRenderInfo.getStabilizer();
            String offset = info.clipRenderInfo.getOffset3();
            nativeSetAnalyzeRenderInfo(type, width, height, stabilizer, offset);
        }
    }

    private native void nativeSetAnalyzeRenderInfo(RenderModelType type, int w, int h, Stabilizer stabilizer, String offset);

    private static native long nativeCreate();

    public native void setUrls(String[] urls);

    private native void nativeSetConfig(AutoClipV3.Config config);

}
