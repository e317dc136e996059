package com.melsatra.onecamera;

import java.util.Map;

/**
 * The capture options of one photo or video mode, held by option key.
 */
public class PhotoOptions extends OptionValues {

    public PhotoOptions() {
    }

    /**
     * Values by option key (see OneDriverInfo), as the camera sends them.
     */
    public PhotoOptions(Map<String, Object> values) {
        super(values);
    }

    public Object getVideoResolution() {
        return values.get("record_resolution");
    }

    public Object getRecordDuration() {
        return values.get("record_duration");
    }

    public Object getPhotoResolution() {
        return values.get("photo_resolution");
    }

    public Object getPhotoHdrType() {
        return values.get("photo_hdr_type");
    }

    public Object getPhotoSize() {
        return values.get("photo_size_id");
    }

    public Object getAccelerateFrequency() {
        return values.get("accelerate_frequency");
    }

    public Object getPhotoSelfTimer() {
        return values.get("photo_self_timer");
    }

    public Object getAEMeterMode() {
        return values.get("meter_mode");
    }

    public Object getFaceOptimizeMode() {
        return values.get("face_optimize_mode");
    }

    public Object getStillExposureOptionProgram() {
        return values.get("still_exposure_options-program");
    }

    public Object getStillExposureOptionISO() {
        return values.get("still_exposure_options-program");
    }

    public Object getStillExposureOptionShutter() {
        return values.get("still_exposure_options-program");
    }

    public Object getVideoExposureOptionProgram() {
        return values.get("video_exposure_options-program");
    }

    public Object getVideoExposureOptionISO() {
        return values.get("video_exposure_options-program");
    }

    public Object getVideoExposureOptionShutter() {
        return values.get("video_exposure_options-program");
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

    public Object getRenderVlpSelectFov() {
        return values.get("render_vlp_fov");
    }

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

    public Object getRenderVlpZoom() {
        return values.get("ptz_fov_factor");
    }

    public Object getWhiteBalanceValue() {
        return values.get("white_balance_value");
    }

    public Object getBurstCaptureTime() {
        return values.get("burst_capture_time");
    }

    public Object getResRecLimit() {
        return values.get("limit_time");
    }

    public Object getMacroLensSwitch() {
        return values.get("macrolens_switch");
    }

    public Object getHdrSwitchStatus() {
        return values.get("hdr_switch_status");
    }

    public Object getILogSwitchStatus() {
        return values.get("i_log_switch");
    }

    public Object getGammaMode() {
        return values.get("log_mode_enable");
    }

    public Object getVideoISOTopLimit() {
        return values.get("video_iso_top_limit");
    }

    public Object getVideoSelfieMode() {
        return values.get("video_selfie_mode");
    }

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

    public Object getAEManualMeterWeight() {
        return values.get("manual_meter_weights");
    }

    public Object getCacheCaptureNum() {
        return values.get("cache_capture_num");
    }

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

    public Object getUnDamageZoomEnable() {
        return values.get("double_zoom");
    }

    public void setVideoResolution(Object v0) {
        values.put("record_resolution", v0);
    }

    public void setRecordDuration(Object v0) {
        values.put("record_duration", v0);
    }

    public void setPhotoResolution(Object v0) {
        values.put("photo_resolution", v0);
    }

    public void setPhotoHdrType(Object v0) {
        values.put("photo_hdr_type", v0);
    }

    public void setPhotoSize(Object v0) {
        values.put("photo_size_id", v0);
    }

    public void setAccelerateFrequency(Object v0) {
        values.put("accelerate_frequency", v0);
    }

    public void setPhotoSelfTimer(Object v0) {
        values.put("photo_self_timer", v0);
    }

    public void setAEMeterMode(Object v0) {
        values.put("meter_mode", v0);
    }

    public void setFaceOptimizeMode(Object v0) {
        values.put("face_optimize_mode", v0);
    }

    public void setStillExposureOption(Object v0, Object v1, Object v2) {
        values.put("still_exposure_options-program", v0);
        values.put("still_exposure_options-program", v1);
        values.put("still_exposure_options-program", v2);
    }

    public void setVideoExposureOption(Object v0, Object v1, Object v2) {
        values.put("video_exposure_options-program", v0);
        values.put("video_exposure_options-program", v1);
        values.put("video_exposure_options-program", v2);
    }

    public void setZoomScale(Object v0) {
        values.put("zoom_scale", v0);
    }

    public void setAEBCaptureNum(Object v0) {
        values.put("aeb_capture_num", v0);
    }

    public void setMaxRecTime(Object v0) {
        values.put("max_rec_time", v0);
    }

    public void setP3Switch(Object v0) {
        values.put("p3_switch", v0);
    }

    public void setChannel(Object v0) {
        values.put("channel", v0);
    }

    public void setFlicker(Object v0) {
        values.put("flicker", v0);
    }

    public void setBurstCaptureNum(Object v0) {
        values.put("burst_capture_num", v0);
    }

    public void setRenderDistortionCorrection(Object v0) {
        values.put("render_distortion_correction", v0);
    }

    public void setRenderVlpSelectFov(Object v0) {
        values.put("render_vlp_fov", v0);
    }

    public void setRenderVlpFixedFov(Object v0) {
        values.put("render_vlp_fov", v0);
    }

    public void setRenderVlpEuler(Object v0) {
        values.put("render_vlp_euler", v0);
    }

    public void setRenderVlpAction(Object v0) {
        values.put("render_vlp_action", v0);
    }

    public void setRenderVlpRes(Object v0) {
        values.put("render_vlp_res", v0);
    }

    public void setRenderVlpZoom(Object v0) {
        values.put("ptz_fov_factor", v0);
    }

    public void setWhiteBalanceValue(Object v0) {
        values.put("white_balance_value", v0);
    }

    public void setBurstCaptureTime(Object v0) {
        values.put("burst_capture_time", v0);
    }

    public void setResRecLimit(Object v0) {
        values.put("limit_time", v0);
    }

    public void setMacroLensSwitch(Object v0) {
        values.put("macrolens_switch", v0);
    }

    public void setHdrSwitchStatus(Object v0) {
        values.put("hdr_switch_status", v0);
    }

    public void setILogSwitchStatus(Object v0) {
        values.put("i_log_switch", v0);
    }

    public void setGammaMode(Object v0) {
        values.put("log_mode_enable", v0);
    }

    public void setVideoISOTopLimit(Object v0) {
        values.put("video_iso_top_limit", v0);
    }

    public void setVideoSelfieMode(Object v0) {
        values.put("video_selfie_mode", v0);
    }

    public void setLivePhotoMode(Object v0) {
        values.put("LIVEPHOTO_MODE", v0);
    }

    public void setRawCaptureType(Object v0) {
        values.put("raw_capture_type", v0);
    }

    public void setRemainingTime(Object v0) {
        values.put("remaining_time", v0);
    }

    public void setExposureBias(Object v0) {
        values.put("exposure_bias", v0);
    }

    public void setVideoBitrate(Object v0) {
        values.put("video_bitrate", v0);
    }

    public void setFocalLengthValue(Object v0) {
        values.put("focal_length_value", v0);
    }

    public void setPanoExposureMode(Object v0) {
        values.put("pano_exposure_mode", v0);
    }

    public void setBrightness(Object v0) {
        values.put("brightness", v0);
    }

    public void setFovType(Object v0) {
        values.put("fov_type", v0);
    }

    public void setMeteringEnable(Object v0) {
        values.put("metering_enable", v0);
    }

    public void setSharpness(Object v0) {
        values.put("sharpness", v0);
    }

    public void setBeautySwitch(Object v0) {
        values.put("beauty_switch", v0);
    }

    public void setWhiteBalance(Object v0) {
        values.put("white_balance", v0);
    }

    public void setAEManualMeterWeight(Object v0) {
        values.put("manual_meter_weights", v0);
    }

    public void setCacheCaptureNum(Object v0) {
        values.put("cache_capture_num", v0);
    }

    public void setP3ExternParam(Object v0) {
        values.put("p3_extend_param", v0);
    }

    public void setSaturation(Object v0) {
        values.put("saturation", v0);
    }

    public void setContrast(Object v0) {
        values.put("contrast", v0);
    }

    public void setHue(Object v0) {
        values.put("hue", v0);
    }

    public void setCacheCaptureEnable(Object v0) {
        values.put("cache_capture_enable", v0);
    }

    public void setPreviewMctfEnable(Object v0) {
        values.put("preview_mctf_enable", v0);
    }

    public void setDarkEisEnable(Object v0) {
        values.put("dark_eis_enable", v0);
    }

    public void setColorRecoverySwitch(Object v0) {
        values.put("color_recovery_switch", v0);
    }

    public void setFlowStateLevel(Object v0) {
        values.put("flowstate_level", v0);
    }

    public void setFlowStateEnable(Object v0) {
        values.put("flowstate_enable", v0);
    }

    public void setFlowStateVideoEnable(Object v0) {
        values.put("flowstate_video_enable", v0);
    }

    public void setFlowstateHorizonEnable(Object v0) {
        values.put("flowstate_horizon_enable", v0);
    }

    public void setFlowStateLevelByCv5(Object v0) {
        values.put("flow_state_level_by_cv5", v0);
    }

    public void setPreviewSportLevel(Object v0) {
        values.put("preview_sport_level", v0);
    }

    public void setPreviewSportModeModeEnable(Object v0) {
        values.put("preview_sport_mode_enable", v0);
    }

    public void setStarLapseExportType(Object v0) {
        values.put("starlapse_export_type", v0);
    }

    public void setPureVideoEnhanceType(Object v0) {
        values.put("pure_video_enhance_type", v0);
    }

    public void setBeautyInfo(Object v0) {
        values.put("beauty_info", v0);
    }

    public void setUnDamageZoomEnable(Object v0) {
        values.put("double_zoom", v0);
    }
}
