// Stands in for chrisbanes' PhotoView (com.github.chrisbanes.photoview, not served by Maven Central): an ImageView
// the user can pinch to zoom, drag when zoomed and double-tap to zoom in and out. While zoomed the parent may take
// the drag back at the image's edge (e.g. a ViewPager turning the page) when allowParentInterceptOnEdge is on.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix mBase = new Matrix();
    private final Matrix mSupp = new Matrix();
    private final Matrix mDraw = new Matrix();
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private ScaleType mScaleType = ScaleType.FIT_CENTER;
    private boolean mZoomable = true;
    private boolean mAllowParentInterceptOnEdge = true;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = scale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
                factor = target / scale;
                mSupp.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // PhotoView steps a double tap through its medium (1.75) and maximum (3) scales
                // and then back to 1, but this stub toggles only between 1 and 2.5.
                if (scale() > 1.01f) mSupp.reset();
                else mSupp.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            // This stub has no fling, unlike PhotoView, so a zoomed image stops moving as soon as
            // the finger lifts.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale() <= 1.01f) return false;
                mSupp.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        mAllowParentInterceptOnEdge = allow;
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        if (!zoomable) {
            mSupp.reset();
            apply();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // PhotoView itself throws IllegalStateException when given MATRIX; this stub ignores the
        // call and keeps the previous scale type.
        if (scaleType == ScaleType.MATRIX) return;
        mScaleType = scaleType;
        updateBase();
    }

    @Override
    public ScaleType getScaleType() {
        return mScaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mSupp != null) mSupp.reset();
        updateBase();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) updateBase();
        return changed;
    }

    public float getScale() {
        return scale();
    }

    /** Zooms to the given scale around the view's centre (1 is the fitted image). */
    public void setScale(float scale) {
        // PhotoView rejects a scale outside its minimum and maximum with IllegalArgumentException.
        // This stub applies any value, and apply() only shifts the image into place without
        // limiting the scale.
        mSupp.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        apply();
    }

    private float scale() {
        float[] v = new float[9];
        mSupp.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** The drawable fitted into the view by the scale type. */
    private void updateBase() {
        if (mBase == null) return;
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        mBase.reset();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            apply();
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float s;
        switch (mScaleType) {
            case CENTER: s = 1f; break;
            case CENTER_CROP: s = Math.max(vw / dw, vh / dh); break;
            case CENTER_INSIDE: s = Math.min(1f, Math.min(vw / dw, vh / dh)); break;
            default: s = Math.min(vw / dw, vh / dh); break;
        }
        mBase.postScale(s, s);
        mBase.postTranslate(getPaddingLeft() + (vw - dw * s) / 2f, getPaddingTop() + (vh - dh * s) / 2f);
        apply();
    }

    /** Keeps the zoomed image covering the view (no gaps at the sides) and shows it. */
    private void apply() {
        mDraw.set(mBase);
        mDraw.postConcat(mSupp);
        Drawable d = getDrawable();
        if (d != null) {
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDraw.mapRect(mRect);
            float dx = 0;
            float dy = 0;
            if (mRect.width() <= getWidth()) dx = (getWidth() - mRect.width()) / 2f - mRect.left;
            else if (mRect.left > 0) dx = -mRect.left;
            else if (mRect.right < getWidth()) dx = getWidth() - mRect.right;
            if (mRect.height() <= getHeight()) dy = (getHeight() - mRect.height()) / 2f - mRect.top;
            else if (mRect.top > 0) dy = -mRect.top;
            else if (mRect.bottom < getHeight()) dy = getHeight() - mRect.bottom;
            mSupp.postTranslate(dx, dy);
            mDraw.set(mBase);
            mDraw.postConcat(mSupp);
        }
        setImageMatrix(mDraw);
    }

    private boolean atHorizontalEdge() {
        Drawable d = getDrawable();
        if (d == null) return true;
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDraw.mapRect(mRect);
        return mRect.left >= -1 || mRect.right <= getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mZoomable || getDrawable() == null) return super.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        boolean zoomed = scale() > 1.01f;
        boolean keep = zoomed && !(mAllowParentInterceptOnEdge && atHorizontalEdge() && !mScaleDetector.isInProgress());
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(keep || event.getPointerCount() > 1);
        return true;
    }
}
