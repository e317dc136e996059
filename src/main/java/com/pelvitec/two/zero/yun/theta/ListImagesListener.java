/*
 * Handles the answer to the image list command. It takes the first entry in results.entries,
 * stores its uri on the activity and starts loading that picture's thumbnail.
 */
package com.pelvitec.two.zero.yun.theta;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.ThreeFramework.jsonMaster.JSONObject;

/**
 * The newest picture on the camera: its thumbnail is loaded for the "shots" button.
 */
final class ListImagesListener extends OscListener {

    ListImagesListener(ThetaActivity activity, boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        super(activity, runOnUiThread, readingNotify, uploadingNotify);
    }

    @Override
    void onAnswer(JSONObject answer) {
        JSONObject results = answer.optJSONObject("results");
        JSONArray entries = results != null ? results.optJSONArray("entries") : null;
        // With no results, or no entries or an empty list, only the progress is dismissed;
        // latestImageUri keeps its previous value.
        if (entries == null || entries.length() == 0) {
            activity.dismissProgress();
            return;
        }
        // Entry 0 is taken as the newest picture, so this depends on the order in which the camera
        // lists its entries.
        JSONObject newest = entries.getJSONObject(0);
        activity.latestImageUri = newest.optString("uri");
        activity.loadThumbnail(activity.latestImageUri);
    }
}
