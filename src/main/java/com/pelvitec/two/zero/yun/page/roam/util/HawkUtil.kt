/*
 * Every change follows one path: getProducts loads the current owner's whole product list, the
 * list is changed in memory, and saveProducts writes it back in full. Scene and category edits
 * first find a product with getProduct, change it, and pass it to editProduct, which replaces the
 * product with the same tid and stamps updateDate. The owner key is recomputed on each call, so
 * switching between team and personal mode changes which list every method reads and writes.
 */
package com.pelvitec.two.zero.yun.page.roam.util

import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.page.flutter.util.TeamUtil
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.bean.LocalProductsBean

/**
 * Stores one LocalProductsBean per owner, keyed by the team uid when UserUtil.isTeam() is true,
 * otherwise by the user uid, so team and personal products never mix.
 */
object HawkUtil {

    private fun saveProducts(productsBean: LocalProductsBean) {
        // Removes the owner's current entry before writing; the key is recomputed below, so both
        // calls must see the same isTeam() result.
        deletePanoProduct()
        if (UserUtil.isTeam()) {
            Hawk.put(TeamUtil.getTeamUid(), productsBean)
        } else {
            Hawk.put(UserUtil.uid, productsBean)
        }
    }

    private fun deletePanoProduct() {
        if (UserUtil.isTeam()) {
            Hawk.delete(TeamUtil.getTeamUid())
        } else {
            Hawk.delete(UserUtil.uid)
        }
    }

    /**
     * Returns an empty LocalProductsBean when the owner has no entry or the stored value is null,
     * so callers can always add to products without a null check; edits to it are kept only once
     * passed to saveProducts.
     */
    fun getProducts(): LocalProductsBean {
        val localProductsBean = if (UserUtil.isTeam()) {
            if (Hawk.contains(TeamUtil.getTeamUid())) {
                Hawk.get<LocalProductsBean>(TeamUtil.getTeamUid()) ?: LocalProductsBean(arrayListOf())
            } else {
                LocalProductsBean(arrayListOf())
            }
        } else {
            if (Hawk.contains(UserUtil.uid)) {
                Hawk.get<LocalProductsBean>(UserUtil.uid) ?: LocalProductsBean(arrayListOf())
            } else {
                LocalProductsBean(arrayListOf())
            }
        }
        return localProductsBean
    }

    /**
     * Linear scan that returns the first product whose tid matches, or null when none does, e.g.
     * on an empty list.
     */
    fun getProduct(tid: String): RoamBean? {
        val localProductsBean = getProducts()
        localProductsBean.products.forEach {
            if (tid == it.tid) {
                return it
            }
        }
        return null
    }

    fun addProduct(roamBean: RoamBean) {
        val localProductsBean = getProducts()
        localProductsBean.products.add(roamBean)
        saveProducts(localProductsBean)
    }

    /**
     * Removes only the first product with this tid; the list is saved back even when nothing
     * matched.
     */
    fun deleteProduct(tid: String) {
        val localProductsBean = getProducts()
        for (product in localProductsBean.products) {
            if (product.tid == tid) {
                localProductsBean.products.remove(product)
                // Stops the iteration right after the list it walks has been changed.
                break
            }
        }
        saveProducts(localProductsBean)
    }

    /**
     * Replaces the first product with the same tid; a bean with an unknown tid is not added, but
     * the unchanged list is still rewritten.
     */
    fun editProduct(roamBean: RoamBean) {
        val localProductsBean = getProducts()
        for ((index, product) in localProductsBean.products.withIndex()) {
            if (product.tid == roamBean.tid) {
                roamBean.updateDate = System.currentTimeMillis()
                localProductsBean.products[index] = roamBean
                break
            }
        }
        saveProducts(localProductsBean)
    }

    /**
     * Does nothing if tid is unknown; on a match both the scene and the product get a new
     * updateDate, and editProduct then stamps the product again before saving.
     */
    fun editScene(tid: String, scenesBean: RoamBean.ScenesBean) {
        getProduct(tid)?.run {
            for ((index, scene) in scenes.withIndex()) {
                if (scene.id == scenesBean.id) {
                    this.updateDate = System.currentTimeMillis()
                    scenesBean.updateDate = System.currentTimeMillis()
                    this.scenes[index] = scenesBean
                    break
                }
            }
            HawkUtil.editProduct(this)
        }
    }

    fun addScene(tid: String, scenesBean: RoamBean.ScenesBean) {
        getProduct(tid)?.run {
            this.scenes.add(scenesBean)
            HawkUtil.editProduct(this)
        }
    }

    fun deleteScene(tid: String, sceneId: Int) {
        getProduct(tid)?.run {
            for (scene in scenes) {
                if (scene.id == sceneId) {
                    this.scenes.remove(scene)
                    //删除完成后，重新设置封面
                    if (this.scenes.isNotEmpty()) {
                        this.thumbUrl = this.scenes[0].path
                    }
                    break
                }
            }

            HawkUtil.editProduct(this)
        }
    }

    /**
     * Replaces the product's whole category list with the given one, so an empty list clears all
     * categories.
     */
    fun editCategory(tid: String, categorys: ArrayList<RoamBean.CategoryBean>) {
        getProduct(tid)?.run {
            category.clear()
            category.addAll(categorys)
            HawkUtil.editProduct(this)
        }
    }

}
