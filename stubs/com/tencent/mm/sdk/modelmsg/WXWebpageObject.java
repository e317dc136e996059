package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the legacy WeChat SDK's WXWebpageObject: a web page to share. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
