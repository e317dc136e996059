package com.mux.stats.sdk.muxstats;

import java.util.Hashtable;

/**
 * Stand-in for Mux Data's INetworkRequest: the host's way of sending the analytics beacons. The stand-in MuxStats
 * sends none (see MuxStats).
 */
public interface INetworkRequest {
    void postWithCompletion(String domain, String envKey, String body, Hashtable<String, String> headers,
                            IMuxNetworkRequestsCompletion callback);

    interface IMuxNetworkRequestsCompletion {
        void onComplete(boolean result);
    }
}
