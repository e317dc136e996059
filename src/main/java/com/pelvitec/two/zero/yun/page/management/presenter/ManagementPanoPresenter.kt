/*
 * Presenter for the album and product management screen. Each public method shows the view's
 * loading indicator, sends one ApiBiz request built from its arguments and values read from the
 * view, and maps the six IBaseUserApiResultListener outcomes back onto view methods. Every
 * callback path hides the indicator, so each request opens and closes exactly one loading state.
 * Success payloads are cast to the bean type each view method expects. The create, rename and
 * delete operations replace the generic error and no-network handling with fixed messages.
 */
package com.pelvitec.two.zero.yun.page.management.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CreateAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import com.pelvitec.two.zero.yun.page.management.view.IManagementPanoViewImpl

open class ManagementPanoPresenter(iManagementPanoViewImpl: IManagementPanoViewImpl) {

    /**
     * Internal rather than private, so code in the same module, including subclasses of this open
     * class, can drive the same view.
     */
    internal val mView: IManagementPanoViewImpl = iManagementPanoViewImpl
    /**
     * Each presenter creates its own ApiBiz, and all of this presenter's requests go through it.
     */
    private val mBiz = ApiBiz()

    /**
     * get product lists
     */
    fun getAlbumProducts(sort: Int, filter: Int) {
        // The album id and page number are read from the view when the call is made, so the view
        // must hold the intended values before this is called; sort and filter are passed through
        // unchanged.
        mView.showLoadingView()
        mBiz.getAlbumProduct(
            mView.getAlbumId(),
            sort,
            filter,
            mView.getPageNo(),
            object : IBaseUserApiResultListener {
                override fun successful(model: Any) {
                    mView.hideLoadingView()
                    // The payload is assumed to be a ProductsBean; any other type would throw
                    // ClassCastException here.
                    mView.getAlbumProductsSuccess(model as ProductsBean)
                }

                override fun failed(failedMsg: String) {
                    mView.hideLoadingView()
                    mView.showFailedMsg(failedMsg)
                }

                override fun loginFailure() {
                    mView.hideLoadingView()
                    mView.loginFailure()
                }

                override fun error() {
                    mView.hideLoadingView()
                    mView.errorHandling()
                }

                override fun noNet() {
                    mView.hideLoadingView()
                    mView.noNetHandling()
                }

                override fun serverUpgrade() {
                    mView.hideLoadingView()
                    mView.serverUpgradeHandling()
                }
            })
    }

    /**
     * get album lists
     *
     * @param sort - sort
     */
    fun getAlbums(sort: Int, isDeleteAlbum: Boolean = false) {
        // isDeleteAlbum defaults to false, so ordinary list loads take the message-showing failure
        // branch below.
        mView.showLoadingView()
        mBiz.getAlbums(mView.getAlbumId(), sort, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoadingView()
                mView.getAlbumsSuccess(model as AlbumsBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                // A failed reload that follows a deletion is reported only through
                // deleteAlbumNotExists, with no message. Otherwise the server message is shown and
                // albumNotExists is called. This is the only callback whose behaviour depends on
                // the flag.
                if (isDeleteAlbum)
                    mView.deleteAlbumNotExists()
                else {
                    mView.showFailedMsg(failedMsg)
                    mView.albumNotExists()
                }
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadingView()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * delete product
     *
     * @param product - product
     * @param smsCode - smsCode
     */
    fun deleteProduct(product: ProductsBean.Data, smsCode: String) {
        mView.showLoadingView()
        // Only the pid is sent, but the whole product object is handed back on success, so the
        // view can remove that exact item from its list.
        mBiz.deleteProduct(product.property.pid, smsCode, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoadingView()
                mView.deleteProductSuccess(product)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadingView()
                // Here an error shows a fixed "delete failed" message instead of calling
                // errorHandling; noNet below likewise shows a fixed "network connection failed"
                // text.
                mView.showFailedMsg("删除失败")
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.showFailedMsg("网络连接失败")
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }

    fun setUserCover() {
        // Takes no arguments. The user id, cover type, product id and enabled flag are all read
        // from the view before the indicator is shown.
        val uid = mView.getUid()
        val coverType = mView.getCoverType()
        val pid = mView.getPid()
        val coverEnabled = mView.getCoverEnabled()
        mView.showLoadingView()
        mBiz.setUserCover(
            uid,
            coverType,
            pid,
            coverEnabled,
            object : IBaseUserApiResultListener {
                override fun successful(model: Any) {
                    mView.hideLoadingView()
                    mView.setUserCoverSuccess()
                }

                override fun failed(failedMsg: String) {
                    mView.hideLoadingView()
                    mView.showFailedMsg(failedMsg)
                }

                override fun loginFailure() {
                    mView.hideLoadingView()
                    mView.loginFailure()
                }

                override fun error() {
                    mView.hideLoadingView()
                    mView.errorHandling()
                }

                override fun noNet() {
                    mView.hideLoadingView()
                    mView.noNetHandling()
                }

                override fun serverUpgrade() {
                    mView.hideLoadingView()
                    mView.serverUpgradeHandling()
                }
            })
    }

    fun createAlbum(name: String) {
        mView.showLoadingView()
        mBiz.createAlbum(name, mView.getAlbumId(), object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // The name in the returned Data is replaced with the name the user typed, so the
                // view receives the requested name whatever the server sent. On success the view
                // is notified before the indicator is hidden.
                val data = model as CreateAlbumBean.Data
                data.name = name
                mView.createAlbumSuccess(data)
                mView.hideLoadingView()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadingView()
                // Error and no-network show fixed texts ("creation failed, please retry" and the
                // network message) rather than the generic handlers.
                mView.showFailedMsg("新建失败，请重试")
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.showFailedMsg("网络连接失败")
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }

    fun renameAlbum(name: String, albumId: Int) {
        mView.showLoadingView()
        mBiz.renameAlbum(name, albumId, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // The view receives the requested name, not a value from the response; the model
                // is not read.
                mView.renameAlbumSuccess(name)
                mView.hideLoadingView()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadingView()
                mView.showFailedMsg("重命名失败")
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.showFailedMsg("网络连接失败")
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }

    fun deleteAlbum(albumId: Int) {
        mView.showLoadingView()
        mBiz.deleteAlbum(albumId, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // No album id is passed back, so the view has to know which album it asked to
                // delete.
                mView.deleteAlbumSuccess()
                mView.hideLoadingView()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadingView()
                // Same fixed-message mapping as deleteProduct for error and no-network.
                mView.showFailedMsg("删除失败")
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.showFailedMsg("网络连接失败")
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }
}
