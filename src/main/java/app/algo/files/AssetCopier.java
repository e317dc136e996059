/*
 * Copies one asset file into a writable directory and returns the destination's absolute path,
 * replacing any earlier copy on each call from getAlgoFilePath.
 */
package app.algo.files;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AssetCopier {

    /** 模型文件加在可操作的路径下 */
    public static String copyAssetToFile(Context context,
                                         String assetsDir,
                                         String targetDir,
                                         String assetName,
                                         int bufferSize) {
        File target = new File(targetDir);
        if (!target.exists()) {
            target.mkdirs();
        }
        File outputFile = new File(targetDir, assetName);
        // The old file is removed first, so every call re-reads the asset.
        outputFile.delete();
        try (InputStream inputStream = context.getAssets().open(assetsDir + "/" + assetName);
             OutputStream outputStream = new FileOutputStream(outputFile)) {
            int bytesRead;
            byte[] buffer = new byte[bufferSize];
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            // Errors are only printed and the path is returned anyway; if the asset cannot be
            // opened, the returned path points to no file.
            e.printStackTrace();
        }
        return outputFile.getAbsolutePath();
    }
}
