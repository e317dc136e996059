/*
 * Shows frames from a JpegSource on a SurfaceView by running a JpegDrawThread that gets this view
 * and its holder. setSource stores the source and restarts drawing; the surface callbacks record
 * size and readiness, and destroying the surface stops the thread. The fields are package-visible,
 * with no accessors here.
 */
package com.tools.theta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class JpegView extends SurfaceView implements SurfaceHolder.Callback {
    private JpegDrawThread drawThread = null;

    int width;
    int height;

    JpegSource source = null;

    boolean surfaceReady = false;

    public JpegView(Context context) {
        super(context);
        init();
    }
    public JpegView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public JpegView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
        setFocusable(true);

        // getWidth and getHeight are 0 before layout, so these start at 0 until surfaceChanged
        // supplies the real size.
        width = getWidth();
        height = getHeight();
    }

    /**
     * Any running thread is stopped and joined first, so at most one draw thread exists; with a
     * null source no new thread starts.
     */
    public void start() {
        if (drawThread != null) {
            stop();
        }
        if (source != null) {
            if (drawThread != null) {
                if (drawThread.getState() == Thread.State.NEW) {
                    drawThread.start(); // Start the drawing thread.
                }
            }
            else {
                drawThread = new JpegDrawThread(this, getHolder());
                drawThread.start(); // Start the drawing thread.
            }
        }
    }

    /**
     * Signals the thread through stopDrawing, then blocks the caller until it ends, retrying the
     * join if interrupted, and clears the reference.
     */
    public void stop() {
        if (drawThread != null) {
            drawThread.stopDrawing();
            boolean retry = true;
            while (retry) {
                try {
                    drawThread.join();
                    retry = false;
                    drawThread = null;
                } catch (InterruptedException e) {
                    e.getStackTrace();
                }
            }
        }
    }

    public void setSource(JpegSource source) {
        this.source = source;
        start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        synchronized (holder) {
            width = w;
            height = h;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stop();
    }
}
