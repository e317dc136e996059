/*
 * Packs four floats into a 16-byte payload, converting each with
 * FmgByteUtils.floatToUint32ByteArray and placing the results back to back in array order;
 * toString prints the array and name returns a fixed label.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

import java.util.Arrays;

public class PtzAppImuInfoReqMsg extends PtzDataReqMessage {

    float[] floats;

    public PtzAppImuInfoReqMsg(float[] floats) {
        this.floats = floats;
    }

    @Override
    public byte[] packData() {

        byte[] bytes = new byte[16];
        byte[] bytes1 = FmgByteUtils.floatToUint32ByteArray(floats[0]);
        byte[] bytes2 = FmgByteUtils.floatToUint32ByteArray(floats[1]);
        byte[] bytes3 = FmgByteUtils.floatToUint32ByteArray(floats[2]);
        byte[] bytes4 = FmgByteUtils.floatToUint32ByteArray(floats[3]);
        // Offsets 0, 4, 8 and 12 put element i at 4*i; the array must hold at least four elements
        // or indexing throws, and any element past the fourth is not packed.
        System.arraycopy(bytes1, 0, bytes, 0, bytes1.length);
        System.arraycopy(bytes2, 0, bytes, 4, bytes2.length);
        System.arraycopy(bytes3, 0, bytes, 8, bytes3.length);
        System.arraycopy(bytes4, 0, bytes, 12, bytes4.length);

        return bytes;
    }

    @Override
    public String toString() {
        return Arrays.toString(floats);
    }

    @Override
    public String name() {
        return "CMD_APP_IMU_INFO";
    }
}
