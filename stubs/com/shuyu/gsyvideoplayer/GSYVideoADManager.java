// Stands in for GSYVideoPlayer's GSYVideoADManager (not served by Maven Central): the manager of advert players.
// The app has no advert player (its players go through GSYVideoManager), so there is none to release here.
package com.shuyu.gsyvideoplayer;

public class GSYVideoADManager {
    private GSYVideoADManager() {
    }

    public static void releaseAllVideos() {
        // no advert player exists in this stand-in
    }
}
