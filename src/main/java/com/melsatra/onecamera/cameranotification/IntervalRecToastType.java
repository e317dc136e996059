/*
 * Maps the integer toast codes used in interval recording to named constants, and back again
 * through fromInt.
 */
package com.melsatra.onecamera.cameranotification;

public enum  IntervalRecToastType {
    INTERVAL_REC_TOAST_NULL(0),//0:不需弹窗
    INTERVAL_REC_TOAST_START(1),//1:启动成功
    INTERVAL_REC_TOAST_AUTO_END(2),//2:自动结束
    INTERVAL_REC_TOAST_MANUAL_END(3),//3:手动结束
    INTERVAL_REC_TOAST_CANCEL(4),//4:本次预定已取消
    INTERVAL_REC_TOAST_OTHER_END(5),//5:因其它原因结束
    INTERVAL_REC_TOAST_INTERVAL_REC(6),//6:间隔录像
    INTERVAL_REC_TOAST_CONFLICT(7),//7:与其他拍摄功能冲突
    INTERVAL_REC_TOAST_AUTO_END_WITH_APP(8);//8:连接App时自动结束

    private final int value;
    public int getValue() {
        return value;
    }

    IntervalRecToastType(int value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns the first one whose value matches. For
     * example, fromInt(3) gives INTERVAL_REC_TOAST_MANUAL_END and fromInt(9) gives null, so
     * callers must handle null.
     */
    public static IntervalRecToastType fromInt(int value) {
        for (IntervalRecToastType e : IntervalRecToastType.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return null;
    }
}
