/*
 * Collects preview settings through chained setters, each returning this same builder. It works
 * out whether audio is on from an explicit choice or, without one, from the preview type. Unset
 * fields keep Java defaults: null resolutions and a previewType of 0.
 */
package com.melsatra.sdkcamera.camera.preview;

import com.melsatra.sdkcamera.camera.resolution.PreviewStreamResolution;

@Deprecated
public class PreviewParamsBuilder {

    private PreviewStreamResolution streamResolution;
    private PreviewStreamResolution secondStreamResolution;
    private int previewType;
    // -1: 默认规则: 仅当 previewType 为 2 时开启音频; 0: 关闭; 1: 开启
    private int audioMode = -1;

    public int getPreviewType() {
        return previewType;
    }

    public PreviewStreamResolution getSecondStreamResolution() {
        return secondStreamResolution;
    }

    public PreviewStreamResolution getStreamResolution() {
        return streamResolution;
    }

    /**
     * Without a setAudioEnabled call, a previewType of 2 gives true and a previewType of 1 gives
     * false. After setAudioEnabled(false), a previewType of 2 still gives false.
     */
    public boolean isAudioEnabled() {
        if (this.audioMode == -1) {
            return this.previewType == 2;
        } else {
            return this.audioMode == 1;
        }
    }

    /**
     * Once this is called, the default rule based on previewType no longer applies, and no setter
     * restores audioMode to -1.
     */
    public PreviewParamsBuilder setAudioEnabled(boolean enabled) {
        this.audioMode = enabled ? 1 : 0;
        return this;
    }

    public PreviewParamsBuilder setPreviewType(int previewType) {
        this.previewType = previewType;
        return this;
    }

    public PreviewParamsBuilder setSecondStreamResolution(PreviewStreamResolution secondStreamResolution) {
        this.secondStreamResolution = secondStreamResolution;
        return this;
    }

    public PreviewParamsBuilder setStreamResolution(PreviewStreamResolution streamResolution) {
        this.streamResolution = streamResolution;
        return this;
    }

    @Override
    public String toString() {
        // Prints the raw audioMode beside the computed state, so the -1 default can be told apart
        // from an explicit choice.
        return "PreviewParamsBuilder{" +
                "streamResolution=" + streamResolution +
                ", previewType=" + previewType +
                ", audioMode=" + audioMode +
                ", isAudioEnabled=" + isAudioEnabled() +
                '}';
    }
}
