/*
 * Wraps a native music-analysis pipeline. It exposes Init, which takes an Info describing tracks,
 * duration, layout, paths and URLs, plus Run and GetResult, which fills an AutoBgm.AutoBgmResult.
 * Each of these returns an AutoClipV3.Error, while Cancel and release forward to native code with
 * no return. Info also carries a progress callback field and processCallBackJni, which forwards a
 * progress rate to that field when it is set.
 */
package com.melsatra.arvbmg.autobgm;

import com.melsatra.arvbmg.aieditor.AutoClipV3;
import com.melsatra.arvbmg.aieditor.autopanoeditor.AutoPanoCutTotalAnalyze;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * 自动配乐分析接口
 */
public class AutoBgmAnalyzeEncapsulation extends BMGNativeObjectRef {
    public AutoBgmAnalyzeEncapsulation(long nativePtr){
        super(nativePtr, "AutoBgmAnalyzeEncapsulation");
    }

    public AutoBgmAnalyzeEncapsulation(){
        // The native object is created before the delegated constructor, and its address is handed
        // to BMGNativeObjectRef.
        this(nativeCreateAutoBgmAnalyzeEncapsulation());
    }

    /**
     * 输入视频流信息等，初始化视频信息和模型
     * @return 错误信息
     */
    public AutoClipV3.Error Init(Info info){
        // Passes the whole Info object, so any field left unset arrives as its Java default: zero,
        // false or null.
        return nativeInit(info);
    }

    /**
     * 运行分析模块
     * @return 错误信息
     */

    public AutoClipV3.Error Run(){
        return nativeRun();
    }

    /**
     * 获取运行结果
     * @param result 分析结果
     * @return 错误信息
     */
    public AutoClipV3.Error GetResult(AutoBgm.AutoBgmResult result){
        return nativeGetResult(result);
    }

    /**
     * 取消分析模块
     */

    public void Cancel(){
        nativeCancel();
    }

    /**
     * release资源
     */
    public void release(){
        // No flag or finalizer in this class calls this method, so freeing the native side depends
        // on the caller invoking release.
        nativeRelease();
    }

    /**
     * 分析配置信息
     */
    public static class Info{
        /**
         * 输入轨道数
         */
        public int videoTrackCount;
        /**
         * 视频时长，单位为ms
         */
        public int videoDurationMs;
        /**
         * 几个分析进程
         */
        public int analyzerCount;
        /**
         * 目标输出宽度
         */
        public int renderWidth;
        /**
         * 目标输出高度
         */
        public int renderHeight;
        /**
         * 是否开启第二路流
         */
        public boolean secondStreamEnable;

        /**
         * 0 2x2的布局
         * 1 1x6的布局
         * 2 250代的6路布局
         */
        public int imageLayoutType;
        /**
         * 2x2布局下，二维码的布局，0最小的面积，1右侧，2 左侧
         */
        public int secondLayoutType;


        /**
         * offset路径
         */
        public String offset;
        /**
         * 模型路径
         */
        public String modelPath;
        /**
         * 稳像模型路径
         */
        public String stabilizerPath;
        /**
         * debug路径
         */
        public String debugPath;
        /**
         * 移轴的FovType
         */
        public int renderModelType;

        /**
         * 是否开启反方向
         */
        public boolean reverseVideoTrackOrder;
        /**
         * 是否是debug
         */
        public boolean isDebug;

        /**
         * 各个视频路列表
         */
        public ArrayList<String> urls;

        /**
         * 源视频流的形式
         */
        public int panoRecordType;
        /**
         * 进度回调接口
         */
        public Consumer<Float> rateCallBack;

        /**
         * 标准接口
         */
        public interface ProcessCallBack{
            /**
             * Takes the rate as a double, whereas rateCallBack above takes a Float.
             */
            void ProcessBarRate(double rate);
        };

        /**
         * Typed as AutoPanoCutTotalAnalyze.Config.ProcessCallBack rather than the nested
         * ProcessCallBack above, so implementations come from that other class.
         */
        public AutoPanoCutTotalAnalyze.Config.ProcessCallBack processCallBack;
        // 由native层调用，透传进度
        public void processCallBackJni(double rate)
        {
            // With no callback set, progress reports are dropped instead of throwing.
            if (processCallBack != null)
            {
                processCallBack.ProcessBarRate(rate);
            }
        }

    };

    private native void nativeCancel();
    private native static  long nativeCreateAutoBgmAnalyzeEncapsulation();
    private native AutoClipV3.Error nativeGetResult(AutoBgm.AutoBgmResult result);
    private native AutoClipV3.Error nativeInit(Info info);
    private native void nativeRelease();
    private native AutoClipV3.Error nativeRun();
}
