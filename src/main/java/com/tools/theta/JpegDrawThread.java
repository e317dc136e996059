package com.tools.theta;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Reads the frames of the view's source and draws each, scaled to the surface, until stopped or
 * the stream ends.
 */
class JpegDrawThread extends SurfaceDrawThread {
    private final JpegView view;

    JpegDrawThread(JpegView view, SurfaceHolder holder) {
        super(holder);
        this.view = view;
    }

    @Override
    public void run() {
        // The source is read once, so one the view gets later is not picked up by this thread.
        JpegSource source = view.source;
        while (running && source != null) {
            Bitmap frame;
            try {
                frame = source.readFrame();
            } catch (IOException e) {
                // A read error, like the end of the stream below, ends the thread with no retry.
                return;
            }
            if (frame == null) {
                return;
            }
            // Frames read while no surface is ready are dropped, not queued.
            if (view.surfaceReady) {
                draw(frame);
            }
        }
    }
}
