/*
 * Sends a stopVideo request to the camera as a background task and reports the outcome through an
 * IVideoCallback. It follows the same flow as ShootTask: doInBackground clears the view's source,
 * builds an HttpConnector from the theta_ip_address string resource, and passes it a
 * CaptureListener and the session id. When onCompleted arrives, the listener sends onSuccess with
 * the last file id reported by onObjectChanged. onPostExecute turns failure results into onError
 * messages on the UI thread.
 */
package com.jalvinor.pack.cameralib.theta.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvinor.pack.cameralib.R;
import com.jalvinor.pack.cameralib.theta.network.HttpConnector;
import com.jalvinor.pack.cameralib.theta.network.HttpEventListener;
import com.jalvinor.pack.cameralib.theta.view.MJpegView;

public class VideoTask extends AsyncTask<Void, Void, HttpConnector.ShootResult> {
    private Context mContext;
    private MJpegView mMv;
    private String sessionId;
    private VideoTask.IVideoCallback mListener;

    public VideoTask(Context context, MJpegView mv, String sessionId, VideoTask.IVideoCallback iShootCallback) {
        this.mContext = context;
        this.mMv = mv;
        this.sessionId = sessionId;
        this.mListener = iShootCallback;
    }

    @Override
    protected void onPreExecute() {
        Log.i("Theta" ,"takeVideo");
    }

    @Override
    protected HttpConnector.ShootResult doInBackground(Void... params) {
        mMv.setSource(null);
        VideoTask.CaptureListener listener;
        listener = new VideoTask.CaptureListener();
        HttpConnector camera = new HttpConnector(mContext.getResources().getString(R.string.theta_ip_address));
        // The returned ShootResult drives the messages in onPostExecute, while file ids arrive
        // separately through the listener.
        return camera.stopVideo(listener, sessionId);
    }

    @Override
    protected void onPostExecute(HttpConnector.ShootResult result) {
        // Each failure is logged and forwarded with a "takeVideo:" prefix. SUCCESS is only logged,
        // since onSuccess comes from CaptureListener, and unmatched values do nothing.
        if (result == HttpConnector.ShootResult.FAIL_CAMERA_DISCONNECTED) {
            Log.i("Theta","takeVideo:FAIL_CAMERA_DISCONNECTED");
            mListener.onError("takeVideo:FAIL_CAMERA_DISCONNECTED");
        } else if (result == HttpConnector.ShootResult.FAIL_STORE_FULL) {
            Log.i("Theta","takeVideo:FAIL_STORE_FULL");
            mListener.onError("takeVideo:FAIL_STORE_FULL");
        } else if (result == HttpConnector.ShootResult.FAIL_DEVICE_BUSY) {
            Log.i("Theta","takeVideo:FAIL_DEVICE_BUSY");
            mListener.onError("takeVideo:FAIL_DEVICE_BUSY");
        } else if (result == HttpConnector.ShootResult.SUCCESS) {
            Log.i("Theta","takeVideo:SUCCESS");
        }
    }

    public interface IVideoCallback {
        void onSuccess(String fildId);

        void onError(String error);
    }

    private class CaptureListener implements HttpEventListener {

        /**
         * Null until onObjectChanged runs; if onCompleted comes first, onSuccess receives null.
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
