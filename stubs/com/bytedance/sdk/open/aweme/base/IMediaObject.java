package com.bytedance.sdk.open.aweme.base;

/** Stand-in for the Douyin OpenSDK's IMediaObject: the shared object (a video, an image). */
public interface IMediaObject {
}
