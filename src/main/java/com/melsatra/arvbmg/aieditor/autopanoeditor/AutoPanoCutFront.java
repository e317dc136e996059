/*
 * Wraps a native analysis object configured with input videos, stabilization data, crop size, a
 * set of model file paths and layout choices. Init passes the whole Config to native code and
 * Analyze runs it. GetResult fills a ProposalsBuffer that the caller supplies, and Cancel and
 * Release act on the same native object. No Java state is kept beyond the handle held by
 * BMGNativeObjectRef, so results and failures come back only as AutoClipV3.Error values or buffer
 * contents.
 */
package com.melsatra.arvbmg.aieditor.autopanoeditor;

import com.melsatra.algorithm.FmgPanoStitching;
import com.melsatra.arvbmg.aieditor.AutoClipV3;
import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabilization;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.source.Asset;

import java.util.ArrayList;

public class AutoPanoCutFront extends BMGNativeObjectRef {

    /**
     * Public fields are read by nativeInit as they stand at call time; any model path string left
     * unset stays null.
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

        public String transPath;                     //模型路径
        public String sporteqVehiclePath;                     //模型路径
        public String orientPath;                     //模型路径
        public String bsPath;                     //模型路径
        public String scenePath;                     //模型路径
        public String landscapePath;                     //模型路径
        public String animalPath;                     //模型路径
        public String highlightPath;                     //模型路径
        public String doingPath;                     //模型路径
        public String personPath;                     //模型路径
        public String upviewPath;                     //模型路径
        public String trackerHeadPath;                     //模型路径
        public String trackerSearchPath;                     //模型路径
        public String trackerTmplPath;                     //模型路径
        public ModelIDPath[] modelIDPathList;             // 用 modelIDPath 数组 替换 transPath +  sporteqVehiclePath

        public boolean wirteImage;  //写图
        public boolean isDebug;     //保存debug信息
        public String debugPath;    //保存debug信息的地址

        /**
         * The codes differ between the two layout fields: 16:9 is 2 here but 1 in secondLayout,
         * and 9:16 is 1 here but 2 there, so the two fields cannot share constants.
         */
        public int layout = 2;                                       //将全景视频转为非鱼眼视频时判断的layout，2为画幅为16:9，1为画幅为9:16; 二路视频为 0 / 2
        public int secondLayout = 0;                                     //将获取到的二次布局，0为非二次布局，1为画幅为16:9，2为9:16
        public boolean enableSecondStream = false;                            // 追加二次布局，裁切视频时默认传false

        /**
         * A nested callback type with the same single method as the type of the processCallBack
         * field; the two are still separate types.
         */
        public interface ProcessCallBack {
            void ProcessBarRate(double rate);
        }

        /**
         * Forwards a progress rate to processCallBack only when one has been set; with a null
         * callback this does nothing.
         */
        public void processCallBackJni(double rate) {
            if (processCallBack != null) {
                processCallBack.ProcessBarRate(rate);
            }
        }


    }

    private native static long nativeCreateObj();

    /**
     * Creates the native object and wraps its handle.
     */
    public AutoPanoCutFront() {
        this(nativeCreateObj());
    }

    public AutoPanoCutFront(long nativeObj) {
        super(nativeObj, "AutoPanoCutFront");
    }

    private native AutoClipV3.Error nativeInit(Config config);

    private native AutoClipV3.Error nativeAnalyze();

    private native AutoClipV3.Error nativeGetResult(ProposalsBuffer proposalsBuffer);

    private native void nativeCancel();

    private native void nativeRelease();


    public AutoClipV3.Error Init(Config config) {
        return nativeInit(config);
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
