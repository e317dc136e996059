/*
 * Adds a roam project's scenes to an upload object on a background thread, then reports back on
 * the UI thread. The worker thread starts inside the constructor, so its work begins as soon as
 * the object is created. The listener is read only when the UI-thread callback runs; if none has
 * been set by then, the result is dropped. With type 0 every scene is added; with any other type
 * only scenes whose path starts with "/storage" are added.
 */
package com.pelvitec.two.zero.yun.page.management.qiniuUpload

import android.content.Context
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.sdk.upload.YunRoamUpload
import kotlin.concurrent.thread
import org.jetbrains.anko.runOnUiThread

/**
 * 获取本地路径的子线程
 */
class SaveCloudThread(var context: Context, var roamBean: RoamBean, var yunRoamUpload: YunRoamUpload, type: Int) {

    /**
     * Stays null until setListener is called.
     */
    private var mListener: AddPathListener? = null

    interface AddPathListener {
        fun addSuccess(resYunRoamUpload: YunRoamUpload, isAdd: Boolean)
    }

    init {
        thread {
            if (type == 0) {
                // 拿到子场景需要的参数
                var sceneIndex = 0
                // The position in the scene list is used as the scene index for both name and
                // category.
                for (scence in roamBean.scenes) {
                    yunRoamUpload.addPano(scence.path, scence.type, scence.id.toString())
                    yunRoamUpload.setSceneName(sceneIndex, scence.name)
                    yunRoamUpload.setSceneCategoryId(sceneIndex, scence.categoryId)
                    sceneIndex++
                }
                context.runOnUiThread {
                    mListener?.addSuccess(yunRoamUpload, true)
                }
            } else {
                // Stays false when no scene has a local path, so the listener can tell that
                // nothing was queued.
                var isAddScene = false
                var sceneIndex = 0
                var pointer = 0
                // 拿到子场景需要的参数
                for (scence in roamBean.scenes) {
                    // Counts every scene, including skipped ones, so sceneIndex - 1 is the scene's
                    // position in the full list.
                    sceneIndex++
                    if (scence.path.startsWith("/storage")) {
                        yunRoamUpload.addPano(scence.path, scence.type, scence.id.toString())
                        // The tid index is the position in the full list, while name and category
                        // use pointer, the count of scenes added so far. For example, with scenes
                        // [remote, "/storage/a"], this calls setTid(1, …) and setSceneName(0, …).
                        yunRoamUpload.setTid(sceneIndex - 1, roamBean.tid)
                        yunRoamUpload.setSceneName(pointer, scence.name)
                        yunRoamUpload.setSceneCategoryId(pointer, scence.categoryId)
                        pointer++
                        isAddScene = true
                    }
                }
                context.runOnUiThread {
                    mListener?.addSuccess(yunRoamUpload, isAddScene)
                }
            }
        }
    }

    fun setListener(listener: AddPathListener) {
        mListener = listener
    }
}
