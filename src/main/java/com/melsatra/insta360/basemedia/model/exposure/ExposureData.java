package com.melsatra.insta360.basemedia.model.exposure;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * One exposure sample of a video: frame time and exposure time.
 */
public class ExposureData {
    /**
     * Milliseconds.
     */
    public long timestamp;
    /**
     * Seconds.
     */
    public double exposureTime;

    /**
     * Splits data into records of itemSize bytes, each starting with a little-endian 8-byte
     * timestamp and an 8-byte exposure time; a trailing partial record is ignored.
     */
    public static List<ExposureData> ByteArray2ExposureData(byte[] data, int itemSize) {
        List<ExposureData> list = new ArrayList<>();
        // A record under 16 bytes cannot hold both values, so nothing is read; null input gives an
        // empty list, never null.
        if (data == null || itemSize < 16) {
            return list;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Example: 50 bytes with itemSize 24 gives two records at offsets 0 and 24; the last 2
        // bytes are dropped. Bytes past 16 in each record are skipped.
        for (int offset = 0; offset + itemSize <= data.length; offset += itemSize) {
            ExposureData item = new ExposureData();
            item.timestamp = buffer.getLong(offset);
            item.exposureTime = buffer.getDouble(offset + 8);
            list.add(item);
        }
        return list;
    }
}
