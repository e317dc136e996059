/*
 * Turns a CPL source, given by URL, into a CubePlaylist by driving a native deserializer in two
 * passes. deserialize first asks the native side for the lengths of the variable-sized lists. It
 * then allocates Java arrays of exactly those lengths and has the native side fill them, along
 * with one-element arrays used as out-parameters. The filled arrays are regrouped into
 * DynsVideoLayer objects and passed to a new CubePlaylist, which getPlaylist returns until the
 * next deserialize call. Interrupt forwards to the native object.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

// 反序列化 CubePlaylist，失败时返回错误码
public class CplDeserializer extends NativeObjectRef {
  public static final int kErrorCplFileIO = -12401;// unable to open CPL file
  public static final int kErrorCplParse  = -12402;// unable to parse CPL content

  /**
   * Holds the last successful result; it is reset to null at the start of each deserialize, so it
   * stays null after a failed call.
   */
  private CubePlaylist mPlaylist;
  private String mcplUrl;

  static {
    // Loads the native libraries in the static initializer, which runs before the first
    // constructor call can reach createNativeWrap.
    RenderLibsLoader.load();
  }

  public CplDeserializer(String cplUrl, long token) {
    this(createNativeWrap(cplUrl, token));
    mcplUrl = cplUrl;
  }

  public CplDeserializer(String cplUrl) {
    // Integer.MIN_VALUE is passed as the token when the caller supplies none.
    this(createNativeWrap(cplUrl, (long) Integer.MIN_VALUE));
    mcplUrl = cplUrl;
  }

  private CplDeserializer(long nativeObj) {
    super(nativeObj, "CplDeserializer");
  }

  public int deserialize() {
    mPlaylist = null;
    int[] sliceUrlSize = new int[1];
    int[] urlSize = new int[1];
    int[] layerDynsSize = new int[1];
    int[] layer1Size = new int[1];
    // The four single-element arrays act as out-parameters whose element 0 receives a list length.
    // A nonzero result, such as kErrorCplFileIO or kErrorCplParse, is returned unchanged with
    // mPlaylist left null.
    int result = nativeDeserialize(sliceUrlSize, urlSize, layerDynsSize, layer1Size);
    if (result != 0)
      return result;

    String[] slices = new String[sliceUrlSize[0]];
    String[] urls = new String[urlSize[0]];
    String[] audioUrl = new String[1];
    int[] panoWidth = new int[1];
    int[] cubeWidthExtend = new int[1];
    boolean[] enableEac = new boolean[1];
    boolean[] hasAudio = new boolean[1];
    double[] durationMs = new double[1];
    // Unlike the other scalar out-parameters, size has two elements, and it is handed to
    // CubePlaylist unchanged.
    int[] size = new int[2];
    int[] width = new int[1];
    int[] height = new int[1];
    int[] sliceGridCol = new int[layerDynsSize[0]];
    int[] sliceGridRow = new int[layerDynsSize[0]];
    float[] resizeRate = new float[layerDynsSize[0]];
    long[] bitrate = new long[layerDynsSize[0]];
    int[] projectType = new int[layer1Size[0]];
    int[] layer1Width = new int[layer1Size[0]];
    int[] layer1Height = new int[layer1Size[0]];
    long[] layer1Bitrate = new long[layer1Size[0]];

    // Must follow a successful nativeDeserialize, because the arrays it fills are sized from the
    // lengths that call reported. For example, a layerDynsSize of 3 gives three-element grid,
    // resizeRate and bitrate arrays.
    nativeGetCubePlaylist(
        slices,
        urls,
        audioUrl,
        panoWidth,
        cubeWidthExtend,
        enableEac,
        hasAudio,
        durationMs,
        size,
        width, height,
        sliceGridCol,
        sliceGridRow,
        resizeRate,
        bitrate,
        projectType,
        layer1Width,
        layer1Height,
        layer1Bitrate);

    // Dynamic layers set only the grid, resize-rate and bitrate fields; projectType, width and
    // height keep their zero defaults.
    CubePlaylist.DynsVideoLayer[] dynslayers = new CubePlaylist.DynsVideoLayer[layerDynsSize[0]];
      for (int i = 0; i < layerDynsSize[0]; i++){
        dynslayers[i] = new CubePlaylist.DynsVideoLayer();
        dynslayers[i].sliceGridCol = sliceGridCol[i];
        dynslayers[i].sliceGridRow = sliceGridRow[i];
        dynslayers[i].resizeRate = resizeRate[i];
        dynslayers[i].bitrate = bitrate[i];
      }
    // layer1 entries set projectType, width, height and bitrate, leaving the grid fields and
    // resizeRate at zero.
    CubePlaylist.DynsVideoLayer[] layer1 = new CubePlaylist.DynsVideoLayer[layer1Size[0]];
      for (int i = 0; i < layer1Size[0]; i++) {
        layer1[i] = new CubePlaylist.DynsVideoLayer();
        layer1[i].projectType = projectType[i];
        layer1[i].width = layer1Width[i];
        layer1[i].height = layer1Height[i];
        layer1[i].bitrate = layer1Bitrate[i];
      }
    mPlaylist = new CubePlaylist(
        slices,
        urls,
        audioUrl[0],
        panoWidth[0],
        cubeWidthExtend[0],
        enableEac[0],
        hasAudio[0],
        durationMs[0],
        size,
        width[0], height[0],
        dynslayers, layer1);

    return 0;
  }

  public CubePlaylist getPlaylist() { return mPlaylist; }

  public void Interrupt() {
    nativeInterrupt();
  }

  static native private long createNativeWrap(String cplUrl, long token);
  private native int nativeDeserialize(
      int[] sliceUrlSize,
      int[] urlSize,
      int[] layerDynsSize,
      int[] layer1Size
  );
  private native void nativeGetCubePlaylist(
      String[] sliceUrls,
      String[] urls,
      String[] audioUrl,
      int[] panoWidth,
      int[] cubeWidthExtend,
      boolean[] enableEac,
      boolean[] hasAudio,
      double[] durationMs,
      int[] size,
      int[] width,
      int[] height,
      int[] sliceGridCol,
      int[] sliceGridRow,
      float[] resizeRate,
      long[] bitrate,
      int[] projectType,
      int[] layer1Width,
      int[] layer1Height,
      long[] layer1Bitrate
  );
  private native void nativeInterrupt();
}
