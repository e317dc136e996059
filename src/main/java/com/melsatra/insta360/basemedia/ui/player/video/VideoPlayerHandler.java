/*
 * Runs on the given Looper's thread and passes loop messages (what == 2000) to the engine's
 * delegate; it ignores other message codes.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * VideoPlayerEngine 事件派发Loop
 */
public final class VideoPlayerHandler extends Handler {
    public final VideoPlayerEngine target;

    public VideoPlayerHandler(final VideoPlayerEngine target, final Looper looper) {
        // The looper passed here decides which thread handleLoopMessage runs on.
        super(looper );
        this.target = target;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);

        // 循环消息
        if (msg.what == 2000) {
            this.target.delegate.handleLoopMessage();
        }

    }
}
