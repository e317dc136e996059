/*
 * Java handle on a native cube playlist: each getter and serializeToFile forwards to a native
 * method on the wrapped object, and the static helpers query the native library without an
 * instance. A playlist is built either from an existing native pointer or from Java values. The
 * Java-values constructor flattens its two DynsVideoLayer arrays into parallel per-field primitive
 * arrays before the native wrap is created, because the native entry point takes primitive arrays
 * rather than objects. The class has no fields of its own, so every value is read back through
 * native calls.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class CubePlaylist extends NativeObjectRef {
  static {
    // Binding happens in the static initializer, so the native methods, including the static ones,
    // are available before first use.
    RenderLibsLoader.load();
  }

  /**
   * Wraps a native pointer the caller already holds, registered under the label "CubePlaylist".
   */
  public CubePlaylist(long nativeObj) {
    super(nativeObj, "CubePlaylist");
  }

  /**
   * Static query that needs no playlist instance.
   */
  static public boolean IsCubePlaylistUrl(String url) {
    return nativeIsCubePlaylistUrl(url);
  }

  static public int GetCplMajorVersion() {
    return nativeGetCplMajorVersion();
  }
  static public int GetCplMinorVersion() {
    return nativeGetCplMinorVersion();
  }

  public CubePlaylist(
      String[] sliceUrls,
      String[] urls,
      String audioUrl,
      int panoWidth,
      int cubeWidthExtend,
      boolean enableEac,
      boolean hasAudio,
      double durationMs,
      int[] size,
      int width,
      int height,
      DynsVideoLayer[] layer,
      DynsVideoLayer[] layer1
  ) {
    // Both layer arrays must be non-null, since the flattening helper reads their lengths; empty
    // arrays result in zero-length arrays reaching native code.
    this(createNativeWrap(
      sliceUrls,
      urls,
      audioUrl,
      panoWidth,
      cubeWidthExtend,
      enableEac,
      hasAudio,
      durationMs,
      size,
      width,
      height,
      layer,
      layer1
    ));
  }

  public int getMajorVersion() {
    return nativeGetMajorVersion();
  }

  public int getMinorVersion() {
    return nativeGetMinorVersion();
  }

  public int getSliceCount() {
    return nativeGetSliceCount();
  }

  /**
   * The index goes to native code without a bounds check on this side.
   */
  public String getSliceUrl(int index) {
    return nativeGetSliceUrl(index);
  }

  public String getDefaultBackgroundUrl() {
    return nativeGetDefaultBackgroundUrl();
  }

  public String getAudioUrl() {
    return nativeGetAudioUrl();
  }

  public int getPanoWidth() {
    return nativeGetPanoWidth();
  }

  public int getCubeWidthExtend() {
    return nativeGetCubeWidthExtend();
  }

  public boolean isEnableEac() {
    return nativeIsEnableEac();
  }

  public double getDurationMs() {
    return nativeGetDurationMs();
  }

  public boolean hasAudio() {
    return nativeHasAudio();
  }

  public int getWidth() {
    return nativeGetWidth();
  }

  public int getHeight() {
    return nativeGetHeight();
  }

  public double getFramerate() {
    return nativeGetFramerate();
  }

  /**
   * Returns the native status code unchanged.
   */
  public int serializeToFile(String cplFileUrl) {
    return nativeSerializeToFile(cplFileUrl);
  }

  public static class AVRational {
    public int num = 0;
    public int den = 0;
  }

  /**
   * One record type serves both layer lists. Dynamic layers fill sliceGridCol, sliceGridRow,
   * resizeRate and bitrate, while layer1 entries fill projectType, width, height and bitrate; the
   * fields a list does not use stay zero.
   */
  public static class DynsVideoLayer {
    public int sliceGridCol = 0;
    public int sliceGridRow = 0;
    public float resizeRate = 0;
    public long bitrate = 0;
    public int projectType = 0;
    public int width = 0;
    public int height = 0;
  }

  /**
   * Native entry point that takes each layer field as its own array. Arrays of the same list share
   * an index, so element i of sliceGridCol, sliceGridRow, resizeRate and bitrate all describe the
   * same layer.
   */
  static native private long createNativeWrap(
      String[] sliceUrls,
      String[] urls,
      String audioUrl,
      int panoWidth,
      int cubeWidthExtend,
      boolean enableEac,
      boolean hasAudio,
      double DurationMS,
      int[] size,
      int width,
      int height,
      int[] sliceGridCol,
      int[] sliceGridRow,
      float[] resizeRate,
      long[] bitrate,
      int[] projectType,
      int[] Layer1Width,
      int[] Layer1Height,
      long[] Layer1Bitrate
  );
  // flattens the layer objects into per-field arrays for the native side
  static private long createNativeWrap(
      String[] sliceUrls,
      String[] urls,
      String audioUrl,
      int panoWidth,
      int cubeWidthExtend,
      boolean enableEac,
      boolean hasAudio,
      double DurationMS,
      int[] size,
      int width,
      int height,
      DynsVideoLayer[] layer,
      DynsVideoLayer[] layer1
  ) {
    // Example: two layers with bitrates 4000000 and 2000000 become bitrate = {4000000, 2000000}.
    // The grid and resize arrays are filled in the same order, so index i names one layer in every
    // array.
    int layerLen = layer.length;
    int[] sliceGridCol = new int[layerLen];
    int[] sliceGridRow = new int[layerLen];
    float[] resizeRate = new float[layerLen];
    long[] bitrate = new long[layerLen];
    for (int i = 0; i < layerLen; i++) {
      sliceGridCol[i] = layer[i].sliceGridCol;
      sliceGridRow[i] = layer[i].sliceGridRow;
      resizeRate[i] = layer[i].resizeRate;
      bitrate[i] = layer[i].bitrate;
    }
    // The same flattening is applied to layer1, whose length is independent of layer's.
    int layer1Len = layer1.length;
    int[] projectType = new int[layer1Len];
    int[] layer1Width = new int[layer1Len];
    int[] layer1Height = new int[layer1Len];
    long[] layer1Bitrate = new long[layer1Len];
    for (int i = 0; i < layer1Len; i++) {
      projectType[i] = layer1[i].projectType;
      layer1Width[i] = layer1[i].width;
      layer1Height[i] = layer1[i].height;
      layer1Bitrate[i] = layer1[i].bitrate;
    }
    // Resolves to the native overload because the layer arguments are now primitive arrays rather
    // than DynsVideoLayer arrays.
    return createNativeWrap(
      sliceUrls,
      urls,
      audioUrl,
      panoWidth,
      cubeWidthExtend,
      enableEac,
      hasAudio,
      DurationMS,
      size,
      width,
      height,
      sliceGridCol,
      sliceGridRow,
      resizeRate,
      bitrate,
      projectType,
      layer1Width,
      layer1Height,
      layer1Bitrate
    );
  }
  static native private boolean nativeIsCubePlaylistUrl(String url);
  static native private int     nativeGetCplMajorVersion();
  static native private int     nativeGetCplMinorVersion();
  private native int     nativeGetMajorVersion();
  private native int     nativeGetMinorVersion();
  private native int     nativeGetSliceCount();
  private native String  nativeGetSliceUrl(int index);
  private native String  nativeGetDefaultBackgroundUrl();
  private native String  nativeGetAudioUrl();
  private native int     nativeGetPanoWidth();
  private native int     nativeGetCubeWidthExtend();
  private native boolean nativeIsEnableEac();
  private native double  nativeGetDurationMs();
  private native boolean nativeHasAudio();
  private native int     nativeGetWidth();
  private native int     nativeGetHeight();
  private native double  nativeGetFramerate();
  private native int     nativeSerializeToFile(String cplFileUrl);
}
