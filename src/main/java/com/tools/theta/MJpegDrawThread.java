package com.tools.theta;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;

/**
 * Draws the view's current picture, scaled to the surface, until stopped.
 */
class MJpegDrawThread extends Thread {
    private final MJpegView view;
    private final SurfaceHolder holder;
    private volatile boolean running = true;

    MJpegDrawThread(MJpegView view, SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    void stopDrawing() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        while (running) {
            if (view.surfaceReady && view.source != null) {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                    canvas.drawBitmap(view.source, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
