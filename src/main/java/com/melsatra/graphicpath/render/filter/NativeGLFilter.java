package com.melsatra.graphicpath.render.filter;

/**
 * Types shared by the render engine's GL filters written in Java (see NativeGLFilterAdapter).
 */
public class NativeGLFilter {

    /**
     * One GL texture handed to or from a filter: its id and size in pixels.
     */
    public static class TextureInfo {
        /**
         * A plain mutable holder. All three fields start at 0 and are never checked, so whoever
         * hands one over sets id, width and height.
         */
        public int id;
        public int width;
        public int height;
    }
}
