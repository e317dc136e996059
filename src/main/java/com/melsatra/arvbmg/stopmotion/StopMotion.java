/*
 * Java facade over a native stop-motion engine whose handle is created by the no-argument
 * constructor and kept in the base reference. Callers pass configuration objects (StopMotionCfg,
 * StopMotionDetectCfg) and holder objects (SelectPoseVideo, ExportPoseVideo, TrackTarget) to
 * native methods, and most calls return an int status straight from native code. getFrame wraps a
 * native frame handle in a FrameExporterSample and maps -1 to null. The isRelease flag links
 * release and finalize, so an explicit release stops finalization from calling nativeRelease
 * again.
 */
package com.melsatra.arvbmg.stopmotion;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.Arrays;
import java.util.List;

/**
 * StopMotion SDK 入口类，初始化并配置StopMotion的各种参数
 */
public class StopMotion extends BMGNativeObjectRef {

    /**
     * False on construction; release sets it before the native call, and finalize reads it.
     */
    private boolean isRelease;

    /**
     * Accepts a handle that already exists; the no-argument constructor feeds it a fresh one from
     * nativeCreateStopMotion.
     */
    public StopMotion(long nativeObj){
        super(nativeObj,StopMotion.class.getSimpleName());
        isRelease = false;
    }
    public StopMotion() {
        this(nativeCreateStopMotion());
    }

    /**
     * StopMotion类初始化
     */
    public int init(StopMotionCfg config) {
        return nativeInitStopMoton(config);
    }

    public int  addPoseData(String[] source,String savePath){
        return nativeAddPoseData(source,savePath);
    }

    /**
     * StopMotion相关外参配置
     */
    public int addTrackData(String[] source, List<TrackTarget> tracktarges){
        return nativeAddTrackData(source,tracktarges);
    }

    /**
     * 获取剪辑结果集，提供编帧片段是否选择信息
     * @param selectPoseVideo
     */
    public int getSelectPoseInfo(SelectPoseVideo selectPoseVideo){
        return nativeGetSelectPose(selectPoseVideo);
    }

    /**
     * 结果集输出，存储到outpath=>不存储重复数据
     * @param input_video_file_list
     * @param output_path
     */
    public int prepareRender(String[] input_video_file_list, Stabilizer stabilizer, String output_path,
                             int width, int height){
        return nativePrepareRender(input_video_file_list,stabilizer,output_path,width, height);
    }

    /**
     * 开启StopMotion目标选择算法
     * @param cfg 用于配置 StopMotion 目标选择算法
     */
    public int initDetect(StopMotionDetectCfg cfg) {
        return nativeInitDetect(cfg);
    }

    /**
     * StopMotion特征点检测操作
     */
    public int process(FrameExporterSample frame, TrackTarget track) {
        // Reads track.points in Java, so a null track throws NullPointerException before any
        // native work. The point array goes to native code as a separate argument alongside the
        // track.
        return nativeProcessStopMotion(frame,track, track.points);
    }

    /**
     *  StopMotion特征点检测结束
     */
    public void finishProcess() {
        nativeFinishProcess();
    }

    /**
     * StopMotion导出动画准备：把每个pose的检测结果存储到对应参数module_config.json里
     * @param video
     */
    public int PrepareExport(ExportPoseVideo video){
        return nativePrepareExport(video);
    }

    /**
     * 外部获取Mat信息
     * @param key
     */
    public FrameExporterSample getFrame(String key){
        // A handle of -1 means no frame for the key and gives null; any other value is wrapped in
        // a new FrameExporterSample.
        long natiiveObj = nativeGetMatFrame(key);
        if(natiiveObj == -1){
            return null;
        } else {
            return new FrameExporterSample(natiiveObj);
        }
    }

    /**
     * StopMotion类释放
     */
    public void release() {
        // The flag is set first, so finalize will not retry even if nativeRelease throws. Calling
        // release twice still reaches nativeRelease both times.
        isRelease = true;
        nativeRelease();

    }

    /**
     * Frees native state only when release was never called, then runs the base finalizer.
     */
    @Override
    protected void finalize() throws Throwable {
        if(!isRelease){
            release();
        }
        super.finalize();
    }

    /**
     * 创建StopMotion
     */
    private static native long nativeCreateStopMotion();

    /**
     * 初始化StopMotion
     */
    private native int nativeInitStopMoton(StopMotionCfg config);

    private native int nativeAddPoseData(String[] source, String savePath);

    private native int nativeAddTrackData(String[] source, List<TrackTarget> tracktarges);
    /**
     * 获取pose编辑任务选择信息
     * @param video
     */
    private native int nativeGetSelectPose(SelectPoseVideo video);
    /**
     * StopMotion结果集输出：输出demostop的视频
     */
    private native int nativePrepareRender(String[] input_video_file_list, Stabilizer stabilizer, String output_path,
                                           int width, int height);

    /**
     * StopMotion输入目标选择算法配置文件
     */
    private native int nativeInitDetect(StopMotionDetectCfg config);

    /**
     * StopMotion处理单帧图像函数
     */
    private native int nativeProcessStopMotion(FrameExporterSample frame, TrackTarget track, TrackTarget.Point[] points);
    /**
     * StopMotion处理结束
     */
    private native void nativeFinishProcess();
    private native int nativePrepareExport(ExportPoseVideo video);
    /**
     * 外部获取Mat信息
     * @param key
     */
    private native long nativeGetMatFrame(String key);
    /**
     * StopMotion释放
     */
    private native void nativeRelease();

    /**
     * StopMotion参数
     */
    public static class StopMotionCfg {
        /**
         * 默认启动人体检测
         */
        public boolean detectPerson = true;
        /**
         * 默认启动头部检测
         */
        public boolean detectHead = true;
        /**
         * 是否开启Debug模式
         */
        public boolean enableDebug = false;
        /**
         * 动画循环周期，默认为0只播放一次，
         * 为n的话会播放n+1次
         */
        public int cycle = 0;
        /**
         * Default 2 frames between samples, paired with fragmentLength for how output fragments
         * are cut.
         */
        public int framesPerFragment = 2;   //帧间隔
        public int fragmentLength = 10;    //输出集片段，每隔10帧生成一个片段
        /**
         * 时间重复，只在之前无操作时生效
         */
        public boolean repeatLastFrame = true;
        /**
         * 数据缓存路径
         */
        public String cacheDir;
        /**
         * Has no default, so it is null unless set; cacheDir is likewise null by default.
         */
        public String debugCacheDir;

    }

    /**
     * Holder handed to getSelectPoseInfo; the clips array can be replaced through the setter or by
     * writing the public field.
     */
    public static class SelectPoseVideo{
        /*
        封装一个SelectPoseClip的集合（剪辑集合，控制每一帧的播放，是否删除等或者是速度信息的改变等）
         */
        public SelectPoseClip[] clips;

        public void setClips(SelectPoseClip[] clips) {
            this.clips = clips;
        }
    }

    /**
     * One clip: its URLs and track targets sit in public arrays, and the setters are private, so
     * outside code writes the fields directly.
     */
    public static class SelectPoseClip{
        public String[] urls;
        public TrackTarget[] trackTargets;

        private void setUrls(String[] urls) {
            this.urls = urls;
        }

        private void setTrackTargets(TrackTarget[] trackTargets) {
            this.trackTargets = trackTargets;
        }

        @Override
        public String toString() {
            // Arrays.toString prints "null" for an unset array, so an empty clip still prints
            // safely.
            return "SelectPoseClip{" +
                    "urls=" + Arrays.toString(urls) +
                    ", trackTargets=" + Arrays.toString(trackTargets) +
                    '}';
        }
    }
    /**
     * tracktarget结果集输出：沿用之前Demostop的format
     */

    public static class ExportPoseVideo{
        /**
         * Keys sent to PrepareExport; the field is public and its setter private.
         */
        public String[] keys;

        private void setKeys(String[] keys) {
            this.keys = keys;
        }
    }


    /**
     * PATH 目标检测算法的相关路径
     */
    public static class StopMotionDetectCfg {
        public String personDetectModelpath;    //人体检测路径
        public String headDetectModelPath;      //头部检测路径
    }
}
