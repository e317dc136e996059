/*
 * A form for publishing a cloud product to a roam channel. It takes a channel, an optional
 * sub-channel value and keywords. loadData asks PublishPlatformPresenter for the channel list, and
 * the presenter answers through getChannelDataSuccess or the IPublishPlatformImpl error, loading
 * and login callbacks. updateView then preselects the product's stored channel, echoes its
 * sub-channel and rebuilds the tag chips and the custom tag text. Chip toggles and edits to the
 * custom tag box both write into mSelectedTagsData. saveData checks the form and sends that list,
 * joined with commas, together with the channel id and sub-channel text.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.qiniu.android.utils.StringUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.FlutterProductRefreshBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.roam.bean.RoamChannelsBean
import com.pelvitec.two.zero.yun.page.roam.presenter.PublishPlatformPresenter
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IPublishPlatformImpl
import kotlinx.android.synthetic.main.fragment_publish_platform.*

/**
 * 社区相关
 */
class PublishPlatformFragment : BaseFragment, IPublishPlatformImpl {

    // Product being published; its keywords, channel and subChannel seed the form, and its tid is
    // sent on publish and in the refresh event.
    private val mCloudProductBean: CloudProductBean

    var index = 0

    // Assigned only in getChannelDataSuccess; initChannelView, updateChannelView and the channel
    // picker read it after that.
    private lateinit var mChannelsBean: ArrayList<RoamChannelsBean>
    // Stays null until the product's stored channel matches a loaded one or updateChannelView
    // picks one; while null, saveData refuses to publish and the keyword row stays hidden.
    private var mSelectedChannelBean: RoamChannelsBean? = null

    private val mPresenter: PublishPlatformPresenter by lazy {
        PublishPlatformPresenter(this)
    }
    // Single list of chosen keywords shared by the preset chips and the custom tag box; it is
    // seeded from the product's keywords and joined with commas on publish.
    private val mSelectedTagsData by lazy { ArrayList<String>() }

    private val mLoadingView: QMUITipDialog by lazy {
        mContext.getLoadingTip()
    }

    constructor(mCloudProductBean: CloudProductBean, index: Int = 0) {
        this.mCloudProductBean = mCloudProductBean
        this.index = index
    }

    override fun getUi(): Int =
         R.layout.fragment_publish_platform

    override fun getPageName(): String =
         "发布社区页"

    override fun initData() {
        // Skips the split for empty keywords, because splitting an empty string by a comma yields
        // one empty element that would become a blank tag.
        if (TextUtils.isEmpty(mCloudProductBean.keywords)) return
        mSelectedTagsData.addAll(mCloudProductBean.keywords.split(","))
    }

    override fun initView() {
        // Binds the empty view to the content so showLoading, showError and showNetWorkError can
        // overlay it.
        emptyView?.bindView(contentView)
    }

    override fun initListener() {
        imgBack?.setOnClickListener { pop() }
        btnChannel?.setOnClickListener {
            hideSoftInput()
            RoamChannelFragment(mChannelsBean, mSelectedChannelBean).show(childFragmentManager, null)
        }
        btnSubChannel?.setOnClickListener {
            hideSoftInput()
            // Passes the selected channel's inputName and dictionaryType; the typed value returns
            // through onFragmentResult under REQUEST_CODE_SUB_CHANNEL.
            val fragment = SubChannelFragment(mSelectedChannelBean!!.inputName, mSelectedChannelBean!!.dictionaryType)
            startForResult(fragment, REQUEST_CODE_SUB_CHANNEL)
        }
        btnPublish?.setOnClickListener {
            saveData()
        }

        etCustomTag?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit re-merges the whole box text into the tag list. This also fires when
                // updateCustomTagView calls setText.
                updateCustomTag(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun loadData() {
        initLoad()
    }

    private fun initLoad() {
        // The presenter replies through getChannelDataSuccess, or through errorHandling or
        // noNetHandling, whose retry buttons call this again.
        mPresenter.getChannelData()
    }

    override fun getChannelDataSuccess(channels: ArrayList<RoamChannelsBean>) {
        mChannelsBean = channels
        updateView()
    }

    override fun publishPlatformSuccess() {
        mContext.showSuccessTip(getString(R.string.publish_platform_success))
        AppBus.post(FlutterProductRefreshBusEvent(mCloudProductBean.tid))
        pop()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)

        // A result without a Bundle is ignored, so the current channel and sub-channel text stay
        // as they were.
        if (data == null) return

        when (requestCode) {
            REQUEST_CODE_CHANNEL -> {
                if (resultCode == RESULT_CODE_CHANNEL) {
                    // The returned position indexes mChannelsBean.
                    updateChannelView(data.getInt(KEY_POSITION))
                }
            }
            REQUEST_CODE_SUB_CHANNEL -> {
                if (resultCode == RESULT_CODE_SUB_CHANNEL) {
                    val inputData = data.getString(KEY_SUB_CHANNEL_INPUT)
                    btnSubChannel?.text = inputData
                }
            }
        }
    }

    fun updateChannelView(position: Int) {
        // Switching channels clears the sub-channel text and rebuilds the chips, but keeps the
        // tags chosen earlier. Tags that are not presets of the new channel show up as custom
        // text. Example: selected [a], new presets [b]: chip b is unchecked and the box shows "a".
        mSelectedChannelBean = mChannelsBean[position]

        btnChannel?.text = mSelectedChannelBean?.channelName
        btnSubChannel?.hint = getString(R.string.publish_platform_please_enter_subchannel, mSelectedChannelBean?.inputName)
        updateChannelInputView(false)
        updateTags()
        updateCustomTagView()
    }

    /**
     * 校验输入后发布
     */
    private fun saveData() {
        if (mSelectedChannelBean == null) {
            val tipMsg = getString(R.string.publish_platform_please_choose_channel)
            showFailedMsg(tipMsg)
            return
        }

        var inputData = ""

        // The sub-channel is required only while its input row is visible, which happens only for
        // channels whose isInput is true; otherwise an empty string is sent.
        if (llChannelInput?.isShown == true) {
            inputData = btnSubChannel?.text.toString()
            if (inputData.isBlank()) {
                val tipMsg = getString(
                        R.string.publish_platform_please_choose_sub_channel,
                        mSelectedChannelBean!!.inputName
                )
                showFailedMsg(tipMsg)
                return
            }
        }

        // Example: selected tags [a, y] are sent as "a,y".
        mPresenter.publishPlatform(mCloudProductBean.tid, mSelectedChannelBean!!.channelId, inputData, StringUtils.join(mSelectedTagsData.toTypedArray(), ","))
    }

    private fun updateView() {

        // initChannelView must run first, because the three steps below read mSelectedChannelBean;
        // passing true echoes the product's saved subChannel.
        initChannelView()

        updateChannelInputView(true)

        updateTags()

        updateCustomTagView()
    }

    private fun initChannelView() {
        // Compares each loaded channel's channelId with the product's channel id. With no match,
        // or no stored channel, the selection stays null and btnChannel keeps its default text.
        mChannelsBean.forEach { data ->
            val channel = mCloudProductBean.channel
            if (channel != null && data.channelId == channel.id) {
                mSelectedChannelBean = data

                btnChannel?.text = mSelectedChannelBean!!.channelName
            }
        }
    }

    /**
     * isFirst false 不回显 true 回显
     */
    private fun updateChannelInputView(isFirst: Boolean) {
        if (mSelectedChannelBean?.isInput == true) {
            llChannelInput?.visibility = View.VISIBLE
            tvChannelInputName?.text = mSelectedChannelBean?.inputName
            if (isFirst) {
                btnSubChannel?.text = mCloudProductBean.subChannel
            } else {
                btnSubChannel?.text = ""
            }
        } else {
            llChannelInput?.visibility = View.GONE
            btnSubChannel?.text = ""
        }
    }

    private fun updateTags() {
        // Clears the old chips so that rebuilding after a channel change does not stack
        // duplicates.
        llTags.removeAllViews()

        if (mSelectedChannelBean == null) {
            llKeyword?.visibility = View.GONE
            return
        }

        if (mSelectedChannelBean?.tags == null || mSelectedChannelBean!!.tags.isEmpty()) {
            llKeyword?.visibility = View.GONE
            return
        }
        llKeyword?.visibility = View.VISIBLE

        mSelectedChannelBean?.tags?.forEach { tagName ->
            addTagToFloatLayout(tagName, mSelectedTagsData.contains(tagName))
        }
    }

    private fun addTagToFloatLayout(tagName: String, isSelected: Boolean) {
        val tagView = CheckBox(mContext)

        tagView.isChecked = isSelected

        // Removes the checkbox glyph so the chip shows only text on its background drawable.
        tagView.setButtonDrawable(null)
        val paddingDp = QMUIDisplayHelper.dp2px(mContext, 10)
        tagView.setPadding(paddingDp, 0, paddingDp, 0)
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

        if (isSelected) {
            tagView.setTextColor(Color.WHITE)
        } else {
            tagView.setTextColor(Color.parseColor("#666666"))
        }

        tagView.text = tagName

        tagView.setBackgroundResource(if (tagView.isChecked) R.drawable.check_roam_remark_bg else R.drawable.uncheck_roam_remark_bg)
        tagView.gravity = Gravity.CENTER

        // The listener is attached after isChecked is set, so the initial state does not add the
        // tag a second time.
        tagView.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tagView.setBackgroundResource(R.drawable.check_roam_remark_bg)
                tagView.setTextColor(Color.WHITE)
                mSelectedTagsData.add(tagName)
            } else {
                tagView.setBackgroundResource(R.drawable.uncheck_roam_remark_bg)
                tagView.setTextColor(Color.parseColor("#666666"))
                mSelectedTagsData.remove(tagName)
            }
        }

        // Chips get a fixed height of 28dp and a width that wraps their text.
        val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                QMUIDisplayHelper.dpToPx(28)
        )
        llTags.addView(tagView, layoutParams)
    }

    private fun updateCustomTagView() {
        val customTags = StringBuilder()

        // A tag counts as custom when it is not one of the selected channel's presets; with no
        // channel, every tag counts. Example: selected [a, y], presets [a] builds "y,".
        mSelectedTagsData.forEach {
            // 判断是自定义标签
            if (mSelectedChannelBean != null) {
                if (!mSelectedChannelBean!!.tags.contains(it)) {
                    customTags.append(it).append(",")
                }
            } else if (mSelectedChannelBean == null) {
                customTags.append(it).append(",")
            }
        }

        var customTagData = customTags.toString()

        if (!TextUtils.isEmpty(customTagData)) {
            // Drops the trailing comma, so "y," becomes "y".
            if (customTagData.substring(customTagData.length - 1) == ",") {
                customTagData = customTagData.substring(0, customTagData.length - 1)
            }
        }

        // This triggers the TextWatcher, which calls updateCustomTag with this text. The list does
        // not change, because the text already holds every non-preset tag and preset tags are
        // never removed there.
        etCustomTag.setText(customTagData)
        // Moves the cursor to the end of the restored text.
        etCustomTag.setSelection(customTagData.length)
    }

    // Merges the comma-separated text of the custom tag box into mSelectedTagsData. New entries
    // are added only once. A selected tag that is missing from the text is removed only when it is
    // not one of the current channel's preset tags, so clearing the box never unchecks a preset
    // chip. With no channel selected, presetTags is null and every missing tag is removed. For example,
    // selected [a, x], presets [a] and text "y" gives [a, y].
    private fun updateCustomTag(keywords: String) {
        val tagArr = ArrayList<String>()

        // Empty text leaves tagArr empty instead of holding one blank entry.
        if (!keywords.isEmpty()) {
            tagArr.addAll(keywords.split(","))
        }

        tagArr.forEach { tag ->
            if (!mSelectedTagsData.contains(tag)) {
                mSelectedTagsData.add(tag)
            }
        }

        // Iterates over a copy so that removing from mSelectedTagsData does not change the list
        // being looped over.
        val tags = ArrayList(mSelectedTagsData)

        tags.forEach { tag ->
            if (!tagArr.contains(tag)) {
                // 只移除不属于当前频道预置标签的标签
                val presetTags = mSelectedChannelBean?.tags
                if (presetTags == null || !presetTags.contains(tag)) {
                    mSelectedTagsData.remove(tag)
                }
            }
        }
    }

    override fun showLoadingView() {
        // The dialog is created lazily on first use. It is separate from the full-page loading
        // state on emptyView.
        mLoadingView.show()
    }

    override fun hideLoadingView() {
        mLoadingView.dismiss()
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoading(loading: Boolean) {
        // Shows the full-page loading state on emptyView, unlike the dialog used by
        // showLoadingView.
        emptyView?.show(true)
    }

    override fun hideLoading(loading: Boolean) {
        emptyView?.show(false)
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    override fun errorHandling() {
        emptyView?.let {
            // The retry action reloads the channel list.
            showError(it) {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        emptyView?.let {
            showNetWorkError(it) {
                initLoad()
            }
        }
    }

    override fun serverUpgradeHandling() {
        // Opens the server-upgrade screen on top of this fragment.
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    companion object {

        /**
         * Each request code pairs with the result code that onFragmentResult checks: 1 with 2 for
         * channels, and 3 with 4 for the sub-channel. The KEY constants name the Bundle entries
         * that are read.
         */
        const val REQUEST_CODE_SUB_CHANNEL = 3

        const val REQUEST_CODE_CHANNEL = 1

        const val RESULT_CODE_CHANNEL = 2
        const val RESULT_CODE_SUB_CHANNEL = 4

        const val KEY_POSITION = "position"
        const val KEY_SUB_CHANNEL_INPUT = "sub_channel_input"
    }
}
