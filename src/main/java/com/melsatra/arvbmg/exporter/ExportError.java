package com.melsatra.arvbmg.exporter;

/**
 * An error the export engine reports with an export state: its code, the part of the engine it
 * came from (domain) and a description.
 */
public class ExportError {
    /**
     * All fields are final, so an error keeps exactly the values it was built with. domain and
     * desc may be null, since nothing checks them.
     */
    private final int errorCode;
    private final String domain;
    private final String desc;

    public ExportError(int errorCode, String domain, String desc) {
        this.errorCode = errorCode;
        this.domain = domain;
        this.desc = desc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDomain() {
        return domain;
    }

    public String getDesc() {
        return desc;
    }
}
