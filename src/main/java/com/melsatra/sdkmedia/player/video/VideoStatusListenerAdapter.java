/*
 * Relays play state, progress, completion and seek completion from the base player to the SDK's
 * VideoStatusListener. Each callback becomes a task queued with the view's post, so the listener
 * runs later, in posting order. Arguments are captured when the callback fires, so each task
 * reports the values of its own call.
 */
package com.melsatra.sdkmedia.player.video;

import com.melsatra.insta360.basemedia.ui.player.listener.IVideoPlayerViewListener;
import com.melsatra.sdkmedia.player.listener.VideoStatusListener;

// Forwards player callbacks to the VideoStatusListener on the view's thread
public final class VideoStatusListenerAdapter implements IVideoPlayerViewListener {

    public final InstaVideoPlayerView videoPlayerView;
    public final VideoStatusListener listener;

    public VideoStatusListenerAdapter(InstaVideoPlayerView instaVideoPlayerView, VideoStatusListener videoStatusListener) {
        this.videoPlayerView = instaVideoPlayerView;
        this.listener = videoStatusListener;
    }

    @Override
    public final void onPlayStateChanged(boolean isPlaying) {
        this.videoPlayerView.post(new Runnable() {
            @Override
            public final void run() {
                // isPlaying is captured when the task is posted, so a later state change cannot
                // alter what this task reports.
                VideoStatusListenerAdapter.this.listener.onPlayStateChanged(isPlaying);
            }
        });
    }

    @Override
    public final void onProgressChanged(double progressInSec, double totalDuration) {
        this.videoPlayerView.post(new Runnable() {
            @Override
            public final void run() {
                // The casts truncate toward zero: progress 12.9 and total 60.5 arrive as 12 and
                // 60, and any progress between 0 and 1 arrives as 0.
                VideoStatusListenerAdapter.this.listener.onProgressChanged((long) progressInSec, (long) totalDuration);
            }
        });
    }

    @Override
    public final void onCompletion() {
        this.videoPlayerView.post(new Runnable() {
            @Override
            public final void run() {
                VideoStatusListenerAdapter.this.listener.onCompletion();
            }
        });
    }

    @Override
    public final void onSeekComplete() {
        this.videoPlayerView.post(new Runnable() {
            @Override
            public final void run() {
                VideoStatusListenerAdapter.this.listener.onSeekComplete();
            }
        });
    }
}
