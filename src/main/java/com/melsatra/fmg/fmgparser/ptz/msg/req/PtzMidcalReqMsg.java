/*
 * Packs three doubles into a 24-byte payload with FmgByteUtils.doubleToUint64ByteArray, placing
 * element i at offset 8*i; toString prints the array and name returns a fixed label.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

import java.util.Arrays;

public class PtzMidcalReqMsg extends PtzDataReqMessage {

    private double[] euler;

    public PtzMidcalReqMsg(double[] euler) {
        this.euler = euler;
    }

    @Override
    public byte[] packData() {
        // The array must hold at least three elements or indexing throws; elements past the third
        // are left out of the payload.
        byte[] bytes = new byte[24];
        byte[] bytes1 = FmgByteUtils.doubleToUint64ByteArray(euler[0]);
        byte[] bytes2 = FmgByteUtils.doubleToUint64ByteArray(euler[1]);
        byte[] bytes3 = FmgByteUtils.doubleToUint64ByteArray(euler[2]);
        System.arraycopy(bytes1, 0, bytes, 0, bytes1.length);
        System.arraycopy(bytes2, 0, bytes, 8, bytes2.length);
        System.arraycopy(bytes3, 0, bytes, 16, bytes3.length);
        return bytes;
    }

    @Override
    public String toString() {
        return Arrays.toString(euler);
    }

    @Override
    public String name() {
        return "CMD_MID_CAL";
    }
}
