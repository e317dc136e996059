/*
 * Declares the roam upload contract: panoramas are queued by path or Uri with a category id and
 * tour URL, then adjusted by index (scene name, tid, category) before an upload call.
 */
package com.pelvitec.two.zero.yun.sdk.upload;

import android.net.Uri;

import com.pelvitec.two.zero.yun.sdk.listener.YunRoamUploadListener;

public interface UploadRoamInterface {

    /**
     * The flag is a boxed Boolean, so a caller can pass null; how null is handled is left to the
     * implementation.
     */
    void upload(String name,String fileUrl,int categoryId, Boolean isUploadInCompletePano);

    void putPano(Uri fileUrl,int categoryId,String panoTourUrl);

    void putPano(Uri fileUrl,String sceneName,int categoryId,String panoTourUrl);

    void putPano(String fileUrl,int categoryId,String panoTourUrl);

    void putPano(String fileUrl,String sceneName,int categoryId,String panoTourUrl);

    void removePano(int index);

    void setSceneName(int index, String name);

    void setTid(int index,String tid);

    void setSceneCategoryId(int index,int id);

    int getSize();

    void cancel();

    void setYunUploadListener(YunRoamUploadListener listener);

    void onDestroy();

    void clearAllPano();
}
