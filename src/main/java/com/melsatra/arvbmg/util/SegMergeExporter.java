/*
 * Drives a native exporter over an array of input files, each with a time range and goal times,
 * writing one output and blocking inside start until the native work ends. The constructor creates
 * the native object and hands its handle to the BMGNativeObjectRef base. start stores the listener
 * before calling native code, which reports progress back through OnOneClipDone, and that method
 * forwards to the listener. release frees the native object once.
 */
package com.melsatra.arvbmg.util;

import android.util.Log;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

import java.util.ArrayList;

public class SegMergeExporter extends BMGNativeObjectRef {

    public interface StatusListener {
        void OnOneClipDone(int exp_id, int task_id, int total_num);
    }

    public static class InputFile {
        public String input_path;
        public double start_ms;
        public double end_ms;
        public ArrayList<Double> goal_times;
    }

    /**
     * Null until start runs; it is set before nativeStart so callbacks made during the blocking
     * call reach the caller's listener.
     */
    private StatusListener status_listener_ = null;
    protected boolean mReleased = false;

    //called by native
    public void OnOneClipDone(int exp_id, int task_id, int total_num) {
        // Callbacks arriving with no listener, for example when start was given null, are dropped.
        if (status_listener_ != null) {
            status_listener_.OnOneClipDone(exp_id, task_id, total_num);
        }
    }

    public SegMergeExporter() {
        super(nativeCreateObj(), "SegMergeExporter");
    }

    public static native long nativeCreateObj();

    //调用后会阻塞直到生成结束
    public int start(InputFile[] input_files, String outputPath, StatusListener listener) {
        status_listener_ = listener;
        // An empty array returns -1 without touching native code, but the listener has already
        // been stored; a null array throws NullPointerException here.
        if (input_files.length == 0){
            Log.e("arvbmg", "input_files is empty");
            return -1;
        }
        return nativeStart(input_files, outputPath);
    }

    public native int nativeStart(InputFile[] input_files, String outputPath);

    public void release() {
        Log.i("arvbmg", getName() + " release");
        // The log line is written on every call, while the flag lets free run only on the first.
        if (mReleased)
            return;
        //release native obj
        free();

        mReleased = true;
    }
}
