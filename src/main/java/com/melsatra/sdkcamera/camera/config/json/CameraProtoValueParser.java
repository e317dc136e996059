/*
 * Translates capture settings to and from proto enum values, using a table loaded once from the
 * proto.json asset. The table maps each proto field name to a map from key name to value string.
 * Lookups by CaptureSetting first turn the setting into a field name through
 * CameraParamsParser.captureSettingTransformMap. Every lookup returns null until initCameraParams
 * has filled the table, and initCameraParams skips loading once the table holds entries.
 */
package com.melsatra.sdkcamera.camera.config.json;

import android.content.Context;

import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CameraProtoValueParser {

    private static CameraLogger sLogger = CameraLogger.getLogger("CameraProtoValueParser");

    /**
     * Maps each proto field name to its key-to-value-string map. It stays empty until
     * initCameraParams replaces it with the parsed JSON.
     */
    private static Map<String, Map<String, String>> mLocalProtoValueMap = new HashMap<>();
    private static Map<String, Map<String, String>> mCameraProtoValueMap = new HashMap<>();

    public static String getProtoKeyByValue(CaptureSetting captureSetting, Integer value) {
        String protoField = CameraParamsParser.captureSettingTransformMap.get(captureSetting);
        if (!mLocalProtoValueMap.containsKey(protoField)) return null;
        Map<String, String> singleEnum = mLocalProtoValueMap.get(protoField);
        if (singleEnum == null) return null;
        // Compares the value's decimal string with each entry, so 2 matches an entry stored as
        // "2". If several keys share that value, the one the map iterates first is returned.
        for (Map.Entry<String, String> entry : singleEnum.entrySet()) {
            if (String.valueOf(value).equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static Integer getProtoValueByKey(CaptureSetting captureSetting, String captureSettingKey) {
        String protoField = CameraParamsParser.captureSettingTransformMap.get(captureSetting);
        if (!mLocalProtoValueMap.containsKey(protoField)) return null;
        Map<String, String> singleEnum = mLocalProtoValueMap.get(protoField);
        if (singleEnum == null) return null;
        // A missing key, an empty string or a non-numeric string returns null instead of throwing.
        // For example, "3" gives 3 while "abc" gives null.
        if (!singleEnum.containsKey(captureSettingKey)) {
            return null;
        } else {
            String keyValue = singleEnum.get(captureSettingKey);
            if (keyValue == null || keyValue.isEmpty()) return null;
            try {
                return Integer.parseInt(keyValue);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static void initCameraParams(Context context, final CameraParamsParserCallback listener) {
        // A non-empty table means an earlier load succeeded, so the listener is told at once on
        // the calling thread.
        if (!mLocalProtoValueMap.isEmpty()) {
            listener.onSuccess();
            return;
        }
        Observable.create(emitter -> {
            String jsonStr = readJsonFromAssets(context);
            // readJsonFromAssets returns an empty string when reading fails, and that is turned
            // into an error for the listener.
            if (jsonStr.isEmpty()) {
                emitter.onError(new RuntimeException("camera json config is empty"));
                return;
            }
            Type type = new TypeToken<Map<String, Map<String, String>>>() {
            }.getType();
            Gson gson = new Gson();
            // Replaces the whole table in one assignment. A Gson parse exception thrown here is
            // caught by Observable.create and reaches the error callback.
            mLocalProtoValueMap = gson.fromJson(jsonStr, type);
            // No onComplete follows, and this single onNext is what triggers onSuccess on the main
            // thread.
            emitter.onNext(0);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((result) -> {
            listener.onSuccess();
        }, (err) -> {
            listener.onFailed(err.getMessage());
        });
    }

    private static String readJsonFromAssets(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open("proto.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            // Joins lines without newline characters, which leaves the JSON parseable as long as
            // no string value spans a line break.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (IOException e) {
            sLogger.d("Json parsing failed : " + e.getMessage());
            return "";
        }
        return builder.toString();
    }

    /**
     * 根据proto field 和 value 找对应的 key
     */
    public static String getProtoKeyByValue(String protoField, Integer value) {
        // Works like the CaptureSetting overload, but the caller passes the proto field name
        // directly instead of going through the transform map.
        if (!mLocalProtoValueMap.containsKey(protoField)) return null;
        Map<String, String> singleEnum = mLocalProtoValueMap.get(protoField);
        if (singleEnum == null) return null;
        for (Map.Entry<String, String> entry : singleEnum.entrySet()) {
            if (String.valueOf(value).equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
