/*
 * Supplies the analysis data source to use for a given time position.
 */
package com.melsatra.algorithm.analyzeAlgo.base;

import com.melsatra.arvbmg.common.TimePosition;

public interface AnalyzeRunnerDataSourceCallbacks {

    AnalyzeDataSourceBase onGetDataSource(TimePosition timePosition);
}
