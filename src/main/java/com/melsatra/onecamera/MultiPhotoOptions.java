package com.melsatra.onecamera;

import java.util.Map;

/**
 * The capture options of one mode in single-sensor (one lens) shooting, held by option key.
 */
public class MultiPhotoOptions extends OptionValues {

    public MultiPhotoOptions() {
    }

    /**
     * Values by option key (see OneDriverInfo), as the camera sends them.
     */
    public MultiPhotoOptions(Map<String, Object> values) {
        super(values);
    }

    public Object getVisionType() {
        return values.get("vision_type");
    }

    public Object getDimensionType() {
        return values.get("dimension_type");
    }

    public Object getResolution() {
        return values.get("resolution");
    }

    public Object getFlowState() {
        return values.get("photography_flowstate");
    }

    public void setVisionType(Object v0) {
        values.put("vision_type", v0);
    }

    public void setDimensionType(Object v0) {
        values.put("dimension_type", v0);
    }

    public void setResolution(Object v0) {
        values.put("resolution", v0);
    }

    public void enableFlowState(Object v0) {
        values.put("photography_flowstate", v0);
    }
}
