/*
 * Integer constants that identify gyroscope types, grouped by camera family, with mounting or lens
 * variants beside each base value. Values are neither contiguous nor declared in numeric order,
 * and many names share one value, so a number maps back to a name only up to its group of aliases.
 * Because each field is a static final int initialised with a literal, it is a compile-time
 * constant that Java copies into the code using it, so changing a value requires recompiling that
 * code.
 */
package com.melsatra.graphicpath.render.Stabilization;

/**
 * 定义陀螺仪类型
 */
public class GyroType {
    /**
     * The only negative value, placed below every real type number.
     */
    public static final int INS_UNKNOW              = -1;
    public static final int NS_NANO2_GYRO           = 0;                                             //nano2陀螺仪
    public static final int INS_NANO1_IPHONE        = 1;                                             //nano1 iOS陀螺仪
    public static final int INS_AIR_GYRO            = 2;
    public static final int INS_PRO_GYRO            = 3;                                             //pro陀螺仪
    public static final int INS_NANO_S              = 4;                                             //Nano S
    public static final int INS_WEARABLE            = 6;                                             //穿戴相机陀螺仪
    public static final int INS_WEARABLE_B2I        = 7;                                             //穿戴相机B2I陀螺仪
    /**
     * Shares 7 with INS_WEARABLE_B2I, so the two names cannot be told apart at run time, and a
     * switch cannot hold both as separate case labels.
     */
    public static final int INS_WEARABLE_Z90        = 7;                                             //穿戴相机Z90陀螺仪
    public static final int INS_EVO                 = 8;                                             //ɧeno,蓝牙陀螺仪
    public static final int INS_EVO_B2I             = 9;                                             //ɧeno,B2I陀螺仪
    /**
     * Aliases INS_EVO_B2I at 9, just as the wearable pair above shares 7.
     */
    public static final int INS_EVO_Z90             = 9;                                             //ɧeno,Z90陀螺仪
    public static final int INS_EVO_3D              = 10;                                            //ɧeno 3D and ɧeno Lite
    public static final int INS_NANO2_TEST          = 14;
    public static final int INS_NANO1_TEST          = 15;
    public static final int INS_ONE2                = 16;                                            //ones2
    /**
     * Same value as INS_ONE2, so any check against 16 matches both names.
     */
    public static final int INS_ONEX                = 16;
    public static final int INS_ONER_FE             = 17;                                            //oner
    public static final int INS_ONER_WA             = 18;                                            //oner
    public static final int INS_ONER_FE_REVERSE     = 19;                                            //oner
    /**
     * The values 17 to 19 repeat the three INS_ONER constants above, while 20 belongs only to
     * INS_AKIKO_WIDEANGLE_REVERSE.
     */
    public static final int INS_AKIKO_FISHEYE       = 17;
    public static final int INS_AKIKO_WIDEANGLE     = 18;
    public static final int INS_AKIKO_FISHEYE_REVERSE       = 19;
    public static final int INS_AKIKO_WIDEANGLE_REVERSE     = 20;
    /**
     * Both numbered wide-angle variants resolve to 18, the same as INS_AKIKO_WIDEANGLE and
     * INS_ONER_WA.
     */
    public static final int INS_AKIKO_WIDEANGLE_283         = 18;
    public static final int INS_AKIKO_WIDEANGLE_577         = 18;
    public static final int INS_PRO_SINGLE          = 21;
    public static final int INS_PRO2_SINGLE         = 23;
    public static final int INS_PRO2_FLOWSTATE           = 24;
    /**
     * Equal to INS_PRO2_FLOWSTATE, so 24 covers both names.
     */
    public static final int INS_PRO2                = 24;
    public static final int INS_TITAN               = 25;                                            //泰坦
    public static final int INS_ONEX2               = 26;                                            //oneX2
    public static final int INS_ONEX2_REVERSE       = 27;                                            //oneX2 反装
    public static final int INS_ONEXS_Z180          = 28;                                            //oneXS 反装
    /**
     * Shares 26 with INS_ONEX2, but its Z180 variant (28) differs from INS_ONEX2_REVERSE (27), so
     * the base values are equal while the reversed values are not.
     */
    public static final int INS_ONEXS               = 26;                                            //oneXS
    public static final int INS_ONEH                = 30;
    public static final int INS_ONEH_INVERSE        = 31;
    public static final int INS_ONERS_WIDEANGLE     = 32;                                            //ONERS GYRO
    /**
     * Five names in this block resolve to 32; only INS_ONERS_FISHEYE, at 33, is distinct.
     */
    public static final int INS_IAC2                = 32;                                            //ones iac
    public static final int INS_IAC3                = 32;
    public static final int INS_ONERS_WIDE_586      = 32;                                            //ONERS WIDE GYRO 586
    public static final int INS_ONERS_WIDEANGLE_586 = 32;
    public static final int INS_ONERS_FISHEYE       = 33;
    public static final int INS_KOKIA_DRONE         = 34;                                            //Kokia Drone
    public static final int INS_ONERS_PTZ_586       = 35;                                            //Ones S PTZ
    public static final int INS_ONERS_PANO_283      = 36;                                            //Ones S PANO
    public static final int INS_ONERS_PANO_283_REVERSE = 37;                                         //Ones S PANO REVERSE
    public static final int INS_GO2                 = 50;                                            //拇指相机
    /**
     * Same value as INS_GO2.
     */
    public static final int INS_TC1                 = 50;                                            //拇指相机
    /**
     * Declared ahead of smaller values such as 117 and 126, which is one reason declaration order
     * cannot stand in for numeric order.
     */
    public static final int INS_ANDROID_Z90         = 138;                                           //Android Z90
    public static final int INS_EVO_TEST            = 126;
    public static final int INS_ONE2_TEST           = 117;
    public static final int INS_ONE2_TEST0          = 119;
    public static final int INS_ONE2_TEST1          = 120;
    public static final int INS_LITE_SINGLE         = 125;                                           //拇指Lite Single陀螺仪
    public static final int INS_WEARABLE_TEST       = 127;                                           //拇指WEARABLE TEST陀螺仪
    public static final int INS_LITE_SINGLE_FRONT   = 128;                                           //拇指Lite Single陀螺仪 7200
    public static final int INS_LITE_SINGLE_BACK    = 129;                                           //拇指Lite Single陀螺仪 7200
    public static final int INS_LITE_SINGLE_BACK_Z90 = 130;                                          //拇指Lite Single陀螺仪 Z90
    public static final int INS_WEARABLE_TEST_Z90   = 131;                                           //拇指WEARABLE TEST陀螺仪 Z90
    /**
     * 145 is shared by three names, and the Y180 and Z180 lines below each pair two names on 146
     * and 147.
     */
    public static final int INS_ONEX3_FISHEYE586    = 145;
    public static final int INS_B2                  = 145;
    public static final int INS_A3                  = 145;
    public static final int INS_ONEX3_Y180         = 146;
    public static final int INS_A3_Y180             = 146;
    public static final int INS_ONEX3_Z180          = 147;
    public static final int INS_A3_Z180          = 147;
    public static final int INS_TC2                 = 153;
    /**
     * Aliases INS_TC2 at 153, while INS_TC2_VER2 has its own value, 156.
     */
    public static final int INS_TC4                 = 153;
    public static final int INS_TC2_VER2            = 156;                                           //tc55第三代 磨砂8f 鱼眼
}
