/*
 * Builds sorted lists of WorkWrapper objects from media found on a connected camera or in a local
 * directory, and classifies a Work by camera type, torch type, resolution, frame rate and video
 * flags. For the camera, getAllCameraWorks() reads the connection state and media lists from
 * InstaCameraManager, then hands them to the deprecated overload, which calls collectCameraWorks
 * and sorts the result. For a local directory, files are searched and grouped into MediaModels
 * first. Both paths flatten each model's main, LRV, raw and ins-data URLs into one array for the
 * WorkWrapper constructor. The classification predicates share no state with each other or with
 * the listing methods.
 */
package com.melsatra.sdkmedia.work;

import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.TorchType;
import com.melsatra.insta360.basemedia.model.work.MediaModel;
import com.melsatra.insta360.basemedia.model.work.Work;
import com.melsatra.insta360.basemedia.util.MediaUtils;
import com.melsatra.insta360.basemedia.util.url.FileUrlLruCache;
import com.melsatra.insta360.basemedia.util.url.InsFileUrl;
import com.melsatra.sdkcamera.camera.InstaCameraManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class WorkUtils {

    /**
     * Converts each byte array in the camera info map with AssetUtils.convert under the same key,
     * and wraps every URL string as an InsFileUrl. MediaUtils.searchCameraMediaModels then groups
     * them into MediaModels, using a 256-entry URL cache. The returned list is unsorted; callers
     * sort it.
     */
    public static ArrayList collectCameraWorks(String cameraHttpPrefix, HashMap<String, byte[]> mCameraInfoMap,
                                               List<String> allUrlList, List<String> rawUrlList, List<String> allInsDataList) {
        HashMap cameraInfoHashMap = new HashMap<>();
        for (Map.Entry<String, byte[]> entry : mCameraInfoMap.entrySet()) {
            cameraInfoHashMap.put(entry.getKey(), AssetUtils.convert(entry.getValue()));
        }
        List<MediaModel> mediaModels = MediaUtils.searchCameraMediaModels(true,
                cameraInfoHashMap,
                allUrlList.stream().map(InsFileUrl::new).collect(Collectors.toList()),
                rawUrlList.stream().map(InsFileUrl::new).collect(Collectors.toList()),
                allInsDataList.stream().map(InsFileUrl::new).collect(Collectors.toList()),
                new FileUrlLruCache(256));
        ArrayList<WorkWrapper> workList = new ArrayList<WorkWrapper>();

        for (MediaModel mediaModel : mediaModels) {
            // Null arrays are dropped, so a model with no LRV or raw files still yields its main
            // URLs. Each URL gets cameraHttpPrefix prepended: prefix P and url "/a.insv" give P +
            // "/a.insv". The order is main, LRV, raw, ins-data, but WorkWrapper later splits the
            // URLs by a ".dng" suffix and an "LRV_" substring, not by position.
            String[] urls = Stream.of(mediaModel.urls, mediaModel.lrvUrls, mediaModel.rawUrls, mediaModel.insDataUrls)
                    .filter(Objects::nonNull)
                    .flatMap(Arrays::stream)
                    .map(x -> cameraHttpPrefix + x.getUrl())
                    .toArray(String[]::new);
            // Unlike the local path, models are not checked for main URLs here. If no URL is
            // neither raw nor LRV, WorkWrapper leaves its work null.
            WorkWrapper mWorkWrapper = new WorkWrapper(urls, mediaModel.assets);
            workList.add(mWorkWrapper);
        }
        return workList;
    }

    public static List<WorkWrapper> getAllCameraWorks() {
        int connectType = InstaCameraManager.getInstance().getCameraConnectedType();
        // Connection types -1 and 3 return early, before any of the manager's URL or info getters
        // are called.
        if (connectType == -1
                || connectType == 3) {
            return java.util.Collections.emptyList();
        }
        return getAllCameraWorks(
                InstaCameraManager.getInstance().getCameraHttpPrefix(),
                InstaCameraManager.getInstance().getCameraInfoMap(),
                InstaCameraManager.getInstance().getAllUrlList(),
                InstaCameraManager.getInstance().getRawUrlList(),
                InstaCameraManager.getInstance().getAllInsDataList());
    }

    @Deprecated
    public static List<WorkWrapper> getAllCameraWorks(String cameraHttpPrefix, HashMap<String, byte[]> mCameraInfoMap,
                                                      List<String> allUrlList, List<String> rawUrlList, List<String> allInsDataList) {
        // Sorting relies on WorkWrapper.compareTo, which delegates to OriginalWork.compareTo and
        // returns -1 whenever the wrapper's own work is null.
        List<WorkWrapper> workList = collectCameraWorks(cameraHttpPrefix, mCameraInfoMap, allUrlList, rawUrlList, allInsDataList);
        Collections.sort(workList);
        return workList;
    }

    public static List<WorkWrapper> getAllLocalWorks(String dirPath) {
        ArrayList<WorkWrapper> workList = new ArrayList<>();
        ArrayList<String> dirs = new ArrayList<>();
        dirs.add(dirPath);
        for (MediaModel mediaModel : MediaUtils.groupMediaModels(MediaUtils.searchLocalFiles(dirs), null)) {
            // Models without main URLs are skipped, so every wrapper gets a non-empty URL list.
            // Local URLs are used as returned, with no prefix.
            if (mediaModel.urls != null && mediaModel.urls.length != 0) {
                String[] urls = Stream.of(mediaModel.urls, mediaModel.lrvUrls, mediaModel.rawUrls, mediaModel.insDataUrls)
                        .filter(Objects::nonNull)
                        .flatMap(Arrays::stream)
                        .map(InsFileUrl::getUrl)
                        .toArray(String[]::new);
                WorkWrapper workWrapper = new WorkWrapper(urls, mediaModel.assets);
                workList.add(workWrapper);
            }
        }
        Collections.sort(workList);
        return workList;
    }

    /**
     * All three conditions must hold, and the width is read from getWidthDimension, not from the
     * origin width.
     */
    public static boolean isX5SelfieInApp4K(Work work) {
        return CameraType.getForType(work.getCameraType()) == CameraType.X5 && work.getTorchType() == TorchType.SELFIE_IN_APP
                && work.getWidthDimension() == 5120;
    }

    public static boolean isX4SelfieInApp4K(Work work) {
        return CameraType.getForType(work.getCameraType()) == CameraType.X4 && work.getTorchType() == TorchType.SELFIE_IN_APP
                && work.getWidthDimension() == 5120;
    }

    /**
     * Unlike the selfie checks, this matches a width dimension of exactly 4608 and requires the
     * super-video flag.
     */
    public static boolean isX4SuperVideo4K(Work work) {
        return CameraType.getForType(work.getCameraType()) == CameraType.X4 && work.isSuperVideo()
                && work.getWidthDimension() == 4608;
    }

    /**
     * The threshold is inclusive on the origin width: 8000 matches, while 7680 does not.
     * isTimeLapse8kVideo uses 7680 instead.
     */
    public static boolean isAbove8k(Work work) {
        return work.getWidthOrigin() >= 8000;
    }

    /**
     * Only X5 videos with an origin width of exactly 5760 return true. Every other camera type,
     * width or non-video falls through to false.
     */
    public static boolean isX5Lens5KVideo(Work work) {
        CameraType cameraType = CameraType.getForType(work.getCameraType());
        if (work.isVideo()) {
            switch (cameraType) {
                case X5:
                    if (work.getWidthOrigin() == 5760) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    public static boolean isX5Lens4KVideo(Work work) {
        CameraType cameraType = CameraType.getForType(work.getCameraType());
        if (work.isVideo()) {
            switch (cameraType) {
                case X5:
                    if (work.getWidthOrigin() == 3840) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Same width test as isX5Lens5KVideo, but it matches only the X4 type.
     */
    public static boolean isX4Lens5k30FpsVideo(Work work) {
        CameraType cameraType = CameraType.getForType(work.getCameraType());
        if (work.isVideo()) {
            switch (cameraType) {
                case X4:
                    if (work.getWidthOrigin() == 5760) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * X5 and X4 fall through to the same range check, which is inclusive at both ends: 7680 and
     * 11263 match, 11264 does not.
     */
    public static boolean isX4LensBetween8kAnd11kVideo(Work work) {
        CameraType cameraType = CameraType.getForType(work.getCameraType());
        if (work.isVideo()) {
            switch (cameraType) {
                case X5:
                case X4:
                    if (work.getWidthOrigin() >= 7680 && work.getWidthOrigin() <= 11263) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Tests the height resolution rather than the width, and the fps bound is inclusive, so 30
     * matches.
     */
    public static boolean isX4SuperVideo2KUnder30fps(Work work) {
        return CameraType.getForType(work.getCameraType()) == CameraType.X4 && work.isSuperVideo()
                && work.getHeightResolution() == 2720 && work.getFps() <= 30;
    }

    /**
     * No camera type is checked, so any video whose origin width is at least 7680 qualifies.
     */
    public static boolean isTimeLapse8kVideo(Work work) {
        return work.isVideo() && work.getWidthOrigin() >= 7680;
    }

    /**
     * The fps bound is strict, so 60 fps fails. The origin width must be at least 2720.
     */
    public static boolean isX5SuperHighDenoise(Work work) {
        return CameraType.getForType(work.getCameraType()) == CameraType.X5 && work.isSuperVideo()
                && work.getFps() < 60 && work.getWidthOrigin() >= 2720;
    }

    /**
     * The file type must be UNPANORAMA. Both bounds are inclusive: a width resolution of 3840 at
     * 60 fps still matches.
     */
    public static boolean isX4CommonOrLoopNoDenoise(Work work) {
        return CameraType.getForType(work.getCameraType()) == CameraType.X4 && work.getFileType() == FileType.UNPANORAMA
                && work.getWidthResolution() <= 3840 && work.getFps() <= 60;
    }
}
