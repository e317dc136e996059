/*
 * Stand-in for the media SDK's public video player view, which is not in this tree: it wraps the
 * SDK's video player view, whose frames the native previewer draws. It holds only the inner view and
 * the gesture hook its adapters call.
 */
package com.melsatra.sdkmedia.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melsatra.insta360.basemedia.ui.player.video.VideoPlayerView;

public class InstaVideoPlayerView extends FrameLayout {

    public final VideoPlayerView basePlayerView;

    public InstaVideoPlayerView(Context context) {
        this(context, null);
    }

    public InstaVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePlayerView = new VideoPlayerView(context);
        addView(basePlayerView);
    }

    public void onGestureActionFinish() {
    }
}
