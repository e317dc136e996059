/*
 * Lets the user edit the name and remark of a tour in a bottom sheet that cannot be cancelled and
 * stays fully expanded. loadData fills the fields from the RoamBean passed in the arguments.
 * Saving writes the edits back to that bean. If the tour is local, it also stores the bean through
 * HawkUtil; otherwise it flags the parent PackageMainFragment as changed. After saving, the
 * parent's top UI is restored, the sheet is dismissed and a RoamSaveSuccessBackSearchRoamEvent is
 * posted. Closing with unsaved edits asks whether to save first, and the IGlobalSettingImpl
 * callbacks show tips or route errors for the presenter.
 */
package com.pelvitec.two.zero.yun.page.roam.dialogFragment

import android.os.Bundle
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.loopj.android.http.RequestParams
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.event.RoamSaveSuccessBackSearchRoamEvent
import com.pelvitec.two.zero.yun.page.roam.presenter.GlobalSettingPresenter
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IGlobalSettingImpl
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.baselib.widget.EditView
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.runOnUiThread

class GlobalInfoDialogFragment() : BaseBottomSheetDialogFragment(),
        IGlobalSettingImpl {

    /** The tour and where it is kept travel in the arguments, so the system can re-create the dialog. */
    constructor(mRoamBean: RoamBean, isLocal: Boolean) : this() {
        arguments = Bundle().apply {
            putSerializable("roam_bean", mRoamBean)
            putBoolean("is_local", isLocal)
        }
    }

    /**
     * Both values are read lazily from the arguments, so the sheet must be created through the
     * two-argument constructor. A sheet built with the no-argument constructor and no arguments
     * throws on the first access.
     */
    private val mRoamBean: RoamBean by lazy { arguments!!.getSerializable("roam_bean") as RoamBean }
    private val isLocal: Boolean by lazy { arguments!!.getBoolean("is_local") }
    private val mPresenter by lazy { GlobalSettingPresenter(this) }
    /**
     * When no parent was assigned, the getter casts parentFragment. A parent of another fragment
     * type makes the cast throw, and a missing parent gives null, so every call through this
     * property is skipped.
     */
    var mPackageMainFragment: PackageMainFragment? = null
        get() = field ?: parentFragment as PackageMainFragment?
    override fun getUi(): Int {
        return R.layout.fragment_global_info
    }
    override fun onStart() {
        super.onStart()
        // Fixes the sheet container at 410dp tall with a transparent background, so only the
        // layout's own drawing shows.
        dialog?.window?.findViewById<View?>(R.id.design_bottom_sheet)?.layoutParams?.height = QMUIDisplayHelper.dpToPx(410)
        dialog?.window?.findViewById<View?>(R.id.design_bottom_sheet)?.setBackgroundResource(R.color.transparent)
        // Posted so the view is attached and its parent is the sheet container before
        // BottomSheetBehavior.from runs. Setting the peek height to the same 410dp and turning off
        // hiding stops the sheet from collapsing part way or being swiped away.
        view?.post {
            val bottomSheetBehavior = BottomSheetBehavior.from((view?.parent as View))
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.peekHeight = QMUIDisplayHelper.dpToPx(410)
            bottomSheetBehavior.isHideable = false
        }
        // Back presses and outside touches cannot dismiss the sheet. Closing happens only through
        // onBack or saveData.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * If the manager is null, nothing is shown.
     */
    fun show(manager: FragmentManager?) {
        manager?.let {
            super.show(it, "global_info")
        }
    }
    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_title)?.text=getString(R.string.product_info)
        requireView().findViewById<Button>(R.id.tv_quit)?.setOnClickListener {
            onBack()
        }
        // Save is enabled only while the title has a non-whitespace character, so a title of
        // spaces disables it.
        requireView().findViewById<EditView>(R.id.etTitle)?.setTextChangedListener (object :EditView.TextChangedListener{
            override fun afterTextChanged(text: String) {
                // Set the button state according to the content
                requireView().findViewById<Button>(R.id.tv_save)?.isEnabled = text.isNotBlank()
            }
        })
        requireView().findViewById<EditText>(R.id.etRemark)?.addTextChangedListener (object:TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Passes the current remark length and the limit 300 to the length string. This
                // runs after every edit and also after loadData sets the text.
                requireView().findViewById<TextView>(R.id.tvRemarkLength)?.text=mContext.getString(R.string.text_edit_length,requireView().findViewById<EditText>(R.id.etRemark)?.length(),300)
            }
        })
        // Swaps the remark box background to show whether it has focus.
        requireView().findViewById<EditText>(R.id.etRemark)?.setOnFocusChangeListener{ v, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<RelativeLayout>(R.id.rlRemark)?.setBackgroundResource(R.drawable.edit_focus_gray_bg)
            }else{
                requireView().findViewById<RelativeLayout>(R.id.rlRemark)?.setBackgroundResource(R.drawable.edit_gray_bg)
            }
        }
        requireView().findViewById<Button>(R.id.tv_save)?.setOnClickListener {
            saveData()
        }
    }

    private var isSavePop=false
    /**
     * Save your data
     */
    private fun saveData(isPop:Boolean=false){
        isSavePop=isPop
        // In the local case a blank title keeps the old name, while the remark is always replaced,
        // even by an empty string.
        if (isLocal){
            if(!requireView().findViewById<EditView>(R.id.etTitle).getText().isBlank()){
                mRoamBean.name = requireView().findViewById<EditView>(R.id.etTitle).getText()
            }
            mRoamBean.remark = requireView().findViewById<EditText>(R.id.etRemark).text.toString()
            HawkUtil.editProduct(mRoamBean)
        }else{
            // Each field is compared with the bean before it is written into it. Comparing after
            // the assignment would always find them equal, so no change would be flagged. If both
            // fields changed, showPrompt is called twice.
            val requestParams = RequestParams()
            if(!requireView().findViewById<EditView>(R.id.etTitle).getText().isBlank()){
                if (requireView().findViewById<EditView>(R.id.etTitle).getText() != mRoamBean.name) {
                    mPackageMainFragment?.isChange = true
                    mPackageMainFragment?.showPrompt()
                }
                requestParams.put("name", requireView().findViewById<EditView>(R.id.etTitle).getText())
                mRoamBean.name = requireView().findViewById<EditView>(R.id.etTitle).getText()
            }
            requestParams.put("remark",requireView().findViewById<EditText>(R.id.etRemark).text.toString())
            if (requireView().findViewById<EditText>(R.id.etRemark).text.toString() != mRoamBean.remark) {
                mPackageMainFragment?.isChange = true
                mPackageMainFragment?.showPrompt()
            }
            mRoamBean.remark=requireView().findViewById<EditText>(R.id.etRemark).text.toString()
        }
        // Reached from both branches, so the top UI, the dismissal and the event happen whether
        // the tour is local or not.
        mPackageMainFragment?.showTopUI(true)
        dismiss()
        EventBus.getDefault().post(RoamSaveSuccessBackSearchRoamEvent())
    }

    /**
     * Copies the bean into the fields, so an unchanged sheet matches the checks in onBack.
     */
    override fun loadData() {
        requireView().findViewById<EditView>(R.id.etTitle)?.setText(mRoamBean.name)
        requireView().findViewById<EditText>(R.id.etRemark)?.setText(mRoamBean.remark)
    }
    /**
     * Created on first use, so the tip exists only once showLoadingView is called.
     */
    private val mLoadingView by lazy { getLoadingTip(mContext) }
    override fun showLoading(loading: Boolean) {
    }

    override fun hideLoading(loading: Boolean) {
    }

    /**
     * Takes the name and remark returned by the presenter. Dismissing and restoring the top UI
     * wait for the success tip's callback, but the event is posted at once, before the tip ends.
     */
    override fun saveProductSuccess(roamBean: RoamBean) {
        mRoamBean.name = roamBean.name
        mRoamBean.remark = roamBean.remark
        showSuccessTip(mContext, getString(R.string.save_success)) {
            dismiss()
            mContext.runOnUiThread {
                mPackageMainFragment?.showTopUI(true)
            }
        }
        EventBus.getDefault().post(RoamSaveSuccessBackSearchRoamEvent())
    }

    override fun showLoadingView() {
        mLoadingView.show()
    }
    override fun hideLoadingView() {
        mLoadingView.dismiss()
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext,failedMsg)
    }
    /**
     * Connection failures and missing network both end in a failure tip with a fixed message.
     */
    override fun errorHandling() {
        showFailedMsg(mContext.getString(R.string.seven_two_zero_yun_sdk_connection_server_failed))
    }
    override fun noNetHandling() {
        showFailedMsg(mContext.getString(R.string.seven_two_zero_yun_sdk_network_connect_error))
    }
    /**
     * A server upgrade opens ServerUpgradeActivity instead of showing a tip.
     */
    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * A login failure is handed to AppBus for whatever handles LoginFailureBusEvent.
     */
    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    /**
     * Returning true consumes the back press, so only onBack decides whether the sheet closes.
     */
    override fun onBackPressedSupport(): Boolean {
        onBack()
        return true
    }

    private fun onBack(){
        // A blank title counts as unchanged because saveData would ignore it anyway. For example,
        // with name "A", title "" and an identical remark, the sheet closes without asking.
        if (mRoamBean.name == requireView().findViewById<EditView>(R.id.etTitle)?.getText() || requireView().findViewById<EditView>(R.id.etTitle).getText().isBlank()) {
            if (mRoamBean.remark == requireView().findViewById<EditText>(R.id.etRemark)?.text.toString()) {
                mPackageMainFragment?.showTopUI(true)
                dismiss()
                return
            }
        }
        // When anything differs, the user chooses. Discarding closes without touching the bean,
        // and saving runs saveData with isPop set to true.
        mContext.showTwoActionDialog( mContext.getString(R.string.dialog_no_save_content), negativeText = mContext.getString(R.string.dialog_no_save_quit), positiveText = mContext.getString(R.string.dialog_save_quit), onCancelListener = {
            //If you choose not to save
            mPackageMainFragment?.showTopUI(true)
            dismiss()
        }, onConfirmListener = {
            //If you choose to save
            saveData(true)
        })
    }
}
