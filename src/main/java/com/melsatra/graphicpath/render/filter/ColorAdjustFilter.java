/*
 * Exposes a native color-adjustment object through paired setters and getters. Each Set method
 * forwards its value to native code and each Get method reads the current value back from native
 * code, so the Java object keeps no copies and a getter reflects whatever the native side holds.
 * Mode, media type and device type are chosen with int codes grouped in nested classes. Sensor
 * data arrives as NativeBuffer blocks tagged with a time in milliseconds, and ISO and shutter
 * values can be read back as floats.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.insbase.nativeref.NativeBuffer;

public class ColorAdjustFilter extends FilterObject {

    /**
     * These boxed Integer fields start as null, and unboxing a null one into an int setter such as
     * SetExposure throws NullPointerException, so check each field before passing it on.
     */
    public class CAParams {
        public Integer autoadjust;
        public Integer exposure;
        public Integer brilliance;
        public Integer highlights;
        public Integer contrast;
        public Integer brightness;
        public Integer blackpoint;
        public Integer vibrance;
        public Integer saturation;
        public Integer warmth;
        public Integer tint;
        public Integer definition;
        public Integer shadows;
    }
    /**
     * Codes for SetCAMode; the setter forwards any int unchecked, so a value outside 0 to 2
     * reaches native code as it is.
     */
    public class CAMode {
        public static final int FULL_AUTO = 0;
        public static final int SEMI_AUTO = 1;
        public static final int FULL_MANUAL = 2;
    }

    /**
     * Codes for SetCAMediaType, 0 for image and 1 for video.
     */
    public class CAMediaType {
        public static final int IMAGE = 0;
        public static final int VIDEO = 1;
    }

    /**
     * Codes for SetCADeviceType, forwarded unchecked like the mode codes.
     */
    public class CADeviceType {
        public static final int APP = 0;
        public static final int DLC4 = 1;
    }
    public ColorAdjustFilter(RenderLifecycle renderLifecycle) {
        // Default creation arguments are 2, 0 and 0, as in most filters here.
        this(renderLifecycle, 2, 0, 0);
    }

    public ColorAdjustFilter(RenderLifecycle renderLifecycle, int freeNativeOnDeinit, int whoConstruct, int whoInitialize) {
        super(createNativeWrap(freeNativeOnDeinit, whoConstruct, whoInitialize), "ColorPlusProFilter", renderLifecycle);
    }

    /**
     * Static because its result is needed as the super() argument, before the instance exists.
     */
    private static native long createNativeWrap(int freeNativeOnDeinit, int whoConstruct, int whoInitialize);

    private native void nativeSetCopyMode(int type);

    public void setCopyMode(int type) {
        nativeSetCopyMode(type);
    }

    private native void nativeSetCAMode(int mode);
    public void SetCAMode(int mode) {
        nativeSetCAMode(mode);
    }

    private native void nativeSetCAMediaType(int type);
    public void SetCAMediaType(int type) {
        nativeSetCAMediaType(type);
    }

    private native void nativeSetCADeviceType(int type);
    public void SetCADeviceType(int type) {
        nativeSetCADeviceType(type);
    }

    private native void nativeSetAutoAdjust(int autoAdjust);
    public void SetAutoAdjust(int value) {
        nativeSetAutoAdjust(value);
    }

    private native int nativeGetAutoAdjust();
    /**
     * Like every getter here, reads from native code; no Java field caches the value.
     */
    public int GetAutoAdjust() {
        return nativeGetAutoAdjust();
    }

    private native void nativeSetExposure(int value);
    public void SetExposure(int value) {
        nativeSetExposure(value);
    }

    private native int nativeGetExposure();
    public int GetExposure() {
        return nativeGetExposure();
    }

    private native void nativeSetBrilliance(int value);
    public void SetBrilliance(int value) {
        nativeSetBrilliance(value);
    }

    private native int nativeGetBrilliance();
    public int GetBrilliance() {
        return nativeGetBrilliance();
    }

    private native void nativeSetHighlights(int value);
    public void SetHighlights(int value) {
        nativeSetHighlights(value);
    }

    private native int nativeGetHighlights();
    public int GetHighlights() {
        return nativeGetHighlights();
    }

    private native void nativeSetContrast(int value);
    public void SetContrast(int value) {
        nativeSetContrast(value);
    }

    private native int nativeGetContrast();
    public int GetContrast() {
        return nativeGetContrast();
    }

    private native void nativeSetBrightness(int value);
    public void SetBrightness(int value) {
        nativeSetBrightness(value);
    }

    private native int nativeGetBrightness();
    public int GetBrightness() {
        return nativeGetBrightness();
    }

    private native void nativeSetBlackpoint(int value);
    public void SetBlackpoint(int value) {
        nativeSetBlackpoint(value);
    }

    private native int nativeGetBlackpoint();
    public int GetBlackpoint() {
        return nativeGetBlackpoint();
    }

    private native void nativeSetVibrance(int value);
    public void SetVibrance(int value) {
        nativeSetVibrance(value);
    }

    private native int nativeGetVibrance();
    public int GetVibrance() {
        return nativeGetVibrance();
    }

    private native void nativeSetWarmth(int value);
    public void SetWarmth(int value) {
        nativeSetWarmth(value);
    }

    private native int nativeGetWarmth();
    public int GetWarmth() {
        return nativeGetWarmth();
    }

    private native void nativeSetTint(int value);
    public void SetTint(int value) {
        nativeSetTint(value);
    }

    private native int nativeGetTint();
    public int GetTint() {
        return nativeGetTint();
    }

    private native void nativeSetDefinition(int value);
    public void SetDefinition(int value) {
        nativeSetDefinition(value);
    }

    private native int nativeGetDefinition();
    public int GetDefinition() {
        return nativeGetDefinition();
    }

    private native void nativeSetThreeAData(NativeBuffer nativeBuffer, double timeMS);
    /**
     * Hands a NativeBuffer of sensor data and its timestamp in milliseconds to native code; the
     * Java side passes the buffer object itself.
     */
    public void SetThreeAData(NativeBuffer nativeBuffer, double timeMS) {
        nativeSetThreeAData(nativeBuffer, timeMS);
    }

    private native float nativeGetIso();
    /**
     * The public name differs from the native one; returns the ISO value as a float from native
     * state.
     */
    public float GetCAIso() {
        return nativeGetIso();
    }

    private native void nativeSetExposureData(NativeBuffer nativeBuffer, double timeMS, double photoTime, boolean enable);
    /**
     * Besides the buffer and timeMS, passes a separate photoTime and an enable flag; all four go
     * through unchanged.
     */
    public void SetExposureData(NativeBuffer nativeBuffer, double timeMS, double photoTime, boolean enable) {
        nativeSetExposureData(nativeBuffer, timeMS, photoTime, enable);
    }

    private native float nativeGetShutter();
    /**
     * Returns the shutter value as a float from native state, named in the same way as GetCAIso.
     */
    public float GetCAShutter() {
        return nativeGetShutter();
    }

    private native void nativeSetShadows(int value);
    public void SetShadows(int value) {
        nativeSetShadows(value);
    }

    private native int nativeGetShadows();
    public int GetShadows() {
        return nativeGetShadows();
    }

    private native void nativeSetSaturation(int value);
    public void SetSaturation(int value) {
        nativeSetSaturation(value);
    }

    private native int nativeGetSaturation();
    public int GetSaturation() {
        return nativeGetSaturation();
    }
    private native void nativeSetIsPanoramaTexture(boolean isPanoramaTexture);
    /**
     * A boolean flag with a native getter, unlike the int tone controls.
     */
    public void SetIsPanoramaTexture(boolean isPanoramaTexture) {
        nativeSetIsPanoramaTexture(isPanoramaTexture);
    }

    private native boolean nativeGetIsPanoramaTexture();

    public boolean GetIsPanoramaTexture() {
        return nativeGetIsPanoramaTexture();
    }

}
