package com.melsatra.insta360.basemedia.model.work;

import android.text.TextUtils;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.graphicpath.render.source.ExtraInfoAsset;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basemedia.asset.AssetConstants;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.asset.Gps;
import com.melsatra.insta360.basemedia.asset.LogoType;
import com.melsatra.insta360.basemedia.export.task.single.params.image.Exif;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Abstract base for a work backed by locally parsed assets. Per-format values are computed once
 * from the asset and then kept in mWorkCache, which is indexed through formatIndex(...) in the
 * same way as mAsset.
 */
public abstract class OriginalWork implements Work {

    static final MediaLogger sLogger = MediaLogger.getLogger(OriginalWork.class);

    WorkCache.WorkCacheEntry[] mWorkCache;
    AssetContainer.AssetEntry2[] mAsset;
    StreamTypes.FolderInfo mFolderInfo;

    @Override
    public int getFovType(int formatIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(formatIndex)];
        if (workCache.fovType == null) {
            workCache.fovType = AssetUtils.getFovType(((AssetContainer.AssetEntry) getAsset(formatIndex)).asset);
        }
        // A null fov type from the asset is reported as 0. It stays null in the cache, so the
        // lookup is retried on the next call.
        return workCache.fovType == null ? 0 : workCache.fovType;
    }

    @Override
    public double getFps(int formatIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(formatIndex)];
        // An fps value the cache checker rejects is recomputed from the asset even when it is
        // non-null. Photos and unknown asset types store 0.0.
        boolean fpsInvalid = workCacheFpsInvalid(workCache);
        if (workCache.fps == null || fpsInvalid) {
            if (fpsInvalid) {
                sLogger.i("video fps is " + workCache.fps);
            }
            // Works that use base data must have their fps cached already. Reaching this point
            // with such a work throws. The same rule applies to height and media offset below.
            if (isUseWorkBaseData(formatIndex)) {
                throw new NullPointerException();
            }
            AssetContainer.AssetEntry entry = (AssetContainer.AssetEntry) mAsset[formatIndex(formatIndex)];
            double fps = 0.0;
            if (entry.isVideo()) {
                Asset asset = entry.asset;
                if (asset instanceof ExtraInfoAsset) {
                    fps = AssetUtils.getFrameRate(asset);
                } else if (asset instanceof VideoAsset) {
                    fps = ((VideoAsset) asset).videoFramerate();
                }
            }
            workCache.fps = fps;
        }
        return workCache.fps;
    }

    @Override
    public StreamTypes.FolderInfo getFolderInfo(int formatIndex) {
        // The folder info is computed once for the first formatIndex requested and then returned
        // for every index. Only the folder type goes into the result.
        if (mFolderInfo != null) {
            return mFolderInfo;
        }

        if (mAsset == null) {
            return null;
        }

        AssetContainer.AssetEntry asset = (AssetContainer.AssetEntry) mAsset[formatIndex(formatIndex)];
        int folderType = AssetUtils.getFolderType(asset.asset);
        AssetUtils.getFolderIndex(asset.asset);
        AssetUtils.getFolderIdentify(asset.asset);
        AssetUtils.getFolderMaxNum(asset.asset);
        mFolderInfo = new StreamTypes.FolderInfo(folderType);
        return mFolderInfo;
    }

    public FocusInfo.FocusLocation getFocusLocation(int formatIndex) {
        AssetContainer.AssetEntry2[] assets = mAsset;
        if (assets != null) {
            AssetContainer.AssetEntry entry = (AssetContainer.AssetEntry) assets[formatIndex(formatIndex)];
            if (!AssetUtils.isInsFormat(entry.asset)) {
                Asset asset = entry.asset;
                if (asset instanceof ImageAsset) {
                    try {
                        String locationStr = AssetUtils.getXmpMetadata((ImageAsset) asset, "Xmp.GPano.FocusLocation");
                        if (!TextUtils.isEmpty(locationStr)) {
                            String[] parts = locationStr.split("_");
                            // Only a value of the form "x_y" with two numeric parts returns a
                            // location. A bad number is caught below and null is returned. The
                            // parsed values are not stored in the returned object.
                            if (parts.length == 2) {
                                FocusInfo.FocusLocation location = new FocusInfo.FocusLocation();
                                // both parts must be valid numbers
                                Double.parseDouble(parts[0]);
                                Double.parseDouble(parts[1]);
                                return location;
                            }
                        }
                        AssetContainer.AssetEntry.logger.e("getFocusLocation failed, xmp data invalid, locationStr = "
                                + locationStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AssetContainer.AssetEntry.logger.t(e);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getFocusSensor(int formatIndex) {
        AssetInfo assetInfo = getAssetInfoFromWorkCache(formatIndex);
        // check cache
        if (assetInfo.focusSensor != null) {
            return assetInfo.focusSensor;
        }
        return AssetUtils.getFocusSensor(((AssetContainer.AssetEntry) getAsset(formatIndex)).asset);
    }

    @Override
    public double getFov(int formatIndex) {
        return AssetUtils.getFov(((AssetContainer.AssetEntry) getAsset(formatIndex)).asset);
    }

    @Override
    public String getFwVersion(int formatIndex) {
        AssetInfo assetInfo = getAssetInfoFromWorkCache(formatIndex);
        // check cache
        if (!TextUtils.isEmpty(assetInfo.fwVersion)) {
            return assetInfo.fwVersion;
        }
        return AssetUtils.getFWVersion(((AssetContainer.AssetEntry) getAsset(formatIndex)).asset);
    }

    @Override
    public String getGammaMode(int formatIndex) {
        String gammaMode = AssetUtils.getGammaMode(((AssetContainer.AssetEntry) getAsset(formatIndex)).asset);
        return gammaMode == null ? "" : gammaMode;
    }

    @Override
    public Gps getGps(int fileIndex) {
        // 根据 AssetUtils.getGps()， raw 方式存放的数据，直接读取出来即可
        Gps gps = AssetUtils.getGps(((AssetContainer.AssetEntry) getAsset(fileIndex)).asset);
        if (gps != null) {
            return gps;
        }
        // Exif 方式存放的数据需要自行解析
        if (isPhoto(fileIndex)) {
            gps = new Gps();
            String altitudeStr = getExifMetadata(fileIndex, Exif.KEY_EXIF_GPS_ALTITUDE.getValue());
            if (altitudeStr != null && !altitudeStr.isEmpty()) {
                String altitudeRefStr = getExifMetadata(fileIndex, Exif.KEY_EXIF_GPS_ALTITUDE_REF.getValue());
                double altitude = MediaUtils.GpsExifUtils.parseRational(altitudeStr);
                // EXIF altitude ref "0" means above sea level. Any other value, or a missing ref,
                // makes the altitude negative. So a rational of "120/1" with ref "1" is stored as
                // -120.0.
                gps.setAltitude((altitudeRefStr == null || !altitudeRefStr.equals("0")) ? -altitude : altitude);
                String longitudeStr = getExifMetadata(fileIndex, Exif.KEY_EXIF_GPS_LONGITUDE.getValue());
                if (longitudeStr != null && !longitudeStr.isEmpty()) {
                    double longitude = 0;
                    String[] split = longitudeStr.split(" ");
                    if (split.length == 3) {
                        // Degrees, minutes and seconds are folded into decimal degrees. For
                        // example "30/1 15/1 36/1" gives 30 + 15/60 + 36/3600 = 30.26. If there
                        // are not exactly three parts, the value stays 0.
                        longitude += MediaUtils.GpsExifUtils.parseRational(split[0]); // 度
                        longitude += (MediaUtils.GpsExifUtils.parseRational(split[1])) / 60; // 分
                        longitude += (MediaUtils.GpsExifUtils.parseRational(split[2])) / 3600; // 秒
                    }
                    String longitudeRefStr = getExifMetadata(fileIndex, Exif.KEY_EXIF_GPS_LONGITUDE_REF.getValue());
                    // Only ref "E" keeps the longitude positive. A missing or any other ref makes
                    // it negative.
                    gps.setLongitude((longitudeRefStr == null || !longitudeRefStr.equals("E")) ? -longitude : longitude);
                    String latitudeStr = getExifMetadata(fileIndex, Exif.KEY_EXIF_GPS_LATITUDE.getValue());
                    if (latitudeStr != null && !latitudeStr.isEmpty()) {
                        String latitudeRefStr = getExifMetadata(fileIndex, Exif.KEY_EXIF_GPS_LATITUDE_REF.getValue());
                        double latitude = 0;
                        String[] split1 = latitudeStr.split(" ");
                        if (split1.length == 3) {
                            latitude += MediaUtils.GpsExifUtils.parseRational(split1[0]); // 度
                            latitude += (MediaUtils.GpsExifUtils.parseRational(split1[1])) / 60; // 分
                            latitude += (MediaUtils.GpsExifUtils.parseRational(split1[2])) / 3600; // 秒
                        }
                        // Only ref "N" keeps the latitude positive. A GPS object is returned only
                        // when altitude, longitude and latitude strings are all present, otherwise
                        // the result is null.
                        gps.setLatitude((latitudeRefStr == null || !latitudeRefStr.equals("N")) ? -latitude : latitude);
                        return gps;
                    }
                }
            }

        }
        return null;
    }

    @Override
    public double getGyroDelayTime(int formatIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(formatIndex)];
        if (workCache.gyroDelayTime == null) {
            workCache.gyroDelayTime = AssetUtils.getGyroDelayTime(((AssetContainer.AssetEntry) mAsset[formatIndex(formatIndex)]).asset);
        }
        // Unboxes the cached value. If AssetUtils returns null, this throws.
        return workCache.gyroDelayTime;
    }

    @Override
    public int getHeightDimension(int formatIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(formatIndex)];
        if (workCache.heightDimension == null) {
            if (isUseWorkBaseData(formatIndex)) {
                throw new NullPointerException();
            }
            // 使用每个 Asset 自带的宽高
            int height = 0;
            int[] size = getAssetDimension(formatIndex);
            if (size != null && size.length == 2) {
                // When the dimension needs rotating, the first entry of the size array is taken as
                // the height.
                height = needRotateDimension(formatIndex) ? size[0] : size[1];
            }
            workCache.heightDimension = height;
        }
        return workCache.heightDimension;
    }

    @Override
    public int getHeightOrigin(int formatIndex) {
        // 图片 Exif 方式存储的角度为 90/270 度时，直接取另一个值，相当于旋转
        if (isPhoto(formatIndex) && getMetaDataRotateDegree(formatIndex) % 180 != 0) {
            return getWidthOriginInner(formatIndex);
        }
        return getHeightOriginInner(formatIndex);
    }

    @Override
    public int getHeightResolution(int formatIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(formatIndex)];
        if (workCache.heightResolution == null) {
            if (isUseWorkBaseData(formatIndex)) {
                throw new NullPointerException();
            }
            // 使用每个 Asset 自带的宽高
            int height = 0;
            int[] size = getOriginalResolutionSize(formatIndex);
            if (size != null) {
                // The size array is not length-checked here, unlike the dimension path. Index 0 or
                // 1 is chosen depending on the resolution rotation.
                height = needRotateResolution(formatIndex) ? size[0] : size[1];
            }
            workCache.heightResolution = height;
        }

        return workCache.heightResolution;
    }

    @Override
    public String getIdenticalKey(int formatIndex) {
        // The key joins playback URLs, logo, purple-boundary, stabilization, euler, offsets,
        // filter intensity and beauty level. Any setting that changes rendering must be appended
        // here, or different renders would share a key. The LUT and style filter results are not
        // part of it.
        String urls = Arrays.toString(getUrlsForPlay(formatIndex));
        String logoType = String.valueOf(getLogoType(formatIndex));
        boolean removePurpleBoundary = isRemovePurpleBoundary(formatIndex);
        int stabType = getStabType(formatIndex);
        boolean eulerEnabled = isEulerEnabled(formatIndex);
        String offset = getMediaOffset(formatIndex);
        String originalOffset = getOriginalOffset(formatIndex);
        getLutFilter(formatIndex);
        getStyleFilter(formatIndex);
        StringBuilder sb = new StringBuilder();
        sb.append(urls)
                .append(logoType)
                .append(removePurpleBoundary)
                .append(stabType)
                .append(eulerEnabled)
                .append(offset)
                .append(originalOffset)
                .append("LutOffOriginal")
                .append(getStyleFilterIntensity(formatIndex))
                .append(getBeautyFilterLevel(formatIndex));
        return sb.toString();
    }

    @Override
    public int getImageStitchType(int fileIndex) {
        AssetInfo assetInfo = getAssetInfoFromWorkCache(fileIndex);
        // check cache
        if (assetInfo.imageStitchType != null) {
            return assetInfo.imageStitchType;
        }
        return AssetUtils.getImageStitchType(((AssetContainer.AssetEntry) getAsset(fileIndex)).asset);
    }

    @Override
    public LogoType getLogoType(int formatIndex) {
        int type = AssetUtils.getLogoType(((AssetContainer.AssetEntry) mAsset[formatIndex(formatIndex)]).asset);
        // Any asset logo value other than 0, 1 or 2 gives null.
        switch (type) {
            case 2:
                return LogoType.INSTA_LOGO;
            case 1:
                return LogoType.NO_LOGO;
            case 0:
                return LogoType.UNKNOWN_LOGO_TYPE;
        }
        return null;
    }

    @Override
    public Filters.Interpolator getLutFilter(int formatIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(formatIndex)];
        // A LUT name is read from the asset only for log videos. Every other case uses the shared
        // default holder. The result is recomputed and overwrites the cache on every call.
        if (isVideo(formatIndex) && isLog(formatIndex)) {
            String lutName = AssetUtils.getLutFilter(((AssetContainer.AssetEntry) getAsset(formatIndex)).asset);
            Filters.Interpolator lut;
            if (!TextUtils.isEmpty(lutName)) {
                // "LutOff" takes the first registered interpolator, any other name falls back to the default one
                Iterator<?> iterator = MediaUtils.ListenerRegistry.interpolators.iterator();
                do {
                    if (!iterator.hasNext()) {
                        if (Filters.InterpolatorHolder.sInstance == null) {
                            Filters.InterpolatorHolder.sInstance = new Filters.InterpolatorHolder();
                        }
                        lut = Filters.InterpolatorHolder.sInstance;
                        break;
                    }
                    lut = (Filters.Interpolator) iterator.next();
                } while (!lutName.equals("LutOff"));
            } else {
                if (Filters.InterpolatorHolder.sInstance == null) {
                    Filters.InterpolatorHolder.sInstance = new Filters.InterpolatorHolder();
                }
                lut = Filters.InterpolatorHolder.sInstance;
            }
            workCache.lutFilter = lut;
        } else {
            if (Filters.InterpolatorHolder.sInstance == null) {
                Filters.InterpolatorHolder.sInstance = new Filters.InterpolatorHolder();
            }
            workCache.lutFilter = Filters.InterpolatorHolder.sInstance;
        }

        return workCache.lutFilter;
    }

    @Override
    public MediaInfoBean getMediaInfoBean(int formatIndex) {
        MediaInfoBean mediaInfoBean = new MediaInfoBean();
        mediaInfoBean.useDefaultInfo = false;
        mediaInfoBean.originWidth = getWidthOriginForPlay(formatIndex);
        mediaInfoBean.originHeight = getHeightOriginForPlay(formatIndex);
        mediaInfoBean.fps = getFpsForPlay(formatIndex);
        mediaInfoBean.bitrate = getBitrateForPlay(formatIndex);
        mediaInfoBean.durationMs = getDurationInMs(formatIndex);
        mediaInfoBean.renderType = getRenderType(formatIndex, null);
        mediaInfoBean.urls = getUrlsForPlay(formatIndex);
        mediaInfoBean.hasAudio = hasAudio(formatIndex);
        mediaInfoBean.isVideo = isVideo(formatIndex);
        mediaInfoBean.audioTrackCount = getAudioTrackCount(formatIndex);
        mediaInfoBean.videoTrackCount = getVideoTrackCount(formatIndex);
        mediaInfoBean.videoTrackReverse = isVideoTrackReverse(formatIndex);
        mediaInfoBean.isDualStream = isDualStream(formatIndex);
        mediaInfoBean.extraInfoPos = getExtraInfoPos(formatIndex);
        mediaInfoBean.rotateDegree = getMetaDataRotateDegree();
        mediaInfoBean.streamMediaProtocolType = RecordMode.NORMAL;
        return mediaInfoBean;
    }

    @Override
    public MediaInfoBean getMediaInfoBeanByType(int formatIndex,
                                                WorkUrlQualityType type) {
        MediaInfoBean mediaInfoBean = new MediaInfoBean();
        mediaInfoBean.useDefaultInfo = false;
        int[] origin = getMediaInfoOriginWidthHeight(formatIndex, type);
        mediaInfoBean.originWidth = origin[0];
        mediaInfoBean.originHeight = origin[1];
        mediaInfoBean.fps = getFpsForPlay(formatIndex);
        mediaInfoBean.bitrate = getBitrateForPlay(formatIndex);
        mediaInfoBean.durationMs = getDurationInMs(formatIndex);
        mediaInfoBean.renderType = getRenderType(formatIndex, type);
        mediaInfoBean.urls = getUrlsForPlay(formatIndex);
        mediaInfoBean.hasAudio = hasAudio(formatIndex);
        mediaInfoBean.isVideo = isVideo(formatIndex);
        mediaInfoBean.audioTrackCount = getAudioTrackCount(formatIndex);
        mediaInfoBean.extraInfoPos = getExtraInfoPos(formatIndex);
        mediaInfoBean.rotateDegree = getMetaDataRotateDegree();
        // The cloud local proxy always plays as a single non-reversed, non-dual track. For cube
        // maps, cube info is filled only when both pano width and cube width extend are known.
        if (isCloudLocalProxy()) {
            mediaInfoBean.videoTrackCount = 1;
            mediaInfoBean.videoTrackReverse = false;
            mediaInfoBean.isDualStream = false;
            if (mediaInfoBean.renderType == StreamTypes.RenderType.CUBE_MAP) {
                AssetInfo assetInfo = getAssetInfo(formatIndex);
                Integer panoWidth = assetInfo.panoWidth;
                if (panoWidth != null && assetInfo.baseCubeWidthExtend != null) {
                    mediaInfoBean.cubeMapInfo = new IntTriple();
                    mediaInfoBean.cubeMapInfo.first = 3;
                    mediaInfoBean.cubeMapInfo.third = panoWidth;
                    mediaInfoBean.cubeMapInfo.second = assetInfo.baseCubeWidthExtend;
                }
            }
        } else {
            mediaInfoBean.videoTrackCount = getVideoTrackCount(formatIndex);
            mediaInfoBean.videoTrackReverse = isVideoTrackReverse(formatIndex);
            mediaInfoBean.isDualStream = isDualStream(formatIndex);
        }
        mediaInfoBean.streamMediaProtocolType = RecordMode.NORMAL;
        return mediaInfoBean;
    }

    @Override
    public String getMediaOffset(int fileIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(fileIndex)];
        if (workCache.mediaOffset == null) {
            if (isUseWorkBaseData(fileIndex)) {
                throw new NullPointerException();
            }
            String mediaOffset = AssetUtils.getOffset(((AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)]).asset);
            // Offsets OffsetUtil does not support are cached as "", so the check runs only once
            // per format.
            if (!OffsetUtil.isSupported(mediaOffset)) {
                mediaOffset = "";
            }
            workCache.mediaOffset = mediaOffset;
        }
        return workCache.mediaOffset;
    }

    @Override
    public int getMetaDataRotateDegree(int formatIndex) {
        int val = 0;
        Asset asset = ((AssetContainer.AssetEntry) mAsset[formatIndex(formatIndex)]).asset;

        if (asset instanceof VideoAsset) {
            VideoAsset videoAsset = (VideoAsset) asset;
            // Angles are reduced modulo 360. Values that are not a right angle fall through and
            // return 0.
            int rotate = (int) videoAsset.videoRotate() % 360;
            if (rotate == 0 || rotate == 90 || rotate == 180 || rotate == 270) {
                return rotate;
            }
        } else if (asset instanceof ImageAsset) {
            ImageAsset imageAsset = (ImageAsset) asset;
            String orientation = imageAsset.getExifMetadata("Exif.Image.Orientation");
            if (TextUtils.isEmpty(orientation)) {
                return 0;
            }
            try {
                // Exif orientation: 3 = 180°, 6 = 90°, 8 = 270°
                int value = Integer.parseInt(orientation);
                if (value == 3) {
                    val = 180;
                } else if (value == 6) {
                    val = 90;
                } else if (value == 8) {
                    val = 270;
                }
            } catch (Exception e) {
                MediaUtils.MetadataUtils.sLogger.e("parse Exif.Image.Orientation error, value: " + orientation);
            }
        }
        return val;
    }

    @Override
    public int getMetaDataRotateFromCameraPosture(int fileIndex) {
        if (!isInstaMedia()) {
            return 0;
        }
        getFileType(fileIndex);
        int val = 0;
        // Each camera type maps its recorded posture to a display rotation in its own way. Types
        // not listed keep 0. Non-Insta media always gets 0 from the check above.
        switch (CameraType.getForType(getCameraType(fileIndex))) {
            case X3:
                if (isSelfie()) {
                    val = getCameraPosture(fileIndex);
                } else {
                    // Mirrors the posture unless the work is a selfie. normalize keeps the result
                    // in range, so a posture of 0 gives 0, not 360.
                    val = TransformFactory.RotationUtils.normalize(360 - getCameraPosture(fileIndex));
                }
                break;
            case X4:
                val = getCameraPosture(fileIndex);
                break;
            case X5:
                val = getCameraPosture(fileIndex);
                break;
            case B2:
                val = getCameraPosture(fileIndex);
                break;
            case AKIKO:
            case ONERS:
            case IAC1:
            case IAC2:
            case IAC3:
            case TC4: {
                if (isSelfie()) {
                    val = getCameraPosture(fileIndex);
                } else {
                    val = 360 - getCameraPosture(fileIndex);
                    // 360 - 0 would give 360, so it is folded back to 0 to stay within 0..270.
                    val = val == 360 ? 0 : val;
                }
            }
            break;
            case ONEX2:
                int ret;
                if (getCameraLensVersion(fileIndex) != 1) {
                    ret = getCameraPosture(fileIndex) + 90;
                } else {
                    // Lens version 1 mirrors the posture from 270. Other versions add a quarter
                    // turn. For example, a posture of 90 gives 180 with lens 1 and 180 without it,
                    // while a posture of 0 gives 270 with lens 1 and 90 without it.
                    ret = 270 - getCameraPosture(fileIndex);
                }
                val = TransformFactory.RotationUtils.normalize(ret);
                break;
            case GO2:
            case GO3:
                // GO2 and GO3 are flipped by half a turn. A posture of 270 gives normalize(450) =
                // 90.
                val = TransformFactory.RotationUtils.normalize(getCameraPosture(fileIndex) + 180);
                break;
            case GO3S:
                val = TransformFactory.RotationUtils.normalize(getCameraPosture(fileIndex) + 90);
                break;
        }
        return val;
    }

    @Override
    public int getOffSetRotateDegreeOriginal() {
        return getOffSetRotateDegreeOriginal(0);
    }

    @Override
    public String getOffset(int fileIndex) {
        // Non-panoramic files never carry an offset.
        if (getFileType(fileIndex) == FileType.UNPANORAMA) {
            return "";
        }
        return getMediaOffset(fileIndex);
    }

    @Override
    public int getOffsetAlgoState(int formatIndex) {
        return AssetUtils.getOffsetAlgoState(((AssetContainer.AssetEntry) getAsset(formatIndex(formatIndex))).asset);
    }

    @Override
    public ArrayList<AssetConstants.OffsetConvertState> getOffsetConvertStates(int formatIndex) {
        int[] states = AssetUtils.getOffsetConvertStates(((AssetContainer.AssetEntry) mAsset[formatIndex(formatIndex)]).asset);
        ArrayList<AssetConstants.OffsetConvertState> result = new ArrayList<>();
        // A null state array gives an empty list, never null.
        if (states == null) {
            return result;
        }
        for (int j = 0; j < states.length; j++) {
            result.add(AssetConstants.OffsetConvertState.fromValue(states[j]));
        }
        return result;
    }

    @Override
    public int getOffsetState(int formatIndex) {
        return ((AssetContainer.AssetEntry) getAsset(formatIndex(formatIndex))).asset.getOffsetState();
    }
}
