/*
 * Measures a RelativeLayout as a square whose side is the width it is offered.
 */
package com.pelvitec.two.zero.yun.basiclib.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and returns 0 for
        // UNSPECIFIED, so an unbounded width gives a 0 by 0 square.
        int width = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(width, getDefaultSize(0, heightMeasureSpec));

        // The interim setMeasuredDimension is what lets getMeasuredWidth return width here. The
        // super call then measures the children against an EXACTLY width-by-width spec; for
        // example, AT_MOST 300 px becomes EXACTLY 300 px in both directions.
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
