/*
 * Runs once the server accepts the token request. It builds a multipart request from the token in
 * the answer's data object and the JPEG file at dir/filename, then posts it with the account's
 * authorization header. The upload's outcome goes to the activity's requestCallback.
 */
package com.pelvitec.two.zero.my.info;

import android.widget.Toast;

import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.tools.AccountUtils;
import com.tools.ApiClient;

import java.io.File;
import java.io.FileNotFoundException;

/** The avatar upload's token arrived: the picture (dir/filename) is sent with it. */
class UploadTokenHandler extends EditInfoAnswerHandler {

    private final String filename;
    private final String dir;

    UploadTokenHandler(EditInfoActivity activity, String filename, String dir) {
        super(activity);
        this.filename = filename;
        this.dir = dir;
    }

    @Override
    void onAccepted(JsonObjectWrapper answer) {
        RequestParams params = new RequestParams();
        params.put("token", answer.getJsonObject("data").getString("token"));
        try {
            // RequestParams rejects a missing file here, so a picture that no longer exists ends
            // in a toast and no upload.
            params.put("file", new File(dir, filename), "image/jpeg");
        } catch (FileNotFoundException e) {
            Toast.makeText(activity, R.string.legacy_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient client = new ApiClient();
        client.httpClient.addHeader("App-Authorization", AccountUtils.getAuthToken(activity));
        client.send("https://upload.panorama.example/avatar/upload", params, activity.requestCallback);
    }
}
