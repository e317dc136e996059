/*
 * Export task that caches its extra-info result; subclasses supply queryExtraInfo and
 * loadExtraInfo stops querying after a 0 result.
 */
package app.render.export;

import com.melsatra.insta360.basemedia.export.task.single.ISingleExportListener;
import com.melsatra.insta360.basemedia.export.task.single.SingleExportTask;

public abstract class ExportTaskBase extends SingleExportTask {

    private boolean extraInfoChecked;
    private int cachedExtra;

    public ExportTaskBase(int taskId, ISingleExportListener listener) {
        super(taskId, listener);
        this.extraInfoChecked = false;
        this.cachedExtra = -1;
    }

    @Override
    public int loadExtraInfo() {
        // Non-zero results keep being requeried: results 2 then 0 give 2, then 0, and later calls
        // return 0 untouched.
        if (!this.extraInfoChecked) {
            this.cachedExtra = queryExtraInfo();
            if (this.cachedExtra == 0) {
                this.extraInfoChecked = true;
            }
        }
        return this.cachedExtra;
    }

    protected abstract int queryExtraInfo();
}
