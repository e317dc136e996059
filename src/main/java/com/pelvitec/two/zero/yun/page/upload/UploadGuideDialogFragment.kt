/*
 * Shows a three-page upload guide as a fixed-size dialog that neither the back key nor an outside
 * touch can close; the edit page's button dismisses it. initView builds a pager of the add-image,
 * upload and edit pages on the child fragment manager and links the page indicator to that pager.
 * onResume sizes the window by screen height and logs the page start, and onDestroy logs the page
 * end under the same page name.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment
import com.pelvitec.two.zero.yun.page.main.adapter.DialogFragmentAdapter

class UploadGuideDialogFragment : BaseDialogFragment() {

    override fun initView() {
        initPagers()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    private fun initPagers () {

        // The list order sets the page order in both the pager and the indicator.
        val listViews = listOf(UploadGuideAddImageFragment(), UploadGuideUploadFragment(), UploadGuideEditFragment())
        val pagerAdapter = DialogFragmentAdapter(childFragmentManager, listViews)

        view?.let {
            it.findViewById<QMUIViewPager>(R.id.upload_guide_pager)?.adapter = pagerAdapter
            // A limit of size minus one (2 here) keeps every page alive while swiping.
            it.findViewById<QMUIViewPager>(R.id.upload_guide_pager)?.setOffscreenPageLimit(listViews.size - 1)
            it.findViewById<IndefinitePagerIndicator>(R.id.indicator_view)?.attachToViewPager(it.findViewById<QMUIViewPager>(R.id.upload_guide_pager))

        }

    }

    override fun initListener() {
        // consume every key so the dialog cannot be closed with back
        dialog?.setOnKeyListener { _, _, _ -> true }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_fragment_radius_transparent_bg)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        StatService.onPageStart(mContext, getString(R.string.upload_guide_dialog_page_name))
        // dialog height in dp, chosen by screen height in pixels
        val height = with(QMUIDisplayHelper.getScreenHeight(mContext)) {
            // For example, a screen 1920 px tall gives a 460 dp dialog, one 1280 px tall gives 450
            // dp, and anything above 1920 px drops to 400 dp.
            if (this <= 1280) 450 else if (this <= 1920) 460 else 400
        }
        val width = QMUIDisplayHelper.dpToPx(270)
        dialog?.window?.setLayout(width, QMUIDisplayHelper.dpToPx(height))
    }

    override fun onDestroy() {
        super.onDestroy()
        StatService.onPageEnd(mContext, getString(R.string.upload_guide_dialog_page_name))
    }

    override fun getUi(): Int {
        return R.layout.fragment_upload_guide
    }
}
