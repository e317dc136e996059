/*
 * Base type for request payloads: each subclass supplies its packed bytes, a readable text and a
 * label.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public abstract class PtzDataReqMessage {

    public abstract byte[] packData();

    @Override
    public abstract String toString();

    public abstract String name();
}
