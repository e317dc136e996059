/*
 * Records whether a file is marked favorite and the timestamp of its last change.
 */
package com.melsatra.onecamera.cameraresponse;

public class FavoriteInfo {
    /**
     * 是否收藏
     */
    public boolean mIsFavorite;
    /**
     * 最后修改的时间戳
     */
    public long mModifyTimestamp;

    private void setIsFavorite(boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    private void setModifyTimestamp(long modifyTimestamp) {
        mModifyTimestamp = modifyTimestamp;
    }

    /**
     * Wraps both values in quotes even though they are a boolean and a long, for example
     * mIsFavorite='true'.
     */
    @Override
    public String toString() {
        return "FavoriteInfo{" +
                ", mIsFavorite='" + mIsFavorite + '\'' +
                ", mModifyTimestamp='" + mModifyTimestamp + '\'' +
                '}';
    }
}
