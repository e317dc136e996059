package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's PlayingEvent. */
public class PlayingEvent extends PlaybackEvent {
    public PlayingEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "playing";
    }
}
