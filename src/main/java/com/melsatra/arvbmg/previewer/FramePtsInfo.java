/*
 * Plain holder pairing a clip index with media, source and source-progress times.
 */
package com.melsatra.arvbmg.previewer;

public class FramePtsInfo {

    public int clipindex;

    public double mediaTime;

    public double srcTime;

    public double srcProgressTime;

}
