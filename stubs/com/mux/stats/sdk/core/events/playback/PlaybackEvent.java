package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.events.IEvent;
import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's PlaybackEvent: a player event, with the player's data at that moment. */
public abstract class PlaybackEvent implements IEvent {
    private final PlayerData playerData;

    protected PlaybackEvent(PlayerData playerData) {
        this.playerData = playerData;
    }

    public PlayerData getPlayerData() {
        return playerData;
    }
}
