package com.melsatra.graphicpath.render.Stabilization;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One gyro sample of a media file: time, acceleration and rotation rate on three axes.
 * Records are little-endian. A parsed record holds an 8-byte timestamp in milliseconds and six
 * doubles (acceleration x/y/z, then rotation x/y/z); a raw record holds an 8-byte timestamp in
 * microseconds and the same six values as floats.
 */
public class GyroRawItem {
    /**
     * 56 bytes: an 8-byte timestamp plus six 8-byte doubles.
     */
    public static final int ITEM_SIZE = 8 + 6 * 8;
    /**
     * 32 bytes: an 8-byte timestamp plus six 4-byte floats.
     */
    public static final int RAW_ITEM_SIZE = 8 + 6 * 4;

    public long timestamp;
    public double AccelerationX;
    public double AccelerationY;
    public double AccelerationZ;
    public double RotationX;
    public double RotationY;
    public double RotationZ;

    /**
     * The whole records in data; a trailing partial record is ignored.
     */
    public static GyroRawItem[] FromByteArray(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Integer division drops a trailing partial record; e.g. 120 bytes give 2 records with 8
        // bytes left over, and an empty array gives none.
        GyroRawItem[] items = new GyroRawItem[data.length / ITEM_SIZE];
        for (int i = 0; i < items.length; i++) {
            GyroRawItem item = new GyroRawItem();
            // The read order must match the record layout: timestamp, acceleration x/y/z, then
            // rotation x/y/z.
            item.timestamp = buffer.getLong();
            item.AccelerationX = buffer.getDouble();
            item.AccelerationY = buffer.getDouble();
            item.AccelerationZ = buffer.getDouble();
            item.RotationX = buffer.getDouble();
            item.RotationY = buffer.getDouble();
            item.RotationZ = buffer.getDouble();
            items[i] = item;
        }
        return items;
    }

    /**
     * The whole raw records in data, with timestamps kept in the file's unit.
     */
    public static GyroRawItem[] FromRawByteArray(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // E.g. 70 bytes give 2 raw records with 6 bytes left over.
        GyroRawItem[] items = new GyroRawItem[data.length / RAW_ITEM_SIZE];
        for (int i = 0; i < items.length; i++) {
            GyroRawItem item = new GyroRawItem();
            item.timestamp = buffer.getLong();
            // Each float widens exactly to double, so the stored values equal the file's floats.
            item.AccelerationX = buffer.getFloat();
            item.AccelerationY = buffer.getFloat();
            item.AccelerationZ = buffer.getFloat();
            item.RotationX = buffer.getFloat();
            item.RotationY = buffer.getFloat();
            item.RotationZ = buffer.getFloat();
            items[i] = item;
        }
        return items;
    }
}
