/*
 * Static helpers that inspect and convert lens offset strings through native code. Query methods
 * report validity, support, version, lens type, lens count and shell type of an offset. The two
 * resolve methods take an OffsetConvertOptions and unpack its thirteen flags into a fixed
 * positional argument list for the matching native call. resolvePreferredRenderOffset also copies
 * a list of key offsets into an int array first. mergeToV3Offset takes two offsets and a shell
 * offset and returns one string.
 */
package com.melsatra.graphicpath.render.util;

import com.melsatra.graphicpath.render.source.AssetInfo;

import java.util.ArrayList;

public final class OffsetUtil {

    /**
     * Deprecated alias that forwards unchanged to isValid, so both always give the same answer.
     */
    @Deprecated
    public static boolean offsetIsValid(String offset) {
        return isValid(offset);
    }

    /**
     * Deprecated alias that forwards unchanged to isSupported.
     */
    @Deprecated
    public static boolean offsetIsSupported(String offset) {
        return isSupported(offset);
    }

    public static native boolean isValid(String offset);

    public static native boolean isDefault(String offset);

    public static native boolean isSupported(String offset);

    public static native int getOffsetVersion(String offset);

    public static native int getLensType(String offset);

    public static native int getLensCount(String offset);

    /**
     * Caller-set flags for shell and accessory conversions; every flag starts false, and the
     * resolve methods read all thirteen flags on each call.
     */
    public static final class OffsetConvertOptions {
        public boolean enableWaterProof = false;
        public boolean enableDivingWater = false;
        public boolean enableDivingAir = false;
        public boolean enableDivingWaterV2 = false;
        public boolean enableDivingAirV2 = false;
        public boolean enableProtectiveShell = false;
        public boolean enableProtectiveShellSphere = false;
        public boolean enableAverageShell = false;
        public boolean enableDivingWaterPro = false;
        public boolean enableDivingAirPro = false;
        public boolean enableND = false;

        public boolean enablePlasticProtectiveShell = false;
        public boolean enableGlassProtectiveShell = false;

        /**
         * Returns true as soon as any one of the thirteen flags is set, for example only enableND
         * = true gives true, while all flags false gives false.
         */
        public boolean needsConvert() {
            return enableWaterProof || enableDivingWater || enableDivingAir || enableDivingWaterV2 || enableDivingAirV2
                    || enableProtectiveShell || enableProtectiveShellSphere || enableAverageShell
                    || enableDivingWaterPro || enableDivingAirPro || enableND || enablePlasticProtectiveShell || enableGlassProtectiveShell;
        }
    }

    /**
     * Although ShellType is a non-static inner class, it holds only compile-time constants, so its
     * values are read as OffsetUtil.ShellType.X with no instance needed. Codes run from None = 0
     * to DivingAirPro = 13, and their order differs from the flag order in OffsetConvertOptions,
     * for example Glass is 8 and Plastic 9.
     */
    public class ShellType {
        public static final int None = 0;
        public static final int WaterProof = 1;
        public static final int DivingWater = 2;
        public static final int DivingAir = 3;
        public static final int DivingWaterV2 = 4;
        public static final int DivingAirV2 = 5;
        public static final int ProtectiveShell = 6;
        public static final int ProtectiveShellSphere = 7;
        public static final int GlassProtectiveShell = 8;
        public static final int PlasticProtectiveShell = 9;
        public static final int AverageShell = 10;
        public static final int ND = 11;
        public static final int DivingWaterPro = 12;
        public static final int DivingAirPro = 13;
    }

    public static native int getShellTypeFromOffset(String offsetInfo);

    /**
     * Passes the flags by position in the order the native signature declares, which is not the
     * field order: the two protective-shell flags come first, then waterproof and the diving
     * flags, ending with plastic then glass. A new flag must go into the options class, both
     * resolve methods and both native signatures at the same position. A null options throws
     * NullPointerException before the native call.
     */
    public static String resolveOffsetShell(String offsetInfo, String keyInfo, OffsetConvertOptions options) {
        return nativeResolveOffsetShell(offsetInfo, keyInfo,
                options.enableProtectiveShell,
                options.enableProtectiveShellSphere,
                options.enableWaterProof,
                options.enableDivingWater,
                options.enableDivingAir,
                options.enableDivingWaterV2,
                options.enableDivingAirV2,
                options.enableAverageShell,
                options.enableDivingWaterPro,
                options.enableDivingAirPro,
                options.enableND,
                options.enablePlasticProtectiveShell,
                options.enableGlassProtectiveShell);
    }

    /**
     * Uses the same flag order as resolveOffsetShell; the asset info is passed to native code as
     * the Java object itself.
     */
    public static String resolvePreferredRenderOffset(AssetInfo assetInfo, ArrayList<Integer> keyOffsetList, OffsetConvertOptions options) {
        // The native method takes a primitive array, so the list is unboxed element by element. An
        // empty list gives an empty array, and a null element throws NullPointerException during
        // unboxing.
        int[] array = new int[keyOffsetList.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = keyOffsetList.get(i);
        }
        return nativeResolveRenderOffset(assetInfo, array, options.enableProtectiveShell,
                options.enableProtectiveShellSphere,
                options.enableWaterProof,
                options.enableDivingWater,
                options.enableDivingAir,
                options.enableDivingWaterV2,
                options.enableDivingAirV2,
                options.enableAverageShell,
                options.enableDivingWaterPro,
                options.enableDivingAirPro,
                options.enableND,
                options.enablePlasticProtectiveShell,
                options.enableGlassProtectiveShell);
    }

    /**
     * This parameter order is the positional contract both Java wrappers follow, and
     * nativeResolveRenderOffset uses the same order after its first two arguments.
     */
    private static native String nativeResolveOffsetShell(String offsetInfo, String keyInfo,
                                                          boolean enableProtectiveShell,
                                                          boolean enableProtectiveShellSphere,
                                                          boolean enableWaterProof,
                                                          boolean enableDivingWater,
                                                          boolean enableDivingAir,
                                                          boolean enableDivingWaterV2,
                                                          boolean enableDivingAirV2,
                                                          boolean enableAverageShell,
                                                          boolean enableDivingWaterPro,
                                                          boolean enableDivingAirPro,
                                                          boolean enableND,
                                                          boolean enablePlasticProtectiveShell,
                                                          boolean enableGlassProtectiveShell);

    private static native String nativeResolveRenderOffset(AssetInfo assetInfo, int[] keyOffsetList,
                                                           boolean enableProtectiveShell,
                                                           boolean enableProtectiveShellSphere,
                                                           boolean enableWaterProof,
                                                           boolean enableDivingWater,
                                                           boolean enableDivingAir,
                                                           boolean enableDivingWaterV2,
                                                           boolean enableDivingAirV2,
                                                           boolean enableAverageShell,
                                                           boolean enableDivingWaterPro,
                                                           boolean enableDivingAirPro,
                                                           boolean enableND,
                                                           boolean enablePlasticProtectiveShell,
                                                           boolean enableGlassProtectiveShell);

    public static native String mergeToV3Offset(String offsetV1, String offsetV2, String shellOffsetV1);
}
