/*
 * Stand-in for the media SDK's public image player view, which is not in this tree: it wraps the
 * SDK's image player view, whose content the native render engine draws. It holds only the inner
 * view its listener adapter reads.
 */
package com.melsatra.sdkmedia.player.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melsatra.insta360.basemedia.ui.player.image.ImagePlayerView;

public class InstaImagePlayerView extends FrameLayout {

    public final ImagePlayerView playerView;

    public InstaImagePlayerView(Context context) {
        this(context, null);
    }

    public InstaImagePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new ImagePlayerView(context);
        addView(playerView);
    }
}
