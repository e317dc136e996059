/*
 * A Runnable that forwards the owning callback's task progress, cast to float and tagged with the
 * task id, to the single-export listener; it does nothing when no listener is set.
 */
package com.melsatra.insta360.basemedia.export.task.single;

public final class ProgressNotifier implements Runnable {
    public final ReverseExportCallback owner;

    public ProgressNotifier(ReverseExportCallback owner) {
        this.owner = owner;    
    }

    @Override
    public final void run() {
        ProjectToVideoTask task = this.owner.task;
        ISingleExportListener listener = task.listener;
        if (listener != null) {
            listener.onProgress(task.taskId, (float) task.getProgress());
        }
    }
}
