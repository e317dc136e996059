/*
 * Streams a response body into a file on the OkHttp worker thread, posting a copy of the progress
 * to the main looper after each chunk. Request closes the response after convertResponse returns,
 * and the returned File becomes the success body.
 */
package com.melsatra.sdkcamera.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.sdkcamera.okgo.model.Progress;
import com.melsatra.sdkcamera.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves the body as destFileDir/destFileName, reporting progress on the main thread; a failed
 * download leaves no file.
 */
public abstract class FileCallback implements Callback<File> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // A non-2xx status or a missing body throws before any file is created, and Request
        // reports it with the status code.
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                // With an unknown length (contentLength -1) fraction stays 0; otherwise, for
                // example, 49152 of 65536 bytes gives 0.75.
                progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0f;
                // A fresh copy for each chunk, because the posted lambda runs later while the loop
                // keeps changing progress.
                Progress snapshot = new Progress();
                snapshot.currentSize = progress.currentSize;
                snapshot.totalSize = progress.totalSize;
                snapshot.fraction = progress.fraction;
                MAIN.post(() -> downloadProgress(snapshot));
            }
        } catch (IOException e) {
            // Runs after try-with-resources has closed both streams, so the partial file is
            // deleted once it is closed; only an IOException triggers it.
            file.delete();
            throw e;
        }
        return file;
    }

    @Override
    public void onError(Response<File> response) {
    }
}
