/*
 * Lets a user report a product. After the enter animation ends, it asks the presenter for the list
 * of report reasons and shows each one as a toggle-style CheckBox, keeping at most one selected
 * through mSelectedTagId. Picking the tag with id 6 shows a free-text field, and the submit button
 * stays out of its blue state until non-blank text is typed there. Submit passes the tag id, that
 * text and a mobile number to the presenter. The presenter reports back through the view interface
 * to show loading, errors with retry, or success, after which the fragment pops itself.
 */
package com.pelvitec.two.zero.yun.page.follow

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.databinding.FragmentProductReportBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.bean.ReportReasonData
import com.pelvitec.two.zero.yun.page.follow.presenter.ProductReportPresenter
import com.pelvitec.two.zero.yun.page.follow.view.IProductReportViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.util.UserUtil

/**
 * @Description 商品举报
 */
class ProductReportFragment: BaseFragment(false), IProductReportViewImpl {
    companion object {
        /**
         * The two ints are stored under the same keys that getType and getDataId read back, so the
         * fragment should be created here rather than through its bare constructor.
         */
        fun newInstance(type: Int, dataId: Int): ProductReportFragment {
            val reportFragment = ProductReportFragment()
            val bundle = Bundle().apply {
                putInt("product_report_type", type)
                putInt("product_report_data_id", dataId)
            }
            reportFragment.arguments = bundle
            return reportFragment
        }
    }

    /**
     * Lazy, so the presenter that receives this view is built on first use, not at construction.
     */
    private val mPresenter: ProductReportPresenter by lazy { ProductReportPresenter(this) }
    private lateinit var binding: FragmentProductReportBinding
    private lateinit var topBar: QMUITopBar
    // 提交按钮控件
    private lateinit var mSubmitBtn: Button
    // 标签的 checkbox 控件
    private var mCheckList = ArrayList<CheckBox>()
    // 已选中的标签id
    private var mSelectedTagId = 0
    // 手机号
    private var mMobile = ""
    // 提交时的加载弹窗
    private val mLoadingView: QMUITipDialog by lazy { getLoadingTip(mContext) }


    override fun getPageName(): String = getString(R.string.product_report_page_name)

    override fun getUi(): Int = R.layout.fragment_product_report

    override fun setStatusMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
    }

    /**
     * The !! throws if the fragment was created without arguments.
     */
    override fun getType(): Int = arguments!!.getInt("product_report_type")

    override fun getDataId(): Int = arguments!!.getInt("product_report_data_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentProductReportBinding.inflate(inflater, container, false)
        val rootView = binding.root
        topBar = rootView.findViewById(R.id.top_bar)
        return rootView
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        initLoad()
    }

    private fun initLoad() {
        mPresenter.getReportReason()
    }


    override fun initView() {
        // Binding the empty view to the content view is what lets showLoading and hideLoading
        // switch between them.
        binding.emptyView.bindView(binding.contentView)

        initTopBar()

        // A logged-in user with a bound phone gets the stored mobile number, and the contact field
        // is hidden. Otherwise the field stays visible and is read at submit time.
        if (UserUtil.isLogin() && UserUtil.isBoundPhone()) {
            mMobile = UserUtil.getUser().data.member.property.mobile
            binding.contactInformationLayout.visibility = View.GONE
        } else {
            binding.contactInformationLayout.visibility = View.VISIBLE
        }
    }

    private fun initTopBar() {
        topBar.apply {
            setTitle(getString(R.string.product_report_product_report))
            addLeftImageButton(R.mipmap.ic_product_edit_global_close, R.id.topbar_left_close_image)
                .setOnClickListener {
                    pop()
                }
            // mSubmitBtn is lateinit and assigned here. The text watcher and the tag handlers use
            // it, so they must not fire before this runs.
            mSubmitBtn = addRightTextButton(R.string.product_report_commit, R.id.topbar_right_complete_text)
            mSubmitBtn.updateTopBarSubmitBtnStatusBlue(false)
            mSubmitBtn.setOnClickListener {
                // 手机号控件显示的时候才获取
                if (binding.contactInformationLayout.isShown) {
                    mMobile = binding.contactInformationEdit.text.toString()
                }
                // The field is hidden for every tag except 6, so other tags send an empty reason.
                val otherReason = if (binding.otherReasonEdit.isShown) {
                    binding.otherReasonEdit.text.toString()
                } else ""

                // mSelectedTagId is 0 when no tag is checked.
                mPresenter.commitReport(mSelectedTagId, otherReason, mMobile)
            }
        }
    }


    override fun initListener() {
        binding.otherReasonEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            // Acts only while the field is visible. Text of only spaces, such as "  ", trims to
            // empty and keeps the button out of its blue state.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.otherReasonEdit.isShown) {
                    if (s.isNullOrEmpty() || s.trim().isEmpty()) {
                        mSubmitBtn.updateTopBarSubmitBtnStatusBlue(false)
                    } else {
                        mSubmitBtn.updateTopBarSubmitBtnStatusBlue(true)
                    }
                }
            }

        })
    }

    /**
     * 成功获取到举报原因列表
     */
    override fun getReportReasonSuccess(reportReasonData: ReportReasonData) {
        // Clears both the views and mCheckList, so a retry after an error doesn't add the tags
        // twice.
        binding.tagsLayout.removeAllViews()
        mCheckList.clear()
        reportReasonData.data.forEach {
            addTagToFloatLayout(it)
        }
    }

    /**
     * 成功提交
     */
    override fun getReportSuccess() {
        // The pop runs in the tip's callback, after the success message.
        showSuccessTip(mContext, getString(R.string.product_report_submit_success)) {
            pop()
        }
    }

    /**
     * 添加标签到 view
     */
    private fun addTagToFloatLayout(tag: ReportReasonData.Data) {
        val checkBox = CheckBox(mContext)
        // The reason id is kept as a boxed Int in tag. It is later compared by equals with 6 and
        // with mSelectedTagId.
        checkBox.tag = tag.id
        checkBox.text = tag.name
        checkBox.isChecked = false
        // Removing the check mark leaves the background drawable as the only sign of the checked
        // state.
        checkBox.buttonDrawable = null
        val padding = QMUIDisplayHelper.dp2px(mContext, 10)
        checkBox.setPadding(padding, 0, padding, 0)
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        checkBox.setTextColor(ContextCompat.getColor(mContext, com.qmuiteam.qmui.R.color.qmui_config_color_white))
        checkBox.setBackgroundResource(R.drawable.product_edit_introduction_tag_unselected_bg)
        checkBox.gravity = Gravity.CENTER
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            updateTagStateView(buttonView, isChecked)
        }

        // 设置标签宽高参数
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            QMUIDisplayHelper.dpToPx(20))

        binding.tagsLayout.addView(checkBox, params)
        mCheckList.add(checkBox)
    }

    /**
     * 更新标签状态UI
     */
    private fun updateTagStateView(buttonView: CompoundButton, isChecked: Boolean) {
        // Example: tag 3 is selected and the user checks tag 6. Tag 6 gets the selected
        // background, and the field is shown and cleared. The loop then unchecks tag 3, which
        // re-enters this method with false, sets mSelectedTagId to 0 and turns the button off.
        // Only after that does mSelectedTagId become 6, so the id must be set after the loop, or
        // the re-entrant call would wipe it.
        if (isChecked) {
            var btnState = true
            buttonView.setBackgroundResource(R.drawable.product_edit_view_button_bg)
            // 选中“其他”
            if (buttonView.tag == 6) {
                // 输入框显示出来，提交按钮先禁用
                btnState = false
                binding.otherReasonEdit.visibility = View.VISIBLE
                binding.otherReasonEdit.setText("")
            } else {
                binding.otherReasonEdit.visibility = View.GONE
            }
            // 如果已经有选中的了，就先取消选中
            mCheckList.forEach {
                if (it.tag == mSelectedTagId) {
                    it.isChecked = false
                }
            }

            mSelectedTagId = buttonView.tag as Int
            mSubmitBtn.updateTopBarSubmitBtnStatusBlue(btnState)

        } else {
            // 取消选中
            mSelectedTagId = 0
            // Unchecking leaves no selection, so the button is turned off whatever the field
            // holds.
            mSubmitBtn.updateTopBarSubmitBtnStatusBlue(false)
            buttonView.setBackgroundResource(R.drawable.product_edit_introduction_tag_unselected_bg)
            // The text field belongs only to tag 6, so unchecking any other tag leaves it as it
            // is.
            if (buttonView.tag == 6) {
                binding.otherReasonEdit.visibility = View.GONE
            }
        }
    }

    /**
     * The loading dialog is built lazily on the first show and reused for every later submit.
     */
    override fun showSubmitLoading() {
        mLoadingView.show()
    }

    override fun hideSubmitLoading() {
        mLoadingView.dismiss()
    }

    /**
     * The loading flag is passed straight to the empty view. The content stays hidden until
     * hideLoading makes it visible again.
     */
    override fun showLoading(loading: Boolean) {
        binding.contentView?.visibility = View.GONE
        binding.emptyView?.show(loading)
    }

    override fun hideLoading(loading: Boolean) {
        binding.contentView?.visibility = View.VISIBLE
        binding.emptyView?.show(loading)
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    /**
     * Retry calls initLoad again to re-fetch the reasons, and getReportReasonSuccess replaces any
     * existing tags.
     */
    override fun errorHandling() {
        binding.emptyView?.run {
            showError(this) {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        binding.emptyView?.run {
            showNetWorkError(this) {
                initLoad()
            }
        }
    }

    /**
     * Opens the upgrade screen without popping this fragment.
     */
    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

}
