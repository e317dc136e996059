/*
 * Prepares stabilizer state on image and video params and checks extra data, returning int codes
 * in which 0 means success. Each stabilizer routine creates the stabilizer, loads its data, then
 * pushes a fixed series of settings such as type, offset, FOV, orientation, gravity calibration,
 * constraint ratio and redundancy rate. The image routine commits its changes itself;
 * loadStabilizer does not, and updateStabilizerForExport commits after adding the export
 * timestamp. A logging helper reports where a subset of videos sits in the project list.
 */
package app.media.preview;

import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.image.IImageParams;
import com.melsatra.insta360.basemedia.ui.player.video.IProjectParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import app.range.callback.RangeCallback;

import java.util.Arrays;
import java.util.List;

public abstract class StabilizerLoader {

    public static final MediaLogger logger = MediaLogger.getLogger(StabilizerLoader.class);


    /**
     * 图片防抖
     *
     * @param lrvStabFailedResult 防抖数据加载失败时的返回值
     */
    public static int stabilizeImage(IImageParams imageParams, RangeCallback additionalTask, int lrvStabFailedResult) {
        // When no stabilizer is needed, 0 is returned and the params are untouched. A failed load
        // still has every setting pushed and committed; only the returned code records the
        // failure.
        int result = 0;
        if (imageParams.isNeedStabilizer()) {
            // Images always pass false here, while videos pass inputGyroBySegment().
            imageParams.createStabilizer(false);
            boolean loadStabResult = imageParams.loadStabilizer(additionalTask);
            imageParams.updateStabilizer(imageParams.getStabType());
            imageParams.updateStabilizerByOffset(imageParams.getOffsetForPlay());
            imageParams.updateStabilizerByFovAndDistanceIfNeeded();
            imageParams.updateAutoFovRange();
            imageParams.updateStabilizerIsUseMainOrientation();
            imageParams.updateStabilizerEnableGravityCalib();
            StabTypeHelper.applyConstraintRatio(imageParams);
            imageParams.updateStabilizerByProjectTypeIfNeeded(0);
            imageParams.updateBoundaryRedundancyRate(imageParams.getBoundaryRedundancyRate());
            imageParams.commitStabilizerChange();

            if (!loadStabResult) {
                result = lrvStabFailedResult;
            }
        }
        return result;
    }


    /**
     * A failed extra-data load gives -23002 and skips the lrv check. Only after success, with
     * loadLrvVideoAsset true and an lrv bean present, does a null lrv asset give -23003.
     */
    public static int checkExtraData(IVideoParams videoParams, boolean loadLrvVideoAsset) {
        int result = 0;

        boolean loadStabResult = videoParams.loadExtraData();
        if (!loadStabResult) {
            result = -23002;
        }

        if (result == 0 && loadLrvVideoAsset && videoParams.getLrvMediaInfoBean() != null && videoParams.loadLrvVideoAsset() == null) {
            result = -23003;
        }

        return result;
    }

    /**
     * Each entry is the subset video's position in the project list, found by indexOf. A video
     * missing from the project logs -1, and duplicates log the first match. For example, subset
     * [v2, v0] of [v0, v1, v2] logs [2, 0] in 3.
     */
    public static void logAAAData(String loaderIdentify, boolean isShared, IProjectParams projectParams, List<IVideoParams> videoParamsList) {
        int[] arr = new int[videoParamsList.size()];
        for (int i = 0; i < videoParamsList.size(); i++) {
            arr[i] = projectParams.getVideoParamsList().indexOf(videoParamsList.get(i));
        }
        logger.i("loadAAAData(" + loaderIdentify + ") result, isShared: " + isShared +
                ", index list: " + Arrays.toString(arr) + " in " + projectParams.getVideoParamsList().size());
    }

    /**
     * Loads with speed-up disabled. Only when that returns 0 and a stabilizer is needed does it
     * apply the export timestamp, optionally initialise the time map, set the gyro delay and
     * commit.
     */
    public static int updateStabilizerForExport(IVideoParams videoParams, RangeCallback additionalTask, int loadStabFailedResult, int operationType, double gyroTimeUs, boolean initialiXxxTimeMap) {
        int result = loadStabilizer(videoParams, additionalTask, loadStabFailedResult, true);

        if (result == 0) {
            if (videoParams.isNeedStabilizer()) {
                // The clone captures the state before the timestamp update changes videoParams,
                // and it is passed alongside for that update.
                IVideoParams snapshotParams = videoParams.clone();
                videoParams.updateStabilizerByFrameTimestampInMsForExport2(gyroTimeUs, snapshotParams);
                if (initialiXxxTimeMap) {
                    // 初始化映射数据
                    videoParams.updateStabilizerTimeMap(true);
                }
                videoParams.updateStabilizerDelayTimeMs(videoParams.getGyroDelayTime());
                videoParams.commitStabilizerChange();
            }
        }

        return result;
    }

    /**
     * A failed load still runs through all the settings; only the returned code changes. Nothing
     * here commits, so callers must call commitStabilizerChange afterwards.
     */
    public static int loadStabilizer(IVideoParams videoParams, RangeCallback additionalTask, int loadStabFailedResult, boolean disableSpeedUp) {
        logger.d("loadStabilizer");
        int result = 0;
        if (videoParams.isNeedStabilizer()) {
            videoParams.createStabilizer(videoParams.inputGyroBySegment());
            boolean loadStabResult = videoParams.loadStabilizer(additionalTask);
            if (!loadStabResult) {
                result = loadStabFailedResult;
            }
            // When disableSpeedUp is true, false is passed; otherwise null is passed.
            videoParams.updateStabilizerSpeedUpFlag(disableSpeedUp ? false : null);
            videoParams.updateStabilizerNeedRollAngle();
            videoParams.updateStabilizer(videoParams.getStabType());
            videoParams.updateStabilizerByOffset(videoParams.getOffsetForPlay());
            videoParams.updateStabilizerByFovAndDistanceIfNeeded();
            videoParams.updateAutoFovRange();
            videoParams.updateRelativeHorizonThreshold();
            StabTypeHelper.applyConstraintRatio(videoParams);
            videoParams.updateStabilizerByProjectTypeIfNeeded(0);
            videoParams.updateBoundaryRedundancyRate(videoParams.getBoundaryRedundancyRate());
            videoParams.updateStabilizerIsUseMainOrientation();
            videoParams.updateStabilizerEnableGravityCalib();
            // Night mode is updated only when the stabilizer is for video.
            if (videoParams.isStabilizerForVideo()) {
                videoParams.updateStabilizerNightMode();
            }
        }
        return result;
    }


}
