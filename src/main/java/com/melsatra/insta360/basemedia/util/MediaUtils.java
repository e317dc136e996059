package com.melsatra.insta360.basemedia.util;

import com.melsatra.insta360.basemedia.model.work.MediaModel;
import com.melsatra.insta360.basemedia.util.url.IFileUrlCache;
import com.melsatra.insta360.basemedia.util.url.InsFileUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds media files (on the camera or in local folders) and groups the files of one shot into a
 * MediaModel: the lens files of a shot share a file key (InsFileUrl.getFileKey), and its LRV
 * preview, DNG raw and insdata files join the same group.
 */
public class MediaUtils {

    /**
     * Groups the camera's file lists into media models. With filterInvalid, hidden and empty
     * names are dropped first. The camera info map (file name to metadata) is read by the engine
     * when each work's asset is parsed, so the models here carry urls only.
     */
    public static List<MediaModel> searchCameraMediaModels(boolean filterInvalid, HashMap cameraInfoMap,
                                                           List<InsFileUrl> allUrls, List<InsFileUrl> rawUrls,
                                                           List<InsFileUrl> insDataUrls, IFileUrlCache cache) {
        List<InsFileUrl> urls = new ArrayList<>();
        // Lists are read in the order all, raw, insdata. Groups keep the order in which their keys
        // first appear, so this order sets the model order. A null list is skipped.
        for (List<InsFileUrl> list : new List[]{allUrls, rawUrls, insDataUrls}) {
            if (list == null) {
                continue;
            }
            for (InsFileUrl url : list) {
                // With filterInvalid false, every url is kept, including those whose isValidate()
                // answers false.
                if (!filterInvalid || url.isValidate()) {
                    urls.add(url);
                }
            }
        }
        return groupMediaModels(urls, cache);
    }

    /**
     * The media files directly inside each folder (not its subfolders): videos, images, DNG raws
     * and insdata files with valid names. A missing folder adds nothing.
     */
    public static List<InsFileUrl> searchLocalFiles(List<String> dirs) {
        List<InsFileUrl> result = new ArrayList<>();
        // The dirs list itself must not be null; only null entries inside it are skipped.
        for (String dir : dirs) {
            // listFiles answers null for a missing folder or a path that is not a folder, and such
            // a folder is skipped.
            File[] files = dir == null ? null : new File(dir).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                InsFileUrl url = new InsFileUrl(file.getAbsolutePath());
                if (url.isValidate() && (url.isVideo() || url.isImg() || url.isDng() || url.isInsData())) {
                    result.add(url);
                }
            }
        }
        return result;
    }

    /**
     * One model per file key, in the order the keys first appear. Main files are ordered by lens
     * rank (00, 01, 10, others: InsFileUrl.getSplit3Value), so the 00 lens comes first. A group
     * with no main file still becomes a model (callers drop those). With a cache, each url is
     * replaced by its cached instance where the cache has one.
     */
    public static List<MediaModel> groupMediaModels(List<InsFileUrl> urls, IFileUrlCache cache) {
        Map<String, List<InsFileUrl>> groups = new LinkedHashMap<>();
        for (InsFileUrl url : urls) {
            if (cache != null) {
                // The cache is looked up by the url string; a url with no entry is kept as it is.
                InsFileUrl cached = cache.getCache(url.getUrl());
                if (cached != null) {
                    url = cached;
                }
            }
            // The group key comes from the cached instance when there is one, not from the
            // incoming url.
            List<InsFileUrl> group = groups.get(url.getFileKey());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(url.getFileKey(), group);
            }
            // contains uses InsFileUrl.equals, so a url listed twice, or matching one already in
            // the group, joins only once.
            if (!group.contains(url)) {
                group.add(url);
            }
        }
        List<MediaModel> models = new ArrayList<>();
        for (List<InsFileUrl> group : groups.values()) {
            List<InsFileUrl> main = new ArrayList<>();
            List<InsFileUrl> lrv = new ArrayList<>();
            List<InsFileUrl> raw = new ArrayList<>();
            List<InsFileUrl> insData = new ArrayList<>();
            for (InsFileUrl url : group) {
                // The checks run in a fixed order: DNG, insdata, LRV, then video or image. A file
                // matching several goes to the first matching list. A file matching none is left
                // out of the model.
                if (url.isDng()) {
                    raw.add(url);
                } else if (url.isInsData()) {
                    insData.add(url);
                } else if (url.isLrvVideo()) {
                    lrv.add(url);
                } else if (url.isVideo() || url.isImg()) {
                    main.add(url);
                }
            }
            // Sorted by getSplit3Value, highest first. Collections.sort is stable, so urls with
            // equal values keep their input order.
            Collections.sort(main, (a, b) -> Integer.compare(b.getSplit3Value(), a.getSplit3Value()));
            Collections.sort(lrv, (a, b) -> Integer.compare(b.getSplit3Value(), a.getSplit3Value()));
            MediaModel model = new MediaModel();
            // urls is never null but may be empty. The other three arrays are null when they have
            // no files.
            model.urls = main.toArray(new InsFileUrl[0]);
            model.lrvUrls = lrv.isEmpty() ? null : lrv.toArray(new InsFileUrl[0]);
            model.rawUrls = raw.isEmpty() ? null : raw.toArray(new InsFileUrl[0]);
            model.insDataUrls = insData.isEmpty() ? null : insData.toArray(new InsFileUrl[0]);
            models.add(model);
        }
        return models;
    }
}
