package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.arvbmg.render.filter.NativeGlListner;
import com.melsatra.graphicpath.render.filter.NativeGLFilter;
import com.melsatra.insta360.basemedia.export.ExportResult;
import com.melsatra.insta360.basemedia.export.IExportTask;
import com.melsatra.insta360.basemedia.log.MediaLogger;

/**
 * One export of one work. start() runs the steps in order: the work's extra info, the task's own
 * input, then the export itself; the first nonzero code ends the run. The listener hears
 * onComplete, onCancel (code -31010) or onError with the code and message.
 */
public abstract class SingleExportTask implements IExportTask {

    public static final MediaLogger LOG = MediaLogger.getLogger(SingleExportTask.class);

    /** Code of a canceled export. */
    public static final int ERROR_CANCELED = -31010;

    protected final int taskId;
    protected final ISingleExportListener listener;
    /**
     * Fixed at construction; with equal priority the earlier created task is ordered first.
     */
    private final long creationTime = System.currentTimeMillis();
    private int priority;
    /**
     * volatile so a stopExport from another thread is seen between the steps.
     */
    protected volatile boolean canceled;

    public SingleExportTask(int taskId, ISingleExportListener listener) {
        this.taskId = taskId;
        this.listener = listener;
    }

    public int getTaskId() {
        return taskId;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public long getCreationTime() {
        return creationTime;
    }

    /**
     * Loads what the engine needs of the work's files before the export (0 when it is there).
     */
    public abstract int loadExtraInfo();

    /**
     * Makes the task's own input ready (0 when ready).
     */
    protected abstract int prepareInput();

    /**
     * Runs the export itself.
     */
    protected abstract ExportResult doExport();

    /**
     * Runs the export to its end on the calling thread and returns its result.
     */
    public ExportResult startExport() {
        int code = loadExtraInfo();
        // A cancel seen after loadExtraInfo skips prepareInput.
        if (code == 0 && !canceled) {
            code = prepareInput();
        }
        // A cancel during either step overrides that step's code, so the listener hears onCancel
        // rather than onError.
        if (canceled) {
            code = ERROR_CANCELED;
        }
        if (code != 0) {
            return new ExportResult(taskId, code, "export " + taskId + " stopped before the engine: " + code);
        }
        // Reached only when both steps returned 0 and no cancel was seen; a later cancel is left
        // to doExport.
        return doExport();
    }

    /**
     * Runs the export and reports its end to the listener.
     */
    public void start() {
        LOG.d("start export " + taskId + " " + logInfo());
        ExportResult result = startExport();
        if (result.getErrorCode() == 0) {
            // Success goes through runExport so a subclass can report onComplete later; releaseAll
            // still runs as soon as runExport returns.
            runExport(new ExportCompleteNotifier(r -> listener.onComplete(taskId), null));
        } else if (result.getErrorCode() == ERROR_CANCELED) {
            listener.onCancel(taskId);
        } else {
            // Output files are deleted only on error; a canceled export does not delete them here.
            deleteExportFiles();
            listener.onError(taskId, result.getErrorCode(), result.getErrorMessage());
        }
        releaseAll();
    }

    /**
     * What is left to do once the engine has finished; by default the end is reported at once.
     */
    protected void runExport(ExportCompleteNotifier onExportEnd) {
        onExportEnd.notifyComplete();
    }

    public void stopExport() {
        // Only sets the flag; a step already running is not interrupted.
        canceled = true;
    }

    /**
     * Draws the engine's textures through the task's filters and returns the texture to show.
     */
    public int drawToTexture(NativeGLFilter.TextureInfo[] textureInfos, NativeGlListner.CallerType callerType) {
        return applyFilterChain(textureInfos, callerType);
    }

    /**
     * With no filter of the task's own, the first texture is passed on unchanged.
     */
    protected int applyFilterChain(NativeGLFilter.TextureInfo[] textureInfos, NativeGlListner.CallerType type) {
        // -1 when textureInfos is null or empty.
        return textureInfos != null && textureInfos.length > 0 ? textureInfos[0].id : -1;
    }

    public void deleteExportFiles() {
    }

    public void releaseAll() {
    }

    public String logInfo() {
        return "";
    }
}
