/*
 * Request whose payload is exactly the one byte given to the constructor, with a fixed label as
 * its name; toString prints that byte signed.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzSettingsWriteReqMsg extends PtzDataReqMessage {

    private byte data;

    public PtzSettingsWriteReqMsg(byte data) {
        this.data = data;
    }

    @Override
    public byte[] packData() {
        return new byte[] {data};
    }

    @Override
    public String toString() {
        return "data: " + data;
    }

    @Override
    public String name() {
        return "CMD_SETTINGS_WRITE";
    }
}
