/*
 * Plain settings holder for a mix: source url, cache path, frame rate, a Stabilizer and an angle,
 * read through getters.
 */
package com.melsatra.arvbmg.bulletmotion;

import com.melsatra.graphicpath.render.util.Stabilizer;

public class BulletMixInfo {

    public String cachePath;
    public String url;
    public int fps;
    public Stabilizer stabilizer;
    /**
     * If nothing assigns it, the angle stays at 360.
     */
    public float angle = 360;

    public String getUrl() {
        return url;
    }

    public int getFps() {
        return fps;
    }

    public float getAngle() {
        return angle;
    }

    public String getCachePath() {
        return cachePath;
    }

    @Override
    public String toString() {
        // The string leaves out cachePath and stabilizer, so log output does not show them.
        return "BulletMixInfo{" +
                "url='" + url + '\'' +
                ", fps=" + fps +
                ", angle=" + angle +
                '}';
    }
}
