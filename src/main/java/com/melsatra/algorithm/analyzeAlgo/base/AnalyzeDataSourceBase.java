/*
 * Base for analysis data sources, each reducing itself to a long value.
 */
package com.melsatra.algorithm.analyzeAlgo.base;

public abstract class AnalyzeDataSourceBase {

    public abstract long mappingDataSource();

}
