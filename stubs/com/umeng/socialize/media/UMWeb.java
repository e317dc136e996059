package com.umeng.socialize.media;

/** Stand-in for the UMeng share SDK's UMWeb: a web page to share. */
public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
