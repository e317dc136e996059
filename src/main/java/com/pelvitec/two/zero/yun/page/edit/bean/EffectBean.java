package com.pelvitec.two.zero.yun.page.edit.bean;

/**
 * One effect of the editor's effect list: its effect id, icon and name resources.
 */
public class EffectBean {
    private int id;
    private int iconId;
    private int nameId;

    /**
     * Has no setters, so the values are fixed at construction.
     */
    public EffectBean(int id, int iconId, int nameId) {
        this.id = id;
        this.iconId = iconId;
        this.nameId = nameId;
    }

    public int getId() {
        return id;
    }

    public int getIconId() {
        return iconId;
    }

    public int getNameId() {
        return nameId;
    }
}
