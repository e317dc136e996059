/*
 * Reads the message type from the view, asks ApiBiz either to fetch that type's messages or to
 * mark them read, and sends each listener outcome back to the same view. The fetch path shows
 * loading first and hides it in every outcome before any other view call. The mark-read path never
 * touches loading and passes outcomes straight through.
 */
package com.pelvitec.two.zero.yun.page.message.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl
import com.pelvitec.two.zero.yun.page.message.view.IMessageContentViewImpl

/**
 * Holds only the view passed in. Both requests ask it for the message type at call time, so the
 * view must be able to answer whenever they run.
 */
class MessageContentPresenter(private val mMessageContentView: IMessageContentViewImpl) {

    private val mMessageContentBiz: ApiBiz = ApiBiz()

    /**
     * 获取消息列表
     */
    fun getMessages() {
        val messageType = mMessageContentView.getMessageType()
        mMessageContentView.showLoading()
        // The listener covers six outcomes: success, a failure message, login failure, error, no
        // network and server upgrade. Each is mapped one to one onto the matching view handler.
        mMessageContentBiz.getMessages(messageType, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mMessageContentView.hideLoading()
                // The model is treated as a raw String payload and handed to the view unparsed.
                // Any other type makes this cast throw.
                mMessageContentView.updateItem(model as String)
            }

            override fun failed(failedMsg: String) {
                mMessageContentView.hideLoading()

                // A "没有权限" (no permission) failure is not reported as an error. The view instead
                // gets a payload with an empty data array, so the list simply renders empty.
                if(failedMsg == "没有权限"){
                    mMessageContentView.updateItem("{'data':[]}")
                }else{
                    mMessageContentView.showFailedMsg(failedMsg)
                }
            }

            override fun loginFailure() {
                mMessageContentView.hideLoading()
                mMessageContentView.loginFailure()
            }

            override fun error() {
                mMessageContentView.hideLoading()
                mMessageContentView.errorHandling()
            }

            override fun noNet() {
                mMessageContentView.hideLoading()
                mMessageContentView.noNetHandling()
            }

            override fun serverUpgrade() {
                mMessageContentView.hideLoading()
                mMessageContentView.serverUpgradeHandling()
            }
        })
    }

    /**
     * 将消息设置为已读
     */
    fun setMessagesRead() {
        val messageType = mMessageContentView.getMessageType()
        // Unlike getMessages, nothing here shows or hides loading, so a slow request gives no
        // visual feedback from this presenter.
        mMessageContentBiz.setMessagesRead(messageType, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mMessageContentView.setMessagesReadSuccess()
            }

            override fun failed(failedMsg: String) {
                mMessageContentView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mMessageContentView.loginFailure()
            }

            override fun error() {
                mMessageContentView.errorHandling()
            }

            override fun noNet() {
                mMessageContentView.noNetHandling()
            }

            override fun serverUpgrade() {
                mMessageContentView.serverUpgradeHandling()
            }
        })
    }
}
