/*
 * Wraps a native classifier that runs over an array of FrameExporterSample inputs and fills an
 * AutoBgmResult with ClassificationResult entries. init takes an AutoBgmCfg and runAutoBgm takes
 * the inputs; both return int codes, and AutoBgmErrorCode names values with 0 as success. release
 * frees the native side and sets mRelease, which finalize checks so it calls release only when the
 * flag is still false.
 */
package com.melsatra.arvbmg.autobgm;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class AutoBgm extends BMGNativeObjectRef {

    private boolean mRelease = false;

    public AutoBgm(long nativePtr){
        super(nativePtr, "AutoBgm");
    }

    public AutoBgm(){
        this(nativeCreateAutoBgm());
    }

    /**
     * 初始化模型
     * @param cfg 初始化配置信息
     * @return 错误码
     */
    public int init(AutoBgmCfg cfg) {
        // The stabilizer travels both inside cfg and as a separate argument. A null cfg throws
        // NullPointerException here before the native call.
        return nativeInitAutoBgm(cfg,cfg.stabilizer);
    }

    public int runAutoBgm(FrameExporterSample[] videoArray, AutoBgmResult ret){
        return nativeRunAutoBgm(videoArray,ret);
    }

    /**
     * 释放native资源
     */
    public void release() {
        nativeRelease();
        // The flag is set only after nativeRelease returns normally. If the native call throws,
        // finalize will still try to release.
        mRelease = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs at garbage collection when release was never called, then defers to the base
        // finalizer.
        if(!mRelease){
            release();
        }
        super.finalize();
    }

    public final static class AutoBgmCfg{
        /**
         * Defaults are 640 by 640 per track, with engine type MNN, which is 1.
         */
        public int width = 640; // 单轨画面宽度
        public int height = 640; // 单轨画面高度
        public int engineType = AutoBgmEngineType.MNN; // 推理引擎类型
        public ModelIDPath[] modelIDPathList;
        public String cacheDir;
        public Stabilizer stabilizer;
        public boolean debug = false; // 调试
        public boolean flowState = false; // 是不是光流线程
        public boolean isCloudPano1M = false; // 是否为1M的云端全景素材
        public String offset;//外参
    }

    /**
     * SUCCESS is 0 and every failure code here is negative, grouped around -1000.
     */
    public final static class AutoBgmErrorCode{
        public static final int SUCCESS = 0; // 成功
        public static final int ERROR_CONFIG_CLS = -1001; // 资源配置分类报错
        public static final int ERROR_AUTOBMG_EMPTY = -1002; // AutoBgm空指针
        public static final int ERROR_IMAGES_EMPTY = -1003; // 图片为空
        public static final int ERROR_RENDER_MAT = -1004; // 清空mat
        public static final int ERROR_INIT = -1010; // 初始化错误
        public static final int ERROR_GETRESULT = -1011; // 获取结果失败
        public static final int ERROR_OBJECT_EMPTY = -1012; // 对象为空
    }

    /**
     * 更替返回数据
     */
    public final static class AutoBgmResult{
        /**
         * Starts null, and setResults replaces the array reference without copying it.
         */
        public ClassificationResult[] results;

        public void setResults(ClassificationResult[] results){
            this.results = results;
        }
    }

    /**
     * 引擎类型
     */
    public final static class AutoBgmEngineType{
        /**
         * Plain int constants rather than an enum, so AutoBgmCfg.engineType holds them directly.
         */
        public final static int AUTO = 0;
        public final static int MNN = 1;
    }

    /**
     * 分类结果信息，包括分类名称，置信度和二分类情况
     */
    public static final class ClassificationResult{

        public float confidence; // 置信度
        public String name; // 分类名称
        public boolean binaryFlag; // 是否二分类，true:分类一，false:分类二

        public void setConfidence(float confidence) {
            this.confidence = confidence;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBinaryFlag(boolean binaryFlag) {
            this.binaryFlag = binaryFlag;
        }

        @Override
        public String toString() {
            return "ClassificationResult{" +
                    "confidence=" + confidence +
                    ", name='" + name + '\'' +
                    ", binaryFlag=" + binaryFlag +
                    '}';
        }
    }

    /**
     * 创建native对象
     *
     * @return native对象地址
     */
    private native static long nativeCreateAutoBgm();

    /**
     * 分析native init
     *
     * @param cfg AutoBgm初始化配置信息
     */
    private native int nativeInitAutoBgm(AutoBgmCfg cfg,Stabilizer mstabilizer);

    /**
     * 分析native run
     *
     * @param autoBgmVideoResult 以视频数组方式获取的结果
     */
    private native int nativeRunAutoBgm(FrameExporterSample[] videoArray,AutoBgmResult autoBgmVideoResult);

    /**
     * 析构释放native层全部内容
     */
    private native void nativeRelease();
}
