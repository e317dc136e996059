package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

/** Stand-in for the Douyin OpenSDK's VideoObject: the videos of a share, as paths or content uris. */
public class VideoObject implements IMediaObject {
    public ArrayList<String> mVideoPaths;
}
