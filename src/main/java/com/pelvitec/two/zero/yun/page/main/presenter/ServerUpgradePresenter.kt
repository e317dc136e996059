/*
 * Probes the backend by calling getChannels with argument 1 and reports only a successful reply to
 * the server-upgrade view.
 */
package com.pelvitec.two.zero.yun.page.main.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.page.main.view.IServerUpgradeVIewImpl

class ServerUpgradePresenter(iServerUpgradeVIewImpl: IServerUpgradeVIewImpl) {
    private val mView = iServerUpgradeVIewImpl
    private val mBiz = ApiBiz()

    /**
     * 测试是否请求成功
     */
    fun getChannels(){
        // Every other outcome has an empty handler, so after a failed probe the view gets no call
        // and keeps whatever state it had.
        mBiz.getChannels(1,object :IBaseApiResultListener{
            override fun noNet() {
            }

            override fun error() {
            }

            override fun serverUpgrade() {
            }

            override fun failed(failedMsg: String) {
            }

            override fun successful(model: Any) {
                mView.getChannelsSuccess()
            }

        })
    }
}
