/*
 * Uploads a firmware file to the camera as one multipart/form-data POST on an AsyncTask worker
 * thread and returns an integer result code. doInBackground builds the request, streams the file
 * in chunks and publishes progress as a fraction from 0.0 to 1.0. onProgressUpdate, onPostExecute
 * and onCancelled run on the main thread and forward to the FwUpgradeListener. The listener is
 * cleared after the final callback. cancelUpload, called from another thread, marks the task
 * cancelled and disconnects the shared connection so a blocked transfer stops.
 */
package firmware.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.sdkcamera.upgrade.FwUpgradeListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * upload firmware to the camera
 * Result codes: 0 success, -14046 cancelled, -14004 HTTP error, -14005 I/O error.
 */
public final class FirmwareUploadTask extends AsyncTask<String, Double, Integer> {

    public static final CameraLogger logger = CameraLogger.getLogger(FirmwareUploadTask.class);

    public final File file;

    /**
     * Shared with cancelUpload, which disconnects it from the caller's thread.
     */
    public HttpURLConnection connection;
    public FwUpgradeListener listener;
    /**
     * A fresh random UUID for each task, used in the Content-Type header and as the part delimiter
     * in the body.
     */
    public final String boundary;

    public final BaseCamera camera;

    public FirmwareUploadTask(BaseCamera camera, String filePath, FwUpgradeListener listener) {
        this.file = new File(filePath);
        this.listener = listener;
        this.boundary = UUID.randomUUID().toString();
        this.camera = camera;
    }

    @Override
    public final Integer doInBackground(String... strings) {
        if (isCancelled()) {
            return -14046;
        }
        publishProgress(0.0);

        try {
            FileInputStream inputStream = new FileInputStream(file);

            // The three values are joined with no separator, so together they must already form a
            // complete URL.
            final String httpUrl = camera.getCameraHost() + camera.getPort() + camera.getFirmwareUploadPath();
            URL url = new URL(httpUrl);

            // When connected over Wi-Fi, bind the request to the Wi-Fi network
            Network bindNetwork = null;
            // Picks the first network whose NetworkInfo reports TYPE_WIFI and skips networks with
            // null info. If none matches, the request uses the default route.
            if (camera.getConnectType() == BaseCamera.ConnectType.WIFI) {
                ConnectivityManager cm = (ConnectivityManager) CameraModule.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = cm.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInfo = cm.getNetworkInfo(network);
                    if (networkInfo == null) {
                        continue;
                    }
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        bindNetwork = network;
                        break;
                    }
                }
            }

            if (bindNetwork != null) {
                connection = (HttpURLConnection) bindNetwork.openConnection(url);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }

            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);

            String head0 = "--" + boundary + "\r\n";
            String end = "--" + boundary + "--" + "\r\n";
            String head1 = "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n";
            String head2 = "Content-Type:application/octet-stream " + "\r\n";
            String head3 = "\r\n";

            // This total must match the bytes written exactly, because of fixed-length streaming
            // mode. head3 is counted twice: once as the blank line after the part headers and once
            // for the CRLF written after the file body. With a 36-character UUID, head0 is 40
            // bytes and end is 42.
            long totalLength = head0.getBytes("UTF-8").length + head1.getBytes("UTF-8").length +
                    head2.getBytes("UTF-8").length + head3.getBytes("UTF-8").length
                    + head3.getBytes("UTF-8").length
                    + end.getBytes("UTF-8").length + file.length();
            logger.i("totalLength: " + totalLength);
            connection.setFixedLengthStreamingMode(totalLength);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Close");
            connection.setRequestProperty("Content-Type",
                    "multipart/form-data;" + "boundary=" + boundary);

            // Waits 30 seconds to connect and 60 seconds for each read, including the wait for the
            // response after the upload.
            connection.setConnectTimeout(1000 * 30);
            connection.setReadTimeout(1000 * 60);

            connection.connect();

            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());

            dos.writeBytes(head0);
            dos.writeBytes(head1);
            dos.writeBytes(head2);
            dos.writeBytes(head3);

            long uploadedLength = 0;
            final int MAX_BUFFER_SIZE = 1024 * 256;
            // Each chunk is min(available, 256 KiB). When available() reports the remaining bytes,
            // a 600 KiB file is sent as 256, 256 and 88 KiB. The loop ends once read returns 0 or
            // -1.
            int bufferSize = Math.min(inputStream.available(), MAX_BUFFER_SIZE);
            byte[] buffer = new byte[bufferSize];
            int length = inputStream.read(buffer, 0, bufferSize);

            while (length > 0) {
                // Checked before each chunk, so a cancel stops the upload within one chunk.
                if (isCancelled()) {
                    return -14046;
                }
                dos.write(buffer, 0, bufferSize);
                uploadedLength += bufferSize;
                // Progress is bytes sent divided by file size: after the first 262144 bytes of a
                // 614400-byte file it is about 0.43.
                publishProgress(uploadedLength * 1.0 / file.length());
                bufferSize = Math.min(inputStream.available(), MAX_BUFFER_SIZE);
                length = inputStream.read(buffer, 0, bufferSize);
            }
            dos.writeBytes("\r\n");
            dos.writeBytes(end);

            publishProgress(1.0);

            int code = connection.getResponseCode();
            String message = connection.getResponseMessage();
            logger.d("update firmware to camera, http url connection: " +
                    "response code: " + code + ", response message: " + message);

            inputStream.close();
            dos.flush();
            dos.close();

            if (connection != null) {
                connection.disconnect();
                connection = null;
            }

            // A cancel that lands after the response arrives is still reported as a cancel, even
            // if the camera returned 200.
            if (isCancelled()) {
                return -14046;
            }

            // Any status other than 200 maps to -14004; 400 and 500 differ only in the log text.
            if (code == 200) {
                logger.d("camera upload firmware ok");
                return 0;
            } else if (code == 400) {
                logger.e("camera upload firmware http error 400");
                return -14004;
            } else if (code == 500) {
                logger.e("camera upload firmware http error 500");
                return -14004;
            } else {
                logger.e("camera upload firmware http error other");
                return -14004;
            }
        } catch (IOException e) {
            logger.e("camera upload firmware io exception");
            e.printStackTrace();
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
            return -14005;
        }
    }

    @Override
    public final void onCancelled() {
        logger.d("upload firmware to camera cancel");
        super.onCancelled();
        // The listener is cleared so it gets only one final callback.
        if (listener != null) {
            listener.onUpgradeCancel();
            listener = null;
        }
    }

    @Override
    public final void onPostExecute(Integer aInteger) {
        logger.d("upload firmware to camera result: " + aInteger);
        if (listener != null) {
            // 0 means success and -14046 means cancel; every other code is reported as a failure
            // with a fixed message.
            if (aInteger == 0) {
                listener.onUpgradeSuccess();
            } else if (aInteger == -14046) {
                listener.onUpgradeCancel();
            } else {
                listener.onUpgradeFail(aInteger, "Http Server Error");
            }
            listener = null;
        }
    }

    @Override
    public final void onProgressUpdate(Double... values) {
        logger.d("upload firmware to camera progress: " + values[0]);
        // Each publishProgress call here passes exactly one value, so values[0] is the whole
        // update.
        if (listener != null) {
            listener.onUpgradeProgress(values[0]);
        }
    }

    public final void cancelUpload() {
        // cancel(false) does not interrupt the worker thread, so the disconnect is what stops a
        // blocked write or read. The field is read into a local first because doInBackground may
        // set it to null at the same time.
        cancel(false);
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }
}
