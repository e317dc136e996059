/*
 * Receives cloud roam data after scenes were added and points the local product's scene-switch
 * hotspots at the ids the cloud gave the new scenes. It then passes everything to
 * utils.uploadAddSceneNormalProduct. Each categoryIDMap entry links an old sceneId to a
 * materialId, and matching goes through that materialId. Every failure callback cleans up the same
 * way: it dismisses the loading view, shows a dialog and unregisters the receiver.
 */
package com.pelvitec.two.zero.yun.page.management.qiniuUpload

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.jalvinor.pack.baselib.ext.showOneActionDialog

class AddSceneRoamProductDataListener(
    private val categoryIDMap: ArrayList<HashMap<String,String>>,
    private val utils: SaveCloudProductUtils,
    private val product: RoamBean,
    private val ids: List<HashMap<String,Int>>
) : IBaseUserApiResultListener {
    override fun successful(model: Any) {
        val bean = model as RoamBean
        categoryIDMap.forEach {categoryIDItem ->
            val categoryId: Int? = categoryIDItem["categoryId"]?.toInt()
            val materialId: Int? = categoryIDItem["materialId"]?.toInt()
            val sceneId: Int? = categoryIDItem["sceneId"]?.toInt()

            // Example: an entry holds sceneId "5" and materialId "12", and a hotspot targets 5. If
            // the cloud scene with materialId 12 has id 40, the hotspot now targets 40. If several
            // cloud scenes share the materialId, the last one wins. Entries missing either key
            // give null and change nothing.
            product.scenes.forEachIndexed { index, scene -> //点位
                scene.hotspot.forEach { item ->
                    if (item.code == RoamHotspotType.SCENE_SWITCH.type) {  //场景跳转标记
                        val known = item.hotspotScenesBean
                        val target = known.sceneId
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

        // product now carries the remapped scene ids itself. ids and categoryIDMap are passed on
        // unchanged.
        utils.uploadAddSceneNormalProduct(product, product.tid, bean, ids, categoryIDMap)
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
