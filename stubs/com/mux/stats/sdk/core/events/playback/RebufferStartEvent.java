package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's RebufferStartEvent. */
public class RebufferStartEvent extends PlaybackEvent {
    public RebufferStartEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "rebufferstart";
    }
}
