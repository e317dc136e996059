/*
 * Wraps one native object that runs editor and forward analysis together, choosing between them
 * with Config.analyzeType. Init hands the Config to native code and Analyze runs it. The results
 * are read separately: GetEditorResult and GetForwardResult each fill a ProposalsBuffer that the
 * caller supplies and return an AutoClipV3.Error. Cancel and Release act on the same native
 * object.
 */
package com.melsatra.arvbmg.aieditor.autopanoeditor;

import com.melsatra.arvbmg.aieditor.AutoClipV3;
import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabilization;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.source.Asset;

import java.util.ArrayList;

public class AutoPanoCutTotalAnalyze extends BMGNativeObjectRef {

    /**
     * Settings read by nativeInit as they stand at call time. It carries the same crop, model path
     * and layout fields as AutoPanoCutFront.Config, plus separate forward and editor queue
     * capacities and a forward crop size.
     */
    public static class Config {
        public Asset asset;
        public ArrayList<String> urls;                //输入视频

        public boolean isPano = false;                    //是 pano视频 / RSMG filmgrain，  否 二路视频
        public int panoWidth = 800;                     //裁切视频 宽
        public int panoHeight = 400;                     //裁切视频 高
        public int width = 0;                     //forward裁切视频 宽
        public int height = 0;                     //forward裁切视频 高

        public BMGRuntimeStabilization sequenceStabilizer;               // 防抖数据 和输入视频一一对应
        public ProcessCallBack processCallBack;

        public boolean isDebug;     //保存debug信息
        public String debugPath;    //保存debug信息的地址

        public int analyzeType = AnalyzeType.All;     //分析类型，取值见 AnalyzeType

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

        public String stabilizerPath = "";
        public boolean forwardUseRender = false;         // forward 裁切是否使用渲染
        public boolean useKeyFrame = false;   //是否只跑关键帧

        public boolean writeImage;              // 是否输出 debug图片
        public boolean isPaiallel = true;       // 检测 任务是否并行
        public boolean copyVideoHwaccel = true;

        /**
         * The codes differ between the two layout fields: 16:9 is 2 here but 1 in secondLayout,
         * and 9:16 is 1 here but 2 there.
         */
        public int layout = 2;                                       //将全景视频转为非鱼眼视频时判断的layout，2为画幅为16:9，1为画幅为9:16; 二路视频为 0 / 2
        public int secondLayout = 0;                                     //将获取到的二次布局，0为非二次布局，1为画幅为16:9，2为9:16
        public boolean enableSecondStream = false;                            // 追加二次布局，裁切视频时默认传false

        public String offset; //焦点偏移到角点的offset 传入的数组依次表示euler-X（俯仰角）、euler-Y（偏航角）和euler-Z（翻滚角）。
        public String gpuTuningModelCache; //经纬图分析中生成的小模型结果的保存路径
        /**
         * Both queue sizes default to 3, matching the queueCapacity default of the single-side
         * configs.
         */
        public int forwardQueueCapacity = 3;
        public int editorQueueCapacity = 3;
        public interface ProcessCallBack {
            void ProcessBarRate(double rate);
        }
        /**
         * Forwards a rate to processCallBack, and does nothing when the callback is null.
         */
        public void processCallBackJni(double rate) {
            if (processCallBack != null) {
                processCallBack.ProcessBarRate(rate);
            }
        }
    }

    /**
     * These are plain int constants rather than an enum, so analyzeType accepts any int, and
     * nothing in Java checks that it is 0, 1 or 2.
     */
    public class AnalyzeType{
        public static final int All = 0;
        public static final int Editor = 1;
        public static final int Forward = 2;
    }


    private native static long nativeCreateObj();

    public AutoPanoCutTotalAnalyze() {
        this(nativeCreateObj());
    }

    /**
     * Wraps an existing native handle; the no-argument constructor creates one first.
     */
    public AutoPanoCutTotalAnalyze(long nativeObj) {
        super(nativeObj, "AutoPanoCutFront");
    }

    private native AutoClipV3.Error nativeInit(Config config);

    private native AutoClipV3.Error nativeAnalyze();

    private native AutoClipV3.Error nativeGetEditorBuffer(ProposalsBuffer proposalsBuffer);

    private native AutoClipV3.Error nativeForwardBuffer(ProposalsBuffer proposalsBuffer);

    private native void nativeCancel();

    private native void nativeRelease();

    private AutoClipV3.Error editorError = new AutoClipV3.Error();
    private AutoClipV3.Error forwardError = new AutoClipV3.Error();

    private AutoPanoCutFront editorHandle;
    private AutoForward forwardHancle;

    private Config config;

    /**
     * Last progress value reported by setRate. It starts at 0, so the first positive rate gets
     * through.
     */
    private double rate = 0;
    private double editorRate = 0;
    private double forwardRate = 0;


    public AutoClipV3.Error Init(Config config) {
        return nativeInit(config);
    }

    public AutoClipV3.Error Analyze() {
        return nativeAnalyze();
    }


    /**
     * Fills the given buffer with the editor-side result; the returned Error carries the outcome.
     */
    public AutoClipV3.Error GetEditorResult(ProposalsBuffer proposalsBuffer) {
        return nativeGetEditorBuffer(proposalsBuffer);
    }

    public AutoClipV3.Error GetForwardResult(ProposalsBuffer proposalsBuffer) {
        return nativeForwardBuffer(proposalsBuffer);
    }

    public void Cancel() {
        nativeCancel();
    }

    public void Release() {
        nativeRelease();
    }

    /**
     * Reports progress only when it rises. With this.rate at 0.3, a call with 0.2 is ignored and
     * this.rate stays 0.3, while a call with 0.5 is stored and passed to the callback. Equal
     * values are dropped too, so the callback sees a strictly increasing sequence.
     */
    private void setRate(double rate) {
        if (rate > this.rate) {
            this.rate = rate;
            if (config.processCallBack != null) {
                config.processCallBack.ProcessBarRate(rate);
            }
        }
    }
}
