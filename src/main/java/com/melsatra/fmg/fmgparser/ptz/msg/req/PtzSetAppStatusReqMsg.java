/*
 * Packs two shorts into a four-byte payload, with recording in byte 0 and touch in byte 1, each
 * cut to its low eight bits.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzSetAppStatusReqMsg extends PtzDataReqMessage {

    private final short recording;
    private final short touch;

    public PtzSetAppStatusReqMsg(short recording, short touch) {
        this.recording = recording;
        this.touch = touch;
    }

    @Override
    public byte[] packData() {
        // Bytes 2 and 3 are never written here, so they keep Java's default of zero.
        byte[] datas = new byte[4];
        datas[0] = (byte) recording;
        datas[1] = (byte) touch;

        return datas;
    }

    @Override
    public String toString() {
        return "index: " + recording;
    }

    @Override
    public String name() {
        return "CMD_PANO_INDEX";
    }
}
