/*
 * Java handle for a native selfie-stick removal applet. Construct it to create the native object,
 * call init with a SelfieStickRemoveInfo, then call process to run it. ProgressNotifier passes
 * progress and stage values to an optional IProgressNotifier that the caller sets with
 * setNotifier.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.exporter.BMGExportInfo;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.util.HorizontalCorrector;

public class SelfieStickRemove extends NativeBaseApplet {
    private static final String TAG = SelfieStickRemove.class.getCanonicalName();

    /**
     * The input video, time range, frame rate, corrector, model paths and export settings have no
     * defaults. Render geometry defaults to sphere radius 1, distance 0, a 50 degree vertical FOV
     * (about 0.873 rad), unit scales, and zero yaw, pitch and autoFov.
     */
    public static class SelfieStickRemoveInfo{
        public String input_video_url;
        public int startTimeMs;
        public int endTimeMs;
        public int src_fps;
        public HorizontalCorrector horizontal_corrector;
        public ModelIDPath[] modelIDPathList;
        public BMGExportInfo export_info;

        public double sphereRadius = 1.0;
        public double distance = 0;
        public double camVerticalFovRad = Math.toRadians(50);
        
        // 画面宽高比
        public double heightWidthRatio = 1.0;
        public double xScale = 1.0;
        public double yScale = 1.0;
        public double renderYaw = 0;
        public double renderPitch = 0;
        public double autoFov = 0;
    }

    public SelfieStickRemove() {
        super(nativeCreateSelfieStickRemoveObject(), "SelfieStickRemove");
    }

    private static native long nativeCreateSelfieStickRemoveObject();

    private native int nativeInit(SelfieStickRemoveInfo info);

    public int init(SelfieStickRemoveInfo info) {
        return nativeInit(info);
    }

    @Override
    public void process() {
        nativeProcess();
    }

    private native void nativeProcess();

    public interface IProgressNotifier {
        public void onProgressNotify(double progress, int stage);
    }

    private IProgressNotifier notifier;
    public void setNotifier(IProgressNotifier notifier){
        this.notifier = notifier;
    }

    /**
     * Does nothing when no notifier is set; otherwise the progress value and the stage number pass
     * through unchanged.
     */
    public void ProgressNotifier(double progress, int stage){
        if(notifier != null){
            notifier.onProgressNotify(progress,stage);
        }
    }
}
