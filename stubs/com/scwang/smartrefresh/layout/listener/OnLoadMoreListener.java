// Stands in for SmartRefreshLayout 1.x's OnLoadMoreListener: called when the content is pulled or scrolled past its end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
