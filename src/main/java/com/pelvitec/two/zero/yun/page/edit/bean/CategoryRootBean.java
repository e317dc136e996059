package com.pelvitec.two.zero.yun.page.edit.bean;

import java.util.ArrayList;

/**
 * A first-level scene group of a work: its key, its name and the keys of its second-level categories.
 */
public class CategoryRootBean {
    private String id;
    private String name;
    /**
     * Keys of the second-level categories, matching CategoryBean ids. Null until set.
     */
    private ArrayList<String> children;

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

    public ArrayList<String> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<String> children) {
        this.children = children;
    }
}
