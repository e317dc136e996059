package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

/** Stand-in for Mux Data's VideoChangeEvent. */
public class VideoChangeEvent extends PlaybackEvent {
    public VideoChangeEvent(PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "videochange";
    }
}
