/*
 * Stand-in for the SDK's capture (camera live preview) player view, which is not in this tree: the
 * view whose frames the native previewer stitches and draws. It is a plain FrameLayout holding the
 * preview session its helpers read; with no render engine the session stays null.
 */
package com.melsatra.insta360.basemedia.ui.player.capture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melsatra.arvbmg.previewer.BMGCameraPreviewerSessionRender;

public class CapturePlayerView extends FrameLayout {

    /**
     * The native preview session; null while no render engine runs.
     */
    public BMGCameraPreviewerSessionRender sessionRender;

    public CapturePlayerView(Context context) {
        super(context);
    }

    public CapturePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
