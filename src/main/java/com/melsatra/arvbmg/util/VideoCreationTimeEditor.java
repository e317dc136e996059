/*
 * Creates a native editor at construction from a Config with input and output paths and a
 * Callbacks progress receiver, and keeps Java references to both. processSync does the processing
 * on the calling thread and returns an int, while cancelAsync requests cancellation.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class VideoCreationTimeEditor extends BMGNativeObjectRef {

  public static class Config {
    // 输入文件路径
    public String inputUrl;
    // 输出文件路径
    public String outputUrl;

  }

  public interface Callbacks {
    // 回调处理进度
    void onProgress(double currentSec);
  }

  /**
   * Holding both objects keeps them reachable for as long as this editor exists, because native
   * code received them in nativeCreate.
   */
  private Config config;
  
  private Callbacks callbacks;

  public VideoCreationTimeEditor(Config config, Callbacks callbacks) {
    // nativeCreate runs before the fields are assigned, since the super call must come first.
    super(nativeCreate(config, callbacks), "VideoCreationTimeEditor");
    this.config = config;
    this.callbacks = callbacks;
  }

  /**
   * 取消处理
   */
  public native void cancelAsync();

  /**
   * 同步处理视频资源
   */
  public native int processSync();

  private static native long nativeCreate(Config config, Callbacks callbacks);
}
