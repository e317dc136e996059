/*
 * A ScrollView that calls a ScrollBottomListener whenever a scroll change leaves the view at the
 * bottom of its content.
 */
package com.tools.theta;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ThetaScrollView extends ScrollView {
    private ScrollBottomListener scrollBottomListener;

    public ThetaScrollView(Context context) {
        super(context);
    }

    public ThetaScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThetaScrollView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Bottom is reached when visible height plus top offset covers the scroll range, e.g. 800
        // + 1200 >= 2000; it fires on each such change, and a listener must be set first.
        if (getHeight() + t >= computeVerticalScrollRange()) {
            scrollBottomListener.onScrollBottom();
        }
    }

    public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

}
