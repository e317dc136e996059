/*
 * One-byte request holding the low eight bits of index, so index 260 is packed as 4 while toString
 * prints 260.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzSetPanoIndexReqMsg extends PtzDataReqMessage {

    private final short index;

    public PtzSetPanoIndexReqMsg(short index) {
        this.index = index;
    }

    @Override
    public byte[] packData() {
        return new byte[] {(byte) index};
    }

    @Override
    public String toString() {
        return "index: " + index;
    }

    @Override
    public String name() {
        return "CMD_PANO_INDEX";
    }
}
