package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's PlayEvent. */
public class PlayEvent extends PlaybackEvent {
    public PlayEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "play";
    }
}
