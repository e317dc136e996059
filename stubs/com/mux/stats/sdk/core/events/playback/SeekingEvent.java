package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's SeekingEvent. */
public class SeekingEvent extends PlaybackEvent {
    public SeekingEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "seeking";
    }
}
