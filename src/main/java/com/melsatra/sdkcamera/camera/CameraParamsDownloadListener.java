/*
 * Receives the outcome of a camera parameter file download and turns it into parsed camera
 * parameters. On failure the error text reaches the ICaptureSupportConfigCallback through the
 * manager's main handler. On success the file is read whole into a string, first through NIO and,
 * if that throws, through a stream copy. The text then goes with the serial to
 * CameraProtoValueParser, wrapped in a CameraParamsInitializer whose SupportConfigParserCallback
 * holds this listener.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.sdkcamera.camera.callback.ICaptureSupportConfigCallback;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsDownloader;
import com.melsatra.sdkcamera.camera.config.json.CameraProtoValueParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class CameraParamsDownloadListener implements CameraParamsDownloader.CameraParamsFileDownloadListener {
    public final InstaCameraManager manager;
    public final String serial;
    public final ICaptureSupportConfigCallback callback;

    public CameraParamsDownloadListener(InstaCameraManager manager, String serial, ICaptureSupportConfigCallback callback) {
        this.manager = manager;
        this.serial = serial;
        this.callback = callback;
    }

    @Override
    public final void onFailed(String err) {
        // Posting to the main handler delivers the failure on that handler's thread, whatever
        // thread reported it.
        this.manager.mainHandler.post(() -> this.callback.onFailed(err));
    }

    @Override
    public final void onSuccess(boolean cached, File file) {
        // Set before the file is read, so it stays set even when both reads later fail.
        manager.cameraPrefix = serial;
        String readString;
        try {
            final String absolutePath = file.getAbsolutePath();
            byte[] bytes = Files.readAllBytes(Paths.get(absolutePath));
            // Decoded with the platform default charset, as is the fallback read below.
            readString = new String(bytes);
        } catch (Throwable t) {
            // Fall back to plain stream reading when the NIO read fails
            byte[] bytes = null;
            try (FileInputStream fis = new FileInputStream(file);
                 ByteArrayOutputStream bos = new ByteArrayOutputStream()) {

                byte[] buffer = new byte[1024];
                int byteRead;
                while ((byteRead = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, byteRead);
                }
                bytes = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                // Both reads failed, so the error goes through onFailed and parsing is skipped.
                onFailed(e.toString());
                return;
            }
            // Reached only when the stream read succeeded, so bytes holds the file content.
            readString = new String(bytes);
        }
        CameraProtoValueParser.initCameraParams(CameraModule.getApplicationContext(),
                new CameraParamsInitializer(serial, readString, new SupportConfigParserCallback(this)));
    }
}
