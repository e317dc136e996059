// Stand-in for the 360 camera itself (the device the camera driver talks to over Wi-Fi/USB): a
// small HTTP server on this machine that keeps the camera's state (model, battery, storage,
// options), takes a "photo" or a recording as a file under /DCIM, lists, serves and deletes its
// files, and shoots through the camera's OSC interface (/osc/commands/*). InstaCamera talks to
// it; its address is InstaCamera.cameraHost / cameraPort.
package com.melsatra.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.StandInHttp;

import static standin.StandInHttp.writeHead;

public final class CameraStandIn {

    private static CameraStandIn running;

    private final File storageDir;
    private final ServerSocket serverSocket;

    // camera state
    public String cameraType = "ONE X2";
    public String serial = "IXSE0000001";
    public String fwVersion = "1.0.50";
    public String mediaOffset = "2_1500_1500_1500_0_0_0_1500_4500_1500_180_0_0";
    public int batteryLevel = 87;
    public boolean charging = false;
    public long totalSpace = 64L * 1024 * 1024 * 1024;
    public int cardState = 0;
    private final Map<String, Object> options = new HashMap<>();
    /** The options set through the OSC interface, apart from the camera's own. */
    private final Map<String, Object> oscOptions = new HashMap<>();
    private final List<String> files = new ArrayList<>();
    private String recordingFile;
    private int photoCounter;

    private CameraStandIn(File storageDir) throws IOException {
        this.storageDir = storageDir;
        serverSocket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        StandInHttp.serve(serverSocket, "camera-stand-in", "camera-stand-in-request", this::handle);
    }

    /**
     * Starts the stand-in camera (once per process), keeping its files under storageDir.
     */
    public static synchronized CameraStandIn start(File storageDir) throws IOException {
        if (running == null) {
            storageDir.mkdirs();
            running = new CameraStandIn(storageDir);
        }
        return running;
    }

    public static synchronized CameraStandIn get() {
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

    public synchronized List<String> getFiles() {
        return new ArrayList<>(files);
    }

    private long usedSpace() {
        long used = 0;
        for (String path : files) {
            used += new File(storageDir, path).length();
        }
        return used;
    }

    private void handle(StandInHttp.Request request, OutputStream out) throws IOException, JSONException {
        if ("GET".equals(request.method) && request.path.startsWith("/DCIM/")) {
            serveFile(out, request.path);
        } else {
            JSONObject body = request.read > 0 ? new JSONObject(request.text()) : new JSONObject();
            JSONObject response = command(request.path, body);
            byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
            int status = response.optInt("code", 0) == 404 ? 404 : 200;
            writeHead(out, status, "application/json", bytes.length);
            out.write(bytes);
        }
        out.flush();
    }

    private synchronized JSONObject command(String path, JSONObject request) throws JSONException, IOException {
        JSONObject result = new JSONObject();
        result.put("code", 0);
        switch (path) {
            case "/camera/info":
                result.put("cameraType", cameraType);
                result.put("serial", serial);
                result.put("fwVersion", fwVersion);
                result.put("mediaOffset", mediaOffset);
                result.put("batteryLevel", batteryLevel);
                result.put("charging", charging);
                result.put("cardState", cardState);
                result.put("totalSpace", totalSpace);
                result.put("freeSpace", totalSpace - usedSpace());
                result.put("recording", recordingFile != null);
                break;
            case "/camera/options/get": {
                JSONObject values = new JSONObject();
                for (Map.Entry<String, Object> e : options.entrySet()) {
                    values.put(e.getKey(), e.getValue());
                }
                result.put("options", values);
                break;
            }
            case "/camera/options/set": {
                JSONObject values = request.optJSONObject("options");
                if (values != null) {
                    JSONArray names = values.names();
                    for (int i = 0; names != null && i < names.length(); i++) {
                        String key = names.getString(i);
                        options.put(key, values.get(key));
                    }
                }
                break;
            }
            case "/camera/capture/photo": {
                if (cardState != 0) {
                    result.put("code", -1);
                    break;
                }
                String file = newFileName("IMG", ".insp");
                writePhoto(new File(storageDir, file));
                files.add(file);
                result.put("files", new JSONArray().put(file));
                break;
            }
            case "/camera/record/start":
                if (recordingFile != null || cardState != 0) {
                    result.put("code", -1);
                    break;
                }
                recordingFile = newFileName("VID", ".insv");
                break;
            case "/camera/record/stop": {
                if (recordingFile == null) {
                    result.put("code", -1);
                    break;
                }
                File file = new File(storageDir, recordingFile);
                file.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(("recording " + recordingFile).getBytes(StandardCharsets.UTF_8));
                }
                files.add(recordingFile);
                result.put("files", new JSONArray().put(recordingFile));
                recordingFile = null;
                break;
            }
            case "/camera/files": {
                JSONArray list = new JSONArray();
                for (String f : files) {
                    list.put(f);
                }
                result.put("files", list);
                break;
            }
            case "/camera/files/delete": {
                JSONArray list = request.optJSONArray("files");
                for (int i = 0; list != null && i < list.length(); i++) {
                    String f = list.getString(i);
                    if (files.remove(f)) {
                        new File(storageDir, f).delete();
                    }
                }
                break;
            }
            case "/osc/commands/execute":
                return oscCommand(request);
            case "/osc/commands/status":
                // every OSC command is done when it answers
                result = new JSONObject().put("id", request.optString("id")).put("state", "done");
                break;
            case "/camera/storage/format":
                for (String f : files) {
                    new File(storageDir, f).delete();
                }
                files.clear();
                break;
            default:
                result.put("code", 404);
                result.put("error", "unknown command " + path);
        }
        return result;
    }

    /**
     * The camera's OSC interface: setOptions keeps the options; takePicture shoots one photo, or
     * one per bracket shot, and answers the files' URLs.
     */
    private JSONObject oscCommand(JSONObject request) throws JSONException, IOException {
        String name = request.optString("name");
        JSONObject parameters = request.optJSONObject("parameters");
        JSONObject answer = new JSONObject().put("name", name).put("state", "done");
        // Only camera.setOptions and camera.takePicture are handled here; the other commands of
        // the Open Spherical Camera API, such as camera.getOptions, camera.listFiles or
        // camera.delete, get an unknownCommand error. setOptions keeps every name and value it is
        // given, where an OSC camera rejects options it does not support.
        if ("camera.setOptions".equals(name)) {
            JSONObject values = parameters != null ? parameters.optJSONObject("options") : null;
            JSONArray names = values != null ? values.names() : null;
            for (int i = 0; names != null && i < names.length(); i++) {
                oscOptions.put(names.getString(i), values.get(names.getString(i)));
            }
            return answer;
        }
        if ("camera.takePicture".equals(name)) {
            if (cardState != 0) {
                return new JSONObject().put("name", name).put("state", "error")
                        .put("error", new JSONObject().put("code", "noFreeSpace").put("message", "no card"));
            }
            Object bracket = oscOptions.get("exposureBracket");
            int shots = bracket instanceof JSONObject ? Math.max(1, ((JSONObject) bracket).optInt("shots", 1)) : 1;
            JSONArray group = new JSONArray();
            for (int i = 0; i < shots; i++) {
                String file = newFileName("IMG", ".jpg");
                writePhoto(new File(storageDir, file));
                files.add(file);
                group.put("http://127.0.0.1:" + getPort() + file);
            }
            // The picture is answered as done at once, with the first URL in fileUrl and all
            // bracket shots in _fileGroup. Under the OSC API a camera may instead answer
            // inProgress with an id and give the results later through /osc/commands/status.
            return answer.put("id", String.valueOf(photoCounter))
                    .put("results", new JSONObject().put("fileUrl", group.get(0)).put("_fileGroup", group));
        }
        return new JSONObject().put("name", name).put("state", "error")
                .put("error", new JSONObject().put("code", "unknownCommand").put("message", name));
    }

    private String newFileName(String prefix, String extension) {
        photoCounter++;
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return String.format(Locale.US, "/DCIM/Camera01/%s_%s_00_%03d%s", prefix, time, photoCounter, extension);
    }

    /**
     * The "photo": a small 2:1 picture in the colours of sky and ground, as a JPEG file.
     */
    private void writePhoto(File file) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(256, 128, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(120, 170, 230));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(90, 140, 70));
        canvas.drawRect(0, 64, 256, 128, paint);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes.toByteArray());
        }
    }

    private void serveFile(OutputStream out, String path) throws IOException {
        File file = new File(storageDir, path);
        boolean known;
        synchronized (this) {
            known = files.contains(path);
        }
        if (!known || !file.isFile()) {
            writeHead(out, 404, "text/plain", 0);
            return;
        }
        writeHead(out, 200, "application/octet-stream", file.length());
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = fis.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
