/*
 * Holds two shorts and packs them as a two-byte payload, x first and then y.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzRcSetVirtualRc extends PtzDataReqMessage {

    private short x;
    private short y;

    public PtzRcSetVirtualRc(short x, short y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public byte[] packData() {

        byte[] writeContent = new byte[2];
        // Each cast keeps only the low eight bits, so x = 200 is sent as 0xC8 and 300 as 0x2C,
        // while toString still shows the full short values.
        writeContent[0] = (byte) x;
        writeContent[1] = (byte) y;

        return writeContent;
    }

    @Override
    public String toString() {
        return "x: " + x + " y: " + y;
    }

    @Override
    public String name() {
        return "CMD_VIRTUAL_RC";
    }
}
