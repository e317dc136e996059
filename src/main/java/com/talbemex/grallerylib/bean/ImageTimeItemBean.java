package com.talbemex.grallerylib.bean;

import java.io.Serializable;

/**
 * One local image or video of the album: type 0 is an image, 1 a video (time is its duration in
 * ms); date is the formatted day it is grouped under, subclassDate the ms timestamp it sorts by.
 */
public class ImageTimeItemBean implements Serializable {

    private String thumbnailPath;
    private String imagePath;
    private String name;
    private boolean isChecked;
    private String date;
    private long subclassDate;
    private int type;
    private Long time = 0L;

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getSubclassDate() {
        return subclassDate;
    }

    public void setSubclassDate(long subclassDate) {
        this.subclassDate = subclassDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
