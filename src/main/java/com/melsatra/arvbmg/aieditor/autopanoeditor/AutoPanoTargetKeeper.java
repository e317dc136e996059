/*
 * Wraps a native target keeper built from proposals. It can be built from a data source holding
 * forward and pano editor buffers, or from a single ProposalsBuffer, with or without a minimum
 * section length. Once built, it is queried by time for target IDs or scored targets, by ID for
 * one target, and for the full list of sections or a JSON dump.
 */
package com.melsatra.arvbmg.aieditor.autopanoeditor;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class AutoPanoTargetKeeper extends BMGNativeObjectRef {

    private static native long nativeCreateTargetKeeper(AutoPanoDataSource dataSource, double minSectionLength);

    private static native long nativeCreateTargetKeeperByBuffer(ProposalsBuffer buffer, double minSectionLength);

    private static native long nativeCreateTargetKeeperByBuffer2(ProposalsBuffer buffer);

    private native TargetWithScore[] nativeGetTargetsByTime(double time);

    private native String nativeDumpJson();

    /**
     * Couples a target with its score. Both fields are set by the constructor, though they stay
     * public and mutable.
     */
    public static class  TargetWithScore {
        public double score;     // 票数
        public AutoPanoTarget target;   // 目标

        public TargetWithScore(double score, AutoPanoTarget target) {
            this.score = score;
            this.target = target;
        }
    }

    public AutoPanoTargetKeeper(AutoPanoDataSource dataSource, double minSectionLength) {
        super(nativeCreateTargetKeeper(dataSource, minSectionLength), "AutoPanoTargetKeeper");
    }

    public AutoPanoTargetKeeper(ProposalsBuffer buffer, double minSectionLength) {
        super(nativeCreateTargetKeeperByBuffer(buffer, minSectionLength), "nativeCreateTargetKeeperByBuffer");
    }

    public AutoPanoTargetKeeper(ProposalsBuffer buffer) { // 替代AutoPanoDataSource输入
        super(nativeCreateTargetKeeperByBuffer2(buffer), "nativeCreateTargetKeeperByBuffer2");
    }

    public AutoPanoSection[] getAutoPanoSections() {
        return nativeGetAutoPanoSections();
    }

    private native AutoPanoSection[] nativeGetAutoPanoSections();

    public int[] getTargetIDsByTime(double time) {
        return nativeGetTargetIDsByTime(time);
    }

    private native int[] nativeGetTargetIDsByTime(double time);

    public TargetWithScore[] getTargetsByTime(double time) {
        return nativeGetTargetsByTime(time);
    }

    private native AutoPanoTarget nativeGetTargetByID(int id, boolean sortResult);

    /**
     * Passes true as the native sortResult flag; the two-argument form passes keepOrgin straight
     * into that same slot.
     */
    public AutoPanoTarget getTargetByID(int id) {
        return nativeGetTargetByID(id, true);
    }

    public AutoPanoTarget getTargetByID(int id, boolean keepOrgin) {
        return nativeGetTargetByID(id, keepOrgin);
    }

    public String dumpJson() {
        return nativeDumpJson();
    }

    /**
     * Pairs two buffers for the data-source constructor; both fields are public and start null.
     */
    public static class AutoPanoDataSource // 多路视频输入
    {
        public ProposalsBuffer forwardBuffer;
        public ProposalsBuffer panoEditorBuffer;
    }
}
