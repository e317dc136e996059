package com.pelvitec.two.zero.yun.page.edit.bean;

import java.util.ArrayList;

/**
 * The hotspot icon styles, read from the "hotspots" asset: {data: [{id, path}]}.
 */
public class HotspotIconBean {
    /**
     * Null until filled; there is no setter for it.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String path;

        public int getId() {
            return id;
        }

        public String getPath() {
            return path;
        }
    }
}
