/*
 * One background thread per source reads frames from the MJpegInputStream and keeps the newest in
 * mLastFrame. While the surface exists, it paints each frame over the whole canvas on a black
 * fill. The surface callbacks only flip mSurfaceReady, so frames keep being read and decoded while
 * nothing is shown. setSource, stopPlay and destroy share stopDrawing(), which clears mRunning,
 * closes the stream and interrupts the thread.
 */
package com.jalvinor.pack.cameralib.theta.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's live preview: frames read from an MJPEG stream, each scaled to the view.
 */
public class MJpegView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Owned by the view: stopDrawing closes it and clears the field, so only setSource can supply
     * another.
     */
    private MJpegInputStream mSource;
    private Thread mDrawThread;
    /**
     * Volatile because the draw thread reads these flags while the main thread and the surface
     * callbacks write them.
     */
    private volatile boolean mRunning;
    private volatile boolean mSurfaceReady;
    private volatile Bitmap mLastFrame;

    public MJpegView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public MJpegView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public MJpegView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    /**
     * Shows the frames of source from now on; null stops the preview.
     */
    public void setSource(MJpegInputStream source) {
        // The previous stream is closed and its thread told to stop before the new thread starts.
        stopDrawing();
        mSource = source;
        if (source != null) {
            mRunning = true;
            mDrawThread = new Thread(this::drawLoop, "mjpeg-view");
            mDrawThread.start();
        }
    }

    /**
     * Draws the frames of the current source again after stopPlay.
     */
    public void play() {
        if (mSource != null && !mRunning) {
            mRunning = true;
            mDrawThread = new Thread(this::drawLoop, "mjpeg-view");
            mDrawThread.start();
        }
    }

    /**
     * Stops drawing and lets go of the stream; a new source starts the preview again.
     */
    public void stopPlay() {
        stopDrawing();
    }

    public Bitmap getLastFrame() {
        return mLastFrame;
    }

    private void drawLoop() {
        // Local copy, so the loop keeps the stream it started with even after setSource replaces
        // the field. The loop stops at the next mRunning check once stopDrawing clears it.
        MJpegInputStream source = mSource;
        while (mRunning && source != null) {
            Bitmap frame;
            try {
                frame = source.readMJpegFrame();
            } catch (IOException e) {
                break;
            }
            if (frame == null) {
                break;
            }
            mLastFrame = frame;
            if (mSurfaceReady) {
                SurfaceHolder holder = getHolder();
                // lockCanvas can return null if the surface goes away between the mSurfaceReady
                // check and this call; that frame is then skipped.
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                    // A null source rect with a full-canvas destination stretches the frame to the
                    // view's size without keeping its aspect ratio.
                    canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    private void stopDrawing() {
        mRunning = false;
        if (mSource != null) {
            try {
                mSource.close();
            } catch (IOException ignored) {
            }
            mSource = null;
        }
        if (mDrawThread != null) {
            mDrawThread.interrupt();
            mDrawThread = null;
        }
    }

    /**
     * Stops the preview and lets go of the stream.
     */
    public void destroy() {
        stopDrawing();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }
}
