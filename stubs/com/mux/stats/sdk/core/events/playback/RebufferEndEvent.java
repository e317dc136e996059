package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's RebufferEndEvent. */
public class RebufferEndEvent extends PlaybackEvent {
    public RebufferEndEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "rebufferend";
    }
}
