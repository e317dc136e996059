/*
 * A presenter for deleting a product that needs an SMS code. sendDeleteProductSms asks for a code
 * for the mobile number and region the view reports, and deleteProduct then sends the product id
 * with that code. Each ApiBiz result (success, failure, error, no network, server upgrade, login
 * failure) is passed on to the matching view method.
 */
package com.pelvitec.two.zero.yun.page.management.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.view.IDeleteVipProductViewImpl

class DeleteVipProductPresenter(iDeleteVipProductViewImpl: IDeleteVipProductViewImpl) {
	private val mView = iDeleteVipProductViewImpl
	private val mBiz = ApiBiz()
	
	//发送删除商品短信验证码
	fun sendDeleteProductSms(isShowLoading: Boolean = true) {
		val mobile = mView.getMobile()
		val isChina = mView.getIsChina()
		mBiz.sendDeleteProductSms(mobile, isChina, object : IBaseUserApiResultListener {
			override fun successful(model: Any) {
				mView.sendCodeSuccess()
			}
			
			override fun failed(failedMsg: String) {
				mView.sendCodeFailed(failedMsg)
			}
			
			override fun error() {
				mView.errorHandling()
			}
			
			override fun noNet() {
				mView.noNetHandling()
			}
			
			override fun serverUpgrade() {
				mView.serverUpgradeHandling()
			}
			
			override fun loginFailure() {
				mView.loginFailure()
			}
		})
	}
	
	//删除商品
	fun deleteProduct(pid: String, smsCode: String) {
		// The loading view is shown before the request. Every callback below hides it first, so no
		// result leaves it on screen.
		mView.showLoading()
		mBiz.deleteProduct(pid, smsCode, object : IBaseUserApiResultListener {
			override fun successful(model: Any) {
				mView.hideLoading()
				mView.deleteProductSuccess()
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
}
