/*
 * Stand-in for the sender of the player's Mux Data analytics beacons (an analytics service): it
 * sends nothing and reports every beacon as not sent.
 */
package com.melsatra.insbase.muxdata;

import com.mux.stats.sdk.muxstats.INetworkRequest;

import java.util.Hashtable;

public class MuxNetworkRequests implements INetworkRequest {

    @Override
    public void postWithCompletion(String domain, String envKey, String body, Hashtable<String, String> headers,
                                   IMuxNetworkRequestsCompletion callback) {
        if (callback != null) {
            callback.onComplete(false);
        }
    }
}
