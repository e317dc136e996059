/*
 * Receives VideoReverse events for a ProjectToVideoTask and turns them into a blocking result.
 * Progress is stored on the task and posted to its callback handler. Cancel, finish and error each
 * write one ExportResult into outputs[0] and then release the latch. Each of these writes comes
 * before countDown, so a thread returning from await on the latch sees the value.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.arvbmg.exporter.VideoReverse;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.insta360.basemedia.export.ExportResult;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public final class ReverseExportCallback implements VideoReverse.VideoReverseCallback {

    public final ProjectToVideoTask task;

    /**
     * Single-slot holder shared with the waiting caller; only index 0 is ever written, by
     * whichever terminal event arrives.
     */
    public final ExportResult[] outputs;

    public final CountDownLatch latch;

    public final VideoReverse.PrepareOption option;

    public ReverseExportCallback(ProjectToVideoTask task,
                                 ExportResult[] outputs,
                                 CountDownLatch latch,
                                 VideoReverse.PrepareOption option) {
        this.task = task;
        this.outputs = outputs;
        this.latch = latch;
        this.option = option;
    }

    @Override
    public final void onFrameRender(double progress) {
    }

    @Override
    public final void onProgress(double progress) {
        task.progress = progress;
        ProjectToVideoTask.LOG.d("VideoReverse progress: " + progress);
        // task.progress is set before the notifier is posted, so work run later on the handler
        // sees the new value.
        task.getCallbackHandler().post(new ProgressNotifier(this));
    }

    @Override
    public final void onCancel() {
        ProjectToVideoTask.LOG.i("VideoReverse onCancel");
        // Cancel reports status 1 with code -13017 and no message, and unlike onFinish it leaves
        // the input files in place.
        outputs[0] = new ExportResult(1, -13017, null);
        latch.countDown();
    }

    @Override
    public final void onFinish() {
        ProjectToVideoTask.LOG.i("VideoReverse onComplete");
        // 倒放完成后删除输入的临时文件
        for (String path : option.inputUrls) {
            // File.delete reports failure by returning false rather than throwing, and the result
            // is ignored, so a leftover temp file does not change the successful outcome.
            new File(path).delete();
        }
        outputs[0] = new ExportResult(2, 0, null);
        latch.countDown();
    }

    @Override
    public final void onError(int esType, String errorDomain, String description) {
        ProjectToVideoTask.LOG.e("VideoReverse errorCode: " + esType + ", domain: " + errorDomain + ", description: " + description);
        outputs[0] = new ExportResult(0, esType, description);
        latch.countDown();
    }

    @Override
    public final ClipRenderInfo onGetClipRenderInfo() {
        // Render settings for reversing are fixed values, independent of the task's clip settings,
        // with an empty filter list.
        ClipRenderInfo clipRenderInfo = new ClipRenderInfo();
        clipRenderInfo.setHwAccelFlags(13);
        clipRenderInfo.setModelType(20);
        clipRenderInfo.setContentMode(1);
        clipRenderInfo.setImageLayout(0);
        clipRenderInfo.setFilterInfos(new ClipRenderInfo.FilterInfo[0]);
        return clipRenderInfo;
    }
}
