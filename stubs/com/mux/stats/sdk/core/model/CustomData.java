package com.mux.stats.sdk.core.model;

/** Stand-in for Mux Data's CustomData: the app's own custom dimensions. */
public class CustomData extends BaseQueryData {
    public void setCustomData1(String value) {
        put("custom_1", value);
    }

    public void setCustomData2(String value) {
        put("custom_2", value);
    }
}
