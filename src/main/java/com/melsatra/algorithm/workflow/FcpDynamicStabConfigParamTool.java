/*
 * Serializes a dynamic stabilization config parameter into a JSON string, using a new default Gson
 * instance on each call.
 */
package com.melsatra.algorithm.workflow;

import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabilization;
import com.google.gson.Gson;

public class FcpDynamicStabConfigParamTool {
    public static String jsonfy(BMGRuntimeStabilization.DynamicConfigParam dynaConfigParam) {
        Gson gson = new Gson();
        return gson.toJson(dynaConfigParam);
    }
}
