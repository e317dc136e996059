package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's TimeUpdateEvent. */
public class TimeUpdateEvent extends PlaybackEvent {
    public TimeUpdateEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "timeupdate";
    }
}
