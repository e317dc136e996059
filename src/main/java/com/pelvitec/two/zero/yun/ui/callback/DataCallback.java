package com.pelvitec.two.zero.yun.ui.callback;

/**
 * Receives the pages a list loads: the response text, or "" when a page brought nothing.
 */
public interface DataCallback {

    /**
     * Receives "" for a page that brought nothing; that is not an error.
     */
    void onDataLoaded(String result);

    void onLoadError(String result);
}
