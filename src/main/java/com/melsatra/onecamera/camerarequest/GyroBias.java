/*
 * Carries the accelerometer and gyroscope bias values for the X, Y and Z axes, along with a flag
 * saying whether they need to be written. All six bias values are kept as strings, so anything
 * that needs numbers must parse them itself. Each field has a plain getter and setter, and
 * toString prints them all.
 */
package com.melsatra.onecamera.camerarequest;

public class GyroBias {
    /**
     * 是否需要写入
     */
    private boolean needWrite;

    /**
     * Stored as text, not as a number; parsing, for example with Float.parseFloat, fails on null
     * or non-numeric content.
     */
    private String v6AccBiasX;

    private String v6AccBiasY;

    private String v6AccBiasZ;

    private String v6GyroBiasX;

    private String v6GyroBiasY;

    private String v6GyroBiasZ;

    public boolean isNeedWrite() {
        return needWrite;
    }

    public void setNeedWrite(boolean needWrite) {
        this.needWrite = needWrite;
    }

    public String getV6AccBiasX() {
        return v6AccBiasX;
    }

    public void setV6AccBiasX(String v6AccBiasX) {
        this.v6AccBiasX = v6AccBiasX;
    }

    public String getV6AccBiasY() {
        return v6AccBiasY;
    }

    public void setV6AccBiasY(String v6AccBiasY) {
        this.v6AccBiasY = v6AccBiasY;
    }

    public String getV6AccBiasZ() {
        return v6AccBiasZ;
    }

    public void setV6AccBiasZ(String v6AccBiasZ) {
        this.v6AccBiasZ = v6AccBiasZ;
    }

    public String getV6GyroBiasX() {
        return v6GyroBiasX;
    }

    public void setV6GyroBiasX(String v6GyroBiasX) {
        this.v6GyroBiasX = v6GyroBiasX;
    }

    public String getV6GyroBiasY() {
        return v6GyroBiasY;
    }

    public void setV6GyroBiasY(String v6GyroBiasY) {
        this.v6GyroBiasY = v6GyroBiasY;
    }

    public String getV6GyroBiasZ() {
        return v6GyroBiasZ;
    }

    public void setV6GyroBiasZ(String v6GyroBiasZ) {
        this.v6GyroBiasZ = v6GyroBiasZ;
    }

    /**
     * Each bias is wrapped in single quotes, and an unset one prints as 'null', so a missing value
     * can be told apart from a value that was set.
     */
    @Override
    public String toString() {
        return "GyroBias{" +
                "needWrite=" + needWrite +
                ", v6AccBiasX='" + v6AccBiasX + '\'' +
                ", v6AccBiasY='" + v6AccBiasY + '\'' +
                ", v6AccBiasZ='" + v6AccBiasZ + '\'' +
                ", v6GyroBiasX='" + v6GyroBiasX + '\'' +
                ", v6GyroBiasY='" + v6GyroBiasY + '\'' +
                ", v6GyroBiasZ='" + v6GyroBiasZ + '\'' +
                '}';
    }
}
