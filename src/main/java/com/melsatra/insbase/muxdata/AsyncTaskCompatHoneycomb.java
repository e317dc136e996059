package com.melsatra.insbase.muxdata;

import android.os.AsyncTask;

/**
 * Helper for running an AsyncTask on the shared thread pool rather than the serial default
 * executor.
 */
public class AsyncTaskCompatHoneycomb {
    /**
     * Runs the task on the thread pool executor so that tasks execute in parallel.
     */
    public static <Params, Progress, Result> void executeParallel(AsyncTask<Params, Progress, Result> task,
            Params... args) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }
}
