package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's SeekedEvent. */
public class SeekedEvent extends PlaybackEvent {
    public SeekedEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "seeked";
    }
}
