/*
 * Produces an AI-processed photo from the first raw (DNG) file of a work. run() checks that the
 * work supports the mode, fetches the raw file into the cache folder if it is remote, and picks a
 * LUT file by camera model or lens type. It confirms that the LUT and the "Pm" model file exist in
 * the algorithm folder, then runs AlgoAIRaw with the folder's model paths. Failures before
 * processing return fixed codes from -35100 to -35104; after processing the native code is
 * returned unchanged.
 */
package processing.task;

import com.melsatra.algorithm.AlgoAIRaw;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.work.Work;
import com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable;
import com.melsatra.sdkmedia.work.WorkWrapper;

import app.algo.files.AlgoModelPaths;
import app.image.util.VrImageRotator;
import app.algo.files.FileDownloader;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public final class PureShotRunnable implements IOptimizationRunnable {
    public static final MediaLogger LOG = MediaLogger.getLogger(PureShotRunnable.class);
    public final String algoFolderPath;
    public final String outputPath;
    public final WorkWrapper workWrapper;

    public PureShotRunnable(WorkWrapper workWrapper, String outputPath, String algoFolderPath) {
        this.workWrapper = workWrapper;
        this.outputPath = outputPath;
        this.algoFolderPath = algoFolderPath;
    }

    @Override // com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable
    public final boolean hasCache() {
        return false;
    }

    @Override // com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable
    public final int run(HashMap hashMap) {
        LOG.d("GeneratePureShotRunnable run");
        if (!this.workWrapper.supportPureShot()) {
            LOG.e("work is not normal photo");
            return -35100;
        }
        Work work = this.workWrapper.work;
        String[] rawUrls = work.getRawUrls();
        // A null or empty array and a null or blank first entry all give -35101; only the first
        // raw url is ever used.
        if (rawUrls == null || rawUrls.length == 0 || rawUrls[0] == null || rawUrls[0].trim().isEmpty()) {
            LOG.e("invalid dng path");
            return -35101;
        }
        File file = new File(MediaModule.getCacheFolder());
        if (!file.exists()) {
            file.mkdirs();
        }
        String rawUrl = rawUrls[0];
        // A null result means the fetch failed; a downloaded copy is deleted again once processing
        // ends.
        String downloadIfRemote = FileDownloader.downloadIfRemote(file, rawUrl);
        if (downloadIfRemote == null) {
            LOG.e("download remote dng path failed");
            return -35102;
        }
        String algoFilePath;
        CameraType forType = CameraType.getForType(work.getCameraType());
        int cameraLensType = work.getCameraLensType();
        // The LUT file is chosen by camera model first, then by lens type
        if (forType == CameraType.ONEX2) {
            algoFilePath = AlgoModelPaths.getAlgoFilePath(this.algoFolderPath, "577.ilp");
        } else if (forType == CameraType.X3) {
            algoFilePath = AlgoModelPaths.getAlgoFilePath(this.algoFolderPath, "X3.ilp");
        } else if (Arrays.asList(58, 74, 75).contains(Integer.valueOf(cameraLensType))) {
            algoFilePath = AlgoModelPaths.getAlgoFilePath(this.algoFolderPath, "586.ilp");
        } else if (Arrays.asList(33, 34).contains(Integer.valueOf(cameraLensType))) {
            algoFilePath = AlgoModelPaths.getAlgoFilePath(this.algoFolderPath, "577.ilp");
        } else if (cameraLensType != 35) {
            if (cameraLensType == 62) {
                algoFilePath = AlgoModelPaths.getAlgoFilePath(this.algoFolderPath, "283fish.ilp");
            } else {
                algoFilePath = null;
            }
        } else {
            algoFilePath = AlgoModelPaths.getAlgoFilePath(this.algoFolderPath, "283wide.ilp");
        }
        // A missing LUT reuses the unsupported-work code -35100, and both camera type and lens
        // type are logged to tell the cases apart.
        if (algoFilePath == null) {
            StringBuilder sb = new StringBuilder("lutFilePath is null, cameraType = ");
            sb.append(work.getCameraType());
            sb.append(", cameraLensType = ");
            sb.append(work.getCameraLensType());
            LOG.e(sb.toString());
            return -35100;
        }
        if (!new File(algoFilePath).exists()) {
            StringBuilder sb2 = new StringBuilder("load lutFile failed, algoFolderPath = ");
            sb2.append(this.algoFolderPath);
            LOG.e(sb2.toString());
            return -35103;
        }
        // Only the "Pm" file is checked here; the other paths from getModelPaths are passed on
        // without an existence check.
        String pmFilePath = AlgoModelPaths.getAlgoFilePath(this.algoFolderPath, "Pm");
        if (!new File(pmFilePath).exists()) {
            LOG.e("load model failed, algoFolderPath = " + this.algoFolderPath);
            return -35104;
        }
        AlgoAIRaw.AIRawParam aIRawParam = new AlgoAIRaw.AIRawParam();
        aIRawParam.modelIDPathList = AlgoModelPaths.getModelPaths(this.algoFolderPath);
        aIRawParam.lutPath = algoFilePath;
        aIRawParam.modelType = AlgoAIRaw.RAWMODELTYPE.RAW;
        // The output's parent folders are created before the native call, which writes directly to
        // the output path.
        File parentFile = new File(this.outputPath).getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        LOG.d("outputPath " + this.outputPath);
        int startAIRaw2 = new AlgoAIRaw().startAIRaw2(downloadIfRemote, this.outputPath, aIRawParam);
        // Deletion depends on whether the original url is remote, so a local raw file is never
        // removed here.
        if (FileDownloader.isRemoteUrl(rawUrl)) {
            new File(downloadIfRemote).delete();
        }
        if (startAIRaw2 == 0) {
            LOG.d("GeneratePureShotRunnable success");
            // Rotation runs only on code 0; any non-zero processing code is logged and returned to
            // the caller as is.
            VrImageRotator.rotateVrImage(work, this.outputPath);
        } else {
            StringBuilder sb3 = new StringBuilder("startAIRaw2 failed, error code = ");
            sb3.append(startAIRaw2);
            LOG.e(sb3.toString());
        }
        return startAIRaw2;
    }
}
