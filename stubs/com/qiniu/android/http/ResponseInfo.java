// Stands in for the Qiniu Android SDK's upload result (see com.qiniu.android.storage.UploadManager): the HTTP
// status, the error text of a failed upload and the upload host's JSON answer.
package com.qiniu.android.http;

import org.json.JSONObject;

public final class ResponseInfo {
    public final int statusCode;
    public final String error;
    public final JSONObject response;

    public ResponseInfo(int statusCode, String error, JSONObject response) {
        this.statusCode = statusCode;
        this.error = error;
        this.response = response;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
