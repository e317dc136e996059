/*
 * Holds two stream resolutions and a preview count in public mutable fields that the constructor
 * sets.
 */
package com.melsatra.sdkcamera.camera.preview;

import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;

public class PreviewParams {

    public StreamResolution firstStream;
    public StreamResolution secondStream;
    public int previewNum;

    public PreviewParams(StreamResolution firstStream, StreamResolution secondStream, int previewNum) {
        this.firstStream = firstStream;
        this.secondStream = secondStream;
        this.previewNum = previewNum;
    }
}
