/*
 * Wraps a unit of work as a Runnable with an optional integer tag; run calls the subclass's doTask
 * and logs any Throwable it throws, without rethrowing it.
 */
package com.melsatra.arvbmg.previewer;

import android.util.Log;

/**
 * Render async task
 */

public abstract class RenderTask implements Runnable {

    private static final String TAG = "RenderTask";

    // 渲染线程上发生渲染信息改变
    public static final int PREVIEW_RENDER_INFO_CHANGE = 100;

    /**
     * Stays 0 unless the tagged constructor is used.
     */
    private int tag = 0;

    protected RenderTask() {
    }

    protected RenderTask(int tag) {
        this.tag = tag;
    }

    protected abstract void doTask();

    public int getTag() {
        return tag;
    }

    @Override
    public void run() {
        try {
            doTask();
        } catch (Throwable e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }
}
