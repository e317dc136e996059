package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's EndedEvent. */
public class EndedEvent extends PlaybackEvent {
    public EndedEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "ended";
    }
}
