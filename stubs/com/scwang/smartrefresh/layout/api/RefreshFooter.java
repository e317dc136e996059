// Stands in for SmartRefreshLayout 1.x's RefreshFooter (not served by Maven Central): the view shown below the
// content while pulling up and loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Shows whether there is more to load; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
