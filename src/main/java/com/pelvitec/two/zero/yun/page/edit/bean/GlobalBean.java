package com.pelvitec.two.zero.yun.page.edit.bean;

/**
 * One switch of the global settings page: its id, icon, name, state (1 on, 0 off) and whether a
 * line is drawn under it.
 */
public class GlobalBean {
    private int id;
    private int iconId;
    private String name;
    /**
     * 1 means on and 0 off. GlobalBinder shows only 1 as on, so any other value reads as off.
     */
    private int checked;
    private boolean showUnderline;

    public GlobalBean(int id, int iconId, String name, int checked, boolean showUnderline) {
        this.id = id;
        this.iconId = iconId;
        this.name = name;
        this.checked = checked;
        this.showUnderline = showUnderline;
    }

    public int getId() {
        return id;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the int state despite the "is" prefix, so compare it with 1.
     */
    public int isChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public boolean isShowUnderline() {
        return showUnderline;
    }
}
