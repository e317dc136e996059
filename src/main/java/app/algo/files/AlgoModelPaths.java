/*
 * Turns the raw-denoise models listed by AlgorithmModelMatcher into pairs of model ID and file
 * path. getModelPaths resolves each path through getAlgoFilePath. That method either joins an
 * on-device directory with the file name, or copies the named asset into the cache through
 * AssetCopier. It then logs whether the resulting file exists.
 */
package app.algo.files;

import com.melsatra.arvbmg.scenemodelutil.AlgorithmModelMatcher;
import com.melsatra.arvbmg.scenemodelutil.AlgorithmType;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.arvbmg.scenemodelutil.ModelInfo;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.io.File;
import java.util.Objects;

public abstract class AlgoModelPaths {

    public static final MediaLogger LOG = MediaLogger.getLogger(AlgoModelPaths.class);

    /**
     * A path starting with either prefix is treated as a real storage directory, not an asset
     * folder; File.separator supplies the leading and trailing slash, so "/data/user/0/x" matches
     * but "/data/username" does not.
     */
    public static final String DATA_USER_PREFIX = File.separator + "data" + File.separator + "user" + File.separator;
    public static final String EMULATED_PREFIX = File.separator + "storage" + File.separator + "emulated" + File.separator;

    /** 相对于项目内 assets/ 目录下的模型目录名称 */
    public static ModelIDPath[] getModelPaths(String assetsModelDir) {
        // Entries with no info, no mnn model or an empty model name become null in the map and are
        // dropped by the filter, so the array can be shorter than the matcher's list, or empty.
        return AlgorithmModelMatcher.getModelInfo(AlgorithmType.AI_RAW_DENOISE)
                .stream()
                .map(modelInfo -> {
                    if (modelInfo == null ||
                            modelInfo.mnnModel == null ||
                            modelInfo.mnnModel.name == null ||
                            modelInfo.mnnModel.name.isEmpty()) {
                        return null;
                    }
                    ModelIDPath modelIDPath = new ModelIDPath();
                    modelIDPath.modelID = modelInfo.modelID;
                    // Resolving a path may copy an asset, so this runs file I/O once for each
                    // model kept.
                    modelIDPath.modelPath = getAlgoFilePath(assetsModelDir, modelInfo.mnnModel.name);
                    return modelIDPath;
                }).filter(modelInfo -> Objects.nonNull(modelInfo))
                .toArray(ModelIDPath[]::new);
    }

    /** 获取算法模型文件路径 */
    public static String getAlgoFilePath(String assetsDir, String modelFileName) {
        String targetPath;
        // Any other value, including a relative name such as "models", is read as a folder inside
        // the app assets and copied to <cache>/algo/<name>.
        if (assetsDir.startsWith(DATA_USER_PREFIX) || assetsDir.startsWith(EMULATED_PREFIX)) {
            targetPath = assetsDir + File.separator + modelFileName;
        } else {
            // Names ending in "n" get a 200-byte copy buffer and all others 4096; this only
            // changes the read chunk size, not the bytes copied.
            int bufferSize = modelFileName.endsWith("n") ? 200 : 4096;
            targetPath = AssetCopier.copyAssetToFile(MediaModule.getApplicationContext(),
                    assetsDir,
                    new File(MediaModule.getCacheFolder(), "algo").getAbsolutePath(),
                    modelFileName,
                    bufferSize);
        }
        // The path is returned even when the file is missing, since neither branch checks it; the
        // check here only feeds the log, so callers must test the file themselves.
        boolean exist = new File(targetPath).exists();
        LOG.i("getAlgoFilePath " + modelFileName + ", path is " + targetPath + ", exist? " + exist);
        return targetPath;
    }
}
