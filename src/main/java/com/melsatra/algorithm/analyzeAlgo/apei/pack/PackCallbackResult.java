/*
 * Holds what a PackConfigCallback returns from onCallback: an int error code where only 0 counts
 * as success, a JSON string and a text description.
 */
package com.melsatra.algorithm.analyzeAlgo.apei.pack;

public class PackCallbackResult {
    public PackCallbackResult(int i, String json, String des) {
        errorCode = i;
        resultJson = json;
        description = des;
    }

    /**
     * Builds a result with error code 0, so isSuccess returns true.
     */
    public static PackCallbackResult success(String json, String des){
        return new PackCallbackResult(0, json, des);
    }

    /**
     * Any nonzero code, negative or positive, counts as failure.
     */
    public boolean isSuccess(){
        return errorCode == 0;
    }

    public int errorCode;
    public String resultJson;

    public String description;
}
