/*
 * Java handle to a native object that takes model paths at init and then processes single frames.
 * The constructor creates the native object and passes its reference to BMGNativeObjectRef. The
 * two run overloads send either a VideoSampleGroup or a FrameExporterSample, along with a double
 * array, to separate native entry points and return their boolean result.
 */
package com.melsatra.arvbmg.aieditor;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.insmedia.common.VideoSampleGroup;

public class NumberPlateDetect extends BMGNativeObjectRef {
  public NumberPlateDetect() {
    super(createNativeWrap(), NumberPlateDetect.class.getSimpleName());
  }

  private static native long createNativeWrap();
  public native boolean init(ModelIDPath[] modelIDPathList);
  private native boolean nativeRun(VideoSampleGroup sourceFrame, double[] inputNumberPlate);
  private native boolean nativeRun1(FrameExporterSample sourceFrame, double[] inputNumberPlate);

  /**
   * The static type of sourceFrame decides whether nativeRun or nativeRun1 is used; a bare null
   * first argument does not compile because the call is ambiguous.
   */
  public boolean run(VideoSampleGroup sourceFrame, double[] inputNumberPlate){
    return nativeRun(sourceFrame, inputNumberPlate);
  }

  public boolean run(FrameExporterSample sourceFrame, double[] inputNumberPlate){
    return nativeRun1(sourceFrame, inputNumberPlate);
  }
}
