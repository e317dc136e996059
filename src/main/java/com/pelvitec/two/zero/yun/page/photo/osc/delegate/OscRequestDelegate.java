/*
 * Each call builds an OSC JSON body, POSTs it to the camera's HTTP prefix plus
 * /osc/commands/execute or /osc/commands/status, and blocks until the reply is read and parsed
 * into a JSONObject. execute sends name and parameters, with an empty object in place of null
 * parameters. status sends the given command id. baseUrl is the only source of the address and,
 * being protected, can be overridden by a subclass.
 */
package com.pelvitec.two.zero.yun.page.photo.osc.delegate;

import com.melsatra.sdkcamera.camera.InstaCameraManager;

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
 * Sends OSC commands to the connected 360 camera, at the camera's HTTP address. Calls block: run
 * them off the main thread.
 */
public class OscRequestDelegate {

    protected String baseUrl() {
        return InstaCameraManager.getInstance().getCameraHttpPrefix();
    }

    /**
     * Runs the command (e.g. "camera.takePicture") with its parameters; the camera's answer.
     */
    public JSONObject execute(String name, JSONObject parameters) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("name", name).put("parameters", parameters != null ? parameters : new JSONObject());
        return post("/osc/commands/execute", body);
    }

    /**
     * The state of a command that is still running.
     */
    public JSONObject status(String id) throws IOException, JSONException {
        return post("/osc/commands/status", new JSONObject().put("id", id));
    }

    private JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        String base = baseUrl();
        // A missing or empty prefix fails before any connection is opened.
        if (base == null || base.isEmpty()) {
            throw new IOException("no camera connected");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        // Connecting may take up to 5 s, and each read of the reply may take up to 15 s before the
        // call throws.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        connection.setRequestProperty("Accept", "application/json");
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        // The body's byte length is known up front, so it is sent with a fixed Content-Length
        // instead of being buffered or chunked.
        connection.setFixedLengthStreamingMode(bytes.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
        // For status 400 and above the error stream is read, so a JSON error body from the camera
        // still parses. A null stream or empty body yields an empty string, which new JSONObject
        // rejects with a JSONException.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while (in != null && (n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return new JSONObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            // Runs even when reading or parsing throws.
            connection.disconnect();
        }
    }
}
