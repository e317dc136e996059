/*
 * Mutable bag of inputs for a best-view pass: a video source and stabilizer, an optional panorama
 * image or in-camera buffer, frame indexes with their fps, and a cover size.
 */
package com.melsatra.arvbmg.apei.bestview;

import android.graphics.Bitmap;

import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class BestViewConfig {
    public String triggerSource;
    public String[] urls;
    public String debugPath;
    public VideoAsset asset;
    public Stabilizer stabilizer;
    public Bitmap panoImage;
    public byte[] inCameraBuffer;
    public String inCameraDataPath;

    public float fps;
    public int[] frameIndexes;
    /**
     * Cover size stays zero unless the caller sets it, and both debug flags start off.
     */
    public int coverWidth = 0;
    public int coverHeight = 0;

    public boolean isDebug = false;
    public boolean writeImage = false;
}
