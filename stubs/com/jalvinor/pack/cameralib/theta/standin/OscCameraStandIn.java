// Stand-in for the OSC (Open Spherical Camera API) 360 camera that the Theta screens drive over
// Wi-Fi: a small HTTP server on this machine answering /osc/info, /osc/state,
// /osc/commands/execute (startSession, setOptions, getOptions, takePicture, startCapture,
// stopCapture, listFiles, listImages, delete, getImage, getLivePreview) and /osc/commands/status,
// and serving the files it "shot" under /files/. The app reaches it through the
// theta_ip_address setting (127.0.0.1 and this server's port).
package com.jalvinor.pack.cameralib.theta.standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import standin.StandInHttp;

import static standin.StandInHttp.writeHead;

public final class OscCameraStandIn {

    /** The port the theta_ip_address setting names. */
    public static final int DEFAULT_PORT = 8091;

    private static OscCameraStandIn running;

    private final ServerSocket serverSocket;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> options = new LinkedHashMap<>();
    private int fileCounter;
    private int commandCounter;
    private boolean capturing;
    public String firmwareVersion = "2.50.1";
    public double batteryLevel = 0.8;

    private OscCameraStandIn(int port) throws IOException {
        serverSocket = new ServerSocket(port, 16, InetAddress.getByName("127.0.0.1"));
        StandInHttp.serve(serverSocket, "osc-camera-stand-in", "osc-camera-request", this::handle);
        options.put("captureMode", "image");
    }

    public static synchronized OscCameraStandIn start(int port) throws IOException {
        if (running == null) {
            running = new OscCameraStandIn(port);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            try {
                running.serverSocket.close();
            } catch (IOException ignored) {
            }
            running = null;
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public synchronized int getFileCount() {
        return files.size();
    }

    private void handle(StandInHttp.Request request, OutputStream out) throws IOException, JSONException {
        String path = request.path;
        String host = "127.0.0.1:" + getPort();
        if (path.startsWith("/files/")) {
            byte[] bytes;
            synchronized (this) {
                bytes = files.get(path);
            }
            writePicture(out, bytes);
            return;
        }
        JSONObject command = request.read > 0 ? new JSONObject(request.text()) : new JSONObject();
        if ("/osc/commands/execute".equals(path)
                && command.optString("name").matches("camera\\._?getLivePreview")) {
            writeLivePreview(out);
            return;
        }
        if ("/osc/commands/execute".equals(path) && "camera.getImage".equals(command.optString("name"))) {
            // the picture itself (a thumbnail asked with _type "thumb" is the same picture)
            JSONObject parameters = command.optJSONObject("parameters");
            byte[] bytes;
            synchronized (this) {
                bytes = parameters != null ? files.get(parameters.optString("fileUri")) : null;
            }
            writePicture(out, bytes);
            return;
        }
        JSONObject response;
        switch (path) {
            case "/osc/info":
                response = new JSONObject()
                        .put("manufacturer", "Stand-in")
                        .put("model", "OSC stand-in camera")
                        .put("serialNumber", "00000001")
                        .put("firmwareVersion", firmwareVersion)
                        .put("api", new JSONArray().put("/osc/info").put("/osc/state")
                                .put("/osc/commands/execute").put("/osc/commands/status"));
                break;
            case "/osc/state":
                synchronized (this) {
                    response = new JSONObject().put("fingerprint", "FIG_" + files.size())
                            .put("state", new JSONObject().put("batteryLevel", batteryLevel)
                                    .put("sessionId", "SID_0001")
                                    .put("_latestFileUrl", latestFileUrl(host))
                                    .put("_captureStatus", capturing ? "shooting" : "idle"));
                }
                break;
            case "/osc/commands/execute":
                response = execute(command, host);
                break;
            case "/osc/commands/status":
                // every command is done at once; the status answers with its result again
                response = new JSONObject().put("id", command.optString("id")).put("state", "done");
                break;
            default:
                writeHead(out, 404, "text/plain", 0);
                return;
        }
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        writeHead(out, 200, "application/json;charset=utf-8", bytes.length);
        out.write(bytes);
    }

    private synchronized JSONObject execute(JSONObject request, String host) throws JSONException {
        String name = request.optString("name");
        JSONObject parameters = request.optJSONObject("parameters");
        if (parameters == null) {
            parameters = new JSONObject();
        }
        JSONObject response = new JSONObject().put("name", name).put("state", "done");
        JSONObject results = new JSONObject();
        switch (name) {
            case "camera.startSession":
                // A real OSC camera hands out its own session id, but here the id and timeout are
                // always the same and no command below reads a sessionId.
                results.put("sessionId", "SID_0001").put("timeout", 180);
                break;
            case "camera.setOptions": {
                JSONObject values = parameters.optJSONObject("options");
                JSONArray names = values != null ? values.names() : null;
                for (int i = 0; names != null && i < names.length(); i++) {
                    // The OSC API answers unknown option names or bad values with an error, but
                    // here any name and value is stored, with the value kept as its string form.
                    options.put(names.getString(i), values.get(names.getString(i)).toString());
                }
                break;
            }
            case "camera.getOptions": {
                // The OSC optionNames parameter is ignored, so every stored option comes back as a
                // string, including the captureMode set in the constructor.
                JSONObject values = new JSONObject();
                for (Map.Entry<String, String> e : options.entrySet()) {
                    values.put(e.getKey(), e.getValue());
                }
                results.put("options", values);
                break;
            }
            case "camera.takePicture": {
                String path = newFile("R", ".JPG", photo());
                response.put("id", String.valueOf(++commandCounter));
                results.put("fileUrl", "http://" + host + path).put("fileUri", path);
                break;
            }
            case "camera.startCapture":
            case "camera._startCapture":
                capturing = true;
                break;
            case "camera.stopCapture":
            case "camera._stopCapture": {
                if (!capturing) {
                    return error(name, "disabledCommand", "not capturing");
                }
                capturing = false;
                String path = newFile("R", ".MP4", "video".getBytes(StandardCharsets.UTF_8));
                results.put("fileUrls", new JSONArray().put("http://" + host + path));
                results.put("fileUri", path);
                break;
            }
            case "camera.listFiles":
            case "camera._listAll":
            case "camera.listImages": {
                JSONArray entries = new JSONArray();
                // The OSC listFiles parameters fileType, startPosition and maxThumbSize are
                // ignored. The newest files come first, videos included, up to entryCount, or all
                // files when entryCount is absent.
                int count = parameters.optInt("entryCount", files.size());
                String[] paths = files.keySet().toArray(new String[0]);
                for (int i = paths.length - 1; i >= 0 && entries.length() < count; i--) {
                    String path = paths[i];
                    entries.put(new JSONObject().put("name", path.substring(path.lastIndexOf('/') + 1))
                            .put("fileUrl", "http://" + host + path).put("uri", path)
                            .put("size", files.get(path).length)
                            .put("dateTimeZone", "2026:01:01 00:00:00+00:00"));
                }
                results.put("entries", entries).put("totalEntries", files.size());
                break;
            }
            case "camera.delete": {
                JSONArray urls = parameters.optJSONArray("fileUrls");
                for (int i = 0; urls != null && i < urls.length(); i++) {
                    String url = urls.getString(i);
                    files.remove(url.substring(url.indexOf("/files/")));
                }
                break;
            }
            default:
                return error(name, "unknownCommand", name);
        }
        return response.put("results", results);
    }

    private static JSONObject error(String name, String code, String message) throws JSONException {
        return new JSONObject().put("name", name).put("state", "error")
                .put("error", new JSONObject().put("code", code).put("message", message));
    }

    private String newFile(String prefix, String extension, byte[] bytes) {
        fileCounter++;
        String path = String.format(Locale.US, "/files/100STANDIN/%s%07d%s", prefix, 10000 + fileCounter, extension);
        files.put(path, bytes);
        return path;
    }

    private String latestFileUrl(String host) {
        String latest = "";
        for (String path : files.keySet()) {
            latest = "http://" + host + path;
        }
        return latest;
    }

    /** The "photo": a small 2:1 JPEG in the colours of sky and ground. */
    private static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(130, 180, 235));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        bitmap.recycle();
        return bytes.toByteArray();
    }

    /** A stored picture as a JPEG answer, or 404 when there is none. */
    private static void writePicture(OutputStream out, byte[] bytes) throws IOException {
        if (bytes == null) {
            writeHead(out, 404, "text/plain", 0);
        } else {
            writeHead(out, 200, "image/jpeg", bytes.length);
            out.write(bytes);
        }
    }

    /** A short live preview: a few JPEG frames as multipart MJPEG, then the stream ends. */
    private static void writeLivePreview(OutputStream out) throws IOException {
        String boundary = "---osclivepreview---";
        String head = "HTTP/1.0 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary=\""
                + boundary + "\"\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        byte[] frame = photo();
        for (int i = 0; i < 3; i++) {
            String part = "--" + boundary + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + frame.length + "\r\n\r\n";
            out.write(part.getBytes(StandardCharsets.US_ASCII));
            out.write(frame);
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        }
        out.flush();
    }
}
