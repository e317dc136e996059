package com.tencent.mm.sdk.modelbase;

/** Stand-in for the legacy WeChat SDK's BaseResp (libammsdk): WeChat's answer to a request. */
public abstract class BaseResp {
}
