package com.melsatra.arvbmg.previewer;

import java.util.HashMap;

/**
 * What the effects engine needs to render one clip.
 */
public class ClipRenderInfo {

    /**
     * How stabilization is applied while rendering: on the image, or on the mesh vertices with a
     * dynamic (per-frame) stabilizer.
     */
    public enum StabilizingType {
        IMAGE,
        DYNAMIC_VERTEX
    }

    /**
     * One filter of the render chain: the engine filter's name and its parameters by key.
     */
    public static class FilterInfo {
        private String filterName;
        private HashMap<String, Object> filterParams = new HashMap<>();

        public String getFilterName() {
            return filterName;
        }

        public void setFilterName(String filterName) {
            this.filterName = filterName;
        }

        public HashMap<String, Object> getFilterParams() {
            return filterParams;
        }

        public void setFilterParams(HashMap filterParams) {
            this.filterParams = filterParams;
        }
    }

    /**
     * Chroma denoise is applied from applyISOValue up and left off again below exitISOValue.
     */
    public static class ChromaDenoiseParam {
        public int applyISOValue;
        public int exitISOValue;
    }
}
