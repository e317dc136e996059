/*
 * Lists shutter speeds as exposure times in seconds, with 0 reserved for automatic, and snaps any
 * raw time to the nearest listed speed.
 */
package com.melsatra.sdkcamera.camera.model;

import java.util.Arrays;
import java.util.Comparator;

public enum Shutter {

    SHUTTER_AUTO(0.0),
    SHUTTER_1_8000(0.000125),
    SHUTTER_1_7200(0.0001388888888888889),
    SHUTTER_1_6400(0.00015625),
    SHUTTER_1_5000(0.0002),
    SHUTTER_1_4000(0.00025),
    SHUTTER_1_3200(0.0003125),
    SHUTTER_1_2500(0.0004),
    SHUTTER_1_2000(0.0005),
    SHUTTER_1_1600(0.000625),
    SHUTTER_1_1250(0.0008),
    SHUTTER_1_1000(0.001),
    SHUTTER_1_800(0.00125),
    SHUTTER_1_640(0.0015625),
    SHUTTER_1_500(0.002),
    SHUTTER_1_400(0.0025),
    SHUTTER_1_320(0.003125),
    SHUTTER_1_240(0.004166666666666667),
    SHUTTER_1_200(0.005),
    SHUTTER_1_160(0.00625),
    SHUTTER_1_120(0.008333333333333333),
    SHUTTER_1_100(0.01),
    SHUTTER_1_80(0.0125),
    SHUTTER_1_60(0.016666666666666666),
    SHUTTER_1_50(0.02),
    SHUTTER_1_40(0.025),
    SHUTTER_1_30(0.03333333333333333),
    SHUTTER_1_25(0.04),
    SHUTTER_1_24(0.041666666666666664),
    SHUTTER_1_20(0.05),
    SHUTTER_1_15(0.06666666666666667),
    SHUTTER_1_12P5(0.08),
    SHUTTER_1_10(0.1),
    SHUTTER_1_8(0.125),
    SHUTTER_1_6P25(0.16),
    SHUTTER_1_5(0.2),
    SHUTTER_1_3(0.3333333333333333),
    SHUTTER_1_2P5(0.4),
    SHUTTER_1_2(0.5),
    SHUTTER_1_1P67(0.5988023952095809),
    SHUTTER_1_1P25(0.8),
    /**
     * Float literals such as 2.5f hold these whole and half values exactly, so they widen to the
     * same double.
     */
    SHUTTER_1(1.f),
    SHUTTER_1P3(1.3),
    SHUTTER_1P6(1.6),
    SHUTTER_2(2.f),
    SHUTTER_2P5(2.5f),
    SHUTTER_3(3.f),
    SHUTTER_3P2(3.2),
    SHUTTER_4(4.f),
    SHUTTER_5(5.f),
    SHUTTER_6(6.f),
    SHUTTER_7(7.f),
    SHUTTER_8(8.f),
    SHUTTER_9(9.f),
    SHUTTER_10(10.f),
    SHUTTER_13(13.f),
    SHUTTER_15(15.f),
    SHUTTER_20(20.f),
    SHUTTER_25(25.f),
    SHUTTER_30(30.f),
    SHUTTER_40(40.f),
    SHUTTER_50(50.f),
    SHUTTER_55(55.f),
    SHUTTER_60(60.f),
    SHUTTER_80(80.f),
    SHUTTER_100(100.f),
    SHUTTER_120(120.f);

    public final double nativeValue;

    Shutter(double nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Zero or negative input gives SHUTTER_AUTO. Any positive value picks the non-auto constant
     * with the smallest absolute difference, so the result is never null. For example, 0.7 lies
     * about 0.101 from SHUTTER_1_1P67 and 0.1 from SHUTTER_1_1P25, so it maps to SHUTTER_1_1P25,
     * and 500 maps to SHUTTER_120, the largest.
     */
    public static Shutter nativeValueOf(double value) {
        if (value <= 0.0) {
            return SHUTTER_AUTO;
        } else {
            // AUTO is filtered out so that a tiny positive time such as 0.00001 maps to
            // SHUTTER_1_8000 instead of to AUTO, which lies nearer.
            return Arrays.stream(values())
                    .filter(shutter -> shutter != SHUTTER_AUTO)
                    .min(Comparator.comparingDouble(shutter -> Math.abs(value - shutter.nativeValue))).orElse(null);
        }
    }

}
