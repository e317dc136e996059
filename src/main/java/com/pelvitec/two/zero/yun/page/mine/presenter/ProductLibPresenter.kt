/*
 * Presenter that runs product-library requests for an IProductLibImpl view. Each public method
 * shows the view's loading indicator, makes one asynchronous call through one of three API
 * clients, and passes an anonymous listener that sends each outcome to a matching view method. On
 * success, the untyped model is cast to the bean the view expects. Failure messages, login
 * failure, errors, no network and server upgrade each go to their own view handler. The view and
 * the clients are assigned once in init and shared by every request from this presenter.
 */
package com.pelvitec.two.zero.yun.page.mine.presenter

import com.pelvitec.two.zero.yun.api.Api3DRoam
import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.AddHomeReq
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.T3dVrListBean
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import com.pelvitec.two.zero.yun.page.mine.view.IProductLibImpl

/**
 * 作品库功能模块逻辑
 */
class ProductLibPresenter(iProductLibImpl: IProductLibImpl) {
    /**
     * Receives every result and state change. It is set once from the constructor argument in
     * init.
     */
    private val mView: IProductLibImpl
    /**
     * Client for the roam and 3D album and product lists.
     */
    private val iRoam: ApiRoam
    /**
     * Client for panorama albums and products, adding home-page entries and editing the user
     * config.
     */
    private val mBiz: ApiBiz
    /**
     * Client for the 3D VR list, queried by a string fid rather than an album id.
     */
    private val m3dVrBiz: Api3DRoam
    /**
     * Loads the roam albums for albumId in the given sort order. A successful model must be an
     * AlbumsBean, or the cast throws ClassCastException inside the callback.
     */
    fun getRoamAlbums(albumId: Int, sort: Int) {
        mView.showLoading()
        iRoam.getRoamAlbums(albumId, sort, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.getRoamAlbums(model as AlbumsBean)
            }

            // Every non-success branch hides the indicator before calling the view handler, so the
            // view can show its own UI over a cleared loading state.
            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * Loads one page of roam cloud products. sort, filter and page are passed to the client
     * unchanged, so paging state is kept by the caller.
     */
    fun getCloudProduts(albumId: Int, sort: Int, filter: Int, page: Int) {
        mView.showLoading()
        iRoam.getCloudProducts(albumId, sort, filter, page, object : IBaseUserApiResultListener {
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun successful(model: Any) {
                mView.hideLoading()
                // Only the ArrayList type is checked at runtime. The element type CloudProductBean
                // is erased, so a wrong element type fails later, where the view reads an item.
                mView.getCloudProductsSuccess(model as ArrayList<CloudProductBean>)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }

        })
    }

    /**
     * Panorama counterpart of getRoamAlbums. It goes through mBiz.getAlbums and delivers an
     * AlbumsBean to getPanoAlbums.
     */
    fun getPanoAlbums(albumId: Int, sort: Int) {
        mView.showLoading()
        mBiz.getAlbums(albumId, sort, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.getPanoAlbums(model as AlbumsBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * Loads one page of panorama products for an album. Unlike the roam and 3D lists, the success
     * model is a single ProductsBean rather than a list.
     */
    fun getPanoProducts(albumId: Int, sort: Int, filter: Int, page: Int) {
        mView.showLoading()
        mBiz.getAlbumProduct(albumId, sort, filter, page, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.getPanoProductsSuccess(model as ProductsBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * Loads the 3D albums through the roam client. Its success callback delivers an AlbumsBean
     * like the other album loaders.
     */
    fun get3DAlbums(albumId: Int, sort: Int) {
        mView.showLoading()
        iRoam.get3DAlbums(albumId, sort, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.get3DAlbums(model as AlbumsBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * Loads one page of 3D products through the roam client. The result shares the
     * CloudProductBean list shape with getCloudProduts but goes to get3DProductsSuccess.
     */
    fun get3DProduts(albumId: Int, sort: Int, filter: Int, page: Int) {
        mView.showLoading()
        iRoam.get3DProducts(albumId, sort, filter, page, object : IBaseUserApiResultListener {
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun successful(model: Any) {
                mView.hideLoading()
                mView.get3DProductsSuccess(model as ArrayList<CloudProductBean>)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * Loads one page of 3D VR entries under the folder fid. The success model is cast to
     * T3dVrListBean.
     */
    fun get3DVrProducts(fid: String, page: Int) {
        mView.showLoading()
        m3dVrBiz.get3DVrList(fid, page, object : IBaseUserApiResultListener {
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun successful(model: Any) {
                mView.hideLoading()
                mView.get3DVrProductsSuccess(model as T3dVrListBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * Adds the given requests to the home page under type. The view only learns that it succeeded,
     * with no model.
     */
    fun addHomePage(type: Int, reqs: List<AddHomeReq>) {
        mView.showLoading()
        // Uses IBaseApiResultListener, which has no loginFailure callback here, so a login failure
        // cannot reach mView.loginFailure from this request.
        mBiz.addHomePage(type, reqs, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.addHomePageSuccess()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            // A generic error is shown as the fixed message "添加失败" through showFailedMsg rather
            // than errorHandling, so the view treats it like a server-side failure text.
            override fun error() {
                mView.hideLoading()
                mView.showFailedMsg("添加失败")
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * Sends the config string to the server and hands the returned member record to the view.
     */
    fun editUserConfig(config: String) {
        mView.showLoading()
        mBiz.editUserConfig(config, object : IBaseUserApiResultListener {
            // In every branch of this listener, the view method runs before hideLoading. This is
            // the reverse of the other requests, so the view handler runs while the indicator is
            // still visible.
            override fun successful(model: Any) {
                // The success model is cast to LoginResult.Data.Member, the member data after the
                // change.
                mView.editUserConfig(model as LoginResult.Data.Member)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
                mView.hideLoading()
            }

            override fun loginFailure() {
                mView.loginFailure()
                mView.hideLoading()
            }

            // A generic error is reported as the fixed text "设置失败" through showFailedMsg instead
            // of errorHandling.
            override fun error() {
                mView.showFailedMsg("设置失败")
                mView.hideLoading()
            }

            override fun noNet() {
                mView.noNetHandling()
                mView.hideLoading()
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
                mView.hideLoading()
            }
        })
    }

    /**
     * Runs after the property declarations and assigns each val once. Every presenter instance
     * builds its own three API clients, so requests from separate presenters do not share client
     * objects.
     */
    init {
        mView = iProductLibImpl
        iRoam = ApiRoam()
        mBiz = ApiBiz()
        m3dVrBiz = Api3DRoam()
    }
}
