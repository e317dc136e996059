// Stands in for SmartRefreshLayout 1.x's ClassicsHeader (not served by Maven Central): a one-line text header that
// tells the user what the pull will do.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A TextView whose text follows the pull-down state. Unlike the library's ClassicsHeader, it has
 * no arrow, no progress icon and no last-update time.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        setText("Pull down to refresh");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case ReleaseToRefresh: setText("Release to refresh"); break;
            case Refreshing: setText("Refreshing…"); break;
            case RefreshFinish: setText("Refreshed"); break;
            case PullDownToRefresh: setText("Pull down to refresh"); break;
            default: break;
        }
    }
}
