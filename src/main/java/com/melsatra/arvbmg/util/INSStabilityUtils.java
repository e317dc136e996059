package com.melsatra.arvbmg.util;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class INSStabilityUtils {


    /**
     * 获取 quat1 和 quat2 之间的误差大小
     * @param quat1 第一个四元组
     * @param quat2 第二个四元组
     * @return diff
     */
    public static float getStabilityDiffQuat(Quaternionf quat1, Quaternionf quat2) {
        // Returns the difference between the two quaternions as computed by native code.
        return nativeStableDiffQuat(quat1, quat2);
    }


    /**
     * 从一个四元组列表上获取到对应的 Euler 角度列表
     * @param trackQuats 追踪的四元组
     * @param centerQuats 中心的四元组
     * @return euler Vector3f 表示的欧拉角
     * */
    public static native Vector3f[] GetEulerListFromTrackQuat(Quaternionf[] trackQuats, Quaternionf[] centerQuats);

    private static native float nativeStableDiffQuat(Quaternionf quat1, Quaternionf quat2);
}
