package com.bytedance.sdk.open.aweme.base;

/** Stand-in for the Douyin OpenSDK's MediaContent: what a share carries. */
public class MediaContent {
    public IMediaObject mMediaObject;
}
