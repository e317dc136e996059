/*
 * Plain holder of an analysis failure: a domain string, an integer code and a description, with
 * setters and a test for the BVA domain.
 */
package com.melsatra.algorithm.analyzeAlgo.base;

public class AnalyzeError {

    public static final String BVA_DOMAIN = "com.cyvenor.bva";
    public static final String FCP_DOMAIN = "com.cyvenor.fcp";

    public String domain;

    /**
     * Calls equals on domain itself, so a null domain throws NullPointerException instead of
     * returning false.
     */
    public boolean isBvaError() {
        if (domain.equals(BVA_DOMAIN)) {
            return true;
        } else {
            return false;
        }
    }

    public int code;

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String desc;

}
