/*
 * Marks a moment in a recording with a timestamp, a type detail string and a point type code; the
 * public fields are written directly.
 */
package com.melsatra.onecamera.camerarequest;

public class KeyTimePoint {
    // 时间戳
    public long timestamp;
    // 具体类型
    public String typeDetial;
    // 时间点类型 ，1代表单击，2代表长按 ，3代表第三方
    public int pointType;

    public long getTimestamp() {
        return timestamp;
    }

    public String getTypeDetial() {
        return typeDetial;
    }

    public int getPointType() {
        return pointType;
    }
}
