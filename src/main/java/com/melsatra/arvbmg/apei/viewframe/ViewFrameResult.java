package com.melsatra.arvbmg.apei.viewframe;

import java.util.List;
import java.util.Map;

/**
 * Maps an integer key to that key's list of ViewFrame candidates.
 */
public class ViewFrameResult {

    public Map<Integer, List<ViewFrame>> result;

}
