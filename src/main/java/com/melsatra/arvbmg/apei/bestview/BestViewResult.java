/*
 * Holds a best-view outcome: a cover bitmap, report text and a float score.
 */
package com.melsatra.arvbmg.apei.bestview;

import android.graphics.Bitmap;

public class BestViewResult {
    public Bitmap coverImage;
    public String reportString;

    public float score;
}
