/*
 * Stand-in for the SDK's video player engine, which is not in this tree: the loop that drives the
 * native previewer. It holds the delegate its loop handler calls; the delegate's loop step has no
 * previewer to drive and does nothing.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

public class VideoPlayerEngine {

    public static class Delegate {
        public void handleLoopMessage() {
        }
    }

    public final Delegate delegate = new Delegate();
}
