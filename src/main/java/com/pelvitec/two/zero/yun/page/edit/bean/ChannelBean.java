/*
 * Parsed list of channels, of which only each channel's name can be read.
 */
package com.pelvitec.two.zero.yun.page.edit.bean;

import java.util.List;

/**
 * The channels a work is published to.
 */
public class ChannelBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String channelName;

        public String getChannelName() {
            return channelName;
        }
    }
}
