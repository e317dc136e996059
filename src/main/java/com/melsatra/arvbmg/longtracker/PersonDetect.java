/*
 * Wraps a native person detector whose handle is created in the constructor and passed to
 * BMGNativeObjectRef. Callers run init first with library paths, an algorithm config, a log path
 * and a Stabilizer. After that, detectMaxPerson fills a DetectResult from the frames in a
 * FrameExporterSample. enableDebug can set an output path, and release frees the native side.
 */
package com.melsatra.arvbmg.longtracker;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.Arrays;

/**
 * Detect max person along a video.
 * 用于在视频中检测出最大的人的位置信息
 */
public class PersonDetect extends BMGNativeObjectRef {

    public PersonDetect() {
        // The native handle has to exist before the superclass is built, so it is created in a
        // static native call placed inside the super arguments.
        super(nativeCreatePersonDetect(), "PersonDetect");
    }

    public int init(String[] libPaths, String algoConfigPath, String logPath,
                    Stabilizer stabilizer) {
        // The arguments are reordered on the way to the native call: the Java signature has
        // logPath before stabilizer, and nativeInit takes them the other way round.
        return nativeInit(libPaths, algoConfigPath, stabilizer, logPath);
    }

    /**
     * 给定一段视频，输出检测出的最大的人的朝向的四元数序列，长度为全长的帧数
     *
     * @param sampler 视频数据序列
     * @param result 返回检测结果
     * @return int 错误码
     */
    public int detectMaxPerson(FrameExporterSample sampler, DetectResult result) {
        // The native side writes its output into result, through setQuats or quats, and the int
        // returned is its error code.
        return nativeDetectMaxPerson(sampler, result);
    }

    public void enableDebug(String outputPath) {
        nativeEnableDebug(outputPath);
    }

    public void release() {
        nativeRelease();
    }

    private static native long nativeCreatePersonDetect();

    private native int nativeInit(String[] libPaths, String algoConfigPath,
                                  Stabilizer stabilizer, String logPath);

    private native int nativeDetectMaxPerson(FrameExporterSample sampler,
                                             PersonDetect.DetectResult result);

    private native void nativeEnableDebug(String outputPath);

    private native void nativeRelease();

    public static class DetectResult {

        /**
         * Quaternion values from detectMaxPerson. Per the Javadoc above, there is one orientation
         * per frame of the full video, and the field stays null until the native side sets it.
         */
        public double[] quats;

        public void setQuats(double[] quats) {
            this.quats = quats;
        }

        @Override
        public String toString() {
            return "DetectResult{" +
                    "quats=" + Arrays.toString(quats) +
                    '}';
        }
    }
}
