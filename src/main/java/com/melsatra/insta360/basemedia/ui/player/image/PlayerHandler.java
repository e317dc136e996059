/*
 * A Handler tied to the given Looper, so its messages run on that looper's thread. Its
 * handleMessage only defers to the base Handler, so it acts on no message codes.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PlayerHandler extends Handler {
    public PlayerHandler(Looper looper) {
        super(looper);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
