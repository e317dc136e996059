/*
 * Wraps a native analysis object. A Config carries the input video URLs, asset, stabilization
 * data, crop size and debug switches into native Init. PreAnalyze, Analyze and GetResult then run
 * on the native side, and GetResult writes into a ProposalsBuffer that the caller supplies. Every
 * public method forwards straight to its native counterpart and keeps no Java state, so outcomes
 * come back only as AutoClipV3.Error values.
 */
package com.melsatra.arvbmg.aieditor.autopanoeditor;

import com.melsatra.algorithm.FmgPanoStitching;
import com.melsatra.arvbmg.aieditor.AutoClipV3;
import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabilization;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.source.Asset;

import java.util.ArrayList;

public class AutoForward extends BMGNativeObjectRef {

    /**
     * Plain settings object read by nativeInit. Its defaults give a non-pano input cropped to 800
     * by 400 with a queue of 3.
     */
    public static class Config {
        public ArrayList<String> urls;                //输入视频
        public Asset asset;
        public BMGRuntimeStabilization sequenceStabilizer;               // 防抖数据 和输入视频一一对应
        public FmgPanoStitching.Info.ProcessCallBack processCallBack;
        public int queueCapacity = 3;                                           //队列缓存个数

        public boolean isPano = false;                    //是 pano视频 / RSMG filmgrain，  否 二路视频
        public int panoWidth = 800;                     //裁切视频 宽
        public int panoHeight = 400;                     //裁切视频 高

        public boolean wirteImage;  //写图
        public boolean isDebug;     //保存debug信息
        public String debugPath;    //保存debug信息的地址


        /**
         * Relays a progress rate to processCallBack, and drops it silently when no callback is
         * set.
         */
        public void processCallBackJni(double rate) {
            if (processCallBack != null) {
                processCallBack.ProcessBarRate(rate);
            }
        }


    }

    private native static long nativeCreateObj();

    /**
     * Creates the native object first, then hands its handle to the wrapping constructor.
     */
    public AutoForward() {
        this(nativeCreateObj());
    }

    public AutoForward(long nativeObj) {
        super(nativeObj, "AutoForward");
    }

    private native AutoClipV3.Error nativeInit(Config config);

    private native AutoClipV3.Error nativePreAnalyze();

    private native AutoClipV3.Error nativeAnalyze();

    private native AutoClipV3.Error nativeGetResult(ProposalsBuffer proposalsBuffer);

    private native void nativeCancel();

    private native void nativeRelease();


    public AutoClipV3.Error Init(AutoForward.Config config) {
        return nativeInit(config);
    }

    public AutoClipV3.Error PreAnalyze() {
        return nativePreAnalyze();
    }

    public AutoClipV3.Error Analyze() {
        return nativeAnalyze();
    }

    public AutoClipV3.Error GetResult(ProposalsBuffer proposalsBuffer) {
        return nativeGetResult(proposalsBuffer);
    }

    public void Cancel() {
        nativeCancel();
    }

    public void Release() {
        nativeRelease();
    }


}
