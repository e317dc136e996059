/*
 * Copies model files out of the app's assets into obb/model/ under the app's files directory, and
 * resolves the model IDs and paths for each algorithm type. loadModelPaths asks
 * AlgorithmModelMatcher for the ModelInfo list of a type and copies each named model through
 * tryPrepareModelFile. tryPrepareModelFile wraps prepareModelFile and turns its IOException into a
 * null result. Non-empty results are stored in algorithmModelCache, and modelMd5Map supplies the
 * expected digest that decides whether an existing copy is reused.
 */
package app.model.loader;

import android.content.Context;
import android.text.TextUtils;

import com.melsatra.arvbmg.scenemodelutil.AlgorithmModelMatcher;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.arvbmg.scenemodelutil.ModelInfo;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.util.FileUtils;
import com.melsatra.insta360.basemedia.util.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ModelLoader {
    public static final MediaLogger logger = MediaLogger.getLogger(ModelLoader.class);

    /**
     * Keyed by algorithm type and filled only by loadModelPaths, only with non-empty arrays, so a
     * type that resolved to no models is looked up again on every call.
     */
    public static final HashMap<Integer, ModelIDPath[]> algorithmModelCache = new HashMap<>();

    /**
     * Expected digest per model name, as read by prepareModelFile; this class reads entries but
     * never writes any.
     */
    public static final HashMap<String, String> modelMd5Map = new HashMap<>();

    /**
     * Returns the absolute path of modelName under obb/model/ and copies it from assets when
     * needed; for example the name config/a.bin resolves to the files directory plus
     * /obb/model/config/a.bin.
     */
    public static String prepareModelFile(final Context context, String modelName) throws IOException {

        String modelOutputDir = context.getFilesDir().getAbsolutePath()+"/obb/model/";

        // 如果模型已经存在且MD5一致, 直接返回
        String path = modelOutputDir+modelName;
        File file = new File(path);
        // Both tests must pass; a missing file, or a digest that differs from the one in
        // modelMd5Map, falls through to a fresh copy.
        if (file.exists() && TextUtils.equals(modelMd5Map.getOrDefault(modelName, ""), MD5Util.getFileMD5String(file))) {
            return path;
        }

        // Removes any stale copy before it is rewritten; deleting a file that does not exist just
        // returns false.
        file.delete();

        // 确保目录存在
        modelOutputDir = FileUtils.createDirectoryIfNeeded(context.getFilesDir().getAbsolutePath()+"/obb/model/");
        // The directory string returned by createDirectoryIfNeeded becomes the prefix for the
        // output file and for the returned path.
        File outputFile = new File(modelOutputDir+modelName);

        if (modelName.contains("config/")) {
            // 如果模型名称包含'config/'字符串，需要创建此缺失的目录
            File parent = outputFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        }

        InputStream is = null;
        OutputStream os = null;
        // A copy failure removes the partial file and is rethrown, so no path is returned for it.
        try {
            is = context.getAssets().open("insta360/model/"+modelName);
            os = new FileOutputStream(outputFile);
            // The 16384-byte buffer means a 40000-byte asset is written in reads of at most 16384
            // bytes, for example 16384, 16384 and 7232.
            byte[] buffer = new byte[0x4000];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            logger.d("copy model failed:IOException");
            outputFile.delete();
            throw e;
        }finally {
            if(is !=null){
                try {
                    is.close();
                } catch (IOException e) {
                    logger.d("copy model failed:IOException");
                }
            }
            if(os != null){
                try {
                    os.close();
                } catch (IOException e) {
                    logger.d("copy model failed:IOException");
                }
            }
        }

        return modelOutputDir+modelName;
    }

    /**
     * 不抛出异常安全版本
     */
    public static String tryPrepareModelFile(Context context,String modelName){
        // Stays null when prepareModelFile throws, including when the copy fails.
        String outModelPath = null;
        try {
            outModelPath = prepareModelFile(context,modelName);
        } catch (IOException e) {
            logger.e("loadModel failed IOException:"+e.getMessage());
        }
        return outModelPath;
    }
    /**
     * Returns the cached array when one exists; otherwise it builds one ModelIDPath per usable
     * ModelInfo and copies that entry's files as a side effect.
     */
    public static ModelIDPath[] loadModelPaths(Context context, int algorithmType) {
        // cache
        ModelIDPath[] ret = algorithmModelCache.get(algorithmType);
        if (ret != null) {
            return ret;
        }

        // load model info
        String modelOutputDir = context.getFilesDir().getAbsolutePath() + "/obb/model/";
        List<ModelIDPath> modelIdPaths = new ArrayList<>();
        List<ModelInfo> modelInfos = AlgorithmModelMatcher.getModelInfo(algorithmType);
        // Entries with no mnnModel, or with a null or empty name, are skipped, so the array can be
        // shorter than modelInfos.
        for (ModelInfo modelInfo : modelInfos) {
            if (modelInfo.mnnModel == null) {
                continue;
            }
            if (modelInfo.mnnModel.name == null || modelInfo.mnnModel.name.isEmpty()) {
                continue;
            }

            ModelIDPath modelIdPath = new ModelIDPath();
            modelIdPath.modelID = modelInfo.modelID;

            // The path is built here independently of tryPrepareModelFile, whose result is not
            // checked, so the entry is kept even when the copy fails.
            modelIdPath.modelPath = modelOutputDir + "/" + modelInfo.mnnModel.name;
            tryPrepareModelFile(context, modelInfo.mnnModel.name);

            // snpePath is set only for a non-empty snpeModel name; otherwise it keeps
            // ModelIDPath's default.
            if (modelInfo.snpeModel != null && modelInfo.snpeModel.name != null && !modelInfo.snpeModel.name.isEmpty()) {
                modelIdPath.snpePath = modelOutputDir + "/" + modelInfo.snpeModel.name;
                tryPrepareModelFile(context, modelInfo.snpeModel.name);
            }

            modelIdPaths.add(modelIdPath);
        }
        ret = modelIdPaths.toArray(new ModelIDPath[0]);

        // debug
        if (ret.length == 0) {
            logger.e("loadAlgorithmModels-" + algorithmType + " is empty!!");
        } else {
            algorithmModelCache.put(algorithmType, ret);
            for (ModelIDPath m : ret) {
                logger.d("返回模型: modelID=" + m.modelID + ", modelPath=" + m.modelPath);
            }
        }

        return ret;
    }
}
