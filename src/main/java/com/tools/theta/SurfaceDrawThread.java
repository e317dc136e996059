package com.tools.theta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;

/**
 * A thread that draws pictures onto a view's surface, each scaled to the whole surface on black, until stopped:
 * what the draw threads of JpegView and MJpegView share.
 */
abstract class SurfaceDrawThread extends Thread {
    private final SurfaceHolder holder;
    /**
     * Volatile so a stop from another thread is seen by the drawing loop.
     */
    volatile boolean running = true;

    SurfaceDrawThread(SurfaceHolder holder) {
        this.holder = holder;
    }

    void stopDrawing() {
        running = false;
        // The interrupt wakes a thread that is sleeping or blocked; clearing running ends the loop
        // at its next check.
        interrupt();
    }

    /** Draws the picture, scaled to the surface, when the surface has a canvas to give. */
    void draw(Bitmap picture) {
        // The canvas is null while there is no surface, and the picture is then skipped.
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            // A null source rect takes the whole picture, stretched to the canvas without keeping
            // its aspect ratio.
            canvas.drawBitmap(picture, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
