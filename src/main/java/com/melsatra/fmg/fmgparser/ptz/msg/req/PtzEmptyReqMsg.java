/*
 * Request with no payload: packData returns a zero-length array, and toString reuses the fixed
 * label from name.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzEmptyReqMsg extends PtzDataReqMessage {

    @Override
    public String toString() {
        return name();
    }

    @Override
    public String name() {
        return "CMD_EMPTY_REQ";
    }

    @Override
    public byte[] packData() {
        return new byte[0];
    }
}
