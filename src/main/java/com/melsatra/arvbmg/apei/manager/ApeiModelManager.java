/*
 * Process-wide owner of a native model manager. getInstance returns one lazily created instance,
 * and its private constructor builds the native object through nativeCreateObject. Load, Unload
 * and Check each pass the ordinal of an ApeiModelType to the matching native call, so reordering
 * that enum changes the integers native code receives. Load comes in a path-based form that logs
 * its duration, plus two ModelIDPath forms that differ only in the root strings they pass.
 */
package com.melsatra.arvbmg.apei.manager;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.insbase.arlog.Log;

public class ApeiModelManager extends BMGNativeObjectRef {
    /**
     * The JVM initializes SingletonHolder only on the first call here, so the native object is
     * created lazily and exactly once, without explicit locking.
     */
    public static final ApeiModelManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ApeiModelManager(long nativePtr) {
        super(nativePtr, "ApeiModelManager");
    }

    private ApeiModelManager() {
        this(nativeCreateObject());
    }

    private ApeiModelManager(long nativePtr, String name) {
        super(nativePtr, name);
    }

    private static class SingletonHolder {
        private static final ApeiModelManager INSTANCE = new ApeiModelManager();

        private SingletonHolder() {
        }
    }

    public int Load(ApeiModelType modelType, String modelPath, String modelPathSnpe, String cachePath, String nnapicachePath, String stabCachePath, String debugPath) {
        // Measures wall-clock time around the native load. The elapsed milliseconds are only
        // logged, and the native int result is returned unchanged.
        long startTime = System.currentTimeMillis();
        int nativeLoad = nativeLoad(modelType.ordinal(), modelPath, modelPathSnpe, cachePath, nnapicachePath, stabCachePath, debugPath);
        Log.i("ApeiModelManager", "BestView init cost = " + (System.currentTimeMillis() - startTime) + " ms");
        return nativeLoad;
    }

    public int Load(ApeiModelType modelType, final ModelIDPath[] pathList) {
        // Passes empty strings for both root arguments, which is the only difference from the
        // four-argument overload below.
        return nativeLoadModels(modelType.ordinal(), pathList, "", "");
    }
    public int Load(ApeiModelType modelType, final ModelIDPath[] pathList,String mRootPath,String rootDir) {
        return nativeLoadModels(modelType.ordinal(), pathList, mRootPath, rootDir);
    }
    public boolean Unload(ApeiModelType modelType) {
        return nativeUnload(modelType.ordinal());
    }

    public boolean Check(ApeiModelType modelType) {
        return nativeCheck(modelType.ordinal());
    }

    private native boolean nativeCheck(int modelType);

    private static native long nativeCreateObject();

    private native int nativeLoad(int type, String modelPath, String modelPathSnpe, String cachePath, String nnapicachePath, String stabCachePath, String debugPath);

    private native int nativeLoadModels(int type, ModelIDPath[] pathList,String mRootPath,String nativeRootPath);

    private native boolean nativeUnload(int modelType);
}
