/*
 * Callback that PackConfig hands to its native object at construction: it answers ID requests by
 * type, handles JSON callbacks with a PackCallbackResult and fetches data by path as a
 * PackDataFetchResult.
 */
package com.melsatra.algorithm.analyzeAlgo.apei.pack;

public interface PackConfigCallback {
    /**
     * Interface fields are implicitly public static final, so these are int constants 1 to 4.
     */
    interface RequestType {
        int downloadMusic = 1;
        int dynamicStabConfig = 2;
        int ShouldPushThisFrame = 3;
        int PushFrame = 4;
    }

    boolean requestCallbackID(int type, int id, double value);

    PackCallbackResult onCallback(int pack_callback_id, String payloadJson);

    PackDataFetchResult onFetchData(String path);
}
