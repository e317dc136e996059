package com.pelvitec.two.zero.yun.sdk.listener;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What a tour upload (YunRoamUploadManager) reports. A caller overrides what its path needs: creating
 * a tour ends in onSuccess, adding scenes to a tour in onAddSceneSuccess, sending images only in
 * onImagesSuccess.
 */
public abstract class YunRoamUploadListener {

    /** The tour was created: its tid, its page and the scene categories it was given. */
    public void onSuccess(String pid, String url, ArrayList<HashMap<String, String>> categoryIdMap) {
    }

    /** The images were sent: their keys on the storage. */
    public void onImagesSuccess(ArrayList<String> keys) {
    }

    /** The scenes were added to the tour: their ids and categories. */
    public void onAddSceneSuccess(List<HashMap<String, Integer>> ids, ArrayList<HashMap<String, String>> categoryIDMap) {
    }

    /**
     * Every method here is empty, so a failure reaches the caller only if onFailure is overridden;
     * override it together with the success method of the path used.
     */
    public void onFailure(int code, String message) {
    }

    /** Bytes of the pano at this position sent so far. */
    public void onUploading(int position, long currentBytes, long contentLength) {
    }

    /** The server is making the pano at this position. */
    public void onMakingPano(int position) {
    }

    /** Every pano is made; the tour is being created. */
    public void onMakingProduct() {
    }

    /** A pano was added to the upload (type 0) or refused (1 no path, 2 format, 3 aspect ratio, 4 size, 5 cut). */
    public void onAddPanoResult(boolean isSuccess, String message, int type) {
    }

    /** The server asks for a captcha before it creates the tour; the upload is retried with it. */
    public void onNeedCaptcha(String name, JSONArray materials, int albumId, ArrayList<HashMap<String, String>> categoryIds) {
    }
}
