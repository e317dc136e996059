/*
 * Groups SetFavorite entries into one request; the setter stores the caller's list reference
 * rather than a copy.
 */
package com.melsatra.onecamera.camerarequest;

import java.util.List;

public class SetFavoriteList {
    public List<SetFavorite> mFavoriteList;

    public void setFavoriteList(List<SetFavorite> favoriteList) {
        this.mFavoriteList = favoriteList;
    }

    public List<SetFavorite> getFavoriteList() {return mFavoriteList;}
}
