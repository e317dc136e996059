/*
 * Stand-in for the SDK's image player view, which is not in this tree: the view whose content the
 * native render engine draws. It is a plain FrameLayout that holds the state its helpers
 * (gesture handler, message handler, stabilizer tasks) read and write; it draws nothing.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ImagePlayerView extends FrameLayout {

    public ImagePlayerView(Context context) {
        super(context);
    }

    public ImagePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether content is loading; nothing loads without the render engine.
     */
    public boolean isLoading() {
        return false;
    }
}
