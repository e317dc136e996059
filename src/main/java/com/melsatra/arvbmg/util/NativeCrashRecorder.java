/*
 * Bridges to a native crash recorder: loading the class loads the native libraries, the
 * constructor creates the native object for a file path, and other calls go to native code.
 */
package com.melsatra.arvbmg.util;

public class NativeCrashRecorder {

    static {
        ARVBMGLibsLoader.load();
    }

    public NativeCrashRecorder(String filePath) {
        createObject(filePath);
    }

    /**
     * 检查上次执行时，是否因为 Native 层崩溃而导致程序终止。
     * 返回 true 意味着上次执行因为 Native 层崩溃而导致程序终止。
     */
    public native boolean isLastRunTerminatedByNativeCrash();

    public native void testTriggerCrash();

    public native void testRaiseSignal(int signal);

    private native void createObject(String filePath);

}
