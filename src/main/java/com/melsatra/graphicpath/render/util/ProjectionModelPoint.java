/*
 * Sampling point for a camera projection model, holding the projection type, output Y FOV, camera
 * distance and position, with a fixed 28-byte little-endian binary form. FromByteArray and both
 * ToByteArray methods use the same field order (int type, then three doubles), so bytes written by
 * one are read back unchanged by the other.
 */
package com.melsatra.graphicpath.render.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ProjectionModelPoint {


    public int cameraProjectionType = 0;

    // 采样点 - 输出Y FOV
    public double yFov = -1;
    // 采样点 - 相机距离
    public double distance = -1;
    // 采样点 - 位置
    public double position = -1;

    public ProjectionModelPoint() {

    }

    /**
     * Sets three fields only; position keeps its default of -1.
     */
    public ProjectionModelPoint(int cameraProjectionType, double yFov, double distance) {
        this.cameraProjectionType = cameraProjectionType;
        this.yFov = yFov;
        this.distance = distance;
    }

    /**
     * Returns null for null input. Otherwise it reads length / 28 whole records and ignores any
     * trailing bytes, for example 60 bytes yield 2 points and the last 4 bytes are never read. An
     * array shorter than 28 bytes gives an empty array.
     */
    public static ProjectionModelPoint[] FromByteArray(byte[] configArray) {
        if (configArray == null){
            return null;
        }

        // The little-endian order must match what ToByteArray writes. Each get advances the buffer
        // position, so records are read back to back.
        ByteBuffer buffer = ByteBuffer.wrap(configArray).order(ByteOrder.LITTLE_ENDIAN);

        // 4 + 8 + 8 + 8          = 28 bytes
        int pointCnt = configArray.length / CameraProjectionModelPointBytes;

        ProjectionModelPoint[] ret = new ProjectionModelPoint[pointCnt];
        for (int idx = 0; idx < pointCnt; idx++) {
            ProjectionModelPoint config = new ProjectionModelPoint();

            config.cameraProjectionType = buffer.getInt();
            config.yFov = buffer.getDouble();
            config.distance = buffer.getDouble();
            config.position = buffer.getDouble();
            ret[idx] = config;
        }

        return ret;
    }

    /**
     * Changing the record layout requires updating this size and all three read and write methods
     * together.
     */
    public static final int CameraProjectionModelPointBytes = 28;

    public static byte[] ToByteArray(ProjectionModelPoint config) {
        // 4 + 8 + 8 + 8          = 28 bytes

        byte[] configArray = new byte[CameraProjectionModelPointBytes];
        ByteBuffer buffer = ByteBuffer.wrap(configArray).order(ByteOrder.LITTLE_ENDIAN);

        buffer.putInt(config.cameraProjectionType);
        buffer.putDouble(config.yFov);
        buffer.putDouble(config.distance);
        buffer.putDouble(config.position);

        return configArray;
    }

    /**
     * Writes records back to back in array order. An empty array gives an empty byte array, and a
     * null array or a null element throws NullPointerException.
     */
    public static byte[] ToByteArray(ProjectionModelPoint[] configs) {
        // 4 + 8 + 8 + 8          = 28 bytes

        byte[] configArray = new byte[configs.length * CameraProjectionModelPointBytes];
        ByteBuffer buffer = ByteBuffer.wrap(configArray).order(ByteOrder.LITTLE_ENDIAN);

        for (int i = 0; i < configs.length; i++) {
            buffer.putInt(configs[i].cameraProjectionType);
            buffer.putDouble(configs[i].yFov);
            buffer.putDouble(configs[i].distance);
            buffer.putDouble(configs[i].position);
        }

        return configArray;
    }
}
