/*
 * Result holder: a cycling flag and a performance JSON string.
 */
package com.melsatra.arvbmg.apei.fronted_cycling;

public class ApeiFrontCyclingEndResult {
    public boolean isCycling;

    public String performanceJson;
}
