package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's ViewEndEvent. */
public class ViewEndEvent extends PlaybackEvent {
    public ViewEndEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "viewend";
    }
}
