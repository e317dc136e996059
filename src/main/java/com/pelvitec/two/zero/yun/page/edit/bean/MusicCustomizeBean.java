package com.pelvitec.two.zero.yun.page.edit.bean;

/**
 * The user's own background music of a work: its media id, name and url.
 */
public class MusicCustomizeBean {
    private int id;
    private String name;
    private String url;

    /**
     * Values are fixed at construction; id is the media id of the user's track.
     */
    public MusicCustomizeBean(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
