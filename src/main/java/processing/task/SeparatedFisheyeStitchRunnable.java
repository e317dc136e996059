/*
 * Stitches two separately stored fisheye images into one panorama that is twice the first image's
 * width and the same height. run() fetches both inputs into the cache folder if they are remote,
 * parses both assets and merges their offsets into one. It then initialises a TemplateBlender with
 * that offset and the config's settings, builds the flow map from the first image's gyro data,
 * blends, and writes XMP panorama metadata. Every outcome after the fetch goes through one cleanup
 * that deletes downloaded copies and then returns 0 or the failure code.
 */
package processing.task;

import android.text.TextUtils;

import com.melsatra.algorithm.OffsetConvert;
import com.melsatra.algorithm.TemplateBlender;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.gyro.ResolveGyroOptions;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.export.task.ExportTaskUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable;

import app.algo.files.FileDownloader;

import java.io.File;
import java.util.HashMap;

public final class SeparatedFisheyeStitchRunnable implements IOptimizationRunnable {
    public static final MediaLogger logger = MediaLogger.getLogger(SeparatedFisheyeStitchRunnable.class);
    public final TemplateBlenderConfig config;
    public final String inputPath1;
    public final String inputPath2;
    public final String outputPath;

    public SeparatedFisheyeStitchRunnable(TemplateBlenderConfig templateBlenderConfig) {
        this.config = templateBlenderConfig;
        this.inputPath1 = templateBlenderConfig.inputFilePath1;
        this.inputPath2 = templateBlenderConfig.inputFilePath2;
        this.outputPath = templateBlenderConfig.outFilePath;
    }

    @Override // com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable
    public final boolean hasCache() {
        return false;
    }

    @Override // com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable
    public final int run(HashMap hashMap) {
        logger.d("SeparatedFisheyeStitchRunnable run");
        File file = new File(MediaModule.getCacheFolder());
        if (!file.exists()) {
            file.mkdirs();
        }
        String downloadIfRemote = FileDownloader.downloadIfRemote(file, this.inputPath1);
        String downloadIfRemote2 = FileDownloader.downloadIfRemote(file, this.inputPath2);
        // Both fetches run before this check, and a failure of either returns -35002 before any
        // parsing or cleanup.
        if (downloadIfRemote == null || downloadIfRemote2 == null) {
            return -35002;
        }
        File parentFile = new File(this.outputPath).getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        logger.d("outputPath " + this.outputPath);
        ImageAsset imageAsset = new ImageAsset(downloadIfRemote);
        // The parse-failure code is the starting value, so a failed parse of the second asset
        // leaves -35003 without assigning it again.
        int result = -35003;
        if (!imageAsset.parse()) {
            logger.e("Template imageAsset parse failed: " + downloadIfRemote);
            result = -35003;
        } else {
            ImageAsset imageAsset2 = new ImageAsset(downloadIfRemote2);
            if (!imageAsset2.parse()) {
                logger.e("Template imageAsset parse failed: " + downloadIfRemote2);
            } else {
                int width = imageAsset.getWidth();
                int height = imageAsset.getHeight();
                // Example: two 3040 by 3040 fisheyes give a 6080 by 3040 panorama; only the first
                // image's size is used.
                int panoWidth = width * 2;
                // The second image's offset is passed first; an empty merge result ends the run
                // with -35006.
                String mergeSubOffset = OffsetConvert.mergeSubOffset(imageAsset2.getOffset(), imageAsset.getOffset());
                if (TextUtils.isEmpty(mergeSubOffset)) {
                    logger.e("mergeSubOffset failed, offset1 = " + imageAsset.getOffset() + ", offset2 = " + imageAsset2.getOffset());
                    result = -35006;
                } else {
                    logger.d("mergeSubOffset success, result = " + mergeSubOffset + ", offset1 = " + imageAsset.getOffset() + ", offset2 = " + imageAsset2.getOffset());
                    // Only a non-empty merged offset gets here, so -35001 means OffsetUtil.isValid
                    // rejected it.
                    if (TextUtils.isEmpty(mergeSubOffset) || !OffsetUtil.isValid(mergeSubOffset)) {
                        logger.e("Template invalid offset, offset = " + mergeSubOffset);
                        result = -35001;
                    } else {
                        result = 0;
                        TemplateBlender templateBlender = new TemplateBlender(0);
                        TemplateBlenderConfig templateBlenderConfig = this.config;
                        // Blend angle 8 and map size 200 by 100 are fixed here and match the
                        // constants TemplateBlenderConfig prints; only colour adjustment and
                        // fisheye arrangement come from the config.
                        if (templateBlenderConfig != null) {
                            templateBlender.setColorAdjustment(templateBlenderConfig.isColorAdjustment);
                            templateBlender.setBlendAngle(8.0f);
                            templateBlender.setMapSize(200, 100);
                            templateBlender.setFisheyeArrangement(templateBlenderConfig.fisheyeArrangement);
                        }
                        int init = templateBlender.init(mergeSubOffset);
                        logger.d("init = " + init);
                        // A negative init result skips stabilisation and blending and gives
                        // -35004.
                        if (init < 0) {
                            result = -35004;
                        } else {
                            // The stabilizer is built from the first image only, with a single
                            // gyro, preferred type 0, and its data loaded before the flow map is
                            // set from it.
                            ResolveGyroOptions resolveGyroOptions = new ResolveGyroOptions();
                            resolveGyroOptions.setLoad(true);
                            resolveGyroOptions.setSingleGyroStabilizerMode(true);
                            resolveGyroOptions.setPreferredStabType(0);
                            BMGSequenceStabilizer resolveSequenceStabilizer = BMGSequenceStabilizer.resolveSequenceStabilizer(imageAsset, resolveGyroOptions);
                            resolveSequenceStabilizer.loadData();
                            templateBlender.setFisheye2SphereMapForFlowState(resolveSequenceStabilizer, mergeSubOffset, panoWidth, height);
                            // A first image tagged as selfie leads the blend, otherwise the second
                            // image leads; either way the output is panoWidth by height.
                            int blendImage = AssetUtils.isSelfie(imageAsset) ? templateBlender.blendImage(downloadIfRemote, downloadIfRemote2, this.outputPath, panoWidth, height) : templateBlender.blendImage(downloadIfRemote2, downloadIfRemote, this.outputPath, panoWidth, height);
                            logger.d("blend image ret = " + blendImage);
                            // cancelBlend runs after every blend, whatever the blend returned,
                            // before the result is checked.
                            templateBlender.cancelBlend();
                            if (blendImage != 0) {
                                result = -35005;
                            } else {
                                // The first image's camera type fills both the capture and
                                // stitching software tags; metadata is written only after a zero
                                // blend result.
                                String cameraType = AssetUtils.getCameraType(imageAsset);
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("captureSoftware", cameraType);
                                hashMap2.put("stitchingSoftware", cameraType);
                                ExportTaskUtils.writeXmpPanorama(this.outputPath, hashMap2, panoWidth, height);
                            }
                        }
                    }
                }
            }
        }
        // Deletion depends on whether each original path is remote, so local inputs are never
        // removed.
        if (FileDownloader.isRemoteUrl(this.inputPath1)) {
            new File(downloadIfRemote).delete();
        }
        if (FileDownloader.isRemoteUrl(this.inputPath2)) {
            new File(downloadIfRemote2).delete();
        }
        if (result != 0) {
            logger.e("Template blender failed, error code = " + result);
            return result;
        }
        logger.d("SeparatedFisheyeStitchRunnable success");
        return 0;
    }
}
