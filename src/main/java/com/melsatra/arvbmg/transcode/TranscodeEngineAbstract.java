/*
 * Defines the contract for a transcode engine: start takes a TranscodeInfo and an EngineCallback,
 * which receives progress, completion, cancellation or a TranscodeError, while cancel, release and
 * setDebug control the engine.
 */
package com.melsatra.arvbmg.transcode;

import net.mivivex.androidtranscoder.engine.TranscodeInfo;

@SuppressWarnings("unused")
public abstract class TranscodeEngineAbstract {
    public abstract void start(TranscodeInfo info, EngineCallback engineCallback);

    public abstract void cancel();

    public abstract void release();

    public abstract void setDebug(boolean isDebug);

    public interface EngineCallback {
        void onTranscodeProgress(double progress);

        void onTranscodeComplete();

        void onTranscodeCancel();

        void onTranscodeFail(TranscodeError transcodeError);
    }
}
