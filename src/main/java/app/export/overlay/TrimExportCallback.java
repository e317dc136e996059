package app.export.overlay;

import com.melsatra.arvbmg.exporter.ExportError;
import com.melsatra.arvbmg.exporter.OneExportCallback;
import com.melsatra.insta360.basemedia.ui.player.video.GenerateProxyProgressCallback;
import com.melsatra.insta360.basemedia.util.FileUtils;

import java.util.concurrent.CountDownLatch;

/**
 * Export callback for a trim operation.
 *
 * <p>Forwards export progress to the player. On cancel, error or success it updates the
 * owning {@link TrimTask} and releases the latch; on cancel and error it also deletes
 * the output files.
 */
public final class TrimExportCallback implements OneExportCallback {

    /** Back-reference to the owning TrimTask. */
    public final TrimTask owner;

    /** Latch counted down when the export succeeds, fails or is cancelled. */
    public final CountDownLatch latch;

    /** Output file paths — used for cleanup on error or cancellation. */
    public final String[] outputPaths;

    /** Receives the error code in slot 0 when the export fails. */
    public final int[] errorCodes;

    /** Receives the error domain and description in slot 0 when the export fails. */
    public final String[] errorMessages;

    /** Whether to halve progress values. */
    public final boolean halfProgress;

    public TrimExportCallback(TrimTask owner, CountDownLatch latch, String[] outputPaths, int[] errorCodes, String[] errorMessages, boolean halfProgress) {
        this.owner = owner;
        this.latch = latch;
        this.outputPaths = outputPaths;
        this.errorCodes = errorCodes;
        this.errorMessages = errorMessages;
        this.halfProgress = halfProgress;
    }

    @Override
    public final void onExportProgressNotify(double progress) {
        // Log trim export progress with the raw progress value
        TrimTask.logger.d("trim export progress: " + progress);
        VideoPlayerEngine player = owner.player;
        if (player != null) {
            if (halfProgress) {
                // Halving maps this export onto the first half of the overall progress, for
                // example 0.8 is reported as 0.4.
                progress /= 2.0;
            }
            // Notify the player of the new export progress
            RenderSession session = ((PreviewSessionHolder) player).session;
            // Assumes the player is a PreviewSessionHolder; any other VideoPlayerEngine causes a
            // ClassCastException here.
            PreviewProgressListener listener = session.progressCallback;
            if (listener != null) {
                ((GenerateProxyProgressCallback) listener).dispatchProxyProgress(progress);
            }
        }
    }

    @Override
    public final void onExportStateNotify(int state, int subState, ExportError error) {
        switch (state) {
            // The latch is counted down in the cancel, success and fail branches only, so a waiter
            // is not released on a resumable error.
            case 1: // EXPORT_STATE_CANCEL
                TrimTask.logger.i("trim export cancel");
                // Delete the output files
                FileUtils.fullDeleteAllFiles(this.outputPaths);
                // Mark the trim task as cancelled
                owner.cancelled = true;
                // Clearing activeExport in every terminal branch marks that no export is in
                // progress any more.
                owner.activeExport = null;
                latch.countDown();
                break;

            case 2: // EXPORT_STATE_SUCCESS
                TrimTask.logger.i("trim export success");
                owner.activeExport = null;
                // Release the latch so the trim task can proceed
                latch.countDown();
                break;

            // The output files are deleted before the error is recorded, so a failed trim leaves
            // no partial output behind.
            case 0: // EXPORT_STATE_FAIL
                TrimTask.logger.i("trim export error");
                // Clean up partial output files
                FileUtils.fullDeleteAllFiles(outputPaths);
                // Record error details in the error arrays
                owner.hasError = true;
                int errorCode = error.getErrorCode();
                // Slot 0 of the shared arrays passes the result back to whoever created this
                // callback, for example a message like "domain-desc".
                errorCodes[0] = errorCode;
                errorMessages[0] = error.getDomain() + "-" + error.getDesc();
                owner.activeExport = null;
                latch.countDown();
                break;

            case 4: // EXPORT_STATE_RESUME_ABLE_ERROR
                // The state is only logged here; the task is not ended and the latch stays
                // unreleased.
                TrimTask.logger.i("trim export resume able error");
                VideoPlayerEngine player = owner.player;
                if (player != null) {
                    error.getErrorCode();
                    error.getDomain();
                    error.getDesc();
                    player.getClass();
                }
                break;

            default:
                break;
        }
    }
}
