// Stands in for PRDownloader's DownloadRequest (pause and cancel are not offered here, so their listeners are
// only kept): one download, run on a background thread with OkHttp into
// "<dir>/<file>" (through a ".temp" file renamed at the end), its callbacks run on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DownloadRequestBuilder mSpec;
    private OnStartOrResumeListener mStartListener;
    private OnPauseListener mPauseListener;
    private OnCancelListener mCancelListener;
    private OnProgressListener mProgressListener;

    DownloadRequest(DownloadRequestBuilder spec) {
        mSpec = spec;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        mStartListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        mPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        mCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        mProgressListener = listener;
        return this;
    }

    /** Starts the download; returns its id. */
    public int start(final OnDownloadListener listener) {
        // Ids come from a counter, one new id per call; PRDownloader derives the id from the URL,
        // folder and file name, so starting the same download again gives the same id there.
        int id = IDS.incrementAndGet();
        if (mStartListener != null) MAIN.post(mStartListener::onStartOrResume);
        Thread worker = new Thread(() -> run(listener), "PRDownloader-" + id);
        worker.start();
        return id;
    }

    private void run(OnDownloadListener listener) {
        File dir = new File(mSpec.dirPath);
        File target = new File(dir, mSpec.fileName);
        File temp = new File(dir, mSpec.fileName + ".temp");
        Request.Builder rb = new Request.Builder().url(mSpec.url);
        for (Map.Entry<String, String> h : mSpec.headers.entrySet()) rb.header(h.getKey(), h.getValue());
        try {
            Call call = PRDownloader.client.newCall(rb.build());
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    fail(listener, new Error(true, false, response.code(), response.message()));
                    return;
                }
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                // The temp file is written from its start, so a .temp left by an earlier run is
                // overwritten and the whole body is fetched again, where PRDownloader resumes from
                // the bytes already written.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[16 * 1024];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        if (mProgressListener != null && total > 0 && percent != lastPercent) {
                            lastPercent = percent;
                            final Progress p = new Progress(done, total);
                            MAIN.post(() -> mProgressListener.onProgress(p));
                        }
                    }
                }
                if (target.exists() && !target.delete()) throw new IOException("cannot replace " + target);
                if (!temp.renameTo(target)) throw new IOException("cannot rename " + temp);
                MAIN.post(listener::onDownloadComplete);
            }
        } catch (IOException e) {
            temp.delete();
            fail(listener, new Error(false, true, 0, e.getMessage()));
        }
    }

    private void fail(OnDownloadListener listener, Error error) {
        MAIN.post(() -> listener.onError(error));
    }
}
