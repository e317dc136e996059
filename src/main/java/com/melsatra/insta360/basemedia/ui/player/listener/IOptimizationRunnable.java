/*
 * Defines a task run with a keyed parameter map that returns an int, plus a cache check.
 */
package com.melsatra.insta360.basemedia.ui.player.listener;

import java.util.HashMap;

public interface IOptimizationRunnable {

    String RECOGNIZE_SHELL_DATA = "recognizeShellData";

    /**
     * 执行任务
     *
     * @param param 任务参数
     */
    int run(HashMap<String, Object> param);

    boolean hasCache();
}
