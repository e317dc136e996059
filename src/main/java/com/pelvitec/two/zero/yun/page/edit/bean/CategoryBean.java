package com.pelvitec.two.zero.yun.page.edit.bean;

/**
 * A second-level scene category of a work: its key in the work's category map and its name.
 */
public class CategoryBean {
    /**
     * The children of a CategoryRootBean hold these ids.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
