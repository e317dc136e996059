/*
 * Merges a work's bracketed exposures into one HDR JPEG at the output path. run() downloads
 * camera-held sources into an HDR cache folder and passes the local paths and the work's media
 * offset to the native merge. It then copies gyro data from the first source, plus the work's
 * offset and camera type, into the result's extra info. The merge writes to a temp file, and that
 * file replaces the output only when the merge code is not negative.
 */
package processing.task;

import com.melsatra.arvbmg.hdr.Hdr;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.work.Work;
import com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable;
import com.melsatra.insta360.basemedia.util.FileUtils;
import com.melsatra.sdkmedia.work.WorkWrapper;

import app.algo.files.FileDownloader;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public final class HdrMergeRunnable implements IOptimizationRunnable {
    public static final MediaLogger logger = MediaLogger.getLogger(HdrMergeRunnable.class);
    public final String outputPath;
    public final WorkWrapper workWrapper;

    public HdrMergeRunnable(WorkWrapper workWrapper, String outputPath) {
        this.workWrapper = workWrapper;
        this.outputPath = outputPath;
    }

    @Override // com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable
    public final boolean hasCache() {
        return false;
    }

    @Override // com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable
    public final int run(HashMap hashMap) {
        logger.d("GenerateHDRRunnable run");
        File file = new File(this.outputPath);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        File hdrCacheDir = new File(new File(MediaModule.getCacheFolder(), "HDR").getAbsolutePath());
        if (!hdrCacheDir.exists()) {
            hdrCacheDir.mkdirs();
        }
        // The random UUID prefix gives each run its own temp file inside the shared HDR folder.
        File tempFile = new File(hdrCacheDir, UUID.randomUUID() + "tmp_hdr.jpg");
        tempFile.delete();
        String[] urls = this.workWrapper.getUrls();
        if (this.workWrapper.isCameraFile()) {
            for (int i = 0; i < urls.length; i++) {
                String url = urls[i];
                File localFile = new File(hdrCacheDir, i + "_" + this.workWrapper.work.getName());
                localFile.delete();
                // Each array entry is overwritten with its local copy, so the merge and the gyro
                // read from the first entry use the downloaded files; the same entries are deleted
                // after the merge.
                urls[i] = localFile.getAbsolutePath();
                FileDownloader.downloadToFile(url, localFile.getAbsolutePath());
            }
        }
        String absolutePath = tempFile.getAbsolutePath();
        Work work = this.workWrapper.work;
        int doHdr = Hdr.doHdr(urls, work.getMediaOffset(), absolutePath);
        // Only these four codes get gyro, offset and camera-type metadata; any other non-negative
        // code still renames the bare merge output, and negative codes discard it.
        if (doHdr == 0 || doHdr == 1 || doHdr == 10 || doHdr == 11) {
            ImageAsset imageAsset = new ImageAsset(urls[0]);
            imageAsset.parse();
            NativeBuffer copyRawGyroData = imageAsset.copyRawGyroData();
            ImageAsset imageAsset2 = new ImageAsset(absolutePath);
            imageAsset2.appendNewExtraInfo(3);
            AssetUtils.setOffset(imageAsset2, work.getOffset());
            AssetUtils.setCameraType(imageAsset2, work.getCameraType());
            if (copyRawGyroData != null) {
                imageAsset2.writeFrame(3, 0, copyRawGyroData);
            }
            imageAsset2.save();
        }
        if (this.workWrapper.isCameraFile()) {
            for (String localPath : urls) {
                new File(localPath).delete();
            }
        }
        int result = 0;
        if (doHdr < 0) {
            tempFile.delete();
            logger.i("GenerateHDR getHDRFile Error " + doHdr);
            return doHdr;
        }
        // The old output is removed before the temp file is renamed onto its path. A completed
        // rename returns 0 even when the merge returned 1, 10 or 11, and a missing file afterwards
        // returns -1.
        file.delete();
        FileUtils.renameTo(tempFile, file);
        logger.i("GenerateHDR rename result: " + file.exists());
        if (!file.exists()) {
            result = -1;
        }
        return result;
    }
}
