/*
 * Turns an int array into a payload of the same length, one byte per element, and uses a fixed
 * label as its name.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import java.util.Arrays;

public class PtzButtonAbleReqMsg extends PtzDataReqMessage {

    private int[] value;

    public PtzButtonAbleReqMsg(int[] value) {
        this.value = value;
    }

    @Override
    public byte[] packData() {
        byte[] bytes = new byte[value.length];
        for (int i = 0; i < value.length; i++) {
            // The cast keeps only the low eight bits, so 300 becomes 44 and 255 becomes -1; an
            // empty array yields an empty payload.
            bytes[i] = (byte) value[i];
        }
        return bytes;
    }

    @Override
    public String toString() {
        return "value: " + Arrays.toString(value);
    }

    @Override
    public String name() {
        return "PtzButtonAbleReqMsg";
    }
}
