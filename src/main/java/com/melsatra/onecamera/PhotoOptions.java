/*
 * Keeps one capture mode's options in the key-value store inherited from OptionValues and gives
 * each option an accessor pair. Every getter reads one fixed string key through values.get and
 * returns it as a plain Object, and every setter writes one key through values.put. No value is
 * converted, range-checked or validated here, so callers must know each option's actual type. Two
 * setters write three keys in one call, and one key is shared by two accessor pairs, so writing
 * through one accessor can change what another returns. Keys are compared exactly, so their
 * spelling, case and separators must match what the store was filled with.
 */
package com.melsatra.onecamera;

import java.util.Map;

/**
 * The capture options of one photo or video mode, held by option key.
 */
public class PhotoOptions extends OptionValues {

    /**
     * Leaves the inherited store as the parent's no-argument constructor sets it up; nothing is
     * filled in here.
     */
    public PhotoOptions() {
    }

    /**
     * Values by option key (see OneDriverInfo), as the camera sends them.
     */
    public PhotoOptions(Map<String, Object> values) {
        // The map is handed straight to OptionValues, and every accessor below works on whatever
        // store the parent keeps from it.
        super(values);
    }

    /**
     * Getters return the stored object as is; this class does not know the camera's value type, so
     * a caller has to cast or convert it.
     */
    public Object getVideoResolution() {
        return values.get("record_resolution");
    }

    /**
     * record_duration, max_rec_time and limit_time are three separate keys, and setting one of
     * them does not touch the others.
     */
    public Object getRecordDuration() {
        return values.get("record_duration");
    }

    public Object getPhotoResolution() {
        return values.get("photo_resolution");
    }

    public Object getPhotoHdrType() {
        return values.get("photo_hdr_type");
    }

    /**
     * The key carries an _id suffix that the method name lacks, so searching for the method name
     * will not find uses of the raw key.
     */
    public Object getPhotoSize() {
        return values.get("photo_size_id");
    }

    public Object getAccelerateFrequency() {
        return values.get("accelerate_frequency");
    }

    public Object getPhotoSelfTimer() {
        return values.get("photo_self_timer");
    }

    /**
     * Stored under the bare key meter_mode, without an AE prefix.
     */
    public Object getAEMeterMode() {
        return values.get("meter_mode");
    }

    public Object getFaceOptimizeMode() {
        return values.get("face_optimize_mode");
    }

    /**
     * The three still-exposure parts live under separate keys that share the
     * still_exposure_options prefix and end in -program, -iso or -shutter; each can be read alone,
     * but the setter writes all three together.
     */
    public Object getStillExposureOptionProgram() {
        return values.get("still_exposure_options-program");
    }

    public Object getStillExposureOptionISO() {
        return values.get("still_exposure_options-iso");
    }

    public Object getStillExposureOptionShutter() {
        return values.get("still_exposure_options-shutter");
    }

    /**
     * Same three-part layout as the still exposure keys, under the video_exposure_options prefix;
     * still and video exposure are stored apart, so changing one leaves the other as it was.
     */
    public Object getVideoExposureOptionProgram() {
        return values.get("video_exposure_options-program");
    }

    public Object getVideoExposureOptionISO() {
        return values.get("video_exposure_options-iso");
    }

    public Object getVideoExposureOptionShutter() {
        return values.get("video_exposure_options-shutter");
    }

    public Object getZoomScale() {
        return values.get("zoom_scale");
    }

    public Object getAEBCaptureNum() {
        return values.get("aeb_capture_num");
    }

    public Object getMaxRecTime() {
        return values.get("max_rec_time");
    }

    public Object getP3Switch() {
        return values.get("p3_switch");
    }

    public Object getChannel() {
        return values.get("channel");
    }

    public Object getFlicker() {
        return values.get("flicker");
    }

    public Object getBurstCaptureNum() {
        return values.get("burst_capture_num");
    }

    public Object getRenderDistortionCorrection() {
        return values.get("render_distortion_correction");
    }

    /**
     * Reads render_vlp_fov, the same key as getRenderVlpFixedFov, so the two getters return the
     * same object.
     */
    public Object getRenderVlpSelectFov() {
        return values.get("render_vlp_fov");
    }

    /**
     * Shares render_vlp_fov with the select variant; the store has no separate entry for a fixed
     * field of view.
     */
    public Object getRenderVlpFixedFov() {
        return values.get("render_vlp_fov");
    }

    public Object getRenderVlpEuler() {
        return values.get("render_vlp_euler");
    }

    public Object getRenderVlpAction() {
        return values.get("render_vlp_action");
    }

    public Object getRenderVlpRes() {
        return values.get("render_vlp_res");
    }

    /**
     * The zoom lives under ptz_fov_factor, not under a render_vlp key, so code that handles only
     * render_vlp_ keys leaves it behind.
     */
    public Object getRenderVlpZoom() {
        return values.get("ptz_fov_factor");
    }

    public Object getWhiteBalanceValue() {
        return values.get("white_balance_value");
    }

    public Object getBurstCaptureTime() {
        return values.get("burst_capture_time");
    }

    /**
     * limit_time shares no words with the method name; it is a separate entry from record_duration
     * and max_rec_time.
     */
    public Object getResRecLimit() {
        return values.get("limit_time");
    }

    public Object getMacroLensSwitch() {
        return values.get("macrolens_switch");
    }

    public Object getHdrSwitchStatus() {
        return values.get("hdr_switch_status");
    }

    /**
     * Key i_log_switch, with no status suffix.
     */
    public Object getILogSwitchStatus() {
        return values.get("i_log_switch");
    }

    /**
     * The gamma pair works on log_mode_enable, a separate key from i_log_switch, so the two
     * entries can hold different values.
     */
    public Object getGammaMode() {
        return values.get("log_mode_enable");
    }

    public Object getVideoISOTopLimit() {
        return values.get("video_iso_top_limit");
    }

    public Object getVideoSelfieMode() {
        return values.get("video_selfie_mode");
    }

    /**
     * The only upper-case key here; because the lookup matches case exactly, writing
     * livephoto_mode into the store directly would create a second, unrelated entry.
     */
    public Object getLivePhotoMode() {
        return values.get("LIVEPHOTO_MODE");
    }

    public Object getRawCaptureType() {
        return values.get("raw_capture_type");
    }

    public Object getRemainingTime() {
        return values.get("remaining_time");
    }

    public Object getExposureBias() {
        return values.get("exposure_bias");
    }

    public Object getVideoBitrate() {
        return values.get("video_bitrate");
    }

    public Object getFocalLengthValue() {
        return values.get("focal_length_value");
    }

    public Object getPanoExposureMode() {
        return values.get("pano_exposure_mode");
    }

    public Object getBrightness() {
        return values.get("brightness");
    }

    public Object getFovType() {
        return values.get("fov_type");
    }

    public Object getMeteringEnable() {
        return values.get("metering_enable");
    }

    public Object getSharpness() {
        return values.get("sharpness");
    }

    public Object getBeautySwitch() {
        return values.get("beauty_switch");
    }

    public Object getWhiteBalance() {
        return values.get("white_balance");
    }

    /**
     * Plural key manual_meter_weights, unlike the singular method name.
     */
    public Object getAEManualMeterWeight() {
        return values.get("manual_meter_weights");
    }

    public Object getCacheCaptureNum() {
        return values.get("cache_capture_num");
    }

    /**
     * Key p3_extend_param, spelled differently from the method name.
     */
    public Object getP3ExternParam() {
        return values.get("p3_extend_param");
    }

    public Object getSaturation() {
        return values.get("saturation");
    }

    public Object getContrast() {
        return values.get("contrast");
    }

    public Object getHue() {
        return values.get("hue");
    }

    public Object getCacheCaptureEnable() {
        return values.get("cache_capture_enable");
    }

    public Object getPreviewMctfEnable() {
        return values.get("preview_mctf_enable");
    }

    public Object getDarkEisEnable() {
        return values.get("dark_eis_enable");
    }

    public Object getColorRecoverySwitch() {
        return values.get("color_recovery_switch");
    }

    public Object getFlowStateLevel() {
        return values.get("flowstate_level");
    }

    public Object getFlowStateEnable() {
        return values.get("flowstate_enable");
    }

    public Object getFlowStateVideoEnable() {
        return values.get("flowstate_video_enable");
    }

    public Object getFlowstateHorizonEnable() {
        return values.get("flowstate_horizon_enable");
    }

    /**
     * Spelled flow_state with an underscore, unlike the other flowstate_ keys, so a lookup by the
     * flowstate_ prefix misses it.
     */
    public Object getFlowStateLevelByCv5() {
        return values.get("flow_state_level_by_cv5");
    }

    public Object getPreviewSportLevel() {
        return values.get("preview_sport_level");
    }

    public Object getPreviewSportModeModeEnable() {
        return values.get("preview_sport_mode_enable");
    }

    public Object getStarLapseExportType() {
        return values.get("starlapse_export_type");
    }

    public Object getPureVideoEnhanceType() {
        return values.get("pure_video_enhance_type");
    }

    public Object getBeautyInfo() {
        return values.get("beauty_info");
    }

    /**
     * Stored under double_zoom.
     */
    public Object getUnDamageZoomEnable() {
        return values.get("double_zoom");
    }

    /**
     * Each setter replaces whatever its key held, with no conversion or range check. A wrongly
     * typed or out-of-range value is only noticed where the options are used.
     */
    public void setVideoResolution(Object value) {
        values.put("record_resolution", value);
    }

    public void setRecordDuration(Object value) {
        values.put("record_duration", value);
    }

    public void setPhotoResolution(Object value) {
        values.put("photo_resolution", value);
    }

    public void setPhotoHdrType(Object value) {
        values.put("photo_hdr_type", value);
    }

    public void setPhotoSize(Object value) {
        values.put("photo_size_id", value);
    }

    public void setAccelerateFrequency(Object value) {
        values.put("accelerate_frequency", value);
    }

    public void setPhotoSelfTimer(Object value) {
        values.put("photo_self_timer", value);
    }

    public void setAEMeterMode(Object value) {
        values.put("meter_mode", value);
    }

    public void setFaceOptimizeMode(Object value) {
        values.put("face_optimize_mode", value);
    }

    /**
     * Writes all three still-exposure keys in one call. A caller changing only the ISO must pass
     * the current program and shutter back in, for example from the matching getters, or those
     * entries are replaced too.
     */
    public void setStillExposureOption(Object program, Object iso, Object shutter) {
        values.put("still_exposure_options-program", program);
        values.put("still_exposure_options-iso", iso);
        values.put("still_exposure_options-shutter", shutter);
    }

    /**
     * Same contract as setStillExposureOption, applied to the video keys; the still keys are
     * untouched.
     */
    public void setVideoExposureOption(Object program, Object iso, Object shutter) {
        values.put("video_exposure_options-program", program);
        values.put("video_exposure_options-iso", iso);
        values.put("video_exposure_options-shutter", shutter);
    }

    public void setZoomScale(Object value) {
        values.put("zoom_scale", value);
    }

    public void setAEBCaptureNum(Object value) {
        values.put("aeb_capture_num", value);
    }

    public void setMaxRecTime(Object value) {
        values.put("max_rec_time", value);
    }

    public void setP3Switch(Object value) {
        values.put("p3_switch", value);
    }

    public void setChannel(Object value) {
        values.put("channel", value);
    }

    public void setFlicker(Object value) {
        values.put("flicker", value);
    }

    public void setBurstCaptureNum(Object value) {
        values.put("burst_capture_num", value);
    }

    public void setRenderDistortionCorrection(Object value) {
        values.put("render_distortion_correction", value);
    }

    /**
     * Writes render_vlp_fov, which setRenderVlpFixedFov also writes, so whichever call comes later
     * decides what both getters return.
     */
    public void setRenderVlpSelectFov(Object value) {
        values.put("render_vlp_fov", value);
    }

    /**
     * Overwrites any value set through setRenderVlpSelectFov, since both setters use
     * render_vlp_fov.
     */
    public void setRenderVlpFixedFov(Object value) {
        values.put("render_vlp_fov", value);
    }

    public void setRenderVlpEuler(Object value) {
        values.put("render_vlp_euler", value);
    }

    public void setRenderVlpAction(Object value) {
        values.put("render_vlp_action", value);
    }

    public void setRenderVlpRes(Object value) {
        values.put("render_vlp_res", value);
    }

    /**
     * Writes ptz_fov_factor, the key that getRenderVlpZoom reads.
     */
    public void setRenderVlpZoom(Object value) {
        values.put("ptz_fov_factor", value);
    }

    public void setWhiteBalanceValue(Object value) {
        values.put("white_balance_value", value);
    }

    public void setBurstCaptureTime(Object value) {
        values.put("burst_capture_time", value);
    }

    public void setResRecLimit(Object value) {
        values.put("limit_time", value);
    }

    public void setMacroLensSwitch(Object value) {
        values.put("macrolens_switch", value);
    }

    public void setHdrSwitchStatus(Object value) {
        values.put("hdr_switch_status", value);
    }

    public void setILogSwitchStatus(Object value) {
        values.put("i_log_switch", value);
    }

    public void setGammaMode(Object value) {
        values.put("log_mode_enable", value);
    }

    public void setVideoISOTopLimit(Object value) {
        values.put("video_iso_top_limit", value);
    }

    public void setVideoSelfieMode(Object value) {
        values.put("video_selfie_mode", value);
    }

    /**
     * The upper-case key must stay as written so that getLivePhotoMode finds the same entry.
     */
    public void setLivePhotoMode(Object value) {
        values.put("LIVEPHOTO_MODE", value);
    }

    public void setRawCaptureType(Object value) {
        values.put("raw_capture_type", value);
    }

    /**
     * Remaining time can be written like any other option; this class does not treat it as
     * read-only.
     */
    public void setRemainingTime(Object value) {
        values.put("remaining_time", value);
    }

    public void setExposureBias(Object value) {
        values.put("exposure_bias", value);
    }

    public void setVideoBitrate(Object value) {
        values.put("video_bitrate", value);
    }

    public void setFocalLengthValue(Object value) {
        values.put("focal_length_value", value);
    }

    public void setPanoExposureMode(Object value) {
        values.put("pano_exposure_mode", value);
    }

    public void setBrightness(Object value) {
        values.put("brightness", value);
    }

    public void setFovType(Object value) {
        values.put("fov_type", value);
    }

    public void setMeteringEnable(Object value) {
        values.put("metering_enable", value);
    }

    public void setSharpness(Object value) {
        values.put("sharpness", value);
    }

    public void setBeautySwitch(Object value) {
        values.put("beauty_switch", value);
    }

    public void setWhiteBalance(Object value) {
        values.put("white_balance", value);
    }

    public void setAEManualMeterWeight(Object value) {
        values.put("manual_meter_weights", value);
    }

    public void setCacheCaptureNum(Object value) {
        values.put("cache_capture_num", value);
    }

    public void setP3ExternParam(Object value) {
        values.put("p3_extend_param", value);
    }

    public void setSaturation(Object value) {
        values.put("saturation", value);
    }

    public void setContrast(Object value) {
        values.put("contrast", value);
    }

    public void setHue(Object value) {
        values.put("hue", value);
    }

    public void setCacheCaptureEnable(Object value) {
        values.put("cache_capture_enable", value);
    }

    public void setPreviewMctfEnable(Object value) {
        values.put("preview_mctf_enable", value);
    }

    public void setDarkEisEnable(Object value) {
        values.put("dark_eis_enable", value);
    }

    public void setColorRecoverySwitch(Object value) {
        values.put("color_recovery_switch", value);
    }

    public void setFlowStateLevel(Object value) {
        values.put("flowstate_level", value);
    }

    public void setFlowStateEnable(Object value) {
        values.put("flowstate_enable", value);
    }

    public void setFlowStateVideoEnable(Object value) {
        values.put("flowstate_video_enable", value);
    }

    public void setFlowstateHorizonEnable(Object value) {
        values.put("flowstate_horizon_enable", value);
    }

    /**
     * Writes flow_state_level_by_cv5, a separate entry from flowstate_level, so the two levels can
     * differ.
     */
    public void setFlowStateLevelByCv5(Object value) {
        values.put("flow_state_level_by_cv5", value);
    }

    public void setPreviewSportLevel(Object value) {
        values.put("preview_sport_level", value);
    }

    public void setPreviewSportModeModeEnable(Object value) {
        values.put("preview_sport_mode_enable", value);
    }

    public void setStarLapseExportType(Object value) {
        values.put("starlapse_export_type", value);
    }

    public void setPureVideoEnhanceType(Object value) {
        values.put("pure_video_enhance_type", value);
    }

    public void setBeautyInfo(Object value) {
        values.put("beauty_info", value);
    }

    /**
     * Writes double_zoom, which getUnDamageZoomEnable reads back.
     */
    public void setUnDamageZoomEnable(Object value) {
        values.put("double_zoom", value);
    }
}
