/*
 * One-byte request carrying the low eight bits of status; for example, status 256 packs to 0 while
 * toString prints 256.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzRecModeReqMsg extends PtzDataReqMessage {

    private short status;

    public PtzRecModeReqMsg(short status) {
        this.status = status;
    }

    @Override
    public byte[] packData() {
        byte[] bytes = new byte[1];
        bytes[0] = (byte) status;
        return bytes;
    }

    @Override
    public String toString() {
        return "status: " + status;
    }

    @Override
    public String name() {
        return "CMD_REC_MODE";
    }
}
