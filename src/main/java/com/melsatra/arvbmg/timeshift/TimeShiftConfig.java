/*
 * Plain settings bag for time-shift tracking. It holds track-loss limits (15000 ms and 120
 * degrees), a stabilizer, model and config paths, saliency detector parameters with a 0.50
 * threshold and 4 threads, and a panorama switch with a default size of 800x400.
 */
package com.melsatra.arvbmg.timeshift;

import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class TimeShiftConfig {
  public long maxTrackLostTime = 15000L;//trac结束多少时间中断 ms
  public int maxTrackLostDegree = 120; //trac结束多少角度中断
  public Stabilizer stabilizer;//防抖操作
  public String modelPath;
  public Asset asset;
  public ModelIDPath[] modelIDPathList;
  public String cfgFilePath;
  public String offset;
  @Deprecated
  public String saliencyMnnPath;
  public float saliencyThresh = 0.50f;
  public boolean useFastTrack = false;
  public boolean useTimeExport = false;
  public int saliencyDetectorThreadNum = 4;
  public int saliencyDetectorPrecision = 0;
  public int saliencyDetectorDevice = 0;
  public boolean isPano=false;
  public int panoWidth=800;
  public int panoHeight=400;
}
