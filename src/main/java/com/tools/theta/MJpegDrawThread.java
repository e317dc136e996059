/*
 * Repaints the view's current bitmap onto the surface about every 33 ms until stopped, while the
 * surface is ready and a bitmap is set.
 */
package com.tools.theta;

import android.view.SurfaceHolder;

/**
 * Draws the view's current picture, scaled to the surface, until stopped.
 */
class MJpegDrawThread extends SurfaceDrawThread {
    private final MJpegView view;

    MJpegDrawThread(MJpegView view, SurfaceHolder holder) {
        super(holder);
        this.view = view;
    }

    @Override
    public void run() {
        while (running) {
            if (view.surfaceReady && view.source != null) {
                draw(view.source);
            }
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                // stopDrawing interrupts the sleep, so the thread ends at once instead of
                // finishing its wait.
                return;
            }
        }
    }
}
