package com.pelvitec.two.zero.yun.page.edit.bean;

import java.util.List;

/**
 * The answer of system/sound: background music grouped by type, each group with its tracks.
 */
public class MusicBean {

    /**
     * The status and message of the answer; data holds the groups in order.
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
        /** the group's name */
        private String name;
        private List<ListBean> list;
        /** shows the group's prompt line (the custom-music group) */
        private boolean showPrompt;

        public String getName() {
            return name;
        }

        /**
         * The group fields have setters, so a group can also be built in code.
         */
        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isShowPrompt() {
            return showPrompt;
        }

        public void setShowPrompt(boolean showPrompt) {
            this.showPrompt = showPrompt;
        }

        public static class ListBean {
            /**
             * The track fields have no setters and come only from the answer.
             */
            private int id;
            private String name;
            /** the track's path on the media host */
            private String path;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
