/*
 * Plain mutable holder for back-end output: a result pb path, a performance JSON string and
 * similarity values keyed by integer.
 */
package com.melsatra.arvbmg.apei.backend;

import java.util.Map;

public class ApeiBackEndResult {
    public String resultPbPath;
    public String performanceDataJsonString;
    public Map<Integer, Double> similarityMap;

    /**
     * Leaves similarityMap out of the printed text, so logs show only the path and the performance
     * string.
     */
    @Override
    public String toString() {
        return "ApeiBackEndResult{" +
                "resultPbPath='" + resultPbPath + '\'' +
                ", performanceDataJsonString='" + performanceDataJsonString + '\'' +
                '}';
    }
}
