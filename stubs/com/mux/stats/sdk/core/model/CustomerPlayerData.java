package com.mux.stats.sdk.core.model;

/** Stand-in for Mux Data's CustomerPlayerData: the app's name for the player and its Mux environment key. */
public class CustomerPlayerData extends BaseQueryData {
    public void setPlayerName(String playerName) {
        put("player_name", playerName);
    }

    public void setEnvironmentKey(String environmentKey) {
        put("env_key", environmentKey);
    }
}
