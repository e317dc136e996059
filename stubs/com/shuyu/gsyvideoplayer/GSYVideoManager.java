// Stands in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer, not served by Maven Central): the one
// player that plays at a time, paused and resumed with the page and released when the page goes.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static StandardGSYVideoPlayer sCurrent;
    private static boolean sPausedByPage;

    private GSYVideoManager() {
    }

    /** Makes {@code player} the one that plays; the one playing before it is released. */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        if (sCurrent != null && sCurrent != player) sCurrent.release();
        sCurrent = player;
        sPausedByPage = false;
    }

    public static void releaseAllVideos() {
        if (sCurrent != null) sCurrent.release();
        sCurrent = null;
        sPausedByPage = false;
    }

    public static void onPause() {
        if (sCurrent != null && sCurrent.isPlaying()) {
            sCurrent.pause();
            sPausedByPage = true;
        }
    }

    public static void onResume() {
        if (sCurrent != null && sPausedByPage) sCurrent.resume();
        sPausedByPage = false;
    }

    /** Leaves full screen if a player of that context's window is in it; returns whether one was. */
    public static boolean backFromWindowFull(Context context) {
        // The context goes unused here, so any current full-screen player exits; GSYVideoPlayer
        // looks in that context's window.
        if (sCurrent != null && sCurrent.isWindowFullscreen()) {
            sCurrent.exitWindowFullscreen();
            return true;
        }
        return false;
    }
}
