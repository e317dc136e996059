// Stands in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by Maven Central): a video view over
// android.media.MediaPlayer with a cover image, a play/pause button, a back button and a full-screen button.
// Full screen moves the view into the activity's content and back, keeping the picture (the TextureView's surface
// is kept across the move).
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.Map;

/**
 * Plays a URL, or an absolute file path, through an android.media.MediaPlayer that is made on the
 * first tap and prepared asynchronously. Later taps pause and resume, and release or an error
 * brings back the cover and play button. Full screen moves this same view into the activity's
 * content and back, and mMoving keeps that detach from freeing the player or its surface. The
 * library instead plays through its own engine and shows full screen in a newly built player.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView mTexture;
    private final FrameLayout mThumb;
    private final ImageView mStart;
    private final ImageView mBack;
    private final ImageView mFullscreen;
    private MediaPlayer mPlayer;
    private SurfaceTexture mSurfaceTexture;
    private String mUrl;
    private Map<String, String> mHeaders;
    private boolean mPrepared;
    private boolean mPlayWhenPrepared;
    private boolean mFullscreenMode;
    private ViewGroup mOldParent;
    private int mOldIndex;
    private ViewGroup.LayoutParams mOldParams;
    private boolean mHidStatusBar;
    private boolean mMoving;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        mTexture = new TextureView(context);
        mTexture.setSurfaceTextureListener(this);
        addView(mTexture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumb = new FrameLayout(context);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStart = new ImageView(context);
        mStart.setImageResource(android.R.drawable.ic_media_play);
        addView(mStart, new LayoutParams(56 * dp, 56 * dp, Gravity.CENTER));
        mBack = new ImageView(context);
        mBack.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(mBack, new LayoutParams(40 * dp, 40 * dp, Gravity.TOP | Gravity.START));
        mFullscreen = new ImageView(context);
        mFullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreen, new LayoutParams(40 * dp, 40 * dp, Gravity.BOTTOM | Gravity.END));
        mStart.setOnClickListener(v -> togglePlay());
        mTexture.setOnClickListener(v -> togglePlay());
        mBack.setOnClickListener(v -> {
            if (mFullscreenMode) exitWindowFullscreen();
        });
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    /**
     * Keeps only the URL and headers. cacheWithPlay, cachePath and title are ignored, while the
     * library caches during play and shows the title.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                         String title) {
        release();
        mUrl = url;
        mHeaders = mapHeadData;
        return true;
    }

    public void setThumbImageView(View view) {
        mThumb.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        mThumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackButton() {
        return mBack;
    }

    public ImageView getFullscreenButton() {
        return mFullscreen;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public boolean isWindowFullscreen() {
        return mFullscreenMode;
    }

    private void togglePlay() {
        if (isPlaying()) pause();
        else if (mPlayer != null && mPrepared) resume();
        else startPlay();
    }

    private void startPlay() {
        if (mUrl == null) return;
        GSYVideoManager.setCurrent(this);
        mPlayer = new MediaPlayer();
        mPrepared = false;
        mPlayWhenPrepared = true;
        try {
            Uri uri = mUrl.startsWith("/") ? Uri.fromFile(new File(mUrl)) : Uri.parse(mUrl);
            mPlayer.setDataSource(getContext(), uri, mHeaders);
        } catch (Exception e) {
            release();
            return;
        }
        if (mSurfaceTexture != null) mPlayer.setSurface(new Surface(mSurfaceTexture));
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mPlayWhenPrepared) resume();
        });
        mPlayer.setOnCompletionListener(mp -> {
            mStart.setImageResource(android.R.drawable.ic_media_play);
            mStart.setVisibility(VISIBLE);
            mThumb.setVisibility(VISIBLE);
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            return true;
        });
        mPlayer.prepareAsync();
        mThumb.setVisibility(GONE);
        mStart.setVisibility(GONE);
    }

    public void pause() {
        mPlayWhenPrepared = false;
        if (isPlaying()) mPlayer.pause();
        mStart.setImageResource(android.R.drawable.ic_media_play);
        mStart.setVisibility(VISIBLE);
    }

    public void resume() {
        if (mPlayer == null) return;
        mPlayWhenPrepared = true;
        if (!mPrepared) return;
        mPlayer.start();
        mThumb.setVisibility(GONE);
        mStart.setVisibility(GONE);
    }

    /** Stops and frees the media player; the cover and play button come back. */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mThumb.setVisibility(VISIBLE);
        mStart.setImageResource(android.R.drawable.ic_media_play);
        mStart.setVisibility(VISIBLE);
    }

    /** Moves this player over the whole window of the context's activity. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Unlike the library, which builds a new player for full screen and returns that one, this
        // moves itself and returns this. actionBar is ignored.
        Activity activity = activityOf(context);
        if (activity == null || mFullscreenMode || !(getParent() instanceof ViewGroup)) return this;
        ViewGroup content = activity.findViewById(android.R.id.content);
        mOldParent = (ViewGroup) getParent();
        mOldIndex = mOldParent.indexOfChild(this);
        mOldParams = getLayoutParams();
        mMoving = true;
        mOldParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMoving = false;
        mHidStatusBar = statusBar;
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mFullscreenMode = true;
        mBack.setVisibility(VISIBLE);
        GSYVideoManager.setCurrent(this);
        return this;
    }

    /** Puts the player back where it was before full screen. */
    public void exitWindowFullscreen() {
        if (!mFullscreenMode) return;
        mFullscreenMode = false;
        Activity activity = activityOf(getContext());
        if (mHidStatusBar && activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mMoving = true;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (mOldParent != null) mOldParent.addView(this, Math.min(mOldIndex, mOldParent.getChildCount()), mOldParams);
        mMoving = false;
        mOldParent = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMoving) return;
        release();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surface;
            if (mPlayer != null) mPlayer.setSurface(new Surface(surface));
        } else if (mTexture.getSurfaceTexture() != mSurfaceTexture) {
            // back after a move: keep showing the same picture
            mTexture.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false; // kept for the next attach (full screen and back)
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
