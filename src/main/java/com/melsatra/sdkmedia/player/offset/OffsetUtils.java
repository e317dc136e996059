/*
 * Derives rendering settings for a work from the chosen offset mode, mostly combined with the
 * work's camera type. getOffsetData turns the mode into converter flags and asks the work for the
 * converted offset data. getOffsetVersion, getBlendAngle and getColorAdjustEnabled each pick a
 * single value from the mode and camera. The methods keep no state, so they can be called in any
 * order.
 */
package com.melsatra.sdkmedia.player.offset;

import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;
import com.melsatra.insta360.basemedia.model.work.Work;

import java.util.List;

public class OffsetUtils {


    public static OffsetData getOffsetData(Work work, OffsetType offsetType) {
        OffsetUtil.OffsetConvertOptions offsetOptions = new OffsetUtil.OffsetConvertOptions();
        // Two modes share each of the first two flags. ORIGINAL matches no case, so no flag is set
        // here before conversion.
        switch (offsetType) {
            case PROTECTOR_FASTEN, PROTECTOR_S -> offsetOptions.enableProtectiveShell = true;
            case PROTECTOR_ADHERE, PROTECTOR_A -> offsetOptions.enableProtectiveShellSphere = true;
            case DIVING_WATER -> offsetOptions.enableDivingWater = true;
            case DIVING_AIR -> offsetOptions.enableDivingAir = true;
            case DIVING_INVISIBLE_WATER -> {
                offsetOptions.enableDivingWaterV2 = true;
            }
            case DIVING_INVISIBLE_AIR -> {
                offsetOptions.enableDivingAirV2 = true;
            }
            case WATERPROOF -> offsetOptions.enableWaterProof = true;
            case PROTECTOR_AS_AVERAGE -> offsetOptions.enableAverageShell = true;
        }
        return work.getConvertOffsetData(offsetOptions);
    }

    public static int getOffsetVersion(Work work, OffsetType offsetType) {
        // Version is 6 for ORIGINAL or any X3, X4 or X5 camera, and 1 otherwise; e.g. an X4 work
        // with DIVING_WATER gets 6, a ONEX work with WATERPROOF gets 1.
        if (offsetType == OffsetType.ORIGINAL || List.of(CameraType.X3, CameraType.X4, CameraType.X5).contains(CameraType.getForType(work.getCameraType()))) {
            return 6;
        }
        return 1;
    }

    public static double getBlendAngle(Work work, OffsetType offsetType) {
        // Angles are in radians: 4 degrees is about 0.0698 and 3 degrees about 0.0524. ORIGINAL
        // and WATERPROOF fall through to -1.
        return switch (offsetType) {
            case PROTECTOR_FASTEN, DIVING_WATER, DIVING_AIR, PROTECTOR_ADHERE, DIVING_INVISIBLE_WATER, DIVING_INVISIBLE_AIR ->
                    Math.toRadians(4);
            case PROTECTOR_S, PROTECTOR_A, PROTECTOR_AS_AVERAGE ->
                    CameraType.getForType(work.getCameraType()) == CameraType.X3 ? Math.toRadians(4) : Math.toRadians(3);
            default -> -1;
        };
    }

    public static boolean getColorAdjustEnabled(Work work, OffsetType offsetType) {
        return switch (CameraType.getForType(work.getCameraType())) {
            case ONEX -> offsetType == OffsetType.WATERPROOF;
            // True only for PROTECTOR_FASTEN when the work's lens type is 33; cameras not listed
            // in this switch give false for every mode.
            case AKIKO, ONERS, DRONE ->
                    offsetType == OffsetType.PROTECTOR_FASTEN && work.getCameraLensType() == 33;
            case ONEX2 -> offsetType == OffsetType.PROTECTOR_FASTEN;
            default -> false;
        };
    }
}
