package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's ErrorEvent. */
public class ErrorEvent extends PlaybackEvent {
    public ErrorEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "error";
    }
}
