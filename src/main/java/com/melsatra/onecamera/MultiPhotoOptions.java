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
        // These literal keys are the same strings as OneDriverInfo.MultiVideoOptions; a change in
        // one place must be made in the other.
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

    public void setVisionType(Object value) {
        values.put("vision_type", value);
    }

    public void setDimensionType(Object value) {
        values.put("dimension_type", value);
    }

    public void setResolution(Object value) {
        values.put("resolution", value);
    }

    /**
     * This writes the same key that getFlowState reads. The value is stored as given, not as a
     * boolean.
     */
    public void enableFlowState(Object value) {
        values.put("photography_flowstate", value);
    }
}
