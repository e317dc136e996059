/*
 * Handles the result of the create-product call started by VerifyCaptchaAction. It moves the
 * fragment from uploading to either its success screen or its failure handling. Unlike the other
 * callbacks, loginFailure leaves isUploading and the views untouched and only posts
 * LoginFailureBusEvent on AppBus.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementPanoBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity

import org.json.JSONObject

/**
 * UploadFragment 创建作品结果监听（IBaseUserApiResultListener）。
 * - successful：解析 JSONObject 取 `pid` → isUploading=false → 切换成功页 → 取空间容量 → 存 uploadSuccessPid → 通知管理页刷新。
 * - failed / error：uploadFailure()。
 * - noNet：uploadFailure() → showNotNetDialog()。
 * - serverUpgrade：uploadFailure() → 启动 ServerUpgradeActivity。
 */
internal class UploadCreateResultListener(
    private val fragment: UploadFragment,
    private val context: Context,
) : IBaseUserApiResultListener {
    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun successful(model: Any) {
        // The pid is read before any state changes, so a response without it throws before
        // isUploading is cleared.
        val pid = (model as JSONObject).getString("pid")
        fragment.isUploading = false
        // View updates are skipped when the fragment's view no longer exists; the remaining
        // steps still run.
        fragment.view
            ?.findViewById<LinearLayout>(R.id.upload_success_layout)
            ?.visibility = View.VISIBLE
        fragment.view?.findViewById<TextView>(R.id.upload_text)?.visibility = View.GONE
        // Capacity is refreshed first, and mUploadSuccessPid is set before
        // RefreshManagementPanoBusEvent is posted, so the pid is already stored when the event
        // goes out.
        fragment.mPresenter.getSpaceCapacity()
        fragment.mUploadSuccessPid = pid
        AppBus.post(RefreshManagementPanoBusEvent())
    }

    override fun failed(failedMsg: String) {
        fragment.uploadFailure()
    }

    override fun error() {
        fragment.uploadFailure()
    }

    override fun noNet() {
        fragment.uploadFailure()
        // The no-network dialog is shown only after the failure state has been applied.
        fragment.showNotNetDialog()
    }

    override fun serverUpgrade() {
        fragment.uploadFailure()
        context.startActivity(
            Intent(fragment.mContext, ServerUpgradeActivity::class.java),
        )
    }
}
