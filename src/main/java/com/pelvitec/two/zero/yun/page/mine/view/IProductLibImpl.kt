/*
 * Declares result callbacks for an implementing view. These cover album lists, panorama, cloud, 3D
 * and 3D/VR product lists, an edited member record and an add-to-homepage success signal.
 */
package com.pelvitec.two.zero.yun.page.mine.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.T3dVrListBean
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean

import java.util.ArrayList

interface IProductLibImpl : IBaseUserViewImpl {

    /**
     * 获取到360相片集列表
     */
    fun getRoamAlbums(albumsBean : AlbumsBean)

    fun getPanoProductsSuccess(products: ProductsBean)

    /**
     * Cloud and 3D products arrive as a java.util.ArrayList of CloudProductBean rather than a
     * wrapper bean, unlike the panorama and 3D/VR results.
     */
    fun getCloudProductsSuccess(data:ArrayList<CloudProductBean>)

    fun getPanoAlbums(albumsBean: AlbumsBean)

    fun get3DProductsSuccess(data:ArrayList<CloudProductBean>)

    /**
     * 获取云空间3D/VR场景列表
     */
    fun get3DVrProductsSuccess(data: T3dVrListBean)

    fun get3DAlbums(albumsBean: AlbumsBean)

    fun editUserConfig(userInfo: LoginResult.Data.Member)

    fun addHomePageSuccess()
}
