/*
 * Checks AE state codes and JSON static data with native validators and maps the native integer
 * results to the AeState enum. Both validate methods use the same mapping: 0 gives OK, 1 gives
 * INVALID_PARAM and 2 gives UNSUPPORT, with a warning logged for 1 and 2. Any other code gives
 * UNSUPPORT with no log.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.insbase.arlog.Log;

public class AeMonitor {

    public enum AeState {
        OK(0),            // 0: 正常
        INVALID_PARAM(1), // 1: 参数为无效信息（越界等）
        UNSUPPORT(2);     // 2: 当前平台不支持该功能

        private final int value;

        AeState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Searches the three constants in turn; an unmatched value such as 5 yields INVALID_PARAM,
         * whereas the validate methods map it to UNSUPPORT.
         */
        public static AeState fromValue(int value) {
            for (AeState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return INVALID_PARAM;
        }
    }

    private static native int nativeValidateAeState(int aeState);


    public static AeState validateAeState(int aeState) {
        // The argument reaches native code unchanged, and the warnings below log the original
        // aeState, not the native result.
        int result = nativeValidateAeState(aeState);
        if (result == 0) {
            return AeState.OK;
        } else if (result == 1) {
            Log.w("AeMonitor", "validateAeState: AE state value out of range: " + aeState);
            return AeState.INVALID_PARAM;
        } else if (result == 2) {
            Log.w("AeMonitor", "validateAeState: AE state value is invalid: " + aeState);
            return AeState.UNSUPPORT;
        }
        return AeState.UNSUPPORT;
    }
	
     private static native int nativeValidateStaticData(byte[] JsonData);

    /**
     * 验证 JSON 格式的二进制数据是否符合 AE 模型规范
     * @param jsonData 包含 JSON 格式静态数据的 byte 数组
     * @return AeState 枚举值表示验证结果
     */
    public static AeState validateStaticData(byte[] jsonData) {
        // Null and empty arrays are rejected here with INVALID_PARAM, so the native validator only
        // receives non-empty data.
        if (jsonData == null) {
            Log.w("AeMonitor", "validateStaticData: data is null");
            return AeState.INVALID_PARAM;
        }
        if (jsonData.length == 0) {
            Log.w("AeMonitor", "validateStaticData: data is empty");
            return AeState.INVALID_PARAM;
        }

        int result = nativeValidateStaticData(jsonData);

        if (result == 0) {
            return AeState.OK;
        } else if (result == 1) {
            Log.w("AeMonitor", "validateAeState: AE state value out of range: " + result);
            return AeState.INVALID_PARAM;
        } else if (result == 2) {
            Log.w("AeMonitor", "validateAeState: AE state value is invalid: " + result);
            return AeState.UNSUPPORT;
        }

        return AeState.UNSUPPORT;
    }

 
}
