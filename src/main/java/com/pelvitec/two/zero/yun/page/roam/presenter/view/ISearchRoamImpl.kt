/*
 * View contract that adds success callbacks to IBaseUserViewImpl for album listing and search,
 * product search and lookup, refine verify and apply, deletion and album rename. The apply and
 * delete callbacks only signal completion.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.RefineBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.bean.SearchRoamAlbumBean

import java.util.ArrayList

interface ISearchRoamImpl : IBaseUserViewImpl {

    fun getRoamAlbums(albumsBean: AlbumsBean)

    fun getSearchAlbumsSeuccess(data: ArrayList<SearchRoamAlbumBean>)

    fun getSearchRoamProductSuccess(data: ArrayList<CloudProductBean>)

    fun getCloudProductsSuccess(data: ArrayList<CloudProductBean>)

    fun getCloudProductSuccess(roamBean: RoamBean)

    /**
     * data is nullable, so implementations must handle a null list alongside the verification
     * code; the meaning of each code value is not defined here.
     */
    fun verifyRefineSuccess(verification: Int, data: ArrayList<RefineBean>?)

    fun applyRefineSuccess()

    fun deletProductsSuccess()

    fun deletRoamAlbumSuccess()

    fun renameRoamAlbumSuccess(name: String)
}
