/*
 * Holds a pano edit filter result: a status code, a frame rate and a list of
 * AutoPanoCutFilterResult entries.
 */
package com.melsatra.algorithm.analyzeAlgo.panoEditFilter;

import com.melsatra.algorithm.AutoPanoCutFilter;

import java.util.ArrayList;

public class PanoEditFilterResult {
    public int code;
    public float fps;
    /**
     * Set only through the private setRes, so getRes returns null until something assigns it.
     */
    private ArrayList<AutoPanoCutFilter.AutoPanoCutFilterResult> res;

    private void setFps(float fps) {
        this.fps = fps;
    }

    private void setCode(int code) {
        this.code = code;
    }

    private void setRes(ArrayList<AutoPanoCutFilter.AutoPanoCutFilterResult> res) {
        this.res = res;
    }

    public ArrayList<AutoPanoCutFilter.AutoPanoCutFilterResult> getRes() {
        return res;
    }
}
