/*
 * Passes each pinch step's scale factor to the renderer and asks for a redraw.
 */
package com.tools.theta;

import android.view.ScaleGestureDetector;

/**
 * Pinching on the photo view zooms the panorama.
 */
class GLPhotoScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final GLPhotoView view;

    GLPhotoScaleListener(GLPhotoView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor is relative to the last reported step; returning true makes the next one
        // start from here.
        view.mRenderer.scale(detector.getScaleFactor());
        view.requestRender();
        return true;
    }
}
