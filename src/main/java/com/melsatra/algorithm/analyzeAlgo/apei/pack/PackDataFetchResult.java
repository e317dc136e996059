/*
 * Holds the bytes returned from onFetchData plus an error code; only code 0 counts as success, and
 * data is reachable both as a public field and through getData.
 */
package com.melsatra.algorithm.analyzeAlgo.apei.pack;

public class PackDataFetchResult {
    public PackDataFetchResult(byte[] d, int code) {
        data = d;
        errorCode = code;
    }

    public byte[] getData(){
        return data;
    }

    public boolean isSuccess(){
        return errorCode == 0;
    }

    public byte[] data;
    public int errorCode;
}
