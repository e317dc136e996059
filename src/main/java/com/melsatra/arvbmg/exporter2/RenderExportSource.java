/*
 * Keeps a native export object and feeds it the clips of an export: file clips with their speed
 * segments, image clips, background music, audio effects and per-clip parameter objects. Before
 * each native call, every ExporterTimeScale2 segment is flattened into parallel primitive arrays,
 * one slot per segment, because the native signatures take arrays rather than objects. The
 * addFileClip overloads chain together: the shorter ones fill defaults and forward, and only the
 * last two call native code. Static helpers compute export time sequences, frame-insert flags and
 * interpolation factors without needing an instance. Two of them, calculateImageExportTime and
 * checkTimestampInsert, run entirely in Java.
 */
package com.melsatra.arvbmg.exporter2;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.arvbmg.util.TimeScaleUtil;
import com.melsatra.graphicpath.insmedia.previewer2.BgmClipBuildConfig;
import com.melsatra.insbase.nativeref.NativeBuffer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each instance owns one native object made by createNativeWrap. Every non-static method forwards
 * to that object, and the static methods need no instance at all.
 */
public class RenderExportSource extends BMGNativeObjectRef {


    /**
     * Allocates the native counterpart and returns its handle as a long. It is called only from
     * the constructor, and the handle is never stored in a field of this class.
     */
    private native static long createNativeWrap();


    public RenderExportSource() {
        // The handle is handed to BMGNativeObjectRef together with the label "RenderExportSource".
        // Because it is an argument of super, the native allocation runs before the superclass
        // constructor body.
        super(createNativeWrap(), "RenderExportSource");
    }

    /**
     * 计算INSUtils中FactorInterpolation算法的数值
     */
    public static double GetFactorAtTimeMs(double curSrcTimeMs, double startSrcTimeMs, double endSrcTimeMs, double beginVal, double endVal){
        // Forwards the five values unchanged. No range or order check runs in Java, so a start
        // after the end, or a start equal to the end, reaches the native code exactly as given.
        return nativeGetFactorAtTimeMs(curSrcTimeMs,startSrcTimeMs,endSrcTimeMs,beginVal,endVal);
    }

    private static native double nativeGetFactorAtTimeMs(double curSrcTimeMs, double startSrcTimeMs, double endSrcTimeMs, double beginVal, double endVal);

    /**
     * This is the widest file-clip entry point. Per-segment data arrives as parallel arrays that
     * the Java caller builds with one shared length, so index i of each array describes speeds[i].
     * The multi-tile settings arrive as four separate scalars unpacked from MultiTileClipConfig.
     */
    private native void nativeAddFileClip2(String[] filePaths, double startSrcTimeMs, double endSrcTimeMs,
                                           double[] startTimeMsList, double[] endTimeMsList,
                                           int[] motionblurNumList, double[] beginFactorList, double[] endFactorList, double[] repeatToFpsList,
                                           double[] clipEndCutSceneDurationMediaMsList, int[] exportTimescaleList,
                                           double totalSrcDurationMs, boolean clipAudio, int mediaTrackIndex, long videoTemplateId, double positionInMediaTimeMs,
                                           double beginVolume, double endVolume, int renderScheme, double clipOffsetInFile, int defaultExportTimescale,
                                           boolean defaultTimescaleVideoLooped,
                                           int transFileCategoryArg,
                                           double defaultTimescaleRepeatToFps, int codecType,
                                           boolean isMultiTile,
                                           boolean multiAudioHttpReconnectEnable,
                                           int multiAudioHttpReconnectDelayMaxMs,
                                           int multiAudioTcpTransferTimeoutMs,
                                           String[] multiAudioOverrideList,
                                           int clipAudioOverrideExporterClipIndex,
                                           boolean isReverseCategoryArg,
                                           boolean isStabilizedCategoryArg,
                                           String trackIndexUuidArg,
                                           boolean isClipMuteCategoryArg,
                                           String bodyMattingTaskArg,
                                           String rgbaVideoTemplateIdArg,
                                           String rgbaBackgroundModelTypeArg,
                                           boolean IsReplaceSkyBackgroundArg);

    /**
     * Plain holder whose four fields are read one by one into the native calls. A fresh instance
     * has false and 0 in every field. Every addFileClip overload ends up dereferencing it, so
     * passing null throws NullPointerException.
     */
    public static class MultiTileClipConfig {
        public boolean isMultiTile;
        public boolean multiAudioHttpReconnectEnable;
        public int multiAudioHttpReconnectDelayMaxMs;
        public int multiAudioTcpTransferTimeoutMs;
    }

    /**
     * 添加图片、视频clip
     */
    public void addFileClip(String[] filePaths,
                            double startSrcTimeMs,
                            double endSrcTimeMs,
                            ExporterTimeScale2[] speeds,
                            double totalSrcDurationMs,
                            boolean clipAudio,
                            int mediaTrackIndex,
                            long videoTemplateId,
                            double positionInMediaTimeMs,
                            int transFileCategoryArg,
                            double frameRate,
                            int codecType,
                            double beginVolume,
                            double endVolume,
                            int renderScheme,
                            MultiTileClipConfig multiTileConfig,
                            String[] multiAudioOverrideList,
                            int clipAudioOverrideExporterClipIndex,
                            boolean isReverseCategoryArg,
                            boolean isStabilizedCategoryArg,
                            String trackIndexUuidArg,
                            boolean IsClipMuteCategoryArg,
                            String bodyMattingTaskArg,
                            String rgbaVideoTemplateIdArg,
                            String rgbaBackgroundModelTypeArg,
                            boolean IsReplaceSkyBackgroundArg) {


        // Forwards to the overload that adds clipOffsetInFile, and passes positionInMediaTimeMs in
        // that slot as well. The clip's file offset therefore equals its media position. Every
        // other argument keeps its place and its order.
        addFileClip(
                filePaths,
                startSrcTimeMs,
                endSrcTimeMs,
                speeds,
                totalSrcDurationMs,
                clipAudio,
                mediaTrackIndex,
                videoTemplateId,
                positionInMediaTimeMs,
                transFileCategoryArg,
                frameRate,
                codecType,
                beginVolume,
                endVolume,
                renderScheme,
                positionInMediaTimeMs,
                multiTileConfig,
                multiAudioOverrideList,
                clipAudioOverrideExporterClipIndex,
                isReverseCategoryArg,
                isStabilizedCategoryArg,
                trackIndexUuidArg,
                IsClipMuteCategoryArg,
                bodyMattingTaskArg,
                rgbaVideoTemplateIdArg,
                rgbaBackgroundModelTypeArg,
                IsReplaceSkyBackgroundArg);
    }

    /**
     * 添加图片、视频clip
     */
    public void addFileClip(String[] filePaths,
                            double startSrcTimeMs,
                            double endSrcTimeMs,
                            ExporterTimeScale2[] speeds,
                            double totalSrcDurationMs,
                            boolean clipAudio,
                            int mediaTrackIndex,
                            long videoTemplateId,
                            double positionInMediaTimeMs,
                            int transFileCategoryArg,
                            double frameRate,
                            int codecType,
                            double beginVolume,
                            double endVolume,
                            int renderScheme,
                            double clipOffsetInFile,
                            MultiTileClipConfig multiTileConfig,
                            String[] multiAudioOverrideList,
                            int clipAudioOverrideExporterClipIndex,
                            boolean isReverseCategoryArg,
                            boolean isStabilizedCategoryArg,
                            String trackIndexUuidArg,
                            boolean IsClipMuteCategoryArg,
                            String bodyMattingTaskArg,
                            String rgbaVideoTemplateIdArg,
                            String rgbaBackgroundModelTypeArg,
                            boolean IsReplaceSkyBackgroundArg) {

        // Sends 1 for defaultExportTimescale and false for the loop flag, and passes frameRate as
        // defaultTimescaleRepeatToFps. The target overload orders its parameters differently: the
        // volumes, renderScheme and offset come before transFileCategoryArg, and codecType follows
        // the repeat rate. Check any change here slot by slot, because several neighbours share a
        // type and a swap would still compile.
        addFileClip(
                filePaths,
                startSrcTimeMs,
                endSrcTimeMs,
                speeds,
                totalSrcDurationMs,
                clipAudio,
                mediaTrackIndex,
                videoTemplateId,
                positionInMediaTimeMs,
                beginVolume,
                endVolume,
                renderScheme,
                clipOffsetInFile,
                1, // defaultExportTimescale
                false, // defaultTimescaleVideoLooped
                transFileCategoryArg,
                frameRate,
                codecType,
                multiTileConfig,
                multiAudioOverrideList,
                clipAudioOverrideExporterClipIndex,
                isReverseCategoryArg,
                isStabilizedCategoryArg,
                trackIndexUuidArg,
                IsClipMuteCategoryArg,
                bodyMattingTaskArg,
                rgbaVideoTemplateIdArg,
                rgbaBackgroundModelTypeArg,
                IsReplaceSkyBackgroundArg);
    }

    /**
     * 添加图片、视频clip
     */
    public void addFileClip(String[] filePaths,
                            double startSrcTimeMs,
                            double endSrcTimeMs,
                            ExporterTimeScale2[] speeds,
                            double totalSrcDurationMs,
                            boolean clipAudio,
                            int mediaTrackIndex,
                            long videoTemplateId,
                            double positionInMediaTimeMs,
                            double beginVolume,
                            double endVolume,
                            int renderScheme,
                            double clipOffsetInFile,
                            int defaultExportTimescale,
                            boolean defaultTimescaleVideoLooped,
                            int transFileCategoryArg,
                            double defaultTimescaleRepeatToFps,
                            int codecType,
                            MultiTileClipConfig multiTileConfig,
                            String[] multiAudioOverrideList,
                            int clipAudioOverrideExporterClipIndex,
                            boolean isReverseCategoryArg,
                            boolean isStabilizedCategoryArg,
                            String trackIndexUuidArg,
                            boolean IsClipMuteCategoryArg,
                            String bodyMattingTaskArg,
                            String rgbaVideoTemplateIdArg,
                            String rgbaBackgroundModelTypeArg,
                            boolean IsReplaceSkyBackgroundArg) {
        // A null speeds array is treated like an empty one. All nine arrays are then made with
        // length 0, and the native side receives empty lists.
        int count = speeds == null ? 0 : speeds.length;
        double startTimeMsList[] = new double[count];
        double endTimeMsList[] = new double[count];
        double factorList[] = new double[count];
        double repeatToFpsList[] = new double[count];
        double beginFactorList[] = new double[count];
        double endFactorList[] = new double[count];
        int exportTimescaleList[] = new int[count];
        int motionblurNumList[] = new int[count];
        double cutSceneDurationList[] = new double[count];

        // Copies each segment into slot i of every parallel array, so the arrays stay aligned by
        // index. A null element inside speeds throws NullPointerException at this point.
        for (int i = 0; i < count; i++) {
            final ExporterTimeScale2 speedItem = speeds[i];
            startTimeMsList[i] = speedItem.getStartTimeMs();
            endTimeMsList[i] = speedItem.getEndTimeMs();
            // When beginFactor equals endFactor, factor fills both slots; otherwise the two end
            // values are sent as given. With a new ExporterTimeScale2 both ends stay -1. So
            // setFactor(2) alone sends 2 and 2, and setFactors(1, 3) sends 1 and 3. setFactors(2,
            // 2) also falls back to factor, which is still -1 unless setFactor was called.
            if (speedItem.getBeginFactor() == speedItem.getEndFactor()) {
                beginFactorList[i] = speedItem.getFactor();
                endFactorList[i] = speedItem.getFactor();
            } else {
                beginFactorList[i] = speedItem.getBeginFactor();
                endFactorList[i] = speedItem.getEndFactor();
            }
            repeatToFpsList[i] = speedItem.getRepeatToFps();
            motionblurNumList[i] = speedItem.getMotionblurNum();
            cutSceneDurationList[i] = speedItem.getClipEndCutSceneDurationMediaMs();
            // There is no getter for exportTimescale, so it is read straight from the public
            // field. The ExportTimescales constants are the values it is compared against
            // elsewhere in this file.
            exportTimescaleList[i] = speedItem.exportTimescale;
        }

        // Argument order follows the declaration of nativeAddFileClip2, not this method's
        // parameter list. The volume and offset group comes before the defaultTimescale group, and
        // the four MultiTileClipConfig fields are unpacked in their declaration order.
        nativeAddFileClip2(
                filePaths,
                startSrcTimeMs,
                endSrcTimeMs,
                startTimeMsList,
                endTimeMsList,
                motionblurNumList,
                beginFactorList,
                endFactorList,
                repeatToFpsList,
                cutSceneDurationList,
                exportTimescaleList,
                totalSrcDurationMs,
                clipAudio,
                mediaTrackIndex,
                videoTemplateId,
                positionInMediaTimeMs,
                beginVolume,
                endVolume,
                renderScheme,
                clipOffsetInFile,
                defaultExportTimescale,
                defaultTimescaleVideoLooped,
                transFileCategoryArg,
                defaultTimescaleRepeatToFps,
                codecType,
                multiTileConfig.isMultiTile,
                multiTileConfig.multiAudioHttpReconnectEnable,
                multiTileConfig.multiAudioHttpReconnectDelayMaxMs,
                multiTileConfig.multiAudioTcpTransferTimeoutMs,
                multiAudioOverrideList,
                clipAudioOverrideExporterClipIndex,
                isReverseCategoryArg,
                isStabilizedCategoryArg,
                trackIndexUuidArg,
                IsClipMuteCategoryArg,
                bodyMattingTaskArg,
                rgbaVideoTemplateIdArg,
                rgbaBackgroundModelTypeArg,
                IsReplaceSkyBackgroundArg);
    }

    /**
     * 添加图片、视频clip
     */
    public void addFileClip(String[] filePaths,
                            double startSrcTimeMs,
                            double endSrcTimeMs,
                            ExporterTimeScale2[] speeds,
                            double totalSrcDurationMs,
                            boolean clipAudio,
                            int mediaTrackIndex,
                            long videoTemplateId,
                            double positionInMediaTimeMs,
                            int transFileCategoryArg,
                            double frameRate,
                            int codecType,
                            double beginVolume,
                            double endVolume,
                            int renderScheme,
                            double clipOffsetInFile,
                            ExporterTimeScale2[] scaleOverlayInfo,
                            double scaleOverlayInterpolationStartTime,
                            double scaleOverlayInterpolationEndTime,
                            MultiTileClipConfig multiTileConfig,
                            String[] multiAudioOverrideList,
                            boolean isReverseCategoryArg,
                            String trackIndexUuidArg,
                            boolean IsClipMuteCategoryArg,
                            String overrideBodyMattingTask) {
        // Flattens the segments like the overload above, and also records one interpolateSameFrame
        // flag per segment. The values go to nativeAddFileClip4, which has no
        // defaultExportTimescale, loop flag, clipAudioOverrideExporterClipIndex or stabilized
        // parameter.
        int count = speeds == null ? 0 : speeds.length;
        double startTimeMsList[] = new double[count];
        double endTimeMsList[] = new double[count];
        double beginFactorList[] = new double[count];
        double endFactorList[] = new double[count];
        double repeatToFpsList[] = new double[count];
        double cutSceneDurationList[] = new double[count];
        int exportTimescaleList[] = new int[count];
        boolean interpolateSameFrameList[] = new boolean[count];
        int motionblurNumList[] = new int[count];

        for (int i = 0; i < count; i++) {
            final ExporterTimeScale2 speedItem = speeds[i];
            startTimeMsList[i] = speedItem.getStartTimeMs();
            endTimeMsList[i] = speedItem.getEndTimeMs();
            // Same rule as in the other overload: when both ends are equal, factor is sent for
            // both slots. An untouched -1 pair therefore defers to factor.
            if (speedItem.getBeginFactor() == speedItem.getEndFactor()) {
                beginFactorList[i] = speedItem.getFactor();
                endFactorList[i] = speedItem.getFactor();
            } else {
                beginFactorList[i] = speedItem.getBeginFactor();
                endFactorList[i] = speedItem.getEndFactor();
            }
            repeatToFpsList[i] = speedItem.getRepeatToFps();
            motionblurNumList[i] = speedItem.getMotionblurNum();
            cutSceneDurationList[i] = speedItem.getClipEndCutSceneDurationMediaMs();
            exportTimescaleList[i] = speedItem.exportTimescale;
            // Read from the public field; a new instance has false here.
            interpolateSameFrameList[i] = speedItem.interpolateSameFrame;
        }

        // Only the start and end times of each overlay item are used; its factors, repeat rate and
        // other fields are ignored. A null scaleOverlayInfo gives two empty arrays, so index j of
        // both arrays always describes the same overlay item.
        int overlayCount = scaleOverlayInfo == null ? 0 : scaleOverlayInfo.length;
        double overlayStartTimeList[] = new double[overlayCount];
        double overlayEndTimeList[] = new double[overlayCount];

        for (int i = 0; i < overlayCount; i++) {
            final ExporterTimeScale2 overlayItem = scaleOverlayInfo[i];
            overlayStartTimeList[i] = overlayItem.getStartTimeMs();
            overlayEndTimeList[i] = overlayItem.getEndTimeMs();
        }

        // The overlay lists and the interpolation window go after clipOffsetInFile, and the
        // multi-tile fields follow them. So multiTileConfig must be non-null even when no overlay
        // is given.
        nativeAddFileClip4(
                filePaths,
                startSrcTimeMs,
                endSrcTimeMs,
                startTimeMsList,
                endTimeMsList,
                interpolateSameFrameList,
                motionblurNumList,
                beginFactorList,
                endFactorList,
                repeatToFpsList,
                cutSceneDurationList,
                exportTimescaleList,
                totalSrcDurationMs,
                clipAudio,
                mediaTrackIndex,
                videoTemplateId,
                positionInMediaTimeMs,
                transFileCategoryArg,
                frameRate,
                codecType,
                beginVolume,
                endVolume,
                renderScheme,
                clipOffsetInFile,
                overlayStartTimeList,
                overlayEndTimeList,
                scaleOverlayInterpolationStartTime,
                scaleOverlayInterpolationEndTime,
                multiTileConfig.isMultiTile,
                multiTileConfig.multiAudioHttpReconnectEnable,
                multiTileConfig.multiAudioHttpReconnectDelayMaxMs,
                multiTileConfig.multiAudioTcpTransferTimeoutMs,
                multiAudioOverrideList,
                isReverseCategoryArg,
                trackIndexUuidArg,
                IsClipMuteCategoryArg,
                overrideBodyMattingTask);
    }

    /**
     * Same parameter list as nativeAddFileClip4, except that there is no cut-scene duration array
     * between repeatToFpsList and exportTimescaleList.
     */
    private native void nativeAddFileClip3(String[] filePaths,
                                           double startSrcTimeMs,
                                           double endSrcTimeMs,
                                           double[] startTimeMsList, double[] endTimeMsList,
                                           boolean[] interpolateSameFrameList,
                                           int[] motionblurNumList, double[] beginFactorList, double[] endFactorList, double[] repeatToFpsList,
                                           int[] exportTimescaleList,
                                           double totalSrcDurationMs,
                                           boolean clipAudio,
                                           int mediaTrackIndex,
                                           long videoTemplateId,
                                           double positionInMediaTimeMs,
                                           int transFileCategoryArg,
                                           double frameRate,
                                           int codecType,
                                           double beginVolume,
                                           double endVolume,
                                           int renderScheme,
                                           double clipOffsetInFile,
                                           double[] scaleOverlayStartTimeList, double[] scaleOverlayEndTimeList,
                                           double scaleOverlayInterpolationStartTime,
                                           double scaleOverlayInterpolationEndTime,
                                           boolean isMultiTile,
                                           boolean multiAudioHttpReconnectEnable,
                                           int multiAudioHttpReconnectDelayMaxMs,
                                           int multiAudioTcpTransferTimeoutMs,
                                           String[] multiAudioOverrideList,
                                           boolean isReverseCategoryArg,
                                           String trackIndexUuidArg,
                                           boolean IsClipMuteCategoryArg,
                                           String overrideBodyMattingTask);

    /**
     * Receives the flattened data of the overlay variant of addFileClip. Index i of each
     * per-segment array describes speeds[i], and index j of the two overlay arrays describes
     * scaleOverlayInfo[j].
     */
    private native void nativeAddFileClip4(String[] filePaths, double startSrcTimeMs, double endSrcTimeMs,
                                           double[] startTimeMsList, double[] endTimeMsList,
                                           boolean[] interpolateSameFrameList,
                                           int[] motionblurNumList, double[] beginFactorList, double[] endFactorList, double[] repeatToFpsList, double[] cutSceneDurationList,
                                           int[] exportTimescaleList,
                                           double totalSrcDurationMs,
                                           boolean clipAudio,
                                           int mediaTrackIndex,
                                           long videoTemplateId,
                                           double positionInMediaTimeMs,
                                           int transFileCategoryArg,
                                           double frameRate,
                                           int codecType,
                                           double beginVolume,
                                           double endVolume,
                                           int renderScheme,
                                           double clipOffsetInFile,
                                           double[] scaleOverlayStartTimeList, double[] scaleOverlayEndTimeList,
                                           double scaleOverlayInterpolationStartTime,
                                           double scaleOverlayInterpolationEndTime,
                                           boolean isMultiTile,
                                           boolean multiAudioHttpReconnectEnable,
                                           int multiAudioHttpReconnectDelayMaxMs,
                                           int multiAudioTcpTransferTimeoutMs,
                                           String[] multiAudioOverrideList,
                                           boolean isReverseCategoryArg,
                                           String trackIndexUuidArg,
                                           boolean IsClipMuteCategoryArg,
                                           String overrideBodyMattingTask);

    /**
     * Result type of the time-sequence helpers. nativeCalculateVideoTime returns it for both
     * calculateVideoTime overloads. calculateImageExportTime fills only clipSrcTimeMsList and
     * leaves the two segment lists null.
     */
    public static class ExportVideoTimeSequence2 {

        /**
         * The setters store the caller's array reference and the getters return that same
         * reference. A change made through either side is seen by the other.
         */
        private double[] clipSrcTimeMsList;

        private double[] segmentSrcTimeMsList;

        private int[] segmentIndexList;

        public double[] getClipSrcTimeMsList() {
            return clipSrcTimeMsList;
        }

        public double[] getSegmentSrcTimeMsList() {
            return segmentSrcTimeMsList;
        }

        public int[] getSegmentIndexList() {
            return segmentIndexList;
        }

        public void setClipSrcTimeMsList(double[] clipSrcTimeMsList) {
            this.clipSrcTimeMsList = clipSrcTimeMsList;
        }

        public void setSegmentIndexList(int[] segmentIndex) {
            this.segmentIndexList = segmentIndex;
        }

        public void setSegmentSrcTimeMsList(double[] segmentSrcTimeMs) {
            this.segmentSrcTimeMsList = segmentSrcTimeMs;
        }

        @Override
        public String toString() {
            // A null clipSrcTimeMsList prints as length 0, and Arrays.toString renders a null list
            // as "null". So a half-filled result, such as one from calculateImageExportTime,
            // prints without throwing.
            return "ExportVideoTimeSequence2 length("+ (clipSrcTimeMsList != null ? clipSrcTimeMsList.length : 0) + "): " +
                    Arrays.toString(clipSrcTimeMsList) + " " + Arrays.toString(segmentIndexList) + " " +Arrays.toString(segmentSrcTimeMsList);
        }
    }

    /**
     * 计算传入的Exporter参数中视频文件最终导出的时间序列
     */
    public static ExportVideoTimeSequence2 calculateVideoTime(String filePath,
                                                              double srcClipStartTimeMs,
                                                              double srcClipEndMsTime,
                                                              double totalSrcDuration,
                                                              double durationMs,
                                                              double clipPositionInMediaTimeMs,
                                                              double clipOffsetInFileMs,
                                                              ExporterTimeScale2[] speeds,
                                                              boolean interpolateAIWhenShotIsOver2S) {
        // Flattens the segments using getFactor only; beginFactor, endFactor and
        // interpolateSameFrame are not sent. A segment whose speed was set only through setFactors
        // reaches the native side with factor -1.
        int count = speeds == null? 0 : speeds.length;
        double startTimeMsList[] = new double[count];
        double endTimeMsList[] = new double[count];
        double factorList[] = new double[count];
        double repeatToFpsList[] = new double[count];
        int exportTimescaleList[] = new int[count];
        int motionblurNumList[] = new int[count];
        double cutSceneDurationList[] = new double[count];

        for (int i = 0; i < count; i++) {
            final ExporterTimeScale2 speedItem = speeds[i];
            startTimeMsList[i] = speedItem.getStartTimeMs();
            endTimeMsList[i] = speedItem.getEndTimeMs();
            factorList[i] = speedItem.getFactor();
            repeatToFpsList[i] = speedItem.getRepeatToFps();
            motionblurNumList[i] = speedItem.getMotionblurNum();
            cutSceneDurationList[i] = speedItem.getClipEndCutSceneDurationMediaMs();
            exportTimescaleList[i] = speedItem.exportTimescale;
        }

        // The two trailing arguments are null and false, the same as calling the longer overload
        // with no outputAudioPath and onlyOutputAudio off.
        return nativeCalculateVideoTime(
                filePath,
                srcClipStartTimeMs,
                srcClipEndMsTime,
                totalSrcDuration,
                durationMs,
                clipPositionInMediaTimeMs,
                clipOffsetInFileMs,
                startTimeMsList,
                endTimeMsList,
                motionblurNumList,
                factorList,
                repeatToFpsList,
                cutSceneDurationList,
                exportTimescaleList,
                interpolateAIWhenShotIsOver2S, null, false);
    }

    /**
     * Builds, entirely in Java, one sample every export frame from the clip start to the clip end.
     * It needs no file or speed data.
     */
    public static ExportVideoTimeSequence2 calculateImageExportTime(double srcClipStartTimeMs,
                                                                    double srcClipEndMsTime,
                                                                    double exporterFps) {
        ExportVideoTimeSequence2 result = new ExportVideoTimeSequence2();
        ArrayList<Double> list = new ArrayList();
        // The step between samples is one export frame in milliseconds, so 30 fps gives 1000 / 30
        // = 33.33. exporterFps must be positive. At 0 the step is infinite, so only the start time
        // is listed.
        double duration = 1000.0/exporterFps;
        // The loop keeps i while it is below the end or within 1e-6 of it, so floating-point drift
        // cannot drop the last sample. For example, start 0, end 100 at 30 fps gives 0, 33.33,
        // 66.67 and about 100: four entries. If the start is after the end, no entry is made
        // unless the two are within 1e-6.
        for (double i = srcClipStartTimeMs; i < srcClipEndMsTime || Math.abs(i - srcClipEndMsTime) < 1e-6 ; i += duration) {
            list.add(i);
        }
        // Unboxes the list into a primitive array, because the result type holds double[].
        double[] d = new double[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            d[i] = list.get(i);
        }

        result.setClipSrcTimeMsList(d);

        return  result;
    }

    /**
     * Full form of calculateVideoTime. The shorter overload builds the same arrays and passes null
     * and false for the two audio arguments.
     */
    public static ExportVideoTimeSequence2 calculateVideoTime(String filePath,
                                                              double srcClipStartTimeMs,
                                                              double srcClipEndMsTime,
                                                              double totalSrcDuration,
                                                              double durationMs,
                                                              double clipPositionInMediaTimeMs,
                                                              double clipOffsetInFileMs,
                                                              ExporterTimeScale2[] speeds,
                                                              boolean interpolateAIWhenShotIsOver2S, String outputAudioPath, boolean onlyOutputAudio) {
        // A null speeds gives empty arrays rather than an exception. Only a null element inside
        // the array throws.
        int count = speeds == null? 0 : speeds.length;
        double startTimeMsList[] = new double[count];
        double endTimeMsList[] = new double[count];
        double factorList[] = new double[count];
        double repeatToFpsList[] = new double[count];
        int exportTimescaleList[] = new int[count];
        int motionblurNumList[] = new int[count];
        double cutSceneDurationList[] = new double[count];

        for (int i = 0; i < count; i++) {
            final ExporterTimeScale2 speedItem = speeds[i];
            startTimeMsList[i] = speedItem.getStartTimeMs();
            endTimeMsList[i] = speedItem.getEndTimeMs();
            // Only the constant factor is sent here, not the begin and end pair that addFileClip
            // may use.
            factorList[i] = speedItem.getFactor();
            repeatToFpsList[i] = speedItem.getRepeatToFps();
            motionblurNumList[i] = speedItem.getMotionblurNum();
            cutSceneDurationList[i] = speedItem.getClipEndCutSceneDurationMediaMs();
            exportTimescaleList[i] = speedItem.exportTimescale;
        }

        return nativeCalculateVideoTime(
                filePath,
                srcClipStartTimeMs,
                srcClipEndMsTime,
                totalSrcDuration,
                durationMs,
                clipPositionInMediaTimeMs,
                clipOffsetInFileMs,
                startTimeMsList,
                endTimeMsList,
                motionblurNumList,
                factorList,
                repeatToFpsList,
                cutSceneDurationList,
                exportTimescaleList,
                interpolateAIWhenShotIsOver2S, outputAudioPath,onlyOutputAudio);
    }

    /**
     * Passes all seven arguments to the native object unchanged; no check runs in Java.
     */
    public void addImageClip(String filePath, double startTimeMs, double endTimeMs, int index,
                             String firstArg, String secondArg, boolean flag) {
        nativeAddImageClip(filePath, startTimeMs, endTimeMs, index, firstArg, secondArg, flag);
    }

    private native void nativeAddImageClip(String filePath, double startTimeMs, double endTimeMs, int index,
                                           String firstArg, String secondArg, boolean flag);


    /**
     * Called only from addAllEffectClip, which fills these nine slots by position from
     * AudioEffectClipBuildConfig fields.
     */
    private native void nativeAddAudioEffect(String filePath, double audioEffectStartTime,
                                             double srcClipStartTimeMs,
                                             double srcClipEndMsTime,
                                             double totalSrcDuration,
                                                 double beginGain,
                                                 double endGain,
                                                 double audioEffectEndTime,
                                                 double loopPointStartTimeOffset);


    /**
     * Field defaults are position -1, a source window from 0 to 0, volume 1.0, 1000 ms for each
     * fade and weight 0.5. Each constructor overwrites only the fields it names, so the rest keep
     * these values.
     */
    public static final class AudioEffectClipBuildConfig
    {
        public String url;
        public double totalSrcDurationMs;
        public double positionInMediaTimeMs = -1;
        public double startSrcTimeMs = 0.0;
        public double endSrcTimeMs = 0.0;
        public double volume = 1.0;
        public double afadeInDurationMs = 1000; // 1s
        public double afadeOutDurationMs = 1000; // 1s

        public double weight = 0.5;

        /**
         * Sets only url and the total duration. The position stays -1 and the source window stays
         * 0 to 0.
         */
        public AudioEffectClipBuildConfig(String urlArg, double totalSrcMillis) {
            url = urlArg;
            totalSrcDurationMs = totalSrcMillis;
        }

        /**
         * The loopPointStartTimeOffset argument is stored in positionInMediaTimeMs. Volume and
         * both fades keep their defaults.
         */
        public AudioEffectClipBuildConfig(String afxPath, double totalTime, double startTime, double endTime, double loopPointStartTimeOffset, double weightArg) {
            url = afxPath;
            totalSrcDurationMs = totalTime;
            positionInMediaTimeMs = loopPointStartTimeOffset;
            startSrcTimeMs = startTime;
            endSrcTimeMs = endTime;
            weight = weightArg;
        }
    }



    /**
     * Shared by addSingleBgmClip and addBgmClip. The loop flag is the only argument that differs
     * between their calls.
     */
    private native void nativeAddBgmClip(String filePath, double addToTimeline, double startTimeMs, double trimEndTimeMs, double totalDuration, double volume,
                                             double afadeInDurationMs, double afadeOutDurationMs, boolean loop);

    /**
     * One speed segment on the media timeline, from startTimeMs to endTimeMs. Every helper in this
     * class reads it through the getters, except exportTimescale and interpolateSameFrame, which
     * are read as fields.
     */
    public static class ExporterTimeScale2 {

        /**
         * Int codes stored in exportTimescale. In this file only two are used directly:
         * defaultValue, set by the constructor, and repeatSingleSourceFrame, tested in
         * checkTimestampInsert.
         */
        public static class ExportTimescales {
            public static final int defaultValue = 0;

            public static final int interpolateFinalFrame = 1;

            public static final int interpolateFinalFrameAI = 2;

            public static final int interpolateSourceFrame = 3;

            /**
             * 片段重复指定的#ID帧
             */
            public static final int repeatSingleSourceFrame = 4;
        }

        public double startTimeMs;
        public double endTimeMs;
        /**
         * Holds -1 after construction until setFactor is called. It is the only speed value that
         * calculateVideoTime, checkClipFrameInsert2 and checkTimestampInsert send or use.
         */
        public double factor;
        public double repeatToFps;
        public double clipEndCutSceneDurationMediaMs;
        /**
         * Starts at 4 and is sent unchanged by every flattening loop.
         */
        public int motionblurNum;

        /**
         * Both hold -1 after construction and are set together by setFactors. addFileClip sends
         * them only when they differ; otherwise it sends factor.
         */
        public double beginFactor;
        public double endFactor;

        public boolean interpolateSameFrame;

        /**
         * Starts at ExportTimescales.defaultValue.
         */
        public int exportTimescale;

        /**
         * By Java defaults the times, repeat rate and cut-scene duration start at 0, and
         * interpolateSameFrame starts false. A factor of -1 divided by a positive scale rounds to
         * a count of at most 0, so checkTimestampInsert never inserts for an unset segment.
         */
        public ExporterTimeScale2() {
            factor = -1;
            beginFactor = -1;
            endFactor = -1;
            motionblurNum = 4;
            exportTimescale = ExportTimescales.defaultValue;
        }

        public double getFactor() {
            return factor;
        }

        public void setFactor(double factor) {
            this.factor = factor;
        }

        public double getBeginFactor() {
            return beginFactor;
        }

        public double getEndFactor() {
            return endFactor;
        }

        /**
         * Passing two equal values makes addFileClip ignore them and send factor instead.
         */
        public void setFactors(double beginVal, double endVal) {
            this.beginFactor = beginVal;
            this.endFactor = endVal;
        }

        public double getStartTimeMs() {
            return startTimeMs;
        }

        public void setStartTimeMs(double startTimeMs) {
            this.startTimeMs = startTimeMs;
        }

        public void setInterpolateSameFrame(boolean interpolateSameFrame) {
            this.interpolateSameFrame = interpolateSameFrame;
        }

        public double getEndTimeMs() {
            return endTimeMs;
        }

        public void setEndTimeMs(double endTimeMs) {
            this.endTimeMs = endTimeMs;
        }

        public double getRepeatToFps() {
            return repeatToFps;
        }

        public void setRepeatToFps(double repeatToFps) {
            this.repeatToFps = repeatToFps;
        }

        public int getMotionblurNum() {
            return motionblurNum;
        }

        public void setMotionblurNum(int motionblurNum) {
            this.motionblurNum = motionblurNum;
        }

        public double getClipEndCutSceneDurationMediaMs() {
            return clipEndCutSceneDurationMediaMs;
        }

        public void setClipEndCutSceneDurationMediaMs(double clipEndCutSceneDurationMediaMs) {
            this.clipEndCutSceneDurationMediaMs = clipEndCutSceneDurationMediaMs;
        }

        /**
         * Window test using TimeScaleUtil.greateEqual against startTimeMs and TimeScaleUtil.less
         * against endTimeMs.
         */
        public boolean isTimeMatch(double mediaTimeMs) {
            return TimeScaleUtil.greateEqual(mediaTimeMs, startTimeMs) && TimeScaleUtil.less(mediaTimeMs, endTimeMs);
        }

        /**
         * Same test with both bounds moved 1 ms earlier. A segment from 1000 to 2000 is tested
         * against 999 and 1999.
         */
        public boolean isTimeMatch2(double mediaTimeMs) {
            return TimeScaleUtil.greateEqual(mediaTimeMs, startTimeMs - 1) && TimeScaleUtil.less(mediaTimeMs, endTimeMs - 1);
        }
    }


    /**
     * 检查传入的时间戳是否需要插帧
     */
    private static native boolean[] nativeCheckClipFrameInsert2(double clipStartTimeMs, double clipEndTimeMs,
                                                                                            double[] startTimeMsList, double[] endTimeMsList,
                                                                                            int[] motionblurNumList, double[] factorList, double[] repeatToFpsList,
                                                                double[] cutSceneDurationList, int[] exportTimescaleList
                                                                                            );
    /**
     * Flattens the segments the same way as calculateVideoTime: factor only, with no begin or end
     * factor. Returns the native flag array as it comes; its length and meaning are set on the
     * native side.
     */
    public static boolean[] checkClipFrameInsert2(double clipStartTimeMs, double clipEndTimeMs, ExporterTimeScale2[] speeds) {
        // A null speeds gives empty arrays, and the clip bounds are still sent.
        int count = speeds == null? 0 : speeds.length;
        double startTimeMsList[] = new double[count];
        double endTimeMsList[] = new double[count];
        double factorList[] = new double[count];
        double repeatToFpsList[] = new double[count];
        int motionblurNumList[] = new int[count];
        int exportTimescaleList[] = new int[count];
        double cutSceneDurationList[] = new double[count];

        for (int i = 0; i < count; i++) {
            final ExporterTimeScale2 speedItem = speeds[i];
            startTimeMsList[i] = speedItem.getStartTimeMs();
            endTimeMsList[i] = speedItem.getEndTimeMs();
            factorList[i] = speedItem.getFactor();

            repeatToFpsList[i] = speedItem.getRepeatToFps();
            motionblurNumList[i] = speedItem.getMotionblurNum();
            cutSceneDurationList[i] = speedItem.getClipEndCutSceneDurationMediaMs();
            exportTimescaleList[i] = speedItem.exportTimescale;
        }

        return nativeCheckClipFrameInsert2(clipStartTimeMs, clipEndTimeMs,
                startTimeMsList,
                endTimeMsList,
                motionblurNumList,
                factorList,
                repeatToFpsList,
                cutSceneDurationList, exportTimescaleList
                        );
    }


    /**
     * One output sample: a media timestamp plus a flag. isInsert is false for the first entry of a
     * timestamp and true for each extra entry after it.
     */
    public static class TimestampInsert {
        public double timestamp;
        public boolean isInsert;

        public TimestampInsert(double timestamp, boolean isInsert) {
            this.timestamp = timestamp;
            this.isInsert = isInsert;
        }

        /**
         * 获取输入时间戳列表中需要进行补帧的时间戳
         * @param mediaTimestamps 一段时间序列,传入的时间戳 [1,2,3,4,5]
         */
        public static TimestampInsert[] checkTimestampInsert(double[] mediaTimestamps, ExporterTimeScale2[] speeds, double fps, double exportFps) {
            // The output holds, for every timestamp, the entries of the first matching speed
            // segment, or a single entry with no insert when none matches. A null array of either
            // kind throws.
            ArrayList<TimestampInsert> list = new ArrayList<>();
            // Timestamps are handled in input order and the output keeps that order. An input of n
            // timestamps therefore yields at least n entries.
            for (double mediaTime : mediaTimestamps) {
                boolean matched = false;
                // 判断采样的速度是否被命中倍速范围
                for (ExporterTimeScale2 speed : speeds) {
                    // The scale depends only on fps and exportFps, so it is the same on every pass
                    // of this loop. When it is negative, the segment is skipped for this
                    // timestamp.
                    final double exporterFpsScale = TimeScaleUtil.exporterFpsScaleCalculate(fps, exportFps);
                    if (exporterFpsScale < 0) {
                        continue;
                    }
                    // For example, factor 4 with a scale of 1 gives 4 entries for a matched
                    // timestamp, and factor 2.5 rounds to 3. Factor 1 gives 1, which never counts
                    // as a match. A scale of 0 with a positive factor gives an infinite quotient;
                    // Math.round returns Long.MAX_VALUE and the int cast yields -1, so nothing is
                    // inserted.
                    int insertCount = (int) Math.round(speed.getFactor() / exporterFpsScale); // 需要插补的帧数
                    // A repeatSingleSourceFrame segment is first tried with the 1 ms earlier
                    // window. If that fails, the else branch still tries the unshifted window, so
                    // such a segment from 1000 to 2000 matches from 999 up to 2000. Segments are
                    // tried in array order, so an earlier ordinary segment wins over a later
                    // repeat segment.
                    if(insertCount > 1 && speed.exportTimescale == ExporterTimeScale2.ExportTimescales.repeatSingleSourceFrame && speed.isTimeMatch2(mediaTime)){//先处理指定ID帧重复
                        for (int k = 0; k < insertCount; k++) {
                            // The first entry stands for the original frame (false), and the
                            // remaining insertCount - 1 entries are marked as inserted.
                            list.add(new TimestampInsert(mediaTime, k == 0 ? false : true));
                        }
                        matched = true;
                        // Stops at the first matching segment, so overlapping segments cannot add
                        // a second run for the same timestamp.
                        break;
                    }else if (insertCount > 1 && speed.isTimeMatch(mediaTime)) {
                        // 需要插补
                        for (int k = 0; k < insertCount; k++) {
                            list.add(new TimestampInsert(mediaTime, k == 0 ? false : true));
                        }
                        matched = true;
                        break;
                    }
                }
                // A timestamp hit by no segment, or only by segments with a count of 1 or less,
                // still appears once and unmarked.
                if (!matched) {
                    list.add(new TimestampInsert(mediaTime, false));
                }
            }

            // Because the array already has the list's size, toArray fills it in place and returns
            // it.
            TimestampInsert[] array = new TimestampInsert[list.size()];
            list.toArray(array);
            return array;
        }
    }

    /**
     * These are plain int constants rather than an enum, so any int is accepted where a mode is
     * passed, and 2 has no name here.
     */
    public static final class ClipAudioMode {
        public final static int NONE = 0;
        public final static int DIRECTIONFOCUS = 1;
        public final static int SPATIALAUDIO360 = 3;
    }

    private native void nativeSetBgmWeight(double bgmWeight);


    /**
     * Sends one config with the caller's loop flag. The config must be non-null, because its
     * fields are read directly.
     */
    public void addSingleBgmClip(BgmClipBuildConfig config, boolean isLoop){
        nativeAddBgmClip(config.url, config.positionInMediaTimeMs, config.startSrcTimeMs, config.endSrcTimeMs, config.totalSrcDurationMs,
                config.volume, config.afadeInDurationMs, config.afadeOutDurationMs, isLoop);
    }


    /**
     * Adds each config in array order with looping off. A null array throws before any clip is
     * added. A null element throws when it is reached, and the native calls already made for
     * earlier configs are not undone.
     */
    public void addBgmClip(BgmClipBuildConfig[] configs){
        for(BgmClipBuildConfig config : configs){
            nativeAddBgmClip(config.url, config.positionInMediaTimeMs, config.startSrcTimeMs, config.endSrcTimeMs, config.totalSrcDurationMs,
                    config.volume, config.afadeInDurationMs, config.afadeOutDurationMs, false);
        }
    }

    /**
     * Adds each effect config in array order, passing its fields by position: url, position,
     * source start, source end, total duration, volume, fade-in, fade-out and weight. A null array
     * or element throws NullPointerException.
     */
    public void addAllEffectClip(AudioEffectClipBuildConfig[] effectClipConfig){
        for(AudioEffectClipBuildConfig bgm : effectClipConfig){
            nativeAddAudioEffect(bgm.url, bgm.positionInMediaTimeMs, bgm.startSrcTimeMs, bgm.endSrcTimeMs, bgm.totalSrcDurationMs,
                    bgm.volume, bgm.afadeInDurationMs, bgm.afadeOutDurationMs, bgm.weight);
        }
    }



    /**
     * idx selects the clip. The parameter object is handed over as is; no field is read or checked
     * in Java.
     */
    public void SetClipAutoExposureParam(int idx, AutoExposureParam Aeparam){
        nativeSetClipAutoExposureParam(idx, Aeparam);
    }

    private native void nativeSetClipAutoExposureParam(int idx, AutoExposureParam Aeparam);

    /**
     * Same pattern as SetClipAutoExposureParam: the index and the object are passed straight
     * through.
     */
    public void SetClipBeautyFaceParam(int idx, BeautyFaceExportParam BeautyFaceParam){
        nativeSetClipBeautyFaceParam(idx, BeautyFaceParam);
    }

    private native void nativeSetClipBeautyFaceParam(int idx, BeautyFaceExportParam BeautyFaceParam);

    /**
     * Same pattern again: the index and the object are passed straight through.
     */
    public void SetClipPostSharpenParam(int idx, PostSharpenParam PostSharpenParam){
        nativeSetClipPostSharpenParam(idx, PostSharpenParam);
    }

    private native void nativeSetClipPostSharpenParam(int idx, PostSharpenParam PostSharpenParam);



    /**
     * Passes the weight to the native object unchanged; no range check runs in Java.
     */
    public void setBgmWeight(double bgmWeight){
        nativeSetBgmWeight(bgmWeight);
    }


    /**
     * Static passthrough. Unlike the other helpers, it takes a list of export times plus one
     * timescale code and one flag, rather than an ExporterTimeScale2 array.
     */
    public static double getExactExportFps(double[] exportTimes, int exportTimescale, boolean interpolateSameFrame){
        return nativeGetExactExportFps(exportTimes, exportTimescale, interpolateSameFrame);
    }

    /**
     * Defaults are encode 1920x1080, input 2880x2880, 30 fps and track order 0. The object fields
     * start null and firstFrameStamp starts at 0.
     */
    public static final class BeautyFaceExportParam{
        public String offset;
        public NativeBuffer aaaDataBuffer;
        public String skinRefDataBasePath;
        public String paletteImgPath;
        public String beautyModelPath;
        public double firstFrameStamp;
        public ModelIDPath[]   modelIDPathList;

        public int encodeWidth = 1920;
        public int encodeHeight = 1080;

        public int inputWidth = 2880;
        public int inputHeight = 2880;

        public double fps = 30;

        public int panoRecordMultiTrackOrder = 0;
    }

    /**
     * Has the same size, fps and order defaults as BeautyFaceExportParam, plus evmapLevel and
     * aeState at 0. The buffers and the model list start null.
     */
    public static final class AutoExposureParam{
        public String offset;
        public NativeBuffer BeispStaticData;
        public NativeBuffer BeispDynamicData;
        public int encodeWidth = 1920;
        public int encodeHeight = 1080;
        public int inputWidth = 2880;
        public int inputHeight = 2880;
        public double fps = 30;
        public ModelIDPath[]   modelIDPathList;

        public int evmapLevel = 0;
        public int aeState   = 0;

        public int panoRecordMultiTrackOrder = 0;
    }

    /**
     * No initialisers: firstFrameTimeOffsetMs starts at 0 and both references start null.
     */
    public static final class PostSharpenParam{
        public double firstFrameTimeOffsetMs;
        public String sharpenFile;
        public NativeBuffer threeARawData;
    }

    private static native double nativeGetExactExportFps(double[] exportTimes, int exportTimescale, boolean interpolateSameFrame);

    /**
     * Backs both calculateVideoTime overloads. The ExportVideoTimeSequence2 it returns is created
     * by the native code. factorList here carries only the constant factor of each segment.
     */
    private static native ExportVideoTimeSequence2 nativeCalculateVideoTime(String filePath, double srcClipStartTimeMs, double srcClipEndMsTime, double totalSrcDuration,
                                                                            double mediaDurationMs, double clipPositionInMediaTimeMs, double clipOffsetInFileMs,
                                                                            double[] startTimeMsList, double[] endTimeMsList,
                                                                            int[] motionblurNumList, double[] factorList, double[] repeatToFpsList,
                                                                            double[] clipEndCutSceneList, int[] exportTimescaleList,
                                                                            boolean interpolateAIWhenShotIsOver2S, String outputAudioPath, boolean OnlyOutputAudio);
}
