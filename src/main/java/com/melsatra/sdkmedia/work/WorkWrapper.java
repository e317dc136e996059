package com.melsatra.sdkmedia.work;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;

import com.melsatra.graphicpath.render.Stabilization.GyroRawItem;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.asset.AssetConstants;
import com.melsatra.insta360.basemedia.asset.ByteConvertUtils;
import com.melsatra.insta360.basemedia.asset.GyroInfo;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.TorchType;
import com.melsatra.insta360.basemedia.model.exposure.ExposureData;
import com.melsatra.insta360.basemedia.model.work.CameraWork;
import com.melsatra.insta360.basemedia.model.work.LocalWork;
import com.melsatra.insta360.basemedia.model.work.OriginalWork;
import com.melsatra.insta360.basemedia.util.MD5Util;

import java.io.ByteArrayOutputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.UUID;

import app.algo.files.FileDownloader;
import app.image.util.ByteArrayUtils;

public class WorkWrapper implements Comparable {

    public String[] allUrls;

    public OriginalWork work;
    public OriginalWork lrvWork;

    public byte[] exposureBytes;

    public byte[] gyroBytes;

    public WorkWrapper(String url) {
        this(new String[]{url});
    }

    public WorkWrapper(String[] urls) {
        this(urls, null);
    }

    public WorkWrapper(String[] urls, Asset[] assets) {
        // With null or empty urls every field stays null, and all getters fall back to their empty
        // or zero results.
        if (urls == null || urls.length == 0) {
            return;
        }
        // allUrls keeps the caller's full list, including raw and LRV urls, while the works below
        // hold only their own subsets.
        allUrls = urls;

        ArrayList<String> realUrlList = new ArrayList<>();
        ArrayList<String> rawUrlList = new ArrayList<>();
        ArrayList<String> lrvUrlList = new ArrayList<>();
        for (String url : urls) {
            // Urls are split by name only: ".dng" suffix means raw, otherwise "LRV_" anywhere in
            // the url means low-res preview, and everything else is a main file. The raw check
            // comes first, so a raw url containing "LRV_" still counts as raw.
            if (url.endsWith(".dng")) {
                rawUrlList.add(url);
            } else if (url.contains("LRV_")) {
                lrvUrlList.add(url);
            } else {
                realUrlList.add(url);
            }
        }

        if (realUrlList.isEmpty()) {
            return;
        }
        urls = realUrlList.toArray(new String[0]);
        // Only the non-raw, non-LRV urls remain in urls here, so urls[0] decides whether the main
        // work is a remote CameraWork or a LocalWork.
        if (FileDownloader.isRemoteUrl(urls[0])) {
            CameraWork cameraWork = new CameraWork("", urls, assets);
            work = cameraWork;
            // Camera works are marked valid right away; local works are left to their own default.
            cameraWork.setIsValid(true);
        } else {
            work = new LocalWork(urls, assets);
        }
        if (!rawUrlList.isEmpty()) {
            work.setRawUrls(rawUrlList.toArray(new String[0]));
        }
        // The usage tag separates the main work from the LRV work created below.
        work.setWorkUsage("main");

        // lrvWork stays null when no LRV url was passed, so callers must null-check it.
        if (!lrvUrlList.isEmpty()) {
            urls = lrvUrlList.toArray(new String[0]);
            if (FileDownloader.isRemoteUrl(urls[0])) {
                CameraWork cameraWork = new CameraWork("", urls, assets);
                lrvWork = cameraWork;
                cameraWork.setIsValid(true);
            } else {
                lrvWork = new LocalWork(urls, assets);
            }
            lrvWork.setWorkUsage("lrv");
        }
    }

    /**
     * Identical key of image/video file.
     * <p>
     * The same key means the files are identical.
     */
    public String getIdenticalKey() {
        // Without a main work the key is a fresh random UUID, so such a wrapper never equals or
        // hashes like any other wrapper, including itself on a later call.
        String content = work != null ? work.getIdenticalKey() : UUID.randomUUID().toString();
        return MD5Util.getMD5String(content);
    }

    /**
     * Array of all urls, including lrv and raw files.
     */
    public String[] getAllUrls() {
        return allUrls;
    }

    /**
     * Urls of the main media files.
     *
     * @return with includeRaw, the raw (dng) urls follow the main urls.
     */
    public String[] getUrls() { return getUrls(false); }
    /**
     * Raw urls are appended after the main urls only when asked for and when present. Otherwise
     * the main urls are returned unchanged.
     */
    public String[] getUrls(boolean includeRaw) {
        if (work != null) {
            String[] urls = work.getUrls();
            String[] rawUrls = work.getRawUrls();
            if (includeRaw && rawUrls != null && rawUrls.length > 0) {
                String[] allUrls = new String[urls.length + rawUrls.length];
                System.arraycopy(urls, 0, allUrls, 0, urls.length);
                System.arraycopy(rawUrls, 0, allUrls, urls.length, rawUrls.length);
                return allUrls;
            } else {
                return urls;
            }
        } else {
            // An empty array rather than null, so callers can iterate without a check.
            return new String[0];
        }
    }

    @Deprecated
    public String[] getUrlsForDownload() {
        return allUrls;
    }

    @Deprecated
    public String[] getUrlsForDelete() {
        return allUrls;
    }

    /**
     * Load extra data of the main and lrv works.
     */
    public void loadExtraData() {
        if (work != null) {
            work.loadExtraData();
        }
        if (lrvWork != null) {
            lrvWork.loadExtraData();
        }
    }

    /**
     * Check whether the extra data has been loaded.<br/>
     * User can call {@link #loadExtraData()} to load it.
     *
     */
    public boolean isExtraDataLoaded() {
        if (work == null) {
            return false;
        }
        // Only the main work is checked; the LRV work's extra data state is not considered.
        return work.isExtraDataLoaded(0);
    }

    @Override
    public final int compareTo(Object o) {
        WorkWrapper another = (WorkWrapper) o;
        // The order is delegated to the main work. A wrapper without a main work always sorts as
        // smaller.
        return work != null ? work.compareTo(another.work) : -1;
    }

    @Override
    public final String toString() {
        return work != null ? work.toString() : super.toString();
    }

    @Override
    public final int hashCode() {
        return getIdenticalKey().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WorkWrapper)) {
            return false;
        }
        return TextUtils.equals(((WorkWrapper) o).getIdenticalKey(), this.getIdenticalKey())
            ? true : false;
    }

    /**
     * Whether the asset is a pure video.
     *
     */
    public boolean isPureVideo() {
        return work != null && work.isPureVideo();
    }

    /**
     * Whether the asset is a photo.
     *
     */
    public boolean isPhoto() {
        return work != null && work.isPhoto();
    }

    /**
     * Whether the asset is a slow motion.
     *
     */
    public boolean isSlowMotion() {
        return work != null && work.getSlowMotionType() != AssetConstants.SlowMotionType.NONE;
    }

    /**
     * Whether the asset is a StarLapse.
     *
     */
    public boolean isStarLapse() {
        return work != null && work.isStarLapse();
    }

    /**
     * Whether the asset is a video.
     *
     */
    public boolean isVideo() {
        return work != null && work.isVideo();
    }

    /**
     * Get the thumbnail url of the asset.
     *
     */
    public String getThumbUrl() {
        return work == null ? "" : work.getThumbUrl();
    }

    /**
     * Whether the asset is a TimeLapse.
     *
     */
    public boolean isTimeLapse() {
        return work != null && (work.isTimeLapse() || work.isStaticTimeLapse());
    }

    /**
     * Whether the asset is a TimeShift.
     *
     */
    public boolean isTimeShift() {
        return work != null && work.isTimeShift();
    }

    /**
     * Whether the asset is an Interval Shooting.
     *
     */
    public boolean isIntervalShooting() {
        return work != null && work.isIntervalVideo();
    }

    /**
     * Whether the asset is a SuperNight.
     *
     */
    public boolean isSuperNight() {
        return work != null && work.isSuperNight();
    }

    /**
     * Whether the asset is  a BulletTime.
     *
     * @see #loadExtraData()
     * @see #isExtraDataLoaded()
     */
    public boolean isBulletTime() {
        return work != null && work.isBulletTime();
    }

    /**
     * Whether the asset is a LooperVideo.
     *
     */
    public boolean isLooperVideo() {
        return work != null && work.isLooperVideo();
    }

    /**
     * Whether the asset is a normal video.
     *
     */
    public boolean isNormalVideo() {
        return work != null && work.isNormalVideo();
    }

    /**
     * Whether the asset is a normal photo.
     *
     */
    public boolean isNormalPhoto() {
        return work != null && work.isNormalPhoto();
    }

    /**
     * Whether the asset is a burst photo.
     *
     */
    public boolean isBurst() {
        return work != null && work.isBurst();
    }

    public boolean isSuperVideo() {
        return work != null && work.isSuperVideo();
    }

    /**
     * Whether the asset generated by a self-shooting video.
     *
     */
    public boolean isSelfieVideo() {
        // Any torch type other than NOT counts as selfie.
        return work != null && work.getTorchType() != TorchType.NOT;
    }

    /**
     * Get the width of the asset.
     *
     */
    public int getWidth() {
        int width = 0;
        if (work != null) {
            width = work.getWidthResolution();
            // Falls back from resolution to dimension to origin, taking the first that is
            // non-zero. The result is 0 if all three are 0.
            width = width != 0 ? width : work.getWidthDimension();
            width = width != 0 ? width : work.getWidthOrigin();
        }
        return width;
    }

    /**
     * Get the height of the asset.
     *
     */
    public int getHeight() {
        int height = 0;
        if (work != null) {
            height = work.getHeightResolution();
            // Same fallback order as getWidth: resolution, then dimension, then origin.
            height = height != 0 ? height : work.getHeightDimension();
            height = height != 0 ? height : work.getHeightOrigin();
        }
        return height;
    }

    /**
     * Get the fps(frame per second).
     *
     */
    public double getFps() {
        return work != null ? work.getFps() : 0;
    }

    /**
     * Get the create time of the asset.
     *
     */
    public long getCreationTime() {
        return work != null ? work.getCreationTime() : 0;
    }

    /**
     * Get the duration time of the asset photo or video.
     *
     */
    public long getDurationInMs() {
        return work != null ? work.getDurationInMs() : 0;
    }

    /**
     * Whether the asset is a panorama file.
     *
     */
    public boolean isPanoramaFile() {
        return work != null && work.getFileType() == FileType.VR360;
    }

    /**
     * Whether the asset is get from camera.
     *
     */
    public boolean isCameraFile() {
        return work != null && work instanceof CameraWork;
    }

    /**
     * Whether the asset is from local, or not.
     *
     */
    public boolean isLocalFile() {
        return work != null && work instanceof LocalWork;
    }

    /**
     * Whether the asset supports the pure shot.
     *
     */
    public boolean supportPureShot() {
        // Pure shot needs a normal photo that also has at least one raw (dng) url.
        return work != null && work.isNormalPhoto() && work.getRawUrls() != null
            && work.getRawUrls().length > 0;
    }

    /**
     * Whether the asset is a HDR photo.
     *
     */
    public boolean isHDRPhoto() {
        return work != null && work.isHDRPhoto();
    }

    /**
     * Whether the asset is a HDR video.
     *
     */
    public boolean isHDRVideo() {
        return work != null && work.isHDRVideo();
    }

    /**
     * Get bit rate of the asset.
     *
     * @see #getFileSize()
     * @see #getDurationInMs()
     *
     */
    public int getBitrate() {
        return work != null ? work.getBitrate() : 0;
    }

    /**
     * Get the total file size of the asset.
     *
     */
    public long getFileSize() {
        return work != null ? work.getTotalSize() : 0;
    }

    /**
     * Get thumbnail.
     *
     */
    public Bitmap loadThumbnail() {
        if (work == null) {
            return null;
        }
        byte[] thumbnail = new byte[0];
        byte[][] thumbByte = work.loadThumbnail();
        // Only the first thumbnail buffer is used; an empty result yields null.
        if (thumbByte.length != 0) {
            thumbnail = thumbByte[0];
        }
        if (thumbnail.length == 0) {
            return null;
        }
        AbstractMap.SimpleEntry<Integer, Bitmap> thumbPairs = null;
        try {
            // These four header ints are parsed but not kept. Any exception here or below falls
            // through to a null bitmap.
            ByteConvertUtils.bytes2Int(ByteArrayUtils.copyOfRange(thumbnail, 0, 4));
            ByteConvertUtils.bytes2Int(ByteArrayUtils.copyOfRange(thumbnail, 4, 8));
            ByteConvertUtils.bytes2Int(ByteArrayUtils.copyOfRange(thumbnail, 8, 12));
            ByteConvertUtils.bytes2Int(ByteArrayUtils.copyOfRange(thumbnail, 12, 16));
            int width = ByteConvertUtils.bytes2Int(ByteArrayUtils.copyOfRange(thumbnail, 16, 20));
            int height = ByteConvertUtils.bytes2Int(ByteArrayUtils.copyOfRange(thumbnail, 20, 24));

            // Swap each pair of interleaved chroma bytes after the luma plane
            byte[] yuvs = ByteArrayUtils.copyOfRange(thumbnail, 40, thumbnail.length);
            int count = width * height;
            int chromaCount = count / 4;
            byte[] nv21 = yuvs.clone();
            // The chroma plane starts right after the width*height luma bytes and holds
            // width*height/4 byte pairs. Swapping each pair turns the source order into NV21
            // order. For a 4x2 image, the luma is 8 bytes and 2 pairs are swapped at offsets
            // 8..11.
            for (int idx = 0; idx < chromaCount; idx += 1) {
                byte tmpV = nv21[count + 2 * idx];
                nv21[count + 2 * idx] = nv21[count + 2 * idx + 1];
                nv21[count + 2 * idx + 1] = tmpV;
            }
            // 17 is the Android ImageFormat value for NV21, which matches the byte layout built
            // above.
            int imageFormat = 17;
            YuvImage image = new YuvImage(nv21, imageFormat, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Rect rect = new Rect(0, 0, width, height);
            int quality = 100;
            image.compressToJpeg(rect, quality, stream);
            byte[] imageBytes = stream.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses half the memory of ARGB_8888, and a thumbnail needs no alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
            if (bitmap != null) {
                thumbPairs = new AbstractMap.SimpleEntry<>(0, bitmap);
            } else {
                thumbPairs = new AbstractMap.SimpleEntry<>(-1, null);
            }
        } catch (Exception ex) {
            thumbPairs = new AbstractMap.SimpleEntry<>(-1, null);
        }
        return thumbPairs.getValue();
    }

    /**
     * Get gyro data of the asset.
     */
    public GyroInfo[] getGyroInfo() {
        if (work == null) {
            return new GyroInfo[0];
        }
        // The gyro bytes are loaded once and cached on this wrapper. A null load is retried on the
        // next call.
        if (gyroBytes == null) {
            gyroBytes = work.loadGyro();
        }
        if (gyroBytes == null) {
            return new GyroInfo[0];
        }
        GyroRawItem[] gyroRawItems = null;
        // The byte layout depends on whether the work stores raw gyro, so the matching parser must
        // be chosen.
        if (work.isRawGyro()) {
            gyroRawItems = GyroRawItem.FromRawByteArray(gyroBytes);
        } else {
            gyroRawItems = GyroRawItem.FromByteArray(gyroBytes);
        }
        GyroInfo[] infos = new GyroInfo[gyroRawItems.length];
        for (int index = 0; index < gyroRawItems.length; index += 1) {
            GyroRawItem rawItem = gyroRawItems[index];
            GyroInfo info = new GyroInfo();
            info.setAccelerate_x(rawItem.AccelerationX);
            info.setAccelerate_y(rawItem.AccelerationY);
            info.setAccelerate_z(rawItem.AccelerationZ);
            info.setRotation_x(rawItem.RotationX);
            info.setRotation_y(rawItem.RotationY);
            info.setRotation_z(rawItem.RotationZ);
            info.setTimestamp(rawItem.timestamp);
            infos[index] = info;
        }
        return infos;
    }

    /**
     * Get exposure data of the asset.
     */
    public ExposureData[] getExposureData() {
        if (work == null) {
            return new ExposureData[0];
        }
        // Cached like gyroBytes: loaded once, and retried while the load returns null.
        if (exposureBytes == null) {
            exposureBytes = work.loadExposure();
        }
        if (exposureBytes == null) {
            return new ExposureData[0];
        }
        return ExposureData.ByteArray2ExposureData(exposureBytes,
            Asset.getRawExposureItemSize()).toArray(new ExposureData[0]);
    }

    /**
     * Get first frame time offset of the video.
     *
     */
    public long getFirstFrameTimeOffset() {
        return work != null ? (long) work.getFirstFrameTimeStamp() : 0;
    }

    /**
     * Get the rolling shutter time.
     */
    public double getRollingShutterTime() {
        return work != null ? work.getSweepTime() : 0;
    }
}
