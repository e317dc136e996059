/*
 * Builds a 12-byte handshake payload from a protocol value, a phone brand value, seven reserved
 * bytes and a bps value converted by FmgByteUtils.longToUint32ByteArray. Getters expose each
 * stored field, and toString prints every field except the reserved bytes.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

public class PtzShakeHandReqMsg extends PtzDataReqMessage {

    private short mProtocol;
    private short mPhoneBrand;
    /**
     * Allocated as seven zero bytes and never filled by this class; getReserved hands out this
     * same array, so changes made through it appear in later packed payloads.
     */
    private byte[] mReserved = new byte[7];
    private long mBps;

    public PtzShakeHandReqMsg(short protocol, short phoneBrand, long bps) {
        mProtocol = protocol;
        mPhoneBrand = phoneBrand;
        mBps = bps;
    }

    public short getProtocol() {
        return mProtocol;
    }

    public short getPhoneBrand() {
        return mPhoneBrand;
    }

    public byte[] getReserved() {
        return mReserved;
    }

    public long getBps() {
        return mBps;
    }

    @Override
    public byte[] packData() {
        byte[] datas = new byte[12];
        datas[0] = (byte) mProtocol;
        datas[1] = (byte) mPhoneBrand;
        System.arraycopy(mReserved, 0, datas, 2, 7);
        // This copy runs after the reserved copy, which covers indices 2 to 8, so indices 8 to 11
        // end up holding the first four bytes of the converted bps.
        System.arraycopy(FmgByteUtils.longToUint32ByteArray(mBps), 0, datas, 8, 4);

        return datas;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("protocol:").append(mProtocol).append(", ");
        builder.append("phoneBrand: ").append(mPhoneBrand).append(", ");
        builder.append("Bps:").append(mBps);
        return builder.toString();
    }

    @Override
    public String name() {
        return "CMD_SHAKE_HAND_REQ";
    }
}
