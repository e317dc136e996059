/*
 * Opens the camera's live preview in the background and then, on the UI thread, attaches the
 * resulting MJPEG stream to an MJpegView. The camera address is the first execute argument and the
 * session id comes through the constructor. ILiveCallback.onPostExecute is called once the attempt
 * ends, whether it worked or not.
 */
package com.jalvinor.pack.cameralib.theta.task;

import android.os.AsyncTask;
import android.util.Log;

import com.jalvinor.pack.cameralib.theta.network.HttpConnector;
import com.jalvinor.pack.cameralib.theta.view.MJpegInputStream;
import com.jalvinor.pack.cameralib.theta.view.MJpegView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class ShowLiveViewTask extends AsyncTask<String, String, MJpegInputStream>{
    private MJpegView mMv;
    private String sessionId;
    private ILiveCallback mListener;

    public ShowLiveViewTask(MJpegView mv, String sessionId, ILiveCallback iLiveCallback) {
        this.mMv = mv;
        this.sessionId = sessionId;
        this.mListener = iLiveCallback;
    }

    @Override
    protected MJpegInputStream doInBackground(String... params) {
        InputStream is;
        MJpegInputStream mis;
        try {
            publishProgress("start Live view");

            // params[0] must hold the camera address; calling execute with no argument throws
            // ArrayIndexOutOfBoundsException here.
            HttpConnector camera = new HttpConnector(params[0]);
            is = camera.getLivePreview(sessionId);
            mis = new MJpegInputStream(is);

        } catch (IOException | JSONException e) {
            // On an IO or JSON failure a null stream is returned after a 500 ms pause, and
            // onPostExecute treats null as failure.
            mis = null;
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        return mis;
    }

    @Override
    protected void onPostExecute(MJpegInputStream result) {
        if (result != null) {
            //When live view start successfully, Set video source.
            mMv.setSource(result);
        }else{
            Log.i("Theta", "failed to start live view");
        }
        mListener.onPostExecute();
    }
    public interface ILiveCallback{
        void onPostExecute();
    }
}
