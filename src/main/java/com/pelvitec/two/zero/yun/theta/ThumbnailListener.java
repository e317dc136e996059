/*
 * Receives the downloaded thumbnail: on success it sets the bitmap on the activity's
 * checkPhotoStoreImage and dismisses the progress dialog, and on failure it shows an error. Either
 * way it posts startTask to the activity's handler.
 */
package com.pelvitec.two.zero.yun.theta;

import android.graphics.Bitmap;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;

/**
 * The newest picture's thumbnail is shown on the "shots" button; the live view starts again.
 */
final class ThumbnailListener extends HttpListener<Bitmap> {

    private final ThetaActivity activity;

    ThumbnailListener(ThetaActivity activity, boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        super(runOnUiThread, readingNotify, uploadingNotify);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bitmap bitmap, Response<Bitmap> response) {
        activity.checkPhotoStoreImage.setImageBitmap(bitmap);
        activity.dismissProgress();
        activity.handler.post(activity.startTask);
    }

    @Override
    public void onFailure(HttpException e, Response<Bitmap> response) {
        // A null exception still yields text, because the fixed message is shown in place of its
        // message.
        activity.showError(e != null ? e.getMessage() : "thumbnail failed");
        activity.handler.post(activity.startTask);
    }
}
