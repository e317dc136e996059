/*
 * Java entry to native model tuning. The static blocks run in order: first the native libraries
 * are loaded, then RulePano is built from an empty id list. Each start call packs a TuningConfig
 * with ParamsPack, serializes it to a string and passes it to the matching native method.
 * Cancelling goes straight to native code.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.paramPack.ParamsPack;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;

public class ModelTuningUtil {

    static {
        ARVBMGLibsLoader.load();
    }

    public static TuningCheckRule RulePano;

    static {
        int[] defParaRule = {};
        RulePano = new TuningCheckRule(defParaRule);
    }

    public static native void nativeStartAsynchTuning(String packStr);

    public static native void nativeStartSynchTuning(String packStr);

    public static native void nativeCancelTuning();

    public static void StartAsynchTuning(TuningConfig tuningConfig) {
        nativeStartAsynchTuning(ParamsPack.pack(tuningConfig).serialize());
    }

    public static void StartSynchTuning(TuningConfig tuningConfig) {

        nativeStartSynchTuning(ParamsPack.pack(tuningConfig).serialize());
    }

    public static void CancelTuning() {

        nativeCancelTuning();
    }

    /**
     * Holds the values ParamsPack turns into the tuning string; modelIDPaths can only be set, not
     * read, from outside.
     */
    public static class TuningConfig {
        ModelIDPath[] modelIDPaths;
        public String gpuTuningModelCacheDir;
        public int aiEngineType;

        public int getAiEngineType() {

            return aiEngineType;
        }

        public void setAiEngineType(int type) {
            aiEngineType = type;
        }

        public void setModelIdPaths(ModelIDPath[] paths) {
            modelIDPaths = paths;
        }
    }

    public static class TuningCheckRule {
        int[] ids;

        public TuningCheckRule(int[] ids) {
            this.ids = ids;
        }
    }
}
