/*
 * Declares the image upload contract: direct upload of one file with a name and category, or a
 * list of panoramas added by path or Uri, then edited, sized, cancelled and destroyed.
 */
package com.pelvitec.two.zero.yun.sdk.upload;

import android.net.Uri;

import com.pelvitec.two.zero.yun.sdk.listener.YunImageUploadListener;

public interface UploadImageInterface {

    void upload(String fileUrl,String name,int categoryId);

    void putPano(String url);

    void putPano(String url,String name);

    void putPano(Uri url);

    void putPano(Uri url,String name);

    void removePano(int index);

    void setSceneName(int index, String name);

    int getSize();

    void cancel();

    void setYunUploadListener(YunImageUploadListener listener);

    void onDestroy();

    void clearAllPano();
}
