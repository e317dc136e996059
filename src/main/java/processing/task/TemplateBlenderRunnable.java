/*
 * Blends a 360 image into a template JPEG and passes its path to a callback. run() rejects
 * non-VR360 files, resets the template cache folder from the params, downloads the high-quality
 * source if it is remote, and derives a .jpg output path from the work name. It reads size and
 * offset from the parse url, sets up a TemplateBlender with a camera-dependent blend angle and a
 * gyro flow map, and blends. Only a zero result reaches the callback; otherwise the negative code
 * is returned.
 */
package processing.task;

import android.text.TextUtils;

import com.melsatra.algorithm.BlenderInfo;
import com.melsatra.algorithm.TemplateBlender;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.gyro.ResolveGyroOptions;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.ui.player.image.IImageParams;
import com.melsatra.insta360.basemedia.ui.player.image.SimpleImageParams;
import com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable;
import com.melsatra.insta360.basemedia.util.FileUtils;

import app.algo.files.FileDownloader;

import java.io.File;
import java.util.HashMap;

public final class TemplateBlenderRunnable implements IOptimizationRunnable {
    public static final MediaLogger logger = MediaLogger.getLogger(TemplateBlenderRunnable.class);
    public final TemplateBlenderCallback callback;
    public final IImageParams imageParams;

    public TemplateBlenderRunnable(SimpleImageParams simpleImageParams, TemplateBlenderCallback templateBlenderCallback) {
        this.imageParams = simpleImageParams;
        this.callback = templateBlenderCallback;
    }

    @Override // com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable
    public final boolean hasCache() {
        return false;
    }

    @Override // com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable
    public final int run(HashMap hashMap) {
        logger.d("TemplateBlenderRunnable run");
        if (this.imageParams.getFileType() != FileType.VR360) {
            StringBuilder sb = new StringBuilder("Template invalid file type, current file type = ");
            sb.append(this.imageParams.getFileType());
            logger.e(sb.toString());
            return -35000;
        }
        File file = new File(this.imageParams.getCacheTemplateBlenderRootPath());
        // The folder is passed to fullDelete and then recreated, so the download and template
        // below are written into a folder this run has just set up.
        FileUtils.fullDelete(file);
        if (!file.exists()) {
            file.mkdirs();
        }
        String name = this.imageParams.getName();
        String[] urls = this.imageParams.getMediaInfoBeanByType(WorkUrlQualityType.HIGH).urls;
        // With no high-quality urls the image path is empty; only a remote url is downloaded.
        String imagePath = (urls == null || urls.length <= 0) ? "" : urls[0];
        if (FileDownloader.isRemoteUrl(imagePath)) {
            logger.d("Download camera file, url = " + imagePath);
            // The timestamp prefix names the local copy, and the file's existence afterwards is
            // the only sign of success; a missing file gives -35002.
            File downloadedFile = new File(file, System.currentTimeMillis() + "_" + name);
            downloadedFile.delete();
            FileDownloader.downloadToFile(imagePath, downloadedFile.getAbsolutePath());
            imagePath = downloadedFile.getAbsolutePath();
            if (!downloadedFile.exists()) {
                return -35002;
            }
        }
        // The last dot in the whole path is replaced, so a name like IMG_1.insp becomes IMG_1.jpg;
        // if no dot is present anywhere, the path keeps the bare name.
        String templatePath = file.getAbsolutePath() + "/" + name;
        if (templatePath.lastIndexOf(".") != -1) {
            templatePath = templatePath.substring(0, templatePath.lastIndexOf(".")) + ".jpg";
        }
        logger.d("templatePath " + templatePath);
        // Dimensions and offset come from the parse url, while pixels come from imagePath, which may be
        // a downloaded copy.
        ImageAsset imageAsset = new ImageAsset(this.imageParams.getUrlForParse());
        // The invalid-offset branch leaves this starting code, so an empty or rejected offset
        // returns -35001.
        int result = -35001;
        if (imageAsset.parse()) {
            int width = imageAsset.getWidth();
            int height = imageAsset.getHeight();
            String offset = imageAsset.getOffset();
            if (TextUtils.isEmpty(offset) || !OffsetUtil.isValid(offset)) {
                StringBuilder sb2 = new StringBuilder("Template invalid offset, offset = ");
                sb2.append(offset);
                logger.e(sb2.toString());
            } else {
                result = 0;
                TemplateBlender templateBlender = new TemplateBlender(0);
                templateBlender.setColorAdjustment(false);
                // ONEX cameras get a 10 degree blend angle and all others 8; colour adjustment is
                // off and the arrangement is fixed, while the separated stitch reads both from its
                // config.
                templateBlender.setBlendAngle(CameraType.getForType(this.imageParams.getCameraType()) == CameraType.ONEX ? 10.0f : 8.0f);
                templateBlender.setMapSize(200, 100);
                templateBlender.setFisheyeArrangement(BlenderInfo.FisheyeArrangement.CONNECTED);
                int init = templateBlender.init(offset);
                logger.d("init = " + init);
                if (init < 0) {
                    result = -35004;
                } else {
                    ResolveGyroOptions resolveGyroOptions = new ResolveGyroOptions();
                    resolveGyroOptions.setLoad(true);
                    resolveGyroOptions.setSingleGyroStabilizerMode(true);
                    // The params' preferred stab type drives the stabilizer, and the flow map uses
                    // the parsed width and height, so the template keeps the source's dimensions.
                    resolveGyroOptions.setPreferredStabType(this.imageParams.getStabType());
                    BMGSequenceStabilizer resolveSequenceStabilizer = BMGSequenceStabilizer.resolveSequenceStabilizer(imageAsset, resolveGyroOptions);
                    templateBlender.setFisheye2SphereMapForFlowState(resolveSequenceStabilizer, offset, width, height);
                    // The blend reads imagePath and writes templatePath; cancelBlend follows every
                    // blend whatever its result, and a non-zero result becomes -35005.
                    int blendImage = templateBlender.blendImage(imagePath, templatePath, width, height);
                    logger.d("blend image ret = " + blendImage);
                    templateBlender.cancelBlend();
                    if (blendImage != 0) {
                        result = -35005;
                    }
                }
            }
        } else {
            logger.e("Template imageAsset parse failed");
            result = -35003;
        }
        // Any non-zero code returns before the callback, so only a finished template is reported;
        // with a null callback the run still returns 0.
        if (result != 0) {
            logger.e("Template blender failed, error code = " + result);
            return result;
        }
        TemplateBlenderCallback templateBlenderCallback = this.callback;
        if (templateBlenderCallback != null) {
            templateBlenderCallback.onOutputReady(templatePath);
        }
        logger.d("TemplateBlenderRunnable success");
        return 0;
    }
}
