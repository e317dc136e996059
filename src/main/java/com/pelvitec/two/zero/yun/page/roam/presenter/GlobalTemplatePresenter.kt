/*
 * Drives a template view through three requests: saving a product through ApiRoam, listing the
 * template types the user may use, and loading tool rights through ApiVip. Each request opens a
 * loading indicator, and each listener outcome closes it before calling the view method for that
 * outcome. getTemplates chooses between two indicator pairs, showLoading/hideLoading and
 * showLoadingView/hideLoadingView, and closes with the pair it opened. In saveCloudProduct,
 * connection errors end as fixed failure messages rather than going to the view's error or
 * no-network handlers.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter

import com.loopj.android.http.RequestParams
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.api.ApiVip
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.TemplateType
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IGlobalTemplateImpl
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean

class GlobalTemplatePresenter(
    private val mView: IGlobalTemplateImpl
) {

    private val iRoam = ApiRoam()
    /**
     * Used only by getToolRightsVip; the ApiRoam instance above serves the save and template
     * requests.
     */
    private val mApiVip = ApiVip()

    fun saveCloudProduct(tid: String, params: RequestParams) {
        // When offline it shows a fixed message instead of calling noNetHandling, and nothing is
        // loaded or sent.
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            mView.showFailedMsg("网络连接失败")
            return
        }
        mView.showLoadingView()
        iRoam.saveRoamProductData(tid, params, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoadingView()
                mView.saveProductSuccess(model as RoamBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            // Both error and noNet end in showFailedMsg with fixed text, so the view handles them
            // the same way as a failure reported by the server.
            override fun error() {
                mView.hideLoadingView()
                mView.showFailedMsg("连接服务器失败")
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

    /**
     * 获取模板列表
     */
    fun getTemplates(isShowEmptyLoading: Boolean) {
        // 会员直接使用全部模板，无需请求服务器
        if (UserUtil.isVip()) {
            // The VIP path runs before the connectivity check, so it works offline, never shows a
            // loading indicator and ignores isShowEmptyLoading. It always yields these seven
            // types; for example, getTemplates(true) for a VIP calls getTemplatesSuccess once with
            // a seven-element list.
            val list = arrayListOf<Int>()
            list.add(TemplateType.CLASSIC_PROFESSIONAL.type)
            list.add(TemplateType.CLASSIC_PROFESSIONAL_1.type)
            list.add(TemplateType.REFRESHING_CONCISE.type)
            list.add(TemplateType.REFRESHING_ESTATE_A.type)
            list.add(TemplateType.REFRESHING_ESTATE_B.type)
            list.add(TemplateType.REFRESHING_METAVERSE_A.type)
            list.add(TemplateType.ENGINEERING_RECORD.type)
            mView.getTemplatesSuccess(list)
            return
        }

        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            mView.noNetHandling()
            return
        }
        // true selects showLoading and false selects showLoadingView. Each callback below branches
        // on the same flag, so the indicator that was opened is the one that gets closed; for
        // example, getTemplates(true) that fails calls showLoading, then hideLoading, then
        // showFailedMsg.
        if (isShowEmptyLoading) {
            mView.showLoading()
        } else {
            mView.showLoadingView()
        }
        iRoam.getTemplates(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                if (isShowEmptyLoading) {
                    mView.hideLoading()
                } else {
                    mView.hideLoadingView()
                }
                // The server result is cast to ArrayList<Int>. The element type is not checked at
                // runtime.
                mView.getTemplatesSuccess( model as ArrayList<Int>)
            }

            override fun failed(failedMsg: String) {
                if (isShowEmptyLoading) {
                    mView.hideLoading()
                } else {
                    mView.hideLoadingView()
                }
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                if (isShowEmptyLoading) {
                    mView.hideLoading()
                } else {
                    mView.hideLoadingView()
                }
                mView.loginFailure()
            }

            override fun error() {
                if (isShowEmptyLoading) {
                    mView.hideLoading()
                } else {
                    mView.hideLoadingView()
                }
                mView.errorHandling()
            }

            override fun noNet() {
                if (isShowEmptyLoading) {
                    mView.hideLoading()
                } else {
                    mView.hideLoadingView()
                }
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                if (isShowEmptyLoading) {
                    mView.hideLoading()
                } else {
                    mView.hideLoadingView()
                }
                mView.serverUpgradeHandling()
            }

        })
    }

    fun getToolRightsVip(){
        mView.showLoading()
        mApiVip.getToolRights(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // The smart cast lets model.data be read below; a result that is not a
                // ToolRightsBean throws ClassCastException.
                model as ToolRightsBean
                // Only the first entry of data is passed to save720RoamVip, and first() throws
                // NoSuchElementException when data is empty. getToolRightsSuccess runs only if and
                // when save720RoamVip invokes the lambda, while hideLoading runs as soon as the
                // call returns.
                ToolRightUtil.save720RoamVip(model.data.first()){
                    mView.getToolRightsSuccess(model)
                }
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoading()
                // As in saveCloudProduct, error and noNet become fixed failure messages here
                // instead of going to errorHandling or noNetHandling.
                mView.showFailedMsg("服务器连接失败")
            }

            override fun noNet() {
                mView.hideLoading()
                mView.showFailedMsg("网络连接失败")
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }
        })
    }

}
