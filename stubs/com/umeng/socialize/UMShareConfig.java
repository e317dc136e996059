package com.umeng.socialize;

/** Stand-in for the UMeng share SDK's UMShareConfig: options of sign-in through a platform. */
public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        needAuthOnGetUserInfo = needAuth;
        return this;
    }
}
