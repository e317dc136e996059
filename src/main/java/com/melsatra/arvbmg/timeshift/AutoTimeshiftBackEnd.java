/*
 * Owns a native time-shift analysis backend created in the constructor, together with the config
 * passed there. parseAllData hands that stored config to native code. The getters then return
 * native-built results: forward model states; saliency, up-view and symmetric sections; and a
 * sequence list for each of those four. isDataValid reports the native validity flag, and
 * setCloudAnalyzeUrl forwards a URL. The shown Java does not check call order, so a getter called
 * before parseAllData returns whatever the native side holds.
 */
package com.melsatra.arvbmg.timeshift;

import com.melsatra.arvbmg.aieditor.autopanoeditor.ProposalsBuffer;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.source.Asset;

import java.util.List;

public class AutoTimeshiftBackEnd extends BMGNativeObjectRef {

    /**
     * Holds the caller's object by reference, so later edits to its fields are what parseAllData
     * passes on.
     */
    private AutoTimeshiftConfig mConfig;

    /**
     * The native backend is created before the config is stored; a null config is accepted and
     * reaches native code at parseAllData.
     */
    public AutoTimeshiftBackEnd(AutoTimeshiftConfig config) {
        super(nativeCreateAutoTimeshiftBackEnd(), AutoTimeshiftBackEnd.class.getSimpleName());
        mConfig = config;
    }

    /**
     * Inputs for parsing: the source asset plus two proposal buffers, one from the pano editor and
     * one forward.
     */
    public static class AutoTimeshiftConfig {
        public Asset asset;
        public ProposalsBuffer panoEditorBuffer;
        public ProposalsBuffer forwardBuffer;
    }

    public void parseAllData() {
        nativeParseAllData(mConfig);
    }
    public boolean isDataValid() {
        return nativeIsValid();
    }

    public List<ModelState> getForward() {
        return nativeGetForward();
    }

    public List<DataSource.Section> getSaliencies() {
        return nativeGetSaliencies();
    }

    public List<DataSource.Section> getUpviews() {
        return nativeGetUpviews();
    }

    public List<DataSource.Section> getSymmetrics() {
        return nativeGetSymmetrics();
    }

    public List<TimeShiftSequence> getForwardSequences() {
        return nativeGetForwardSequences();
    }

    public List<TimeShiftSequence> getSalienciesSequences() {
        return nativeGetSalienciesSequences();
    }

    /**
     * The only public route to nativeGetUpviewSequences, which is private; the other native
     * methods are public and can also be called directly.
     */
    public List<TimeShiftSequence> getUpviewSequences() {
        return nativeGetUpviewSequences();
    }

    public List<TimeShiftSequence> getSymmetricesSequences() {
        return nativeGetSymmetricSequences();
    }

    public void setCloudAnalyzeUrl(String cloudAnalyzeUrl) {
        nativeSetCloudAnalyzeUrl(cloudAnalyzeUrl);
    }

    public native void nativeParseAllData(AutoTimeshiftConfig config);
    public native List<ModelState> nativeGetForward();
    public native List<DataSource.Section> nativeGetSaliencies();
    public native List<DataSource.Section> nativeGetUpviews();
    public native List<DataSource.Section> nativeGetSymmetrics();
    public native List<TimeShiftSequence> nativeGetForwardSequences();
    public native List<TimeShiftSequence> nativeGetSalienciesSequences();
    private native List<TimeShiftSequence> nativeGetUpviewSequences();
    public native List<TimeShiftSequence> nativeGetSymmetricSequences();
    public native boolean nativeIsValid();
    public native void nativeSetCloudAnalyzeUrl(String cloudAnalyzeUrl);

    public static native long nativeCreateAutoTimeshiftBackEnd();
}
