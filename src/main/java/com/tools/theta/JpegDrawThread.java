package com.tools.theta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Reads the frames of the view's source and draws each, scaled to the surface, until stopped or
 * the stream ends.
 */
class JpegDrawThread extends Thread {
    private final JpegView view;
    private final SurfaceHolder holder;
    private volatile boolean running = true;

    JpegDrawThread(JpegView view, SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    void stopDrawing() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        JpegSource source = view.source;
        while (running && source != null) {
            Bitmap frame;
            try {
                frame = source.readFrame();
            } catch (IOException e) {
                return;
            }
            if (frame == null) {
                return;
            }
            if (view.surfaceReady) {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                    canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
