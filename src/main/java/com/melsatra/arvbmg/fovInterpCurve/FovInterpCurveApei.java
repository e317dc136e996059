package com.melsatra.arvbmg.fovInterpCurve;

import com.melsatra.arvbmg.util.EyePointManager;

/**
 * A curve between two eye points, used to move the view from one to the other.
 */
public class FovInterpCurveApei extends FovInterpCurve {

    public FovInterpCurveApei(FovInterpCurveConfig config, EyePointManager.EyePoint from, EyePointManager.EyePoint to) {
        // The two eye points are fixed at creation, so moving between other points needs a new
        // curve.
        super(nativeCreateApei(config, from, to), config);
    }

    /**
     * The eye point at ratio (0 = from, 1 = to) along the curve.
     */
    public EyePointManager.EyePoint getEyePointWithRatio(float ratio) {
        // Each call goes to the native curve; nothing is cached on the Java side.
        return nativeGetEyePointWithRatio(ratio);
    }

    private static native long nativeCreateApei(FovInterpCurveConfig config, EyePointManager.EyePoint from, EyePointManager.EyePoint to);

    private native EyePointManager.EyePoint nativeGetEyePointWithRatio(float ratio);
}
