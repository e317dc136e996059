package com.melsatra.sdkmedia.player.capture;

import com.melsatra.sdkmedia.params.PlayerParamsBuilder;

/**
 * Parameters of the live camera preview: the camera that streams, its lens offset and the
 * stream's resolution.
 */
public class CaptureParamsBuilder extends PlayerParamsBuilder<CaptureParamsBuilder> {

    public String cameraType;
    public String mediaOffset;
    public boolean cameraSelfie;
    /**
     * Each stays -1 until setResolutionParams is called.
     */
    public int width = -1;
    public int height = -1;
    public int fps = -1;

    @Override
    public final Object getSelf() {
        return this;
    }

    public String getCameraType() {
        return cameraType;
    }

    public CaptureParamsBuilder setCameraType(String cameraType) {
        this.cameraType = cameraType;
        return this;
    }

    public String getMediaOffset() {
        return mediaOffset;
    }

    public CaptureParamsBuilder setMediaOffset(String mediaOffset) {
        this.mediaOffset = mediaOffset;
        return this;
    }

    public boolean isCameraSelfie() {
        return cameraSelfie;
    }

    public CaptureParamsBuilder setCameraSelfie(boolean cameraSelfie) {
        this.cameraSelfie = cameraSelfie;
        return this;
    }

    /**
     * The preview stream's size and frame rate; left unset, the stream's own are used.
     */
    public CaptureParamsBuilder setResolutionParams(int width, int height, int fps) {
        // Values are stored as given, with no range check. The three are always set together.
        this.width = width;
        this.height = height;
        this.fps = fps;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }
}
