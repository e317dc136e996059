package com.tencent.mm.sdk.modelbase;

/** Stand-in for the legacy WeChat SDK's BaseReq (libammsdk): a request to WeChat. */
public abstract class BaseReq {
}
