/*
 * Computes geometry for rendering a frame under roll. One helper widens the field of view for a
 * padded frame. Another builds an enlarged canvas that keeps the frame covered at any roll angle,
 * with the frame's normalised position inside it. A third builds a roll matrix that corrects for
 * non-square aspect. The helpers are independent statics with no shared state, and CropInfo
 * carries the canvas result.
 */
package com.melsatra.algorithm;

import android.util.Log;

import org.joml.Matrix4f;

public class SkyMirrorUtil {

    public static final float getFrameInterpolationFov(boolean isWidthBigger, int orginalWidth, int orginalHeight, int bigWidth, int bigHeight, float originalFov) {
        Log.i("arvbmg", " switchWidthAndHeight " + isWidthBigger
                                               + " orginalWidth " + orginalWidth
                                               + " bigWidth " + bigWidth
                                               + " originalHeight " + orginalHeight
                                               + " bigHeight " + bigHeight
                                               + " originalFov " + Math.toDegrees(originalFov));
        float res;
        if (isWidthBigger) {
            // Keeps the original focal length while adding bigWidth on each side. For width 1000,
            // bigWidth 500 and a 90-degree FOV in radians, tan is 1 and the ratio is 2, so the
            // result is 2·atan(2), about 126.9 degrees.
            res =  (float) (Math.atan((orginalWidth * 1.0f + bigWidth * 2f) / orginalWidth * Math.tan(originalFov / 2.0f)) * 2.0);
        } else {
            res =  (float) (Math.atan((orginalHeight * 1.0f + bigHeight * 2f) / orginalHeight * Math.tan(originalFov / 2.0f)) * 2.0);
        }
        return res;
    }

    public static CropInfo getBigWidthAndHeightForRollRotation(int orginalWidth, int orginalHeight) {
        CropInfo cropInfo = new CropInfo();
        int w = orginalWidth / 2 + (orginalWidth % 2 == 0 ? 0 : 1);
        int h = orginalHeight / 2 + (orginalHeight % 2 == 0 ? 0 : 1);
        double maxOriginHalfSizeBySqrt2 = Math.sqrt((double) w * (double) w + (double) h * (double) h);
        // Twice the half-diagonal plus one, truncated, so a square of this side covers the frame
        // at any rotation; 1920x1080 gives halves 960 and 540 and a side of 2203.
        int bigSide = (int) (maxOriginHalfSizeBySqrt2 * 2.0 + 1.0);
        // The canvas keeps the frame's aspect ratio with its short side set to bigSide, and
        // cropRect holds the original's left, top, width and height as fractions of the canvas.
        // For 1920x1080 the height is 2203 and the width 3916, the offsets are about 0.255 and the
        // extents about 0.490.
        cropInfo.cropRect = new float[4];
        // make isolation line
        if (orginalWidth < orginalHeight) {
            float y1 = 0.0f;
            float x1 = 0.0f;
            cropInfo.width = bigSide;
            cropInfo.height = cropInfo.width * orginalHeight / orginalWidth;
            y1 = (cropInfo.width - orginalWidth) * 1.0f / cropInfo.width / 2.0f;
            x1 = y1;
            cropInfo.cropRect[0] = x1;
            cropInfo.cropRect[1] = y1;
            cropInfo.cropRect[2] = (1 - x1 * 2.0f);
            cropInfo.cropRect[3] = 1 - y1 * 2.0f;
        } else {
            float y1 = 0.0f;
            float x1 = 0.0f;
            cropInfo.height = bigSide;
            cropInfo.width = cropInfo.height * orginalWidth / orginalHeight;
            x1 = (cropInfo.height - orginalHeight) * 1.0f / cropInfo.height / 2.0f;
            y1 = x1;
            cropInfo.cropRect[1] = x1;
            cropInfo.cropRect[0] = y1;
            cropInfo.cropRect[3] = 1 - y1 * 2;
            cropInfo.cropRect[2] = cropInfo.cropRect[3];
        }
        return cropInfo;
    }

    /**
     * 先按宽高比缩放，再绕Z轴旋转roll角，最后缩放回原宽高比
     */
    public static final Matrix4f getSkyMirrorRenderMatrix(int orginalWidth, int orginalHeight, float currentCameraRollForChaoshi) {
        // JOML applies the last chained call first, so a vector is stretched to equal-unit axes,
        // rotated by the negated roll in radians, then scaled back.
        Matrix4f skyMirrorRSMBaseMatrix4f = new Matrix4f();
        if (orginalWidth > orginalHeight) {
            return skyMirrorRSMBaseMatrix4f
                    .scale((float) orginalHeight * 1.0f / orginalWidth, 1.0f, 1.0f)
                    .rotateZ(-currentCameraRollForChaoshi)
                    .scale((float) orginalWidth * 1.0f / orginalHeight, 1.0f, 1.0f);
        } else {
            return skyMirrorRSMBaseMatrix4f
                    .scale(1.0f, (float) orginalWidth * 1.0f / orginalHeight, 1.0f)
                    .rotateZ(-currentCameraRollForChaoshi)
                    .scale(1.0f, (float) orginalHeight * 1.0f / orginalWidth, 1.0f);
        }
    }

    public static final class CropInfo {
        public float[] cropRect;
        public int     width;
        public int     height;

        /**
         * Reads cropRect elements 0 to 3, so cropRect must be filled first.
         */
        public void printInfo() {
            Log.i("arvbmg", "FovUtil crop width " + width + " height " + height + " crop(" + cropRect[0] + "," + cropRect[1] + "," + cropRect[2] + "," + cropRect[3] + ")");
        }
    }
}
