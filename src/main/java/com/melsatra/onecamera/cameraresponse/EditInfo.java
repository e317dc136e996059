/*
 * Pairs a file path with its favorite information.
 */
package com.melsatra.onecamera.cameraresponse;

public class EditInfo {
    /**
     * 收藏信息
     */
    public FavoriteInfo mFavoriteInfo;
    /**
     * 文件路径
     */
    public String mUrl;


    private void setFavoriteInfo(FavoriteInfo favoriteInfo) {
        mFavoriteInfo = favoriteInfo;
    }

    private void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Prints the path, then the nested FavoriteInfo through its own toString, or null if it is
     * unset.
     */
    @Override
    public String toString() {
        return "EditInfo{" +
                ", mUrl='" + mUrl + '\'' +
                ", mFavoriteInfo='" + mFavoriteInfo + '\'' +
                '}';
    }
}
