package com.pelvitec.two.zero.yun.page.photo.osc.callback;

/**
 * Progress of an OSC request to the 360 camera, on the main thread: it started, it succeeded
 * with its result (a String[] of file URLs for a shot), or it failed.
 */
public interface IOscCallback {
    void onStartRequest();

    /**
     * result is null when a shot produced no file URLs.
     */
    void onSuccessful(Object result);

    void onError(String message);
}
