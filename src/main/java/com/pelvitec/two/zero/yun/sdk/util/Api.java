package com.pelvitec.two.zero.yun.sdk.util;

import com.pelvitec.two.zero.yun.basiclib.costant.Constants;
import com.pelvitec.two.zero.yun.basiclib.net.HttpUtil;

/**
 * The hosts and keys the upload SDK sends to: the app's own settings (basiclib Constants, which the
 * yun.server setting points at this machine), so the SDK and the app talk to the same server.
 */
public class Api {

    private static final Api INSTANCE = new Api();

    private Api() {
    }

    public static Api getInstance() {
        return INSTANCE;
    }

    /** The platform API base, ending in '/'. */
    public String getUrlPlatformBase() {
        return Constants.INSTANCE.getURL_PLATFORM_BASE();
    }

    /** The base of a created work's page; the caller appends the pid or tid. */
    public String getUrlImage() {
        return Constants.INSTANCE.getURL_PRODUCT();
    }

    /** The base of the Qiniu token paths (uptoken/...). */
    public String getUrlQiNiu() {
        // The Qiniu token paths share the platform base, so both move together with
        // URL_PLATFORM_BASE.
        return Constants.INSTANCE.getURL_PLATFORM_BASE();
    }

    /**
     * The SDK sends the same app key as HttpUtil.
     */
    public String getAppKey() {
        return HttpUtil.APP_KEY;
    }

    public String getReferer() {
        return Constants.INSTANCE.getREFERER();
    }
}
