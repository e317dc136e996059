/*
 * Each public call builds a JSON body and sends it through request(), which opens the connection
 * with open() and parses the reply; the call then reads the OSC fields it needs. Whether a session
 * id is given decides the command names: with one, the underscore-prefixed variants are used and
 * execute() adds the id to the parameters. Capture commands go through capture(), which polls
 * /osc/commands/status by command id until the camera reports done or error. getLivePreview shares
 * open() but hands the raw response stream to the caller instead of parsing it.
 */
package com.jalvinor.pack.cameralib.theta.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Talks to an OSC (Open Spherical Camera API) camera at ipAddress ("host" or "host:port"):
 * /osc/info, /osc/state, /osc/commands/execute and /osc/commands/status. A session id (cameras of
 * the first API version) is passed with each command when given. Calls block: run them off the
 * main thread.
 */
public class HttpConnector {

    /**
     * capture() gives FAIL_STORE_FULL only for error code noFreeSpace and FAIL_DEVICE_BUSY for
     * every other camera error. FAIL_CAMERA_DISCONNECTED means the request itself failed or the
     * wait was interrupted.
     */
    public enum ShootResult {
        SUCCESS, FAIL_CAMERA_DISCONNECTED, FAIL_STORE_FULL, FAIL_DEVICE_BUSY
    }

    /**
     * Together with MAX_STATUS_CHECKS this bounds the wait: 60 polls 500 ms apart add up to about
     * 30 seconds of sleep, plus the time of each status request.
     */
    private static final long CHECK_STATUS_PERIOD_MS = 500;
    private static final int MAX_STATUS_CHECKS = 60;
    private final String mIpAddress;

    public HttpConnector(String ipAddress) {
        mIpAddress = ipAddress;
    }

    private String url(String path) {
        return "http://" + mIpAddress + path;
    }

    /**
     * The camera's model, firmware and serial; fields stay null when the camera does not answer.
     */
    public DeviceInfo getDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        try {
            JSONObject output = request("GET", "/osc/info", null);
            // optString gives an empty string, not null, for a key the reply lacks.
            info.model = output.optString("model");
            info.deviceVersion = output.optString("firmwareVersion");
            info.serialNumber = output.optString("serialNumber");
        } catch (IOException | JSONException e) {
            // not reachable: the info stays empty
        }
        return info;
    }

    /**
     * Opens a session; null when the camera refuses or is not reachable.
     */
    public String getSessionId() {
        try {
            JSONObject output = execute("camera.startSession", new JSONObject(), null);
            JSONObject results = output.optJSONObject("results");
            return results != null ? results.optString("sessionId", null) : null;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Switches the camera to photos; the error message, or null when done.
     */
    public String setImageCaptureMode(String sessionId) {
        return setCaptureMode("image", sessionId);
    }

    /**
     * Switches the camera to video; the error message, or null when done.
     */
    public String setVideoCaptureMode(String sessionId) {
        return setCaptureMode(sessionId != null ? "_video" : "video", sessionId);
    }

    private String setCaptureMode(String mode, String sessionId) {
        try {
            JSONObject parameters = new JSONObject().put("options", new JSONObject().put("captureMode", mode));
            return errorMessage(execute("camera.setOptions", parameters, sessionId));
        } catch (IOException | JSONException e) {
            // An exception without a message still yields a non-null result, since a null here
            // would read as success.
            return e.getMessage() != null ? e.getMessage() : "camera not reachable";
        }
    }

    public boolean startVideo(String sessionId) {
        try {
            String name = sessionId != null ? "camera._startCapture" : "camera.startCapture";
            return errorMessage(execute(name, new JSONObject(), sessionId)) == null;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    /**
     * Takes a picture and waits for it; the listener hears the new file's URL and the end.
     */
    public ShootResult takePicture(HttpEventListener listener, String sessionId) {
        return capture("camera.takePicture", listener, sessionId);
    }

    /**
     * Stops the recording and waits for the file; the listener hears its URL and the end.
     */
    public ShootResult stopVideo(HttpEventListener listener, String sessionId) {
        return capture(sessionId != null ? "camera._stopCapture" : "camera.stopCapture", listener, sessionId);
    }

    /**
     * For a reply {"state":"error","error":{"code":"noFreeSpace"}}, the listener hears
     * onError("noFreeSpace") and the result is FAIL_STORE_FULL.
     */
    private ShootResult capture(String command, HttpEventListener listener, String sessionId) {
        JSONObject output;
        try {
            output = execute(command, new JSONObject(), sessionId);
        } catch (IOException | JSONException e) {
            return ShootResult.FAIL_CAMERA_DISCONNECTED;
        }
        String error = errorMessage(output);
        if (error != null) {
            JSONObject errorObject = output.optJSONObject("error");
            String code = errorObject != null ? errorObject.optString("code") : "";
            listener.onError(error);
            return "disabledCommand".equals(code) || "cameraInExclusiveUse".equals(code)
                    ? ShootResult.FAIL_DEVICE_BUSY
                    : "noFreeSpace".equals(code) ? ShootResult.FAIL_STORE_FULL : ShootResult.FAIL_DEVICE_BUSY;
        }
        try {
            // A reply without an id cannot be polled, so the loop is skipped and the reply is
            // taken as final.
            String id = output.optString("id", null);
            int checks = 0;
            // checks++ < MAX_STATUS_CHECKS allows at most 60 status requests. Each turn tells the
            // listener a poll is pending before sleeping.
            while (!"done".equals(output.optString("state")) && !"error".equals(output.optString("state"))
                    && id != null && checks++ < MAX_STATUS_CHECKS) {
                listener.onCheckStatus(false);
                Thread.sleep(CHECK_STATUS_PERIOD_MS);
                output = request("POST", "/osc/commands/status", new JSONObject().put("id", id));
            }
            // Marks the end of polling whatever its outcome, before any error or result is
            // reported.
            listener.onCheckStatus(true);
            String failure = errorMessage(output);
            // Polling that ran out of checks with the state still in progress counts as a failure.
            if (failure == null && id != null && !"done".equals(output.optString("state"))) {
                failure = "capture not finished";
            }
            if (failure != null) {
                listener.onError(failure);
                return ShootResult.FAIL_DEVICE_BUSY;
            }
            JSONObject results = output.optJSONObject("results");
            String file = null;
            if (results != null) {
                // The file is taken from fileUrl, else the first entry of fileUrls, else fileUri.
                // When none is present, onObjectChanged receives null and the result is still
                // SUCCESS.
                file = results.optString("fileUrl", null);
                JSONArray urls = results.optJSONArray("fileUrls");
                if (file == null && urls != null && urls.length() > 0) {
                    file = urls.optString(0);
                }
                if (file == null) {
                    file = results.optString("fileUri", null);
                }
            }
            listener.onObjectChanged(file);
            listener.onCompleted();
            return ShootResult.SUCCESS;
        } catch (IOException | JSONException e) {
            listener.onError(e.getMessage());
            return ShootResult.FAIL_CAMERA_DISCONNECTED;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the calling thread can still see it. The listener
            // gets no onError in this case.
            Thread.currentThread().interrupt();
            return ShootResult.FAIL_CAMERA_DISCONNECTED;
        }
    }

    /**
     * The camera's live preview, as a stream of JPEG frames (multipart MJPEG).
     */
    public InputStream getLivePreview(String sessionId) throws IOException, JSONException {
        JSONObject body = new JSONObject()
                .put("name", sessionId != null ? "camera._getLivePreview" : "camera.getLivePreview")
                .put("parameters", sessionId != null ? new JSONObject().put("sessionId", sessionId) : new JSONObject());
        HttpURLConnection connection = open("POST", "/osc/commands/execute", body);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("live preview refused: HTTP " + connection.getResponseCode());
        }
        // Unlike request(), this connection is not disconnected on success: the caller owns the
        // stream until it closes it. The 10-second read timeout from open() also applies to every
        // read of that stream.
        return connection.getInputStream();
    }

    /**
     * Returns null unless state is "error". It then prefers error.message, falls back to
     * error.code, and gives "error" when no error object is present.
     */
    private static String errorMessage(JSONObject output) {
        if (!"error".equals(output.optString("state"))) {
            return null;
        }
        JSONObject error = output.optJSONObject("error");
        return error != null ? error.optString("message", error.optString("code")) : "error";
    }

    /**
     * parameters is changed in place when a session id is added, so each caller passes a new
     * object.
     */
    private JSONObject execute(String name, JSONObject parameters, String sessionId) throws IOException, JSONException {
        if (sessionId != null) {
            parameters.put("sessionId", sessionId);
        }
        return request("POST", "/osc/commands/execute", new JSONObject().put("name", name).put("parameters", parameters));
    }

    /**
     * The body is encoded to UTF-8 first so its exact byte length can be set with
     * setFixedLengthStreamingMode before the output stream opens.
     */
    private HttpURLConnection open(String method, String path, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url(path)).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(method);
        connection.setRequestProperty("Accept", "application/json");
        if (body != null) {
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
        }
        return connection;
    }

    private JSONObject request(String method, String path, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = open(method, path, body);
        // For HTTP 400 and above the error stream is read, so a JSON error reply is parsed and
        // returned like a success for errorMessage to inspect. getErrorStream may be null; the
        // loop is then skipped, and parsing the empty body throws JSONException.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while (in != null && (n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return new JSONObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
