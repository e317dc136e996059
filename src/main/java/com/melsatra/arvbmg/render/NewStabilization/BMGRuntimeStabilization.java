/*
 * Wraps a native stabilizer handle and forwards most calls to native methods. The handle comes
 * either from a runtime resource object or from a loaded cloud cache. Dynamic configuration goes
 * both ways: updateDynamicConfigParam first sends the whole parameter object to native code, then
 * merges its non-null fields into a Java-side copy, which getDynamicConfigParam returns. The
 * roll-angle getters turn a native handle into a NativeBuffer, or return null when the handle is
 * zero.
 */
package com.melsatra.arvbmg.render.NewStabilization;

import com.melsatra.arvbmg.common.BMGIndexTimed;
import com.melsatra.arvbmg.render.gyro.BMGStabilizer;
import com.melsatra.insbase.arlog.Log;
import com.melsatra.insbase.nativeref.NativeBuffer;

/**
 * 稳像实例（后续稳像都是基于该对象的操作）
 */
public class BMGRuntimeStabilization extends BMGStabilizer {

    /**
     * Boxed fields and arrays use null to mean "not set", so a merge can skip them. trimStartTime
     * and trimEndTime are primitives, so they are always treated as set.
     */
    public static class DynamicConfigParam implements Cloneable {
        public Double sphereRadius;
        public Double distance;
        public Double camVerticalFovRad;
        public Double heightWidthRatio;
        public Double autoFovRange;
        public String offset;
        public Integer stabType;
        public Integer offlineType;
        public Integer onlineType;
        public Boolean enableNightMode;
        public Boolean enableGravityCalib;
        public int[] segmentIndex;
        public double[] segmentSrcTimeMs;
        public double[] clipSrcTimeMs;
        public double trimStartTime;
        public double trimEndTime;
        public Integer projectType;
        public Double boundaryRedundancyRate;
        public Double relativeHorizonThreshold;

        /**
         * segmentIndex, segmentSrcTimeMs and clipSrcTimeMs are left out of the text.
         */
        @Override
        public String toString() {
            return "DynamicConfigParam{" +
                    "sphereRadius=" + sphereRadius +
                    ", distance=" + distance +
                    ", camVerticalFovRad=" + camVerticalFovRad +
                    ", heightWidthRatio=" + heightWidthRatio +
                    ", autoFovRange=" + autoFovRange +
                    ", offset='" + offset + '\'' +
                    ", stabType=" + stabType +
                    ", offlineType=" + offlineType +
                    ", onlineType=" + onlineType +
                    ", enableNightMode=" + enableNightMode +
                    ", enableGravityCalib=" + enableGravityCalib +
                    ", trimStartTime=" + trimStartTime +
                    ", trimEndTime=" + trimEndTime +
                    ", projectType=" + projectType +
                    ", boundaryRedundancyRate=" + boundaryRedundancyRate +
                    ", relativeHorizonThreshold=" + relativeHorizonThreshold +
                    '}';
        }

        /**
         * Object.clone makes a shallow copy, so the clone shares the same array instances as the
         * original.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Unboxes the result of get. If the field is null, unboxing throws NullPointerException,
         * so call has() first. A key naming a field of another type throws ClassCastException.
         */
        private boolean getBoolean(String key) {
            return (boolean) this.get(key);
        }

        /**
         * The key must name an Integer field. A Double or Boolean field makes the cast throw
         * ClassCastException.
         */
        private int getInt(String key) {
            return (int) this.get(key);
        }

        /**
         * The key must name a Double field, such as "distance". An Integer field such as
         * "stabType" fails the cast.
         */
        private double getDouble(String key) {
            return (double) this.get(key);
        }

        private String getString(String key) {
            return (String) this.get(key);
        }

        /**
         * Returns the stored array itself, not a copy.
         */
        private int[] getIntArray(String key) {
            return (int[]) this.get(key);
        }

        private double[] getDoubleArray(String key) {
            return (double[]) this.get(key);
        }

        /**
         * Returns false both for a known field that is null and for an unknown key; the unknown
         * key is also logged.
         */
        private boolean has(String key) {
            return this.get(key) != null;
        }

        /**
         * Looks up a field by its exact name. Keys not listed here, including "clipSrcTimeMs",
         * "trimStartTime" and "trimEndTime", fall through to the default branch.
         */
        private Object get(String key) {
            switch (key) {
                case "sphereRadius":
                    return sphereRadius;
                case "distance":
                    return distance;
                case "camVerticalFovRad":
                    return camVerticalFovRad;
                case "heightWidthRatio":
                    return heightWidthRatio;
                case "autoFovRange":
                    return autoFovRange;
                case "offset":
                    return offset;
                case "stabType":
                    return stabType;
                case "offlineType":
                    return offlineType;
                case "onlineType":
                    return onlineType;
                case "enableNightMode":
                    return enableNightMode;
                case "enableGravityCalib":
                    return enableGravityCalib;
                case "segmentIndex":
                    return segmentIndex;
                case "segmentSrcTimeMs":
                    return segmentSrcTimeMs;
                case "projectType":
                    return projectType;
                case "boundaryRedundancyRate":
                    return boundaryRedundancyRate;
                case "relativeHorizonThreshold":
                    return relativeHorizonThreshold;
                default: {
                    // The unknown key is logged with tag "ins" and null is returned, so has()
                    // reports it as absent.
                    Log.e("ins", "get stabilizer dynamic config param fail, unknown key name: " + key);
                    return null;
                }
            }
        }
    }

    /**
     * Merged dynamic config, null until the first non-null update. After that first update it is
     * the caller's own object, not a copy.
     */
    private DynamicConfigParam mDynamicConfigParam;

    /**
     * The native factory builds the stabilizer from the resources, and the returned handle is
     * wrapped by the long constructor.
     */
    public BMGRuntimeStabilization(BMGRuntimeStabRes runtimeStabRes) {
        this(nativeCreateObject(runtimeStabRes));
    }

    /**
     * The simple class name is passed to the base class together with the handle.
     */
    public BMGRuntimeStabilization(long ref) {
        super(ref, BMGRuntimeStabilization.class.getSimpleName());
    }

    public native void setSweepTimeMs(double sweepTimeMs);

    public native void setGyroFilterRenderFovAdjust(double renderFovX, double renderFovY,
                                                    double adjustX, double adjustY, double adjustZ, double adjustW);

    public native void setNightMode(boolean isNightMode);

    public native void setUseGravityCalib(boolean isGravityCalib);

    public native void setOpenGLMode(boolean isOpengl);

    public native boolean ptsFroze();

    public native void resumeFreezedTime();

    public native void freezePts(double freezePts);

    public native void setDelayTimeMs(float delayTimeMs);

    public native void setOnlineFilterType(int onlineFilterType);

    public native void setFootageFilterType(int footageFilterType);

    public native void useSubMapData(boolean isUseSubMapData);

    public native void setQueueBufferSize(int size);

    public native int getQueueBufferSize();

    public native void setSpeedUpFlag(boolean isSpeedUp);

    public native void setBoundaryRedundancyRate(double boundaryRedundancyRate);

    public native void setRelativeHorizonThreshold(double relativeHorizonThreshold);

    /**
     * A zero handle from native loading means no stabilizer could be built from the cache. In that
     * case null is returned instead of an object wrapping an empty handle.
     */
    public static BMGRuntimeStabilization loadStabCloudCache(BMGStabCloudCache stabCloudCache) {
        long handle = nativeLoadStabCloudCache(stabCloudCache);
        if (handle != 0) {
            return new BMGRuntimeStabilization(handle);
        }
        return null;
    }

    /**
     * Forwards the timestamp, both FOVs and the ratio unchanged to native code.
     */
    public double checkLookUpRate(double relativeTimestamp, float horizontalFov, float verticalFov, float ratio) {
        return nativeCheckLookUpRate(relativeTimestamp, horizontalFov, verticalFov, ratio);
    }

    public void setSourceOffset(String sourceOffset) {
        nativeSetSourceOffset(sourceOffset);
    }

    /**
     * A zero native handle means there is no roll-angle data, so null is returned rather than a
     * NativeBuffer.
     */
    public NativeBuffer getRollAngles() {
        long handle = nativeGetRollAngles();
        if (handle == 0) {
            return null;
        }
        return new NativeBuffer(handle);
    }

    /**
     * Like the no-argument form, but the angles are requested for the given frame source times; a
     * zero handle again gives null.
     */
    public NativeBuffer getRollAngles(double[] frameSrcTimeLists) {
        long handle = nativeGetRollAnglesWithFrameSrcTimeLists(frameSrcTimeLists);
        if (handle == 0) {
            return null;
        }
        return new NativeBuffer(handle);
    }

    public float getDelayTimeMs() {
        return nativeGetDelayTimeMs();
    }

    public int getZDirectionFlag() {
        return nativeGetZDirectionFlag();
    }

    public float getBoundaryRedundancyRate() {
        return nativeGetBoundaryRedundancyRate();
    }

    /**
     * Native code gets the param exactly as passed, including null fields. The Java cache then
     * keeps only the non-null fields, plus both trim times.
     */
    public void updateDynamicConfigParam(DynamicConfigParam param) {
        nativeUpdateDynamicConfigParam(param);
        incrementDynamicConfigParam(param);
    }

    public DynamicConfigParam getDynamicConfigParam() {
        return mDynamicConfigParam;
    }

    public native double nativeGetAutoHorizontalFovRad(double index, double clipSrcTime);

    /**
     * curFrameInfo must be non-null; its index and clip source time are passed to the native
     * lookup.
     */
    public double getAutoHorizontalFovRad(BMGIndexTimed curFrameInfo) {
        return nativeGetAutoHorizontalFovRad(curFrameInfo.getIndex(), curFrameInfo.getClipSrcTime());
    }

    public native void setAutoFovRange(double autoFovRange);

    @Override
    public native void setStabType(int stabType);

    public native void setAutoRoll(boolean autoRoll);

    public native void setDurationForSlidingWindowFilter(int filterType, double span);

    public native void setOnlineFilterMaxAngle(float angle);

    public native double getRelativeHorizonThreshold();

    public native void setUseMainOrientationWhileStabOff(boolean enabled);

    private native float nativeGetDelayTimeMs();

    private native long nativeGetRollAngles();

    private native long nativeGetRollAnglesWithFrameSrcTimeLists(double[] frameSrcTimeLists);

    private native void nativeSetSourceOffset(String offset);

    private static native long nativeCreateObject(BMGRuntimeStabRes runtimeStabRes);

    private static native long nativeLoadStabCloudCache(BMGStabCloudCache stabCloudCache);

    private native double nativeCheckLookUpRate(double ts, float horizontalFov, float verticalFov, float ratio);

    private native int nativeGetZDirectionFlag();

    private native float nativeGetBoundaryRedundancyRate();

    // 将传入参数中的非空字段合并到当前缓存的参数中
    private void incrementDynamicConfigParam(DynamicConfigParam param) {
        // A null param leaves the cache unchanged.
        if (param == null) {
            return;
        }

        // The first param becomes the cache object itself. Later merges therefore write into that
        // caller-held object.
        if (mDynamicConfigParam == null) {
            mDynamicConfigParam = param;
            return;
        }

        // Example: the cache has stabType=1 and distance=1.0, and the param has stabType=null and
        // distance=2.0. After the merge the cache keeps stabType 1 and distance becomes 2.0.
        if (param.sphereRadius != null) {
            mDynamicConfigParam.sphereRadius = param.sphereRadius;
        }

        if (param.distance != null) {
            mDynamicConfigParam.distance = param.distance;
        }

        if (param.camVerticalFovRad != null) {
            mDynamicConfigParam.camVerticalFovRad = param.camVerticalFovRad;
        }

        if (param.heightWidthRatio != null) {
            mDynamicConfigParam.heightWidthRatio = param.heightWidthRatio;
        }

        if (param.autoFovRange != null) {
            mDynamicConfigParam.autoFovRange = param.autoFovRange;
        }

        if (param.offset != null) {
            mDynamicConfigParam.offset = param.offset;
        }

        if (param.stabType != null) {
            mDynamicConfigParam.stabType = param.stabType;
        }

        if (param.offlineType != null) {
            mDynamicConfigParam.offlineType = param.offlineType;
        }

        if (param.onlineType != null) {
            mDynamicConfigParam.onlineType = param.onlineType;
        }

        if (param.enableNightMode != null) {
            mDynamicConfigParam.enableNightMode = param.enableNightMode;
        }

        if (param.enableGravityCalib != null) {
            mDynamicConfigParam.enableGravityCalib = param.enableGravityCalib;
        }

        // Arrays are replaced by reference, so later changes to the caller's array show up in the
        // cache.
        if (param.segmentIndex != null) {
            mDynamicConfigParam.segmentIndex = param.segmentIndex;
        }

        if (param.segmentSrcTimeMs != null) {
            mDynamicConfigParam.segmentSrcTimeMs = param.segmentSrcTimeMs;
        }

        if (param.clipSrcTimeMs != null) {
            mDynamicConfigParam.clipSrcTimeMs = param.clipSrcTimeMs;
        }

        if (param.projectType != null) {
            mDynamicConfigParam.projectType = param.projectType;
        }

        if (param.boundaryRedundancyRate != null) {
            mDynamicConfigParam.boundaryRedundancyRate = param.boundaryRedundancyRate;
        }

        if (param.relativeHorizonThreshold != null) {
            mDynamicConfigParam.relativeHorizonThreshold = param.relativeHorizonThreshold;
        }

        // Trim times cannot be marked unset, so they are always copied. A param built without them
        // resets both cached values to 0.0.
        mDynamicConfigParam.trimStartTime = param.trimStartTime;
        mDynamicConfigParam.trimEndTime = param.trimEndTime;
    }

    private native void nativeUpdateDynamicConfigParam(DynamicConfigParam param);
}
