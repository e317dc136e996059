package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

/**
 * Validates its arguments in Java before calling native code. Bad input throws
 * IllegalArgumentException.
 */
public class EyePointManager2 extends BMGNativeObjectRef {
    public FovInterpCurve.FovInterpCurveConfig fovInterpCurveConfig = null;

    /**
     * 构造函数
     *
     * @param config 包含 FOV 插值曲线配置的 FovInterpCurveConfig 对象
     */
    public EyePointManager2(FovInterpCurve.FovInterpCurveConfig config) {
        super(nativeEyePointManager2Create(config), "EyePointManager2");
        this.fovInterpCurveConfig = config;
    }

    /**
     * 使用动画百分比从 FOV 插值曲线获取视点
     *
     * @param animationRatio 动画百分比，必须在 [0.0, 1.0] 范围内
     * @return EyePoint 对象，包含计算后的视场角和距离比率
     */
    public EyePointManager.EyePoint getEyePointWithRatio(double animationRatio) {
        // Both ends are allowed, so 0.0 and 1.0 pass. NaN also passes, because both comparisons
        // are false.
        if (animationRatio < 0.0 || animationRatio > 1.0) {
            throw new IllegalArgumentException("Ratio must be between 0.0 and 1.0");
        }
        return nativeGetEyePointWithRatio(animationRatio);
    }

    /**
     * 通过真实视场角从 FOV 插值曲线获取视点
     *
     * @param realFov 真实视场角
     * @return EyePoint 对象，包含计算后的视场角和距离比率
     */
    public EyePointManager.EyePoint getEyePointWithRealFov(double realFov) {
        // realFov is not checked.
        return nativeGetEyePointWithRealFov(realFov);
    }

    /**
     * 通过 Y 轴相机视场角从 FOV 插值曲线获取视点
     *
     * @param yCameraFovRad 相机 Y 轴视场角（以弧度为单位），必须非负
     * @param ratio         比率参数，用于视点计算，必须在 [0.0, 1.0] 范围内
     * @return EyePoint 对象，包含计算后的视场角和距离比率
     */
    public EyePointManager.EyePoint getEyePointWithYCameraFov(double yCameraFovRad, double ratio) {
        // Zero is accepted here even though the message says positive. getRealXFovWithYCameraRad
        // rejects zero.
        if (yCameraFovRad < 0.0) {
            throw new IllegalArgumentException("Vertical FOV must be positive");
        }
        if (ratio < 0.0 || ratio > 1.0) {
            throw new IllegalArgumentException("Distance ratio must be between 0.0 and 1.0");
        }
        return nativeGetEyePointWithYCameraFov(yCameraFovRad, ratio);
    }

    /**
     * 通过 Y 轴相机视场角和宽高比，从 FOV 插值曲线计算真实 X 轴视场角
     *
     * @param yCameraFovRad 相机 Y 轴视场角（以弧度为单位），必须大于 0
     * @param ratio         距离比率参数，用于计算过程，必须在 [0.0, 1.0] 范围内
     * @param fovRatio      宽高比（宽度/高度），必须大于 0
     * @return 计算得到的真实 X 轴视场角，以弧度为单位
     */
    public double getRealXFovWithYCameraRad(double yCameraFovRad, double ratio, double fovRatio) {
        // Strictly positive, so 0.0 throws.
        if (yCameraFovRad <= 0.0) {
            throw new IllegalArgumentException("Vertical FOV must be positive");
        }
        if (ratio < 0.0 || ratio > 1.0) {
            throw new IllegalArgumentException("Distance ratio must be between 0.0 and 1.0");
        }
        // A non-positive width-to-height ratio throws. For example, 16/9 ≈ 1.78 passes.
        if (fovRatio <= 0.0) {
            throw new IllegalArgumentException("Aspect ratio must be positive");
        }
        return nativeGetRealXFovWithYCameraRad(yCameraFovRad, ratio, fovRatio);
    }

    private static native long nativeEyePointManager2Create(FovInterpCurve.FovInterpCurveConfig config);

    private native EyePointManager.EyePoint nativeGetEyePointWithRatio(double ratio);

    private native EyePointManager.EyePoint nativeGetEyePointWithRealFov(double realFov);

    private native EyePointManager.EyePoint nativeGetEyePointWithYCameraFov(double yCameraFovRad, double ratio);

    private native double nativeGetRealXFovWithYCameraRad(double yCameraFovRad, double ratio, double fovRatio);
}
