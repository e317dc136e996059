package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica:mobile-ffmpeg-full, not served). FFmpeg is a native library
 * that is not part of this build: every command fails with Config.RETURN_CODE_FAILURE and writes no output file.
 */
public class FFmpeg {
    private static final String TAG = "mobile-ffmpeg";
    private static final AtomicLong executionIds = new AtomicLong(3000);

    public static int execute(String command) {
        Log.e(TAG, "FFmpeg is not available in this build; command not run: " + command);
        return Config.RETURN_CODE_FAILURE;
    }

    /** Runs on a background thread, which also calls the callback, as mobile-ffmpeg does. */
    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long executionId = executionIds.incrementAndGet();
        String command = String.join(" ", arguments);
        new Thread(() -> callback.apply(executionId, execute(command)), "mobile-ffmpeg-" + executionId).start();
        return executionId;
    }

    /** Cancels the running commands; none ever runs here. */
    public static void cancel() {
    }
}
