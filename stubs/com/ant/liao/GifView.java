// Stands in for the GifView jar (com.ant.liao, no Maven name): shows an animated GIF from bytes, drawn at a size
// set by setShowDimension.
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

@SuppressWarnings("deprecation")
public class GifView extends View {
    private Movie mMovie;
    private long mStart;
    private int mShowWidth = -1;
    private int mShowHeight = -1;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowDimension(int width, int height) {
        mShowWidth = width;
        mShowHeight = height;
        requestLayout();
    }

    public void setGifImage(byte[] gif) {
        mMovie = gif == null ? null : Movie.decodeByteArray(gif, 0, gif.length);
        mStart = 0;
        setLayerType(LAYER_TYPE_SOFTWARE, null); // Movie draws only in software
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mShowWidth > 0 ? mShowWidth : mMovie != null ? mMovie.width() : 0;
        int h = mShowHeight > 0 ? mShowHeight : mMovie != null ? mMovie.height() : 0;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) return;
        long now = SystemClock.uptimeMillis();
        if (mStart == 0) mStart = now;
        int duration = mMovie.duration();
        mMovie.setTime(duration > 0 ? (int) ((now - mStart) % duration) : 0);
        canvas.save();
        canvas.scale(getWidth() / (float) mMovie.width(), getHeight() / (float) mMovie.height());
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (duration > 0) postInvalidateOnAnimation();
    }
}
