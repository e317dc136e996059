// Stands in for SmartRefreshLayout 1.x's ClassicsFooter (not served by Maven Central): a one-line text footer that
// tells the user what the pull will do, and when there is nothing more to load.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A TextView whose text follows the load state until no-more-data is set. The library's
 * ClassicsFooter also draws arrow and progress icons, which this stub has none of.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {
    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setText("Pull up to load more");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) return;
        switch (newState) {
            case ReleaseToLoad: setText("Release to load more"); break;
            case Loading: setText("Loading…"); break;
            case LoadFinish:
            case PullUpToLoad: setText("Pull up to load more"); break;
            default: break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        setText(noMoreData ? "No more data" : "Pull up to load more");
        return true;
    }
}
