/*
 * Wraps a native front-end processing object. The constructor creates the native instance through
 * nativeCreateObj, hands its address to BMGNativeObjectRef, and then keeps the given
 * INSFrontEndConfig. That nested config class groups the cache and model paths, URLs, thumbnail
 * size and colour settings, and trim ranges for a run. ProcessCallback receives progress values as
 * doubles, and getPerformance returns the timing text that the native object reports.
 */
package com.melsatra.arvbmg.apei.frontend;

import com.melsatra.arvbmg.apei.common.INSDebugConfig;
import com.melsatra.arvbmg.apei.common.INSRenderConfig;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;

/**
 * apei前处理
 */
public class ApeiFrontEndAlgo extends BMGNativeObjectRef {
    public ProcessCallback callback;
    private INSFrontEndConfig config;


    public ApeiFrontEndAlgo(INSFrontEndConfig config) {
        // The native object must exist before super runs, because its address is a
        // base-constructor argument, so the config can only be stored afterwards.
        super(nativeCreateObj(), "ApeiFrontEndAlgo");

        this.config = config;
    }

    /**
     * 获取算法耗时
     * @return 耗时信息
     */
    public String getPerformance(){
        // Forwards straight to native code, and the returned text is passed through unchanged.
        return nativeGetPerformance();
    }

    /**
     * 前处理配置
     */
    public static class INSFrontEndConfig {
        public String cachePath;
        public INSDebugConfig debugConfig;
        public String nnapicachePath;
        public String modelPath;
        public String modelPathSnpe;
        public INSRenderConfig renderConfig;
        public String rootDir;  //"pos"
        public String[] urls;
        public String thumbnailStitchOffset;  //offset文件路径
        public boolean thumbnailColorAdjustEnable;
        public boolean parallel;
        public boolean saveResultJson; //是否保存json结果
        public ModelIDPath[] modelIDPaths;
        public String stabCachePath;
        public int thumbnailWidth;
        public int thumbnailHeight;
        public String triggerSource;
        /**
         * Both trim arrays default to a single -1.0 entry rather than null or empty, so an
         * untouched config still carries one element in each array.
         */
        public double[] trimStartInMsArray = {-1.0};
        public double[] trimEndInMsArray = {-1.0};
    }


    /**
     * 处理进度回调
     */
    public interface ProcessCallback {
        void onProgress(double progress);
    }

    /**
     * native接口--创建对象
     * @return 内部对象地址
     */
    private static native long nativeCreateObj();

    /**
     * native接口--运行算法
     */
    private native boolean nativeRun();

    /**
     * native接口--获取算法耗时
     */
    private native String nativeGetPerformance();
}
