// Stands in for Jay-Goo's RangeSeekBar (com.jaygoo.widget, not served by Maven Central): a horizontal bar with two
// thumbs picking a range between rsb_min and rsb_max (XML, default 0..100). The thumb nearest the touch follows the
// finger and cannot pass the other one; the listener hears every change.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mMin = 0f;
    private float mMax = 100f;
    private float mLeft;
    private float mRight;
    private int mProgressColor = 0xFF4BD962;
    private int mDefaultColor = 0xFFD7D7D7;
    private Boolean mDraggingLeft;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            // Only these four attributes are read. Others the library defines, such as rsb_mode,
            // have no effect here.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            mMin = a.getFloat(R.styleable.RangeSeekBar_rsb_min, mMin);
            mMax = a.getFloat(R.styleable.RangeSeekBar_rsb_max, mMax);
            mProgressColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_color, mProgressColor);
            mDefaultColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, mDefaultColor);
            a.recycle();
        }
        mLeft = mMin;
        mRight = mMax;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /** Puts the thumbs at these values (kept within the range, left not above right). */
    public void setProgress(float leftValue, float rightValue) {
        float l = clamp(Math.min(leftValue, rightValue));
        float r = clamp(Math.max(leftValue, rightValue));
        mLeft = l;
        mRight = r;
        invalidate();
        if (mListener != null) mListener.onRangeChanged(this, mLeft, mRight, false);
    }

    private float clamp(float v) {
        return Math.max(mMin, Math.min(v, mMax));
    }

    private float radius() {
        return Math.min(12 * mDensity, getHeight() / 2f);
    }

    private float xOf(float value) {
        float r = radius();
        float span = mMax - mMin;
        return r + (getWidth() - 2 * r) * (span == 0 ? 0 : (value - mMin) / span);
    }

    private float valueAt(float x) {
        float r = radius();
        float w = getWidth() - 2 * r;
        return clamp(mMin + (w <= 0 ? 0 : (x - r) / w) * (mMax - mMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize((int) (30 * mDensity), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float r = radius();
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(mDefaultColor);
        canvas.drawLine(r, cy, getWidth() - r, cy, mPaint);
        mPaint.setColor(mProgressColor);
        canvas.drawLine(xOf(mLeft), cy, xOf(mRight), cy, mPaint);
        for (float v : new float[]{mLeft, mRight}) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(xOf(v), cy, r, mPaint);
            mPaint.setColor(mDefaultColor);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(xOf(v), cy, r, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - xOf(mLeft));
                float dr = Math.abs(x - xOf(mRight));
                mDraggingLeft = dl < dr || (dl == dr && x < xOf(mLeft));
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) mListener.onStartTrackingTouch(this, mDraggingLeft);
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDraggingLeft != null) moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDraggingLeft != null && mListener != null) mListener.onStopTrackingTouch(this, mDraggingLeft);
                mDraggingLeft = null;
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        float v = valueAt(x);
        if (mDraggingLeft) mLeft = Math.min(v, mRight);
        else mRight = Math.max(v, mLeft);
        invalidate();
        if (mListener != null) mListener.onRangeChanged(this, mLeft, mRight, true);
    }
}
