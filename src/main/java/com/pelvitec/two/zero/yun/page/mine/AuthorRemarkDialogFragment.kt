/*
 * Shows a bottom sheet with a nickname, a remark, a city and a job title. The data comes from the
 * author passed to the constructor or, when that is null, from the member held in UserUtil.user.
 * onStart fixes the sheet at 600 dp tall and, once laid out, expands it and stops it from being
 * hidden. loadData fills the views and initListener wires the close button. The divider between
 * city and job reads the visibility those two views were given, so its block has to run after
 * theirs.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment
import com.pelvitec.two.zero.yun.bean.Author
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.util.UserUtil
import me.codeboy.android.aligntextview.AlignTextView

/**
 * When author is non-null, its property is shown; when null, loadData shows the member from
 * UserUtil.user instead.
 */
class AuthorRemarkDialogFragment(var author: Author.Data? = null) :
    BaseBottomSheetDialogFragment() {
    override fun onStart() {
        super.onStart()
        // dpToPx converts 600 dp to pixels for the current screen density, so the sheet is the
        // same physical height on every device.
        val height = QMUIDisplayHelper.dpToPx(600)
        // design_bottom_sheet is the Material container that holds this content; setting its
        // height sizes the whole sheet, and a null lookup leaves the height unchanged.
        val layoutParams: ViewGroup.LayoutParams? =
            dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams
        layoutParams?.height = height

        // Posted so it runs after layout, when view.parent is the container that
        // BottomSheetBehavior is attached to.
        view?.post(Runnable {
            val parent = view?.parent as View
            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(parent)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With peekHeight equal to the full height, the collapsed and expanded states look the
            // same, and isHideable false stops a swipe from hiding the sheet.
            behavior.peekHeight = height
            behavior.isHideable = false
        })
    }


    /**
     * A null manager is ignored and nothing is shown; the tag lets the manager find this dialog
     * again.
     */
    fun show(fragmentManager: FragmentManager?) {
        if (fragmentManager == null) return
        super.show(fragmentManager, "author_remark_flag")
    }

    override fun getUi(): Int {
        return R.layout.dialog_fragment_author_remark
    }

    /**
     * requireView throws if the view is not yet created, so this must run after onCreateView; the
     * author branch returns early, so only one branch fills the views.
     */
    override fun loadData() {
        author?.let { author ->
            val data = author.property
            requireView().findViewById<TextView>(R.id.nickname)?.let {
                it.setText(data.nickname)
            }
            requireView().findViewById<AlignTextView>(R.id.remark)?.let {
                it.movementMethod = ScrollingMovementMethod.getInstance()
            }
            requireView().findViewById<AlignTextView>(R.id.remark)?.let {
                it.setText(data.remark)
            }
            // Example: "A,B" is shown as "A·B", and an empty city name stays empty.
            requireView().findViewById<TextView>(R.id.city_name)?.let {
                var cityName: String = ""
                if (data.cityName!!.isNotEmpty()) {//显示

                    cityName = data.cityName!!.replace(",", "·")//替换成·单点表示区域一致
                }
                it.setText(cityName)
            }

            // Uses the same emptiness test as the text above, so an empty city name hides the view
            // instead of leaving a blank gap.
            requireView().findViewById<TextView>(R.id.city_name)?.let {
                var isVisible = View.GONE
                if (data.cityName!!.isNotEmpty()) {//显示
                    isVisible = View.VISIBLE
                }
                it.visibility = isVisible
            }

            requireView().findViewById<TextView>(R.id.job_name)?.let {
                it.setText(data.jobName)
            }

            requireView().findViewById<TextView>(R.id.job_name)?.let {
                var isVisible = View.GONE
                // A null or empty jobName leaves the view hidden, matching setText above which
                // accepts null.
                if (!data.jobName.isNullOrEmpty()) {//显示
                    isVisible = View.VISIBLE
                }
                it.visibility = isVisible
            }

            // 城市 工作的 右边的竖杠

            requireView().findViewById<TextView>(R.id.job_name_divider_view)?.let {
                var isVisible = View.GONE
                // Shown only when both neighbours are visible; for example, a visible city with a
                // hidden job hides the divider.
                if (requireView().findViewById<TextView>(R.id.job_name)?.visibility == View.VISIBLE &&
                    requireView().findViewById<TextView>(R.id.city_name)?.visibility!! == View.VISIBLE
                ) {//显示
                    isVisible = View.VISIBLE
                }
                it.visibility = isVisible
            }

            // Skips the fallback below, which would otherwise overwrite the author's data with the
            // user's own.
            return
        }
        // Fallback when no author was given: the same field-by-field filling, using the member
        // profile from UserUtil.user.
        val data = UserUtil.user.data.member.property
        requireView().findViewById<TextView>(R.id.nickname)?.let {
            it.setText(data.nickname)
        }
        requireView().findViewById<AlignTextView>(R.id.remark)?.let {
            it.movementMethod = ScrollingMovementMethod.getInstance()
        }
        requireView().findViewById<AlignTextView>(R.id.remark)?.let {
            it.setText(data.remark)
        }
        requireView().findViewById<TextView>(R.id.city_name)?.let {
            var cityName: String = ""
            if (data.cityName!!.isNotEmpty()) {//显示

                cityName = data.cityName!!.replace(",", "·")//替换成·单点表示区域一致
            }
            it.setText(cityName)
        }

        requireView().findViewById<TextView>(R.id.city_name)?.let {
            var isVisible = View.GONE
            if (data.cityName!!.isNotEmpty()) {//显示
                isVisible = View.VISIBLE
            }
            it.visibility = isVisible
        }

        requireView().findViewById<TextView>(R.id.job_name)?.let {
            it.setText(data.jobName)
        }

        requireView().findViewById<TextView>(R.id.job_name)?.let {
            var isVisible = View.GONE
            if (data.jobName!!.isNotEmpty()) {//显示
                isVisible = View.VISIBLE
            }
            it.visibility = isVisible
        }

        // 城市 工作的 右边的竖杠

        requireView().findViewById<TextView>(R.id.job_name_divider_view)?.let {
            var isVisible = View.GONE
            if (requireView().findViewById<TextView>(R.id.job_name)?.visibility == View.VISIBLE &&
                requireView().findViewById<TextView>(R.id.city_name)?.visibility!! == View.VISIBLE
            ) {//显示
                isVisible = View.VISIBLE
            }

            it.visibility = isVisible
        }

    }

    /**
     * Tapping the close button dismisses the sheet.
     */
    override fun initListener() {
        requireView().findViewById<ImageButton>(R.id.iv_close)?.let {
            it.setOnClickListener {
                this.dismiss()
            }
        }
    }

}
