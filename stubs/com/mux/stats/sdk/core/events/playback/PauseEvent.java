package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's PauseEvent. */
public class PauseEvent extends PlaybackEvent {
    public PauseEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "pause";
    }
}
