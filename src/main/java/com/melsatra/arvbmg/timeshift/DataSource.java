/*
 * Plain data holder for one source video, read by TimeShiftAnimation4.init as a list. It carries
 * the video identifier, forward model states, saliency, up-view and symmetric section lists, speed
 * items, the source duration and the trim range. Nested Section groups model states, and Sections
 * wraps a list of them.
 */
package com.melsatra.arvbmg.timeshift;

import com.melsatra.algorithm.VideoSpeedParseUtil;
import com.melsatra.arvbmg.common.ModelState;

import java.util.List;

public class DataSource {
    public String videoIdentifier;
    public List<ModelState> forward;
    public List<Section> saliencies;
    public List<Section> upviews;
    public List<Section> symmetrics;
    public VideoSpeedParseUtil.SpeedItem[] speedItems;
    public double srcVideoDuration;
    public double trimStartTime;
    public double trimEndTime;

    /**
     * Unlike com.melsatra.arvbmg.common.Section, which is used by TimeShiftAnimation.
     */
    public static class Section {
        public List<ModelState> modelStates;
        public void setModelStates(List<ModelState> modelStates) {
            this.modelStates = modelStates;
        }
    }

    /**
     * Wrapper holding a single list of sections, with a public field and no setter.
     */
    public static class Sections {
        public List<Section> sections;
    }
}
