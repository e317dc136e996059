package com.pelvitec.two.zero.yun.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvitec.two.zero.yun.sdk.util.Api;

/**
 * Shows a panorama work's web page (the platform's player page of its pid), opened at one of its
 * scenes when a pano id is given.
 */
public class YunPanoWebView extends WebView {

    public YunPanoWebView(Context context) {
        super(context);
    }

    public YunPanoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the work's page; panoId -1 opens it at its first scene. */
    public void loadPano(String pid, int panoId) {
        // The settings are applied on every load, so they are in place before the first loadUrl.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        setWebViewClient(new WebViewClient());
        String url = Api.getInstance().getUrlImage() + pid;
        if (panoId != -1) {
            // For example, pid "abc" and panoId 5 give the base + "abc?scene_id=5".
            url += "?scene_id=" + panoId;
        }
        loadUrl(url);
    }

    /**
     * After this the view must not be used again.
     */
    public void onDestroy() {
        stopLoading();
        removeAllViews();
        destroy();
    }
}
