/*
 * Holds one public string: the performance report text of a front-end run.
 */
package com.melsatra.arvbmg.apei.frontend;

public class ApeiFrontendResult {
    public String performanceJson;
}
