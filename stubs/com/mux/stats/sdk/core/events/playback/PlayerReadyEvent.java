package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's PlayerReadyEvent. */
public class PlayerReadyEvent extends PlaybackEvent {
    public PlayerReadyEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "playerready";
    }
}
