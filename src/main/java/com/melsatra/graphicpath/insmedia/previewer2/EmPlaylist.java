/*
 * Organizes a list of segments as one playlist backed by a native object, mapping between time on
 * the clip source timeline and a pair of segment index and time within that segment. The
 * constructor copies each segment's uri, cumulative source duration and validity flag into
 * parallel arrays for the native side. It also keeps the Java Segment array, which the size and
 * segment accessors read directly. Most public methods first check that this array is non-empty
 * and, if it is empty, log an error and return a fallback value. Duration and time lookups go to
 * native code. markValidRange is the only method that writes back into the shared Segment objects.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.graphicpath.insmedia.common.IdxTimed;
import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.insbase.arlog.Log;
import com.melsatra.insbase.nativeref.NativeObjectRef;

/**
 * 以播放列表的方式对 EM 进行组织
 */
public class EmPlaylist extends NativeObjectRef {
  public static final int kEmuErrorFileIO      = -10100;
  public static final int kEmuErrorJson        = -10101;
  public static final int kEmuErrorNoSegment   = -10102;

  static {
    RenderLibsLoader.load();
  }

  /**
   * 描述播放列表中的一个 Segment
   */
  static public class Segment {
    public String uri;// 存放位置
    public double totalSrcDurationMs = 0;// 原视频的累计源时长
    /**
     * Sent to native code at construction and overwritten by markValidRange.
     */
    public boolean isValid = true;// 指示是否有效
  }

  /**
   * clip 源时间线上的时刻
   */
  static public class ClipSrcPosition {
    public double clipSrcTimeMs = 0;
  }

  // construction
  public EmPlaylist(Segment[] segments) {
    // The Segment array is kept by reference, so markValidRange also updates the caller's Segment
    // objects. An empty array yields a native handle of 0.
    this(createNativeWrap(segments));
    mSegmentList = segments;
  }

  private EmPlaylist(long nativeObj) {
    super(nativeObj, "EmPlaylist");
  }

  // access
  public int      getListSize() {
    if(mSegmentList == null || mSegmentList.length == 0) {
      Log.e("ins", "empty EmPlaylist!!!!");
      return 0;
    }
    return mSegmentList.length;
  }
  public Segment  getSegment(int index) {
    if(mSegmentList == null || mSegmentList.length == 0) {
      Log.e("ins", "empty EmPlaylist!!!!");
      return null;
    }
    // Only the empty case is guarded; an index outside 0 to length-1 throws
    // ArrayIndexOutOfBoundsException.
    return mSegmentList[index];
  }
  public double   getTotalSrcDurationMs() {
    if(mSegmentList == null || mSegmentList.length == 0) {
      Log.e("ins", "empty EmPlaylist!!!!");
      return 0;
    }
    // Computed by native code rather than from the Java segments.
    return nativeGetTotalSrcDurationMs();
  }

  // lookup
  public IdxTimed mapClipSrcTimeToSegmentSrcTime(double clipSrcTimeMs)
  {
    // Single-element arrays receive the native results; a false return yields null instead of an
    // IdxTimed.
    int[] segmentIndex = new int[1];
    double[] segmentSrcTimeMs = new double[1];
    if (!nativeMapClipSrcTimeToSegmentSrcTime(clipSrcTimeMs, segmentIndex, segmentSrcTimeMs))
      return null;
    return new IdxTimed(segmentIndex[0], segmentSrcTimeMs[0]);
  }

  public ClipSrcPosition mapSegmentSrcTimeToClipSrcTime(int segmentIndex, double segmentSrcTimeMs)
  {
    double[] clipSrcTimes = new double[1];
    if (!nativeMapSegmentSrcTimeToClipSrcTime(segmentIndex, segmentSrcTimeMs, clipSrcTimes))
      return null;
    ClipSrcPosition ret = new ClipSrcPosition();
    ret.clipSrcTimeMs = clipSrcTimes[0];
    return ret;
  }

  /**
   * Convenience overload taking the pair produced by mapClipSrcTimeToSegmentSrcTime; segSrcTime's
   * accessors are called directly, so it must be non-null.
   */
  public ClipSrcPosition mapSegmentSrcTimeToClipSrcTime(IdxTimed segSrcTime) {
    return mapSegmentSrcTimeToClipSrcTime(segSrcTime.index(), segSrcTime.timeMs());
  }

  // manipulation

  /**
   * 标记有效范围，并将每个 segment 的有效性更新为 native 计算的结果
   * @param startMs   开始时间
   * @param endMs     结束时间
   */
  public void markValidRange(double startMs, double endMs) {
    int segmentLen = mSegmentList.length;
    if (segmentLen == 0) {
      Log.e("ins", "markValidRange EmPlaylist with empty Segment list!!!!");
      return;
    }
    // Native code fills one flag per segment, in list order, and each flag then replaces the
    // matching Segment's isValid.
    boolean[] isValids = new boolean[segmentLen];
    nativeMarkValidRange(startMs, endMs, isValids);
    for(int i = 0; i < segmentLen; i++) {
      mSegmentList[i].isValid = isValids[i];
    }
  }

  // converter
  @Override
  public String toString(){
    // An empty playlist returns a fixed message instead of calling native code.
    if(mSegmentList == null || mSegmentList.length == 0) {
      Log.e("ins", "empty EmPlaylist!!!!");
      return "empty EmPlaylist!!!!";
    }
    return nativeToString();
  }

  // file IO
  public int serializeToFile(String vpchFileUrl) {
    if(mSegmentList == null || mSegmentList.length == 0) {
      Log.e("ins", "empty EmPlaylist!!!!");
      // An empty list reports kEmuErrorNoSegment without calling native code.
      return kEmuErrorNoSegment;
    }
    return nativeSerializeToFile(vpchFileUrl);
  }
  public String serializeToMemory() {
    if(mSegmentList == null || mSegmentList.length == 0) {
      Log.e("ins", "empty EmPlaylist!!!!");
      // The empty string stands for the empty-playlist case.
      return "";
    }
    return nativeSerializeToMemory();
  }

  // implementation
  private Segment[] mSegmentList;

  /**
   * Zero segments produce a native handle of 0 after logging, and that value goes straight to the
   * NativeObjectRef constructor.
   */
  static private long createNativeWrap(Segment[] segments) {
    int segmentLen = segments.length;
    if (segmentLen == 0) {
      Log.e("ins", "create EmPlaylist with empty Segment list!!!!");
      return 0;
    }
    double[] totalSrcDurationMss = new double[segmentLen];
    String[] uris = new String[segmentLen];
    boolean[] isValids = new boolean[segmentLen];
    // Example: segments with totalSrcDurationMs of 1000 and 2500 give totalSrcDurationMss = {1000,
    // 2500}, with uris and isValids filled at the same indexes.
    for(int i = 0; i < segmentLen; i++) {
      totalSrcDurationMss[i] = segments[i].totalSrcDurationMs;
      uris[i] = segments[i].uri;
      isValids[i] = segments[i].isValid;
    }
    return createNativeWrap(totalSrcDurationMss, uris, isValids);
  }

  static native private long    createNativeWrap(
      double[] totalSrcDurationMs,
      String[] uris,
      boolean[] isValids);
  private native double         nativeGetTotalSrcDurationMs();
  private native boolean nativeMapClipSrcTimeToSegmentSrcTime(
      double clipSrcTimeMs,
      int[] segmentIndex,
      double[] segmentSrcTimeMs
  );
  private native boolean nativeMapSegmentSrcTimeToClipSrcTime(
      int segmentIndex,
      double segmentSrcTimeMs,
      double[] clipSrcTime
  );
  private native void           nativeMarkValidRange(double startMs, double endMs, boolean[] isValids);
  private native String         nativeToString();
  private native int            nativeSerializeToFile(String vpchFileUrl);
  private native String         nativeSerializeToMemory();
}
