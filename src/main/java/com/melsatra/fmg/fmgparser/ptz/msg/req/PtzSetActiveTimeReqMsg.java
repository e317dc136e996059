/*
 * Converts the long once in the constructor with FmgByteUtils.longToUint64ByteArray and keeps
 * those bytes; packData returns that stored array, and toString converts it back to a long for
 * display.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

public class PtzSetActiveTimeReqMsg extends PtzDataReqMessage {

    private byte[] time;

    public PtzSetActiveTimeReqMsg(long time) {
        this.time = FmgByteUtils.longToUint64ByteArray(time);
    }

    @Override
    public byte[] packData() {
        // The field itself is returned, so a caller that modifies the array alters this message's
        // later payloads and text.
        return time;
    }

    @Override
    public String toString() {
        return String.valueOf(FmgByteUtils.uint64ByteArrayToLong(time));
    }

    @Override
    public String name() {
        return "CMD_SET_ACITVE_TIME";
    }
}
