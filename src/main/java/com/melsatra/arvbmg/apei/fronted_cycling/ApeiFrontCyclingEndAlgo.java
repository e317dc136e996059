/*
 * Java handle for a native front-end object. Construction creates the native object and hands its
 * handle and a fixed name to BMGNativeObjectRef. SaveResult and getPerformance then call instance
 * native methods that act on that object.
 */
package com.melsatra.arvbmg.apei.fronted_cycling;

import com.melsatra.arvbmg.apei.common.INSDebugConfig;
import com.melsatra.arvbmg.apei.common.INSRenderConfig;
import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabilization;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.source.VideoAsset;

public class ApeiFrontCyclingEndAlgo extends BMGNativeObjectRef {

    /**
     * Input settings for the algorithm; it is given to the constructor and stored.
     */
    public static class INSFrontCyclingEndConfig {
        public VideoAsset videoAsset;
        public BMGRuntimeStabilization stabilizer;
        public INSRenderConfig renderConfig;
        public INSDebugConfig debugConfig;
        public ModelIDPath[] modelIDPaths;
        public String[] urls;
        public boolean parallel;
    }

    public interface ProcessCallback {
        void onProgress(double progress);
    }

    public ProcessCallback callback;

    private INSFrontCyclingEndConfig config;

    public ApeiFrontCyclingEndAlgo(INSFrontCyclingEndConfig config) {
        // nativeCreateObj is static so it can run inside the super call, before this instance
        // exists.
        super(nativeCreateObj(), "ApeiFrontEndAlgo");
        this.config = config;
    }

    /**
     * savePb is forwarded as the native asText parameter.
     */
    public void SaveResult(String savePath, boolean savePb) {
        nativeSaveResult(savePath, savePb);
    }

    public String getPerformance() {
        return nativeGetPerformance();
    }

    private native static long nativeCreateObj();
    private native String nativeGetPerformance();
    private native void nativeSaveResult(String filePath, boolean asText);
}
