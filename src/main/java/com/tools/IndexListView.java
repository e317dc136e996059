/*
 * Draws the strings of the shared static letters list in equal rows down the view and turns
 * touches into callbacks. onTouchEvent maps the finger's height to a row, keeps it in touched and
 * redraws, and onDraw then paints that row in the highlight colour and the rest in grey. The
 * listener hears a letter only when the row under the finger changes, and null when the finger
 * lifts or the gesture is cancelled.
 */
package com.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The A–Z side index of a list: the {@link #letters} one under another; touching or sliding over one
 * reports it, and lifting the finger reports null.
 */
public class IndexListView extends View {

    /**
     * Static, so every instance draws and reports from this one list.
     */
    public static List<String> letters = new ArrayList<>();

    public interface OnTouchingLetterChangedListener {
        /** The letter under the finger, or null when the finger is lifted. */
        void onTouchingLetterChanged(String letter);
    }

    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row under the finger, or -1 while no finger is down.
     */
    private int touched = -1;

    public IndexListView(Context context) {
        super(context);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice of the height; its baseline sits three quarters of the
        // way down the slice.
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touched ? 0xFF1E88E5 : 0xFF616161);
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // Example: height 260 and 26 letters, a finger at y=135 gives 135/260*26 = 13.5, so row
        // 13; the clamp keeps drags above or below the view on the first or last row.
        int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / getHeight() * letters.size())));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of row reaches the listener, so sliding within one letter reports
                // it once.
                if (index != touched) {
                    touched = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters.get(index));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                if (listener != null) {
                    listener.onTouchingLetterChanged(null);
                }
                invalidate();
                return true;
            default:
                // Other actions are still consumed so the view keeps getting the rest of the
                // gesture.
                return true;
        }
    }
}
