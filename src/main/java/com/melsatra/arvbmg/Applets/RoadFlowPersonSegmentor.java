/*
 * Java handle for a native person segmentor with the same lifecycle as the background generator:
 * construct it from Info, call Init once, call FeedFrame for each frame, then call Finish. Each
 * call forwards to a native method and returns its boolean.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class RoadFlowPersonSegmentor extends NativeObjectRef {
    /**
     * The two encoder paths and segment_path are deprecated; cache_dir, pcd_path and
     * modelIDPathList are the remaining inputs, and none has a default.
     */
    public static class Info {
        @Deprecated
        public String key_encoder_path;
        @Deprecated
        public String value_encoder_path;
        @Deprecated
        public String segment_path;

        public String cache_dir;

        public String pcd_path;
        public ModelIDPath[] modelIDPathList;
    }

  public RoadFlowPersonSegmentor(Info info){
        super(nativeCreateRoadFlowPersonSegmentor(info), "RoadFlowPersonSegmentor");
    }
  private static native long nativeCreateRoadFlowPersonSegmentor(Info info);


  /** must call after constructor */
  public boolean Init()
  {
      return nativeInit();
  }
  private native boolean nativeInit(); 

  public boolean FeedFrame(FrameExporterSample frameSample){
      return nativeFeedFrame(frameSample);
  }
  private native boolean nativeFeedFrame(FrameExporterSample frameSample);
 

  /**
   * after finish feed, call this function to finish the data feeding 
   *
   * @Return true: may continue 
   */   
  public boolean Finish(){
      return nativeFinish();
  }
  private native boolean nativeFinish();

}
