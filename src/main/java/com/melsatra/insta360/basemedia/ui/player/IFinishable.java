/*
 * Lets callers register and unregister PlayerEventCallback listeners for a finish event.
 */
package com.melsatra.insta360.basemedia.ui.player;

import app.render.clip.PlayerEventCallback;

public interface IFinishable {
    void addFinishListener(PlayerEventCallback playerEventCallback);

    void removeFinishListener(PlayerEventCallback playerEventCallback);
}
