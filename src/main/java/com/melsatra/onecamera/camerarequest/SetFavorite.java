/*
 * Describes one favourite change: the file's uri, whether it is now a favourite, and the timestamp
 * of the change. The public fields are also reachable through accessors.
 */
package com.melsatra.onecamera.camerarequest;

public class SetFavorite {
    // 单个文件的uri
    public String mPath;
    // 是否置爱
    public boolean mIsFavorite;
    // 修改的时间戳
    public long mModifyTimeStamp;

    public void setIsFavorite(boolean isFavorite) {
        this.mIsFavorite = isFavorite;
    }

    public boolean getIsFavorite() {return mIsFavorite;}

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getPath() {return mPath;}

    public void setModifyTimeStamp(long modifyTimeStamp) {
        this.mModifyTimeStamp = modifyTimeStamp;
    }

    public long getModifyTimeStamp() {return mModifyTimeStamp;}
}
