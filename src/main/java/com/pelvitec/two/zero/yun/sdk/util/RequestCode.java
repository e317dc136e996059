/*
 * Negative result codes in the -700 range that mark pano-making failures: connection, JSON
 * parsing, failed result and making errors.
 */
package com.pelvitec.two.zero.yun.sdk.util;

/**
 * 网络返回的CODE枚举
 */
@SuppressWarnings("unused")
public class RequestCode {
    // 全景制作错误
    public static final int CODE_PANO_ERROR = -700;
    public static final int CODE_CONNECTION_ERROR = -701;
    public static final int CODE_JSON_ERROR = -702;
    public static final int CODE_RESULT_FAILURE = -703;
    public static final int CODE_MAKING_ERROR = -704;
}
