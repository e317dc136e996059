/*
 * Java handle for a native road-flow background generator. Construct it with sizes and export
 * settings, call Init, feed frames one at a time with FeedFrame, then call Finish; each call
 * forwards to a native method and returns its boolean.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.exporter.BMGExportInfo;
import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class RoadFlowBackgroundGenerator extends NativeObjectRef {
 /**
  * Defaults are a 1920x1080 preview, speed 32, batch size 8 and zero input frames.
  */
 public static class Info {
     public int width = 1920;
     public int height = 1080;
     public boolean is_preview = true;

     public int speed = 32; //fixed

     /**
      * The stated 4 to 8 range is not checked on the Java side.
      */
     public int batch_size = 8; //4~8

     public int input_frame_num = 0;
 }



 public RoadFlowBackgroundGenerator(Info info, BMGExportInfo export_info) {
     super(nativeCreateRoadFlowBackgroundGenerator(info, export_info), "RoadFlowBackgroundGenerator");
 }
 private static native long nativeCreateRoadFlowBackgroundGenerator(Info info, BMGExportInfo export_info);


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
