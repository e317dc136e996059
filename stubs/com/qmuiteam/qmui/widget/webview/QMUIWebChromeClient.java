// Stands in for QMUI 1.x's QMUIWebChromeClient, which QMUI 2.0.1 (the served version) no longer has: a
// WebChromeClient that shows a page's full-screen view (e.g. a playing video) over the web view's container and
// takes it away again.
package com.qmuiteam.qmui.widget.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public class QMUIWebChromeClient extends WebChromeClient {
    private final QMUIWebViewContainer mContainer;
    private View mCustomView;
    private CustomViewCallback mCallback;

    public QMUIWebChromeClient(QMUIWebViewContainer webViewContainer) {
        mContainer = webViewContainer;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCallback = callback;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        mContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) return;
        mContainer.removeView(mCustomView);
        mCustomView = null;
        if (mCallback != null) mCallback.onCustomViewHidden();
        mCallback = null;
    }
}
