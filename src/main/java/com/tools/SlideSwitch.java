package com.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch of the first version's settings: a rounded track with a knob, green and knob
 * right when on, grey and knob left when off; a tap turns it over. {@link #state} is the value.
 */
public class SlideSwitch extends View {

    /**
     * Assigning this directly skips setSelected and the redraw; setState keeps all three in step.
     */
    public boolean state;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(!state);
            }
        });
    }

    public void setState(boolean state) {
        this.state = state;
        // The selected state mirrors the value, so selected-state styling follows the switch.
        setSelected(state);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted size is 52 by 30 dp; an exact or smaller parent spec wins through
        // resolveSize.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(state ? 0xFF4CAF50 : 0xFFBDBDBD);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob leaves a 3 px ring of track round it; at 30 dp and density 2 (60 px) the radius
        // is 27.
        float r = h / 2 - 3;
        // The knob's centre sits h/2 in from the end it rests at.
        canvas.drawCircle(state ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
