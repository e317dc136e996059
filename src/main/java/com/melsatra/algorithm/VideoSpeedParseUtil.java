/*
 * Returns the speed entries of a video asset as an array of timestamp and speed pairs by passing
 * the asset to a native method. The static block loads the native libraries before that call.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.render.source.VideoAsset;

/**
 * 视频速度查询工具类
 *
 */

public class VideoSpeedParseUtil {

    static {
        ARVBMGLibsLoader.load();
    }

    /**
     * 解析视频速度
     *
     * @param path 视频素材
     */
    public static SpeedItem[] parseSpeed(VideoAsset path) {
        // The asset is passed on as given, with no null check on the Java side.
        return nativeParseSpeed(path);
    }

    private static native SpeedItem[] nativeParseSpeed(VideoAsset path);

    public static class SpeedItem {
        public long timestamp;
        public int speed;

        @Override
        public String toString() {
            return "SpeedItem{" +
                    "timestamp=" + timestamp +
                    ", speed=" + speed +
                    '}';
        }
    }

}
