package com.pelvitec.two.zero.yun.theta;

import android.os.AsyncTask;

import com.tools.theta.JpegSource;

import java.io.InputStream;

/**
 * Opens the camera's live preview off the main thread and shows it; a camera that does not send
 * one is asked again later.
 */
final class LivePreviewTask extends AsyncTask<Void, Void, InputStream> {

    private final ThetaActivity activity;

    LivePreviewTask(ThetaActivity activity) {
        this.activity = activity;
    }

    @Override
    protected InputStream doInBackground(Void... voids) {
        return activity.getLivePreviewStream();
    }

    @Override
    protected void onPostExecute(InputStream stream) {
        // A task cancelled by StopRunnable or StartRunnable must not set its stream, or it would
        // replace the newer task's source.
        if (isCancelled()) {
            return;
        }
        if (stream != null) {
            activity.liveView.setSource(new JpegSource(stream));
        } else {
            // With no stream, refreshTask runs after RETRY_DELAY_MS; it stops and restarts the
            // live view.
            activity.handler.postDelayed(activity.refreshTask, ThetaActivity.RETRY_DELAY_MS);
        }
    }
}
