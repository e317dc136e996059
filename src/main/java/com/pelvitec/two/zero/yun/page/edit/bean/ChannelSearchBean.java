package com.pelvitec.two.zero.yun.page.edit.bean;

import java.util.List;

/**
 * The answer of the channel-name suggestion search: the matching channels.
 */
public class ChannelSearchBean {

    /**
     * The status of the answer; data holds the matches.
     */
    private int success;
    private String message;
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /** the channel's Chinese name */
        private String cnname;

        public int getId() {
            return id;
        }

        public String getCnname() {
            return cnname;
        }
    }
}
