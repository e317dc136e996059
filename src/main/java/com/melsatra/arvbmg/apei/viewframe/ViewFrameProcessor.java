/*
 * Thin Java layer over a native view-frame processor. The no-argument constructor creates the
 * native object. initProcessor, process and getResult each forward straight to native code and
 * return its int status or a ViewFrameResult. The Java side keeps no state and checks no call
 * order.
 */
package com.melsatra.arvbmg.apei.viewframe;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class ViewFrameProcessor extends BMGNativeObjectRef {

    public ViewFrameProcessor(long nativePtr) {
        super(nativePtr, "ViewFrameProcessor");
    }

    public ViewFrameProcessor(long nativePtr, String name) {
        super(nativePtr, name);
    }

    public ViewFrameProcessor() {
        this(nativeCreateObject());
    }


    public int initProcessor(ViewFrameInitConfig pipelineConfig) {
        return nativeInitProcessor(pipelineConfig);
    }


    public int process(ViewFrameProcessConfig processConfig) {
        return nativeProcess(processConfig);
    }

    public ViewFrameResult getResult() {
        return nativeGetResult();
    }

    private native static long nativeCreateObject();

    private native int nativeInitProcessor(ViewFrameInitConfig pipelineConfig);

    private native int nativeProcess(ViewFrameProcessConfig processConfig);

    private native ViewFrameResult nativeGetResult();

}
