package com.melsatra.sdkcamera.okgo.model;

/**
 * Progress of a download: bytes so far, the total (-1 when unknown) and their ratio.
 */
public class Progress {
    public long currentSize;
    /**
     * Stays -1 until a total is known, and no ratio can be taken from it before then.
     */
    public long totalSize = -1;
    public float fraction;
}
