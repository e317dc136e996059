/*
 * Validates an OTA result frame: it needs at least three bytes, starting 0x06 then 0xff, and
 * reports a parse error, success, or failure with the third byte as code.
 */
package com.melsatra.fmg.fmgparser.ota;

public class ExtraBleUpgradeResultParser {

    public interface IOtaParseCallback {
        void onParserError();
        void onUpdateSuccess();
        void onUpdateFail(short errorCode);
    }

    /**
     * OTA升级结果数据解析
     */
    public static void parse(byte[] data, IOtaParseCallback callback) {
        if (data == null || data.length < 3) {
            callback.onParserError();
            return;
        }

        if (data[0] != 0x06 /* upgrade */ || data[1] != (byte)0xff) {
            callback.onParserError();
            return;
        }

        // 第三个字节为结果码，0表示成功
        if (data[2] == 0x00) {
            callback.onUpdateSuccess();
        } else {
            // The signed byte widens to short with sign extension, so a result byte 0xFE arrives
            // as -2.
            callback.onUpdateFail(data[2]);
        }
    }
}
