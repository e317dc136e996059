package com.mux.stats.sdk.core.model;

/** Stand-in for Mux Data's PlayerData: the player's state sent with an event. */
public class PlayerData extends BaseQueryData {
    public void setPlayerPlayheadTime(Long playheadTime) {
        put("player_playhead_time", playheadTime);
    }

    public void setPlayerErrorCode(String errorCode) {
        put("player_error_code", errorCode);
    }

    public void setPlayerErrorMessage(String errorMessage) {
        put("player_error_message", errorMessage);
    }
}
