/*
 * Reads the basketball-mode reply: the first payload byte becomes an unsigned status from 0 to
 * 255, and a null or empty payload gives 0.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.resp;

/**
 * The gimbal's answer in basketball mode: one status byte.
 */
public class PtzBasketballG2ARespMsg extends PtzDataRespMessage {
    public int resp;

    @Override
    public void unpack(byte[] datas) {
        resp = datas != null && datas.length > 0 ? datas[0] & 0xFF : 0;
    }

    @Override
    public String name() {
        return "CMD_BASKETBALL_G2A";
    }

    @Override
    public String toString() {
        return "resp = " + resp;
    }
}
