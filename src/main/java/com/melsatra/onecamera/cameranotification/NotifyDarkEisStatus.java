/*
 * Carries a low-light stabilization status code, an error code and a request id. getDarkEisStatus
 * turns the stored int into the nested DarkEisStatus enum each time it is read.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 通知是否可以进行暗光防抖以及状态信息变化
 */

public class NotifyDarkEisStatus {

    /**
     * Kept as the raw code so that any int can be set. Mapping to the enum happens only on read.
     */
    private int darkEisStatus;//暗光防抖控制的状态信息
    private int errorCode;
    private long requestID;

    /**
     * Returns null when the stored code is outside 0 to 3, so callers must check the result before
     * using it.
     */
    public DarkEisStatus getDarkEisStatus(){
        return DarkEisStatus.nativeValueOf(darkEisStatus);
    }

    public void setDarkEisStatus(int darkEisStatus){
        this.darkEisStatus = darkEisStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getRequestID() {
        return requestID;
    }

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }


    /**
     * Prints only the raw status code and leaves errorCode and requestID out of the text.
     */
    @Override
    public String toString() {
        return "NotifyDarkEisStatus{" +
                "darkEisStatus=" + darkEisStatus +
                '}';
    }



    public enum DarkEisStatus {
        DARKEIS_ENABLE_SHOW(0x00),// 暗光防抖可用，图标显示
        DARKEIS_ENABLE_HIDE(0x01),// 暗光防抖可用，图标隐藏
        DARKEIS_DISABLE_SHOW(0x02),// 暗光防抖不可用，图标显示
        DARKEIS_DISABLE_HIDE(0x03);// 暗光防抖不可用，图标隐藏

        private int nativeValue;

        DarkEisStatus(int nativeValue) {
            this.nativeValue = nativeValue;
        }

        /**
         * Searches the four constants one by one. For example, 2 maps to DARKEIS_DISABLE_SHOW, and
         * any unmatched code gives null.
         */
        public static DarkEisStatus nativeValueOf(int nativeValue) {
            for (DarkEisStatus type : DarkEisStatus.values()) {
                if (type.nativeValue == nativeValue) {
                    return type;
                }
            }
            return null;
        }
    }
}
