/*
 * Parses an emu.json string into an EmPlaylist through a native deserializer in two steps.
 * nativeDeserialize reports a status and the segment count, and nativeGetSegments then fills
 * arrays allocated to that count. These are turned into Segment objects and passed to a new
 * EmPlaylist, which is held until the next call.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

/**
 * 反序列化 EmPlaylist，失败时返回错误码
 */
public class EmuJsonDeserializer extends NativeObjectRef {
  public static final int kEmuErrorFileIO      = -10100;// unable to open emu.json file
  public static final int kEmuErrorJson        = -10101;// unable to parse emu.json content

  private EmPlaylist mPlaylist;

  static {
    RenderLibsLoader.load();
  }

  public EmuJsonDeserializer() {
    this(createNativeWrap());
  }

  private EmuJsonDeserializer(long nativeObj) {
    super(nativeObj, "EmuJsonDeserializer");
  }

  public int deserialize(String json) {
    mPlaylist = null;
    // Two elements are allocated, but only index 0, the segment count, is read below.
    int[] segmentListSize = new int[2];
    int rst = nativeDeserialize(json, segmentListSize);
    // A nonzero status is returned unchanged, with mPlaylist still null.
    if (rst != 0)
      return rst;
    int kSegmentCountIdx = 0;

    double[] totalSrcDurationMs = new double[segmentListSize[kSegmentCountIdx]];
    String[] uris = new String[segmentListSize[kSegmentCountIdx]];
    boolean[] isValids = new boolean[segmentListSize[kSegmentCountIdx]];
    // The arrays must be sized from the count that the preceding nativeDeserialize call reported.
    nativeGetSegments(totalSrcDurationMs, uris, isValids);

    EmPlaylist.Segment[] segments = new EmPlaylist.Segment[segmentListSize[kSegmentCountIdx]];
    for (int i = 0; i < segmentListSize[kSegmentCountIdx]; ++i) {
      segments[i] = new EmPlaylist.Segment();
      segments[i].totalSrcDurationMs = totalSrcDurationMs[i];
      segments[i].uri = uris[i];
      segments[i].isValid = isValids[i];
    }
    mPlaylist = new EmPlaylist(segments);
    return 0;
  }

  public EmPlaylist getPlaylist() { return mPlaylist; }

  static native private long createNativeWrap();

  private native int nativeDeserialize(String json, int[] segmentListSize);

  private native void nativeGetSegments(double[] totalSrcDurationMs, String[] uris, boolean[] isValids);
}
