/*
 * Callbacks for export tasks, mostly keyed by task id. Only completion, error and cancel must be
 * implemented, since the default methods are empty and implementers override just the
 * rate-correction, diagnostic and thumbnail events they need.
 */
package com.melsatra.insta360.basemedia.export;

import android.graphics.Bitmap;

import com.melsatra.arvbmg.exporter2.ExporterClipAlgoInfo;
import com.melsatra.arvbmg.exporter2.INSSingleExportClipData;
import com.melsatra.arvbmg.exporter2.INSTotalExportVideoData;

public interface IExportListener {
    void onComplete(int taskId);

    void onError(int taskId, int errorCode, String errorMessage);

    void onCancel(int taskId);

    default void onResumableError(int taskId, int errorCode, String errorMessage) {
    }

    default void onCorrectRate(String project, int clipIndex, int correctionRegion, int rate) {
    }

    /**
     * Unlike most callbacks here, this one carries no task id.
     */
    default void onBadFrameNotify(int type, long msgInfo, long param) {
    }

    default void onExportPerformance(INSTotalExportVideoData totalExportVideoData, INSSingleExportClipData singleExportClipData, String cmd) {
    }

    default void onExportClipAlgoInfo(ExporterClipAlgoInfo info) {
    }

    default void onUpdateThumbnail(int taskId, Bitmap bitmap) {
    }
}
