/*
 * Shows a bottom sheet listing roam channels and pre-checks the entry whose channelId matches the
 * previously selected channel. The channel list and the selected channel are read lazily from the
 * fragment arguments, so the arguments must already be set when initView runs. When the adapter
 * callback reports false, the sheet passes the adapter's checked position to the parent
 * PublishPlatformFragment and dismisses itself.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment
import com.pelvitec.two.zero.yun.page.roam.bean.RoamChannelsBean
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamChannelAdapter

class RoamChannelFragment() : BaseBottomSheetDialogFragment() {

    /** The channels and the chosen one travel in the arguments, so the system can re-create the sheet. */
    constructor(mChannels: ArrayList<RoamChannelsBean>, mSelectedChannelBean: RoamChannelsBean?) : this() {
        arguments = Bundle().apply {
            putSerializable("channels", mChannels)
            putSerializable("selected_channel", mSelectedChannelBean)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val mChannels: ArrayList<RoamChannelsBean> by lazy { arguments!!.getSerializable("channels") as ArrayList<RoamChannelsBean> }
    private val mSelectedChannelBean: RoamChannelsBean? by lazy { arguments!!.getSerializable("selected_channel") as RoamChannelsBean? }

    private lateinit var mChannelAdapter: RoamChannelAdapter

    override fun onStart() {
        super.onStart()
        // The sheet height is 60% of the screen height, so a 2000 px screen gives 1200 px. It is
        // applied to the layout params of the design_bottom_sheet container.
        val bottomSheetHeight: Int = (QMUIDisplayHelper.getScreenHeight(context) * 0.6).toInt()
        val params =
            dialog?.window
                ?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams
        params?.height = bottomSheetHeight
        // This is posted so the view is attached before BottomSheetBehavior.from reads its parent.
        // The peek height equals the sheet height and hiding is turned off, so the sheet opens
        // fully expanded and cannot be swiped away.
        view?.post {
            val parent = view?.parent as View
            val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parent)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.peekHeight = (
                    QMUIDisplayHelper.getScreenHeight(context) * 0.6
                    ).toInt()
            bottomSheetBehavior.isHideable = false
        }
    }

    override fun getUi(): Int {
        return R.layout.fragment_publish_platform_channel
    }

    override fun initView() {
        // parentFragment is cast without a check, so this sheet must be shown as a child of
        // PublishPlatformFragment. Only a false callback argument triggers the hand-off and
        // dismiss.
        mChannelAdapter = RoamChannelAdapter(mChannels) {
            if (!it) {
                val publishPlatformFragment = parentFragment as PublishPlatformFragment

                publishPlatformFragment.updateChannelView(mChannelAdapter.mCheckedPosition)
                dismiss()
            }
        }
        view!!.findViewById<RecyclerView>(R.id.channelList)?.adapter =
            mChannelAdapter
        // Entries are matched by channelId, not by instance, so the selected bean does not have to
        // be the same object as a list entry. If several entries share the id, the last one stays
        // checked.
        for ((i, roamChannelsBean) in mChannels.withIndex()) {
            if (null != mSelectedChannelBean
                && mSelectedChannelBean!!.channelId == roamChannelsBean.channelId
            ) {
                mChannelAdapter.mCheckedPosition = i
                mChannelAdapter.notifyItemChanged(i)
            }
        }
    }

    override fun initListener() {
    }

}
