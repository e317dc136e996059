/*
 * Loads a camera animation JSON file into a CameraAnimation, then writes it to the output file
 * with the 9_16 FOV-converting writer, encrypted when isEncode is set. It returns true only when
 * both the load and the write return 0.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.Applets.CameraAnimation;
import com.melsatra.insbase.arlog.Log;

public class CameraAnimationUtils {
    public static boolean convertAnimationJsonYFovFrom1_1To9_16(String jsonFile, String outputFile, boolean checkShading, boolean checkOffset, boolean isEncode) {
        CameraAnimation cameraAnimation = new CameraAnimation();
        int result = cameraAnimation.initWithJsonFile(jsonFile, checkShading, checkOffset);
        // Any non-zero init result returns false before the writer is called.
        if (result != 0) {
            Log.e("arvbmg", "convert animation json failed! init json failed!");
            return false;
        }
        int initResult;
        if (isEncode) {
            initResult = cameraAnimation.writeIntoFileWithEncryptionWithFovConvertTo9_16(outputFile);
        } else {
            initResult = cameraAnimation.writeIntoFileWithFovConvertTo9_16(outputFile);
        }
        return initResult == 0 ? true : false;
    }
}
