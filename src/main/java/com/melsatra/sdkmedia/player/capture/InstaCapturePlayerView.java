package com.melsatra.sdkmedia.player.capture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;
import com.melsatra.onestream.pipeline.ICameraPreviewPipeline;
import com.melsatra.sdkmedia.player.listener.PlayerViewListener;

/**
 * Stand-in for the media SDK's capture player view, whose native render engine (it stitches and
 * draws the camera's frames) is absent: the live preview of the connected camera. Set a listener,
 * then prepare with the capture parameters and play; the view loads a blank preview, creates the
 * pipeline the camera streams into (its frames are dropped, as nothing draws them) and reports
 * onLoadingFinish.
 */
public class InstaCapturePlayerView extends FrameLayout {

    private static final MediaLogger sLogger = MediaLogger.getLogger(InstaCapturePlayerView.class);

    /**
     * Whether the preview is still loading.
     */
    public static final class LoadingController {
        /**
         * volatile, so a read from any thread sees the latest value set by play or destroy.
         */
        private volatile boolean loading;

        public boolean isLoading() {
            return loading;
        }

        /**
         * Package-private, so only this package changes it; hosts can only read it.
         */
        void setLoading(boolean loading) {
            this.loading = loading;
        }
    }

    public final LoadingController loadingController = new LoadingController();

    private PlayerViewListener mPlayerViewListener;
    private IBasePlayerViewListener mBaseListener;
    private CaptureParamsBuilder mParams;
    private Object mPipeline;

    public InstaCapturePlayerView(Context context) {
        super(context);
    }

    public InstaCapturePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstaCapturePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ties the preview to the host's lifecycle: it is released when the host is destroyed.
     */
    public void setLifecycle(Lifecycle lifecycle) {
        // Each call adds another observer, and none is removed. destroy may then run more than
        // once, which it tolerates, because the second run finds no pipeline.
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroy();
            }
        });
    }

    public void setPlayerViewListener(PlayerViewListener listener) {
        mPlayerViewListener = listener;
        // A null listener clears both fields, so no events are sent.
        mBaseListener = listener == null ? null : new PlayerViewListenerAdapter(this, listener);
    }

    public void prepare(CaptureParamsBuilder params) {
        // Only stored. Nothing starts until play, and a later prepare replaces the parameters.
        mParams = params;
    }

    /**
     * The camera preview pipeline the render engine created, which the camera streams into; null
     * until the preview has loaded.
     */
    public Object getPipeline() {
        return mPipeline;
    }

    public void play() {
        // Without parameters, play logs and returns without entering loading.
        if (mParams == null) {
            sLogger.e("play, but prepare was not called");
            return;
        }
        // Loading is set and announced before the engine check, so a listener sees it turn true
        // and then false.
        loadingController.setLoading(true);
        notifyLoadingStatusChanged();
        if (!RenderLibsLoader.isLoaded()) {
            // No render engine: the preview stays blank; the camera's frames go to a pipeline
            // that drops them.
            mPipeline = new ICameraPreviewPipeline() {
            };
            // The status changes before onLoadingFinish, so isLoading() is already false inside
            // that callback.
            loadingController.setLoading(false);
            notifyLoadingStatusChanged();
            if (mBaseListener != null) {
                mBaseListener.onLoadingFinish();
            }
        }
    }

    public void destroy() {
        if (mPipeline != null) {
            // Cleared before the listener is told, so getPipeline returns null inside
            // onReleaseCameraPipeline. The listener hears of each pipeline only once.
            mPipeline = null;
            if (mPlayerViewListener != null) {
                mPlayerViewListener.onReleaseCameraPipeline();
            }
        }
        // Loading is cleared without onLoadingStatusChanged. prepare is needed again before the
        // next play.
        loadingController.setLoading(false);
        mParams = null;
    }

    private void notifyLoadingStatusChanged() {
        if (mBaseListener != null) {
            mBaseListener.onLoadingStatusChanged();
        }
    }
}
