/*
 * Stand-in for the SDK's video player view, which is not in this tree: the view whose frames the
 * native previewer decodes and draws. It is a plain FrameLayout holding what its helpers read: the
 * registered playback listeners and the object states the previewer asks for.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melsatra.arvbmg.Applets.PanoTransPlusAnimation;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.listener.IVideoPlayerViewListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoPlayerView extends FrameLayout {

    public static final MediaLogger logger = MediaLogger.getLogger(VideoPlayerView.class);

    public final List<IVideoPlayerViewListener> listeners = new CopyOnWriteArrayList<>();

    public final PanoTransPlusAnimation.ObjectState[] objectStates = new PanoTransPlusAnimation.ObjectState[1];

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether content is loading; nothing loads without the render engine.
     */
    public boolean isLoading() {
        return false;
    }

    /**
     * The rotation of the display the head tracker follows, in degrees; the view is not rotated.
     */
    public int getHeadTrackerOrientation() {
        return 0;
    }
}
