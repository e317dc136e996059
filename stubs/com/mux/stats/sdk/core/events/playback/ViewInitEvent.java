package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's ViewInitEvent. */
public class ViewInitEvent extends PlaybackEvent {
    public ViewInitEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "viewinit";
    }
}
