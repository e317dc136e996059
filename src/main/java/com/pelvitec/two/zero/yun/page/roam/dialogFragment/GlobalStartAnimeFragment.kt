/*
 * Bottom-sheet dialog for choosing a tour's opening animation. loadData fills one flat list with
 * three heading strings and selectable option rows, and marks the rows that match the tour's
 * current startAnime. A click callback keeps at most one row selected per group and writes the
 * choice into a working copy. Save puts that copy onto the tour and stores it when the tour is
 * local; save and quit both close through hidden. initRecycleView must run before loadData,
 * because loadData fills mItems.
 */
package com.pelvitec.two.zero.yun.page.roam.dialogFragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.bean.GlobalContentBean
import com.pelvitec.two.zero.yun.page.roam.multitype.GlobalItemContentBinder
import com.pelvitec.two.zero.yun.page.roam.multitype.GlobalItemTitleBinder
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import kotlinx.android.synthetic.main.fragment_global_start_anime.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 *  开场动画设置页
 */
class GlobalStartAnimeFragment() : BaseBottomSheetDialogFragment() {

    /** The tour and where it is kept travel in the arguments, so the system can re-create the dialog. */
    constructor(mRoamBean: RoamBean, isLocal: Boolean) : this() {
        arguments = Bundle().apply {
            putSerializable("roam_bean", mRoamBean)
            putBoolean("is_local", isLocal)
        }
    }

    /**
     * Both values are read lazily from the arguments. The secondary constructor sets those
     * arguments; without them the !! throws.
     */
    private val mRoamBean: RoamBean by lazy { arguments!!.getSerializable("roam_bean") as RoamBean }
    private val isLocal: Boolean by lazy { arguments!!.getBoolean("is_local") }
    private lateinit var mItems: Items
    private lateinit var mAdapter: MultiTypeAdapter
    private var mSelectStartAnime: RoamBean.StartAnimeBean? = null
    /**
     * A value set here takes precedence; otherwise the getter falls back to the parent fragment,
     * and the cast throws if the parent is some other type.
     */
    var mPackageMainFragment: PackageMainFragment? = null
        get() = field ?: parentFragment as PackageMainFragment?
    override fun onStart() {
        super.onStart()
        val maxHeight = QMUIDisplayHelper.dpToPx(600)
        // The sheet gets a fixed 600dp height and a transparent container, so the layout's own
        // background shows.
        dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height = maxHeight
        dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(R.color.transparent)
        // The behavior is changed after layout. Setting the peek height to the full height and
        // turning off hiding keeps the sheet from being dragged shut.
        view?.post {
            val behavior = BottomSheetBehavior.from(view?.parent as View)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = maxHeight
            behavior.isHideable = false
        }
        // With cancelling turned off, only the quit and save buttons close the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun show(manager: FragmentManager?) {
        manager?.let { super.show(it, "global_startAnime") }
    }

    override fun getUi() = R.layout.fragment_global_start_anime

    override fun initView() {
        initRecycleView()
    }

    override fun loadData() {
        // Each row's position is its key. Headings sit at 0, 6 and 10, panorama options at 1..5,
        // video options at 7..9 and the matrix option at 11. Labels that repeat are told apart
        // only by position.
        val titles = arrayListOf("全景图片开场动画", "小行星开场", "水平巡游开场", "水晶球开场", "小行星巡游开场", "小行星缩放开场", "全景视频开场动画",
                "小行星开场", "水平巡游开场", "水晶球开场", "高清矩阵开场动画", "缩放开场").toList()
        titles.forEachIndexed { index, s ->
            if (s == "全景视频开场动画" || s == "全景图片开场动画" || s == "高清矩阵开场动画") {
                mItems.add(s)
            } else {
                val bean = GlobalContentBean().apply {
                    content = s
                }
                mItems.add(bean)
                if (index in 1..5) {
                    bean.pano = index
                    if (bean.pano == mRoamBean.startAnime.pano) {
                        bean.isSelected = true
                    }
                } else if (index in 7..9) {
                    // Video values are numbered from 1; for example, index 8 gives video 2.
                    bean.video = index - 6
                    if (bean.video == mRoamBean.startAnime.video) {
                        bean.isSelected = true
                    }
                } else if (index == 11) {
                    // The matrix group has a single option, stored as 1.
                    bean.matrix = 1
                    if (bean.matrix == mRoamBean.startAnime.matrix) {
                        bean.isSelected = true
                    }
                }
            }
        }
        // The JSON round trip makes a separate object, so clicks change mSelectStartAnime and
        // leave mRoamBean untouched until save.
        mSelectStartAnime = Gson().fromJson<RoamBean.StartAnimeBean>(Gson().toJson(mRoamBean.startAnime),  RoamBean.StartAnimeBean::class.java)
        mAdapter.notifyDataSetChanged()
    }

    override fun initListener() {
        tv_title?.text = getString(R.string.start_animation)
        tv_quit?.setOnClickListener {
            hidden()
        }
        tv_save?.setOnClickListener {
            // Quit never reaches this line, so on quit the edited copy is dropped.
            mRoamBean.startAnime = mSelectStartAnime!!
            if (isLocal) HawkUtil.editProduct(mRoamBean)
            hidden()
        }
    }

    /**
     * 初始化开场动画列表
     */
    private fun initRecycleView() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        mAdapter.register(String::class.java, GlobalItemTitleBinder())
        // i is the clicked list position, checked against the same ranges that loadData used.
        mAdapter.register(GlobalContentBean::class.java, GlobalItemContentBinder { globalContentBean, i ->
            if (i in 1..5) {
                for (index in 1..5) {
                    if (i != index) {
                        (mItems[index] as GlobalContentBean).isSelected = false
                    }
                }
                // If the clicked row ends up unselected, pano becomes 0, meaning no panorama
                // option is chosen.
                if (!globalContentBean.isSelected) mSelectStartAnime?.pano = 0 else mSelectStartAnime?.pano = globalContentBean.pano
            } else if (i in 7..9) {
                for (index in 7..9) {
                    if (i != index) {
                        (mItems[index] as GlobalContentBean).isSelected = false
                    }
                }
                if (!globalContentBean.isSelected) mSelectStartAnime?.video = 0 else mSelectStartAnime?.video = globalContentBean.video
            } else {
                // The lone matrix row turns matrix on or off as 1 or 0.
                mSelectStartAnime?.matrix =  if (globalContentBean.isSelected) 1 else 0
            }
            mAdapter.notifyDataSetChanged()
        })
        recycler_view?.adapter = mAdapter
    }

    private fun hidden() {
        // The parent's top UI is shown again before the dialog is dismissed.
        mPackageMainFragment?.showTopUI(true)
        dismiss()
    }
}
