/*
 * Takes a still picture on the camera as a background task and reports the outcome through an
 * IShootCallback. doInBackground clears the view's source, builds an HttpConnector from the
 * theta_ip_address string resource, and hands it a CaptureListener and the session id. Success
 * reaches the callback through CaptureListener.onCompleted, carrying the last file id seen by
 * onObjectChanged. Failure results become onError messages in onPostExecute on the UI thread.
 */
package com.jalvinor.pack.cameralib.theta.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvinor.pack.cameralib.R;
import com.jalvinor.pack.cameralib.theta.network.HttpConnector;
import com.jalvinor.pack.cameralib.theta.network.HttpEventListener;
import com.jalvinor.pack.cameralib.theta.view.MJpegView;

public class ShootTask extends AsyncTask<Void, Void, HttpConnector.ShootResult> {
    private String sessionId;
    private MJpegView mMv;
    private Context mContext;
    private IShootCallback mListener;

    public ShootTask(Context context, MJpegView mv, String sessionId, IShootCallback iShootCallback) {
        this.mContext = context;
        this.mMv = mv;
        this.sessionId = sessionId;
        this.mListener = iShootCallback;
    }

    @Override
    protected void onPreExecute() {
        Log.i("Theta" ,"takePicture");
    }

    @Override
    protected HttpConnector.ShootResult doInBackground(Void... params) {
        mMv.setSource(null);
        CaptureListener listener;
        listener = new CaptureListener();
        // The camera address is read from the theta_ip_address string resource each time the task
        // runs.
        HttpConnector camera = new HttpConnector(mContext.getResources().getString(R.string.theta_ip_address));
        return camera.takePicture(listener,sessionId);
    }

    @Override
    protected void onPostExecute(HttpConnector.ShootResult result) {
        // Each failure result is logged and forwarded as onError with a "takePicture:" prefix.
        // SUCCESS is only logged, since onSuccess is sent by CaptureListener, and any other value
        // does nothing.
        if (result == HttpConnector.ShootResult.FAIL_CAMERA_DISCONNECTED) {
            Log.i("Theta","takePicture:FAIL_CAMERA_DISCONNECTED");
            mListener.onError("takePicture:FAIL_CAMERA_DISCONNECTED");
        } else if (result == HttpConnector.ShootResult.FAIL_STORE_FULL) {
            Log.i("Theta","takePicture:FAIL_STORE_FULL");
            mListener.onError("takePicture:FAIL_STORE_FULL");
        } else if (result == HttpConnector.ShootResult.FAIL_DEVICE_BUSY) {
            Log.i("Theta","takePicture:FAIL_DEVICE_BUSY");
            mListener.onError("takePicture:FAIL_DEVICE_BUSY");
        } else if (result == HttpConnector.ShootResult.SUCCESS) {
            Log.i("Theta","takePicture:SUCCESS");
        }
    }

    public interface IShootCallback {
        void onSuccess(String fildId);

        void onError(String error);
    }

    private class CaptureListener implements HttpEventListener {

        /**
         * Set by onObjectChanged; if onCompleted arrives before any onObjectChanged call,
         * onSuccess receives null.
         */
        private String latestCapturedFileId;
        private boolean ImageAdd = false;

        @Override
        public void onCheckStatus(boolean newStatus) {
        }

        @Override
        public void onObjectChanged(String latestCapturedFileId) {
            ImageAdd = true;
            this.latestCapturedFileId = latestCapturedFileId;
            Log.i("Theta","ImageAdd:FileId " + this.latestCapturedFileId);
        }

        @Override
        public void onCompleted() {
            Log.i("Theta","CaptureComplete");
            mListener.onSuccess(latestCapturedFileId);
        }

        @Override
        public void onError(String errorMsg) {
            mListener.onError(errorMsg);
            Log.i("Theta","CaptureError " + errorMsg);
        }
    }
}
