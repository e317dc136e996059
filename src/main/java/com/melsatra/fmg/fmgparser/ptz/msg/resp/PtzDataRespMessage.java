package com.melsatra.fmg.fmgparser.ptz.msg.resp;

/**
 * A reply of the gimbal: each subclass reads its payload bytes.
 */
public abstract class PtzDataRespMessage {

    public abstract void unpack(byte[] datas);

    public abstract String name();

    /**
     * Redeclared abstract so every reply must describe its own fields.
     */
    @Override
    public abstract String toString();
}
