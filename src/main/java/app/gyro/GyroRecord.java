/*
 * Parses a little-endian binary blob into GyroRecord entries, keeping only a timestamp and a
 * 13-bit index from each record, then drops the first 40 parsed entries. A null array yields an
 * empty list.
 */
package app.gyro;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedList;

public final class GyroRecord {

    public int timestamp;
    public int index;

    /**
     * 解析陀螺仪二进制数据
     *
     * @param bytes      陀螺仪二进制数据
     * @param recordSize 陀螺仪记录大小
     * @return 陀螺仪记录序列
     */
    public static LinkedList<GyroRecord> parseRecords(byte[] bytes, int recordSize) {
        if (bytes == null) {
            return new LinkedList<>();
        }
        LinkedList<GyroRecord> result = new LinkedList<>();

        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int limit = buffer.limit();
        // A record is read only while recordSize bytes remain from the current position. Each pass
        // reads twelve four-byte values and keeps only the first and fifth.
        while (buffer.position() + recordSize <= limit) {
            GyroRecord record = new GyroRecord();
            record.timestamp = buffer.getInt();
            buffer.getFloat();
            buffer.getFloat();
            buffer.getInt();
            // 取高13位（带符号右移）
            record.index = (buffer.getInt() & ~0x7ffff) >> 19;
            buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            buffer.getInt();
            result.add(record);
        }

        // 去掉前40个陀螺仪数据
        int delCount = 40;
        // Removes from the front, so if 40 or fewer records were parsed the returned list is
        // empty.
        Iterator<GyroRecord> iterator = result.iterator();
        while (iterator.hasNext() && delCount > 0) {
            delCount--;
            iterator.next();
            iterator.remove();
        }
        return result;
    }
}
