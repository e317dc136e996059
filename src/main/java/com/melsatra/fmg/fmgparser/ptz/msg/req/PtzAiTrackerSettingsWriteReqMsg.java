/*
 * Request whose payload is the single byte given at construction; toString prints that byte as a
 * signed decimal and name returns a fixed command label.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzAiTrackerSettingsWriteReqMsg extends PtzDataReqMessage {

    private byte data;

    public PtzAiTrackerSettingsWriteReqMsg(byte data) {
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
        return "CMD_AI_TRACKER_SETTING_WRITE";
    }
}
