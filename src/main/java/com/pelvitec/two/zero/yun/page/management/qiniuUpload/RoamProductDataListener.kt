/*
 * Merges a local roam product into the cloud bean fetched by tid and stores the merged bean in
 * utils.mRoamBean. It then starts utils.uploadNormalProduct. Cloud scenes get their categoryId
 * from categoryIDMap entries matched by materialId, and their display settings from the local
 * scene at the same index. Local scene-switch hotspots are remapped from old scene ids to cloud
 * ids. Each failure callback dismisses the loading view, shows a dialog and unregisters the
 * receiver.
 */
package com.pelvitec.two.zero.yun.page.management.qiniuUpload

import com.google.gson.Gson
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.jalvinor.pack.baselib.ext.showOneActionDialog

class RoamProductDataListener(
    private val categoryIDMap: ArrayList<HashMap<String,String>>,
    private val utils: SaveCloudProductUtils,
    private val product: RoamBean,
    private val tid: String
) : IBaseUserApiResultListener {
    override fun successful(model: Any) {
        val bean = model as RoamBean
        // The index copy and the hotspot remap sit inside this loop, so they run once per entry.
        // An empty categoryIDMap skips both, and the cloud scenes keep their own settings.
        categoryIDMap.forEach {categoryIDItem ->
            val categoryId: Int? = categoryIDItem["categoryId"]?.toInt()
            val materialId: Int? = categoryIDItem["materialId"]?.toInt()
            val sceneId: Int? = categoryIDItem["sceneId"]?.toInt()
            bean.scenes.forEach {
                val materialIdItem = it.materialId
                if (materialId != null && materialId == materialIdItem) {
                    // An entry whose materialId matches must also hold a numeric categoryId, or
                    // toInt or !! throws.
                    it.categoryId = categoryId!!
                }
            }
            // Scenes are paired by index in the same order; local scenes beyond the cloud list's
            // length get no cloud counterpart.
            product.scenes.forEachIndexed { index, scene -> //点位
                if (index < bean.scenes.size) {
                    bean.scenes[index].view = scene.view
                    bean.scenes[index].sound = scene.sound
                    bean.scenes[index].mask = scene.mask
                    bean.scenes[index].effect = scene.effect
                    bean.scenes[index].sort = scene.sort
                }
                scene.hotspot.forEach { item ->
                    if (item.code == RoamHotspotType.SCENE_SWITCH.type) {  //场景跳转标记
                        val known = item.hotspotScenesBean
                        val target = known.sceneId
                        // Example: entry sceneId 7 and materialId 3, with a cloud scene of
                        // materialId 3 whose id is 52. A hotspot targeting 7 becomes 52.
                        if (sceneId != null && sceneId == target) {
                            bean.scenes.forEach {
                                val materialIdItem = it.materialId
                                if (materialId != null && materialId == materialIdItem) {
                                    known.sceneId = it.id
                                }
                            }
                        }
                    }
                }
            }
        }
        // The cloud category list is replaced wholesale, so only the entries in utils.mCategorys
        // remain.
        bean.category.clear()
        bean.category.addAll(utils.mCategorys)
        // AddSceneNormalProductUploadListener.onFinish later reads its tid from this field.
        utils.mRoamBean = bean

        utils.LoggerE("根据tid获取roam数据成功并修改category", Gson().toJson(utils.mRoamBean))
        utils.uploadNormalProduct(product, tid)

    }

    override fun failed(failedMsg: String) {
        utils.mLoadingView?.dismiss()
        utils.mContext.showOneActionDialog(failedMsg)
        utils.unregisterReceiver()
    }

    override fun error() {
        utils.mLoadingView?.dismiss()
        utils.mContext.showOneActionDialog("获取云端漫游数据失败...")
        utils.unregisterReceiver()
    }

    override fun loginFailure() {
        utils.mLoadingView?.dismiss()
        utils.mContext.showOneActionDialog("登录失效，请重新登录")
        utils.unregisterReceiver()
    }

    override fun noNet() {
        utils.mLoadingView?.dismiss()
        utils.mContext.showOneActionDialog("无网络...")
        utils.unregisterReceiver()
    }

    override fun serverUpgrade() {
        utils.mLoadingView?.dismiss()
        utils.mContext.showOneActionDialog("服务器升级中...")
        utils.unregisterReceiver()
    }
}
