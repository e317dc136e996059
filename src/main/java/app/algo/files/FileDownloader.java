/*
 * Resolves a model location that may be a local path or a remote URL, fetching remote ones into a
 * uniquely named file. downloadIfRemote decides with isRemoteUrl and hands URLs to downloadToFile.
 * It reports failure as null by checking whether the file exists afterwards; local paths pass
 * through unchanged.
 */
package app.algo.files;

import android.text.TextUtils;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 远程文件下载工具类
 */
public abstract class FileDownloader {

    public static final MediaLogger LOG = MediaLogger.getLogger(FileDownloader.class);

    /** 下载到指定目录，如果提供的是一个本地文件，则直接返回 */
    public static String downloadIfRemote(File targetDir,
                                          String modelFilePathOrUrl) {
        String targetPath;
        if (isRemoteUrl(modelFilePathOrUrl)) {
            LOG.d("Download remote file, url = " + modelFilePathOrUrl);
            // 远程文件
            File targetFile = new File(targetDir, System.currentTimeMillis() + "_"
                    + UUID.randomUUID().toString());
            targetFile.delete();
            // downloadToFile returns nothing, so success is inferred only from the file existing
            // afterwards.
            downloadToFile(modelFilePathOrUrl, targetFile.getAbsolutePath());
            // 下载模型文件失败的话直接返回空
            targetPath = targetFile.exists() ? targetFile.getAbsolutePath() : null;
        } else {
            // 本地文件
            targetPath = modelFilePathOrUrl;
        }
        return targetPath;
    }

    /** 下载到指定文件 */
    public static void downloadToFile(String uriString, String targetPath) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            // Errors in URL parsing, connecting or copying are all caught below; an HTTP error
            // status surfaces as an IOException from getInputStream.
            URL url = new URL(uriString);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("Content-Type", "application/octet-stream");
            httpConn.setDoOutput(false);
            httpConn.setDoInput(true);
            httpConn.setRequestProperty("Connection", "Keep-Alive");
            httpConn.connect();
            InputStream inputStream = httpConn.getInputStream();
            in = new BufferedInputStream(inputStream);

            FileOutputStream fileOutputStream = new FileOutputStream(targetPath);
            out = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // out is set only after the target file is opened, so the partial file is deleted only
            // when this call created it.
            if (out != null) {
                new File(targetPath).delete();
            }
        } finally {
            // The input is closed before the output; closing the buffered output flushes its last
            // bytes to the file.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isRemoteUrl(String targetPath) {
        // Null or empty input counts as local.
        if (TextUtils.isEmpty(targetPath)) {
            return false;
        }
        targetPath = targetPath.toLowerCase();
        String pattern = "^((https|http|ftp|rtsp|mms)?://).*";
        return targetPath.matches(pattern);
    }
}
