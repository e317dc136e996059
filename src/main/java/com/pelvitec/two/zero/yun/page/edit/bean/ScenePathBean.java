package com.pelvitec.two.zero.yun.page.edit.bean;

/**
 * The answer of pano/{id}/xml: where a scene's tiles are, for the editor's krpano loadXml.
 */
public class ScenePathBean {

    /**
     * The status and message of the answer; data carries the tile location.
     */
    private int success;
    private String message;
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The cdn and path fields together locate a scene's tiles.
     */
    public static class DataBean {
        /** the pano id */
        private String id;
        /** the CDN host of the tiles */
        private String cdn;
        /** the tile path on that host */
        private String path;

        public String getId() {
            return id;
        }

        public String getCdn() {
            return cdn;
        }

        public String getPath() {
            return path;
        }
    }
}
