/*
 * Forwards proxy-file generation progress from the export layer to every listener registered on a
 * VideoPlayerView. Each instance is built with an index and a list, so every report carries which
 * item, out of how many, is being generated, together with the progress value.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

import com.melsatra.insta360.basemedia.ui.player.listener.IVideoPlayerViewListener;

import app.export.overlay.PanoramaListener;
import app.export.overlay.PreviewProgressListener;

import java.util.Iterator;
import java.util.List;

/**
 * {@link PanoramaListener}
 */
public final class GenerateProxyProgressCallback implements PanoramaListener, PreviewProgressListener {

    public final VideoPlayerView playerView;
    public final int index;
    public final List list;

    public GenerateProxyProgressCallback(VideoPlayerView playerView, int index, List list) {
        this.playerView = playerView;
        this.index = index;
        this.list = list;
    }

    @Override
    public final void dispatchProxyProgress(final double d) {
        // The double progress is narrowed to float before it is passed to each listener.
        final float progress = (float) d;
        final Iterator iterator = this.playerView.listeners.iterator();

        while (iterator.hasNext()) {
            final IVideoPlayerViewListener listener = (IVideoPlayerViewListener) iterator.next();
            // The list size is read on each dispatch, so any change to the shared list shows in
            // later reports.
            listener.onGenerateProxyFileProgress(this.index, this.list.size(), progress);
        }

    }
}
