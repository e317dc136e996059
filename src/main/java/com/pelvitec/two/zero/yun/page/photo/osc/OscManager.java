/*
 * Runs a whole shot on one background thread. It sends camera.setOptions with the given members
 * wrapped in braces, then camera.takePicture, and polls that command's status while the answer's
 * state is not "done". Every answer passes through failIfError, so a camera error state becomes an
 * IOException whose message reaches onError. The URLs come from the final answer's results and
 * reach onSuccessful, or null when there are none. All callbacks are posted to the main looper,
 * and onStartRequest is posted before the work is queued, so it runs first.
 */
package com.pelvitec.two.zero.yun.page.photo.osc;

import android.os.Handler;
import android.os.Looper;

import com.pelvitec.two.zero.yun.page.photo.osc.callback.IOscCallback;
import com.pelvitec.two.zero.yun.page.photo.osc.delegate.OscRequestDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shoots with the connected 360 camera through its OSC interface: sets the capture options, takes
 * the picture, waits for it and hands back the URLs of the files it made (several for a bracketed
 * HDR shot).
 */
public final class OscManager {

    private static final OscManager INSTANCE = new OscManager();
    /**
     * These two values set the polling pace: 120 checks of 500 ms each, so a shot that never
     * reports "done" stops being polled after roughly a minute.
     */
    private static final long STATUS_PERIOD_MS = 500;
    private static final int MAX_STATUS_CHECKS = 120;

    /**
     * There is one worker thread, so shots requested back to back run one after another rather
     * than overlapping.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OscRequestDelegate delegate = new OscRequestDelegate();

    private OscManager() {
    }

    public static OscManager getInstance() {
        return INSTANCE;
    }

    public void setOscRequestDelegate(OscRequestDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * options are the capture options as JSON members without braces, e.g.
     * "captureMode":"image","hdr":"hdr".
     */
    public void takePicture(String options, IOscCallback callback) {
        mainHandler.post(callback::onStartRequest);
        // The delegate is read once here, so a delegate swapped in while this shot runs does not
        // affect it.
        OscRequestDelegate requestDelegate = delegate;
        executor.execute(() -> {
            try {
                JSONObject setOptions = requestDelegate.execute("camera.setOptions",
                        new JSONObject().put("options", new JSONObject("{" + options + "}")));
                failIfError(setOptions);
                JSONObject answer = requestDelegate.execute("camera.takePicture", new JSONObject());
                failIfError(answer);
                int checks = 0;
                // checks++ < MAX_STATUS_CHECKS allows exactly 120 status calls (checks 0 through
                // 119). If the state is still not "done" after that, the last answer's results are
                // used as they are.
                while (!"done".equals(answer.optString("state")) && checks++ < MAX_STATUS_CHECKS) {
                    Thread.sleep(STATUS_PERIOD_MS);
                    answer = requestDelegate.status(answer.optString("id"));
                    failIfError(answer);
                }
                String[] files = fileUrls(answer.optJSONObject("results"));
                mainHandler.post(() -> callback.onSuccessful(files.length > 0 ? files : null));
            } catch (IOException | JSONException e) {
                // Some exceptions carry no message, so the exception's own string is sent instead
                // and onError is never given null.
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                mainHandler.post(() -> callback.onError(message));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    private static void failIfError(JSONObject answer) throws IOException {
        if ("error".equals(answer.optString("state"))) {
            JSONObject error = answer.optJSONObject("error");
            // Prefers error.message, then error.code, and "camera error" when the answer has no
            // error object.
            throw new IOException(error != null ? error.optString("message", error.optString("code")) : "camera error");
        }
    }

    private static String[] fileUrls(JSONObject results) {
        List<String> urls = new ArrayList<>();
        // For example, {"_fileGroup":["a","b","c"]} gives three URLs, {"fileUrl":"x"} gives one,
        // and a null results object gives an empty array.
        if (results != null) {
            JSONArray group = results.optJSONArray("_fileGroup");
            for (int i = 0; group != null && i < group.length(); i++) {
                urls.add(group.optString(i));
            }
            if (urls.isEmpty() && results.has("fileUrl")) {
                urls.add(results.optString("fileUrl"));
            }
        }
        return urls.toArray(new String[0]);
    }
}
