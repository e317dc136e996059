/*
 * Serializable holder that pairs an integer channel id with a MyIndexFragment.PAGE_TYPE, filled
 * through setters and read back through getters.
 */
package com.pelvitec.two.zero.yun.fragment;

import java.io.Serializable;

public class FragmentData implements Serializable {
    private int channelId;
    /**
     * Stays null, and channelId stays 0, until the matching setter runs.
     */
    private MyIndexFragment.PAGE_TYPE type;

    public int getChannelId() {
        return channelId;
    }

    public MyIndexFragment.PAGE_TYPE getType() {
        return type;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setType(MyIndexFragment.PAGE_TYPE type) {
        this.type = type;
    }
}
