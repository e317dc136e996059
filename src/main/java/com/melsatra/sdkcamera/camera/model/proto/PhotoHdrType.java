/*
 * Wraps an HDR photo-mode key and converts it to and from the camera's numeric value. Both
 * directions look up CameraProtoValueParser's table for the PHOTO_HDR_TYPE setting.
 */
package com.melsatra.sdkcamera.camera.model.proto;

import com.melsatra.sdkcamera.camera.config.json.CameraProtoValueParser;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;

public class PhotoHdrType extends DynamicJson {

    public static final PhotoHdrType HDR_OFF = new PhotoHdrType("OFF");
    public static final PhotoHdrType HDR_ON = new PhotoHdrType("ON");
    public static final PhotoHdrType HDR_AEB = new PhotoHdrType("AEB");

    public PhotoHdrType(String jsonKey) {
        super(jsonKey);
    }

    /**
     * Returns null when the parser has no key for the given number, so callers must check before
     * use.
     */
    public static PhotoHdrType nativeValueOf(Integer nativeValue) {
        String jsonKey = CameraProtoValueParser.getProtoKeyByValue(CaptureSetting.PHOTO_HDR_TYPE, nativeValue);
        return jsonKey == null ? null : new PhotoHdrType(jsonKey);
    }

    @Override
    public Integer getNativeValue() {
        // Looks up the number from the inherited jsonKey on every call, so the result follows the
        // parser table.
        return CameraProtoValueParser.getProtoValueByKey(CaptureSetting.PHOTO_HDR_TYPE, jsonKey);
    }

}
