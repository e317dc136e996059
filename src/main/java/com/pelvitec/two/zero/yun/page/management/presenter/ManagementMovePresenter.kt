/*
 * A presenter for moving an album or a product within the current album, whose id comes from the
 * view. getAlbums loads the album list for that id, and moveAlbum and moveProduct both call
 * moveAlbumAndProduct with the id they don't use left empty. Each method shows the loading view
 * before its request, and every callback hides it before it tells the view the result.
 */
package com.pelvitec.two.zero.yun.page.management.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.view.IManagementMoveViewImpl

class ManagementMovePresenter(iManagementMoveViewImpl: IManagementMoveViewImpl) {
	private val mView = iManagementMoveViewImpl
	private val mBiz = ApiBiz()
	
	//获取专辑列表
	fun getAlbums() {
		mView.showLoadingView()
		// On success the model is cast to AlbumsBean, and any other type would throw a
		// ClassCastException.
		mBiz.getAlbums(mView.getAlbumId(), 0, object : IBaseUserApiResultListener {
			override fun successful(model: Any) {
				mView.hideLoadingView()
				mView.getAlbumsSuccess(model as AlbumsBean)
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
	
	//移动专辑
	fun moveAlbum(moveAlbumId: String) {
		mView.showLoadingView()
		// moveAlbumId goes in the second argument and the third is empty. moveProduct swaps these,
		// and the empty string marks which kind of move this is.
		mBiz.moveAlbumAndProduct(mView.getAlbumId(), moveAlbumId, "", object : IBaseUserApiResultListener {
			override fun successful(model: Any) {
				mView.hideLoadingView()
				mView.moveAlbumSuccess()
			}
			
			override fun failed(failedMsg: String) {
				mView.hideLoadingView()
				mView.showFailedMsg(failedMsg)
			}
			
			override fun loginFailure() {
				mView.hideLoadingView()
				mView.loginFailure()
			}
			
			// Unlike getAlbums, error and no-network here show fixed messages through
			// showFailedMsg instead of the view's general handlers.
			override fun error() {
				mView.hideLoadingView()
				mView.showFailedMsg("移动失败")
			}
			
			override fun noNet() {
				mView.hideLoadingView()
				mView.showFailedMsg("网络连接失败")
			}
			
			// A server upgrade is still passed to the view's shared handler, as in getAlbums.
			override fun serverUpgrade() {
				mView.hideLoadingView()
				mView.serverUpgradeHandling()
			}
		})
	}
	
	//移动商品
	fun moveProduct(moveProductId: String) {
		mView.showLoadingView()
		// moveProductId goes in the third argument and the second is empty, the reverse of
		// moveAlbum.
		mBiz.moveAlbumAndProduct(mView.getAlbumId(), "", moveProductId, object : IBaseUserApiResultListener {
			override fun successful(model: Any) {
				mView.hideLoadingView()
				mView.moveProductSuccess()
			}
			
			override fun failed(failedMsg: String) {
				mView.hideLoadingView()
				mView.showFailedMsg(failedMsg)
			}
			
			override fun loginFailure() {
				mView.hideLoadingView()
				mView.loginFailure()
			}
			
			// As in moveAlbum, error and no-network show fixed messages rather than the general
			// handlers.
			override fun error() {
				mView.hideLoadingView()
				mView.showFailedMsg("移动失败")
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
