package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.share.Share;

/** Stand-in for the Douyin OpenSDK's DouYinOpenApi: the link to the Douyin app. */
public interface DouYinOpenApi {
    /** Sends the share to Douyin; false when it could not be sent. */
    boolean share(Share.Request request);
}
