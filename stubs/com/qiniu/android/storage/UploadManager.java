// Stands in for the Qiniu Android SDK's UploadManager (com.qiniu:qiniu-android-sdk, served as 7.5.2): the served
// SDK, made with `new UploadManager()`, learns its upload host by asking Qiniu's zone server (uc.qbox.me) over
// HTTPS, so it cannot reach this machine. This one makes Qiniu's form upload (a multipart POST of token, key and
// file to the upload host): to the replacement server's "qiniu/up" when the app is pointed at it (the yun.server
// setting), else to Qiniu's upload host; the completion handler is called on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void put(String filePath, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        File file = new File(filePath);
        upload(file, null, file.getName(), key, token, completionHandler, options);
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        upload(null, data, "file", key, token, completionHandler, options);
    }

    private static void upload(File file, byte[] data, String fileName, String key, String token,
                               UpCompletionHandler completionHandler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            try {
                byte[] bytes = file != null ? Files.readAllBytes(file.toPath()) : data;
                String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
                MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("token", token)
                        .addFormDataPart("key", key)
                        .addFormDataPart("file", fileName, RequestBody.create(bytes, MediaType.get(mime)))
                        .build();
                try (Response reply = CLIENT.newCall(new Request.Builder().url(upHost()).post(body).build()).execute()) {
                    String text = reply.body().string();
                    JSONObject json = text.startsWith("{") ? new JSONObject(text) : null;
                    info = new ResponseInfo(reply.code(), reply.isSuccessful() ? null
                            : json != null ? json.optString("error", text) : text, json);
                }
                // Progress is reported once, as 1.0 after a successful upload, while Qiniu's SDK
                // reports it as the bytes go out.
                if (info.isOK() && options != null && options.progressHandler != null) {
                    options.progressHandler.progress(key, 1.0);
                }
            } catch (Exception e) {
                info = new ResponseInfo(-1, e.toString(), null);
            }
            ResponseInfo result = info;
            new Handler(Looper.getMainLooper()).post(() -> completionHandler.complete(key, result, result.response));
        }).start();
    }

    private static String upHost() {
        String server = System.getProperty("yun.server");
        if (server == null || server.trim().isEmpty()) {
            return "https://upload.qiniup.com/";
        }
        return (server.endsWith("/") ? server : server + "/") + "qiniu/up";
    }
}
