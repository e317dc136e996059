package com.pelvitec.two.zero.yun.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

/**
 * Whether the app has a task on screen or in recents, and bundles as text for the log.
 */
public class AppStateManager {

    private static final AppStateManager instance = new AppStateManager();

    public static AppStateManager getInstance() {
        return instance;
    }

    private AppStateManager() {
    }

    /** True when the app has a task with at least one activity. */
    public boolean isAppRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getAppTasks lists only this app's own tasks, including those kept in recents.
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            // A task with no activities left does not count as running.
            if (info != null && info.numActivities > 0) {
                return true;
            }
        }
        return false;
    }

    /** "key:value" pairs, one a line; "" for no bundle. */
    public String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Every pair starts with a newline, so {a=1} gives "\nkey:a, value:1", and the text
            // always begins with a line break.
            sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
        }
        return sb.toString();
    }
}
