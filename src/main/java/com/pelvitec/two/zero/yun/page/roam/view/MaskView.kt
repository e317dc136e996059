/*
 * Lets the user view, add, delete and copy the top and bottom mask images of the scene shown in a
 * PackageMainFragment. show() reads that scene's masks into the selection fields, switches each
 * row between its image and its add button, and registers with EventBus; hidden() and the quit
 * button reverse this. Add and name taps set menuType, turn the PanoView camera and hand editing
 * to the fragment's MaskSettingView. A SelectedScenesSuccess event copies the current masks onto
 * the chosen scenes and saves mRoamBean through HawkUtil. mPackageMainFragment and mRoamBean are
 * lateinit, so both must be set before show() or any tap.
 */
package com.pelvitec.two.zero.yun.page.roam.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.PerfectClickListener
import com.pelvitec.two.zero.yun.basiclib.util.load
import com.pelvitec.two.zero.yun.basiclib.util.loadMediaimage
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.SceneLibDialogFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.MaskTypeId
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibApplyType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibType
import com.pelvitec.two.zero.yun.page.roam.event.SelectedScenesSuccess
import com.pelvitec.two.zero.yun.page.roam.hotspot.MaskSettingView
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.jalvinor.pack.playerlib.PanoView
import kotlinx.android.synthetic.main.view_add_mask.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MaskView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Set again from the fragment on every initData call; all later reads go through safe calls,
     * so a null scene turns them into no-ops.
     */
    var mShowScene: RoamBean.ScenesBean? = null
    lateinit var mPackageMainFragment: PackageMainFragment
    lateinit var mRoamBean: RoamBean
    /**
     * Picks which mask the settings view edits and where lookTo turns the camera; the top and
     * bottom buttons overwrite it before each use.
     */
    var menuType: RoamSecondMenuType = RoamSecondMenuType.MENU_TOP_MASK

    /**
     * Built on the first showSelectScenesView call and reused after that.
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null


    private var mSelectScenesView: SelectScenesView? = null
    /**
     * A separate copy made by a Gson round trip, so changes to it do not reach the scene's own
     * bean; null when the scene has no usable top mask.
     */
    var mSelectTopMaskBean: RoamBean.ScenesBean.MaskBean.TopBean? = null
    var mSelectBottomMaskBean: RoamBean.ScenesBean.MaskBean.BottomBean? = null


    /**
     * Inflating with attachToRoot true adds the child views first, which the synthetic lookups in
     * initListener need.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_add_mask, this, true)
        initListener()

    }


    fun initData() {
        mShowScene = mPackageMainFragment.mShowScene

        // A top mask counts only if its mediaUrl is non-empty; for example, a top entry with an
        // empty url is handled like no mask: the selection is cleared and the add button shows.
        if (mShowScene?.mask != null && !mShowScene?.mask?.top?.mediaUrl.isNullOrEmpty()) {
            mSelectTopMaskBean = Gson().fromJson(
                Gson().toJson(mShowScene?.mask?.top),
                RoamBean.ScenesBean.MaskBean.TopBean::class.java
            )
            showMusic(true)
            tv_music_name.text = context.getString(R.string.top_mask)
            // A mediaId of 0 loads the image from Constants.URL_SYSTEM_MUSIC plus the stored url;
            // any other id passes the url on its own to loadMediaimage.
            if (mShowScene?.mask?.top?.mediaId == 0) {
                iv_mask.load(Constants.URL_SYSTEM_MUSIC + mShowScene?.mask?.top?.mediaUrl)
            } else {
                iv_mask.loadMediaimage(
                    mShowScene?.mask?.top?.mediaUrl!!
                )
            }

        } else {
            mSelectTopMaskBean = null
            showMusic(false)
        }

        // Same rule for the bottom mask, checked apart from the top, so either row can be filled
        // while the other shows its add button.
        if (mShowScene?.mask != null && !mShowScene?.mask?.bottom?.mediaUrl.isNullOrEmpty()) {
            mSelectBottomMaskBean = Gson().fromJson(
                Gson().toJson(mShowScene?.mask?.bottom),
                RoamBean.ScenesBean.MaskBean.BottomBean::class.java
            )
            showBottomMask(true)
            tv_music_name_bottom.text = context.getString(R.string.bottom_mask)
            if (mShowScene?.mask?.bottom?.mediaId == 0) {
                iv_mask_bottom.load(Constants.URL_SYSTEM_MUSIC + mShowScene?.mask?.bottom?.mediaUrl)
            } else {
                iv_mask_bottom.loadMediaimage(
                    mShowScene?.mask?.bottom?.mediaUrl!!
                )
            }

        } else {
            mSelectBottomMaskBean = null
            showBottomMask(false)
        }
    }


    fun initListener() {
        // Leaving hides this view and unregisters it, then brings back the fragment's top UI and
        // its llHotspot bar.
        tv_quit?.setOnClickListener {
            hidden()
            mPackageMainFragment.showTopUI(true)
            mPackageMainFragment.view!!.findViewById<LinearLayout>(R.id.llHotspot)
                .visibility = View.VISIBLE
        }
        btn_add?.setOnClickListener {
            menuType = RoamSecondMenuType.MENU_TOP_MASK
            showMaskSettingView()
        }
        tv_music_name?.setOnClickListener {
            menuType = RoamSecondMenuType.MENU_TOP_MASK
            showMaskSettingView()
        }

        // Removes the top hotspot from the pano, then clears the top entry on the fragment's scene
        // and on the local reference before showing the add button again.
        tv_delet?.setOnClickListener {
            mPackageMainFragment.view!!.findViewById<PanoView>(R.id.webPano)
                ?.deleteHotspot(MaskTypeId.MENU_TOP_MASK_ID.type)
            mPackageMainFragment.mShowScene.mask?.top = null
            mShowScene?.mask?.top = null
            showMusic(false)
        }

        btn_add_bottom?.setOnClickListener {
            menuType = RoamSecondMenuType.MENU_BOTTON_MASK
            showMaskSettingView()
        }
        tv_music_name_bottom?.setOnClickListener {
            menuType = RoamSecondMenuType.MENU_BOTTON_MASK
            showMaskSettingView()
        }

        tv_delet_bottom?.setOnClickListener {
            mPackageMainFragment.view!!.findViewById<PanoView>(R.id.webPano)
                ?.deleteHotspot(MaskTypeId.MENU_BOTTON_MASK_ID.type)
            mPackageMainFragment.mShowScene.mask?.bottom = null
            mShowScene?.mask?.bottom = null
            showBottomMask(false)
        }

        // Opens the scene library in multi-select mask mode; while this view is registered,
        // SelectedScenesSuccess events go to the handler below.
        tv_apply_scenes?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                SceneLibDialogFragment.newInstance(
                    mRoamBean, SceneLibType.TYPE_MORE_SELECT,
                    SceneLibApplyType.TYPE_MASK
                ).show(mPackageMainFragment.childFragmentManager)
            }
        })

    }

    /**
     * The camera turns first, then MaskSettingView gets the fragment and the current menuType
     * before show(), so it opens on the right mask; the top UI is hidden while it is open.
     */
    private fun showMaskSettingView() {
        lookTo()
        mPackageMainFragment.view!!.findViewById<MaskSettingView>(R.id.maskSettingView)
            .apply {
                mPackageMainFragment = this@MaskView.mPackageMainFragment
                mMenuType = menuType
            }
        mPackageMainFragment.view!!.findViewById<MaskSettingView>(R.id.maskSettingView)
            ?.show()
        mPackageMainFragment.showTopUI(false)
    }

    /**
     * Top and bottom differ only in the sign of the second lookTo argument (-90 and 90); other
     * menu types leave the camera where it is.
     */
    private fun lookTo() {
        when (menuType) {
            RoamSecondMenuType.MENU_TOP_MASK -> {
                mPackageMainFragment.view!!.findViewById<PanoView>(R.id.webPano)
                    ?.lookTo(0,- 90, 90)
            }
            RoamSecondMenuType.MENU_BOTTON_MASK -> {
                mPackageMainFragment.view!!.findViewById<PanoView>(R.id.webPano)
                    ?.lookTo(0,90, 90)
            }
            else -> {
            }
        }
    }

    /**
     * For each chosen scene, the six top fields and the six bottom fields are copied one by one
     * from the shown scene, so no target shares a bean with the source. A missing MaskBean,
     * TopBean or BottomBean is created first.
     */
    @Subscribe
    fun SelectScenesSuccess(event: SelectedScenesSuccess) {
        event.scenes.forEach {
            if (mShowScene?.mask != null && mShowScene?.mask?.top != null) {
                if (it.mask == null) it.mask = RoamBean.ScenesBean.MaskBean()
                if (it.mask?.top == null)
                    it.mask?.top = RoamBean.ScenesBean.MaskBean.TopBean()
                it.mask?.top?.mediaId = mShowScene?.mask?.top!!.mediaId
                it.mask?.top?.mediaUrl = mShowScene?.mask?.top!!.mediaUrl
                it.mask?.top?.stick = mShowScene?.mask?.top!!.stick
                it.mask?.top?.scale = mShowScene?.mask?.top!!.scale
                it.mask?.top?.rotate = mShowScene?.mask?.top!!.rotate
                it.mask?.top?.enabled = mShowScene?.mask?.top!!.enabled
            } else {
                // Through the safe call, a target that has no mask object is left as it is.
                it.mask?.top = null
            }

            if (mShowScene?.mask != null && mShowScene?.mask?.bottom != null) {
                if (it.mask == null) it.mask = RoamBean.ScenesBean.MaskBean()
                if (it.mask?.bottom == null)
                    it.mask?.bottom = RoamBean.ScenesBean.MaskBean.BottomBean()
                it.mask?.bottom?.mediaId = mShowScene?.mask?.bottom!!.mediaId
                it.mask?.bottom?.mediaUrl = mShowScene?.mask?.bottom!!.mediaUrl
                it.mask?.bottom?.stick = mShowScene?.mask?.bottom!!.stick
                it.mask?.bottom?.scale = mShowScene?.mask?.bottom!!.scale
                it.mask?.bottom?.rotate = mShowScene?.mask?.bottom!!.rotate
                it.mask?.bottom?.enabled = mShowScene?.mask?.bottom!!.enabled
            } else {
                it.mask?.bottom = null
            }
        }
        // Runs after the loop even when the list is empty: marks the fragment changed, shows its
        // prompt and stores the whole mRoamBean.
        mPackageMainFragment.isChange = true
        mPackageMainFragment.showPrompt()
        HawkUtil.editProduct(mRoamBean)
    }


    /**
     * INVISIBLE rather than GONE keeps each hidden widget's space, so the row and its add button
     * stay in place as they swap.
     */
    fun showMusic(show: Boolean) {
        if (show) {
            ll_music.visibility = View.VISIBLE
            btn_add?.visibility = View.INVISIBLE
        } else {
            ll_music.visibility = View.INVISIBLE
            btn_add?.visibility = View.VISIBLE
        }
    }

    fun showBottomMask(show: Boolean) {
        if (show) {
            ll_music_bottom.visibility = View.VISIBLE
            btn_add_bottom?.visibility = View.INVISIBLE
        } else {
            ll_music_bottom.visibility = View.INVISIBLE
            btn_add_bottom?.visibility = View.VISIBLE
        }
    }


    /**
     * The isRegistered check lets hidden run more than once without error.
     */
    fun hidden() {
        visibility = View.GONE
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * initData fills the rows before the view becomes visible; the guard matters because EventBus
     * throws when the same subscriber registers twice.
     */
    fun show() {

        initData()
        visibility = View.VISIBLE

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The first call builds the list view and a dialog that cannot be dismissed by tapping
     * outside; later calls only show the dialog again. The callback marks the fragment changed and
     * saves mRoamBean.
     */
    private fun showSelectScenesView() {
        if (mBottomSheetDialog == null) {
            mSelectScenesView = SelectScenesView(
                context!!,
                mRoamBean,
                mRoamBean.scenes,
                menuType
            ) {
                mPackageMainFragment.isChange = true
                mPackageMainFragment.showPrompt()
                HawkUtil.editProduct(mRoamBean)
            }
            mBottomSheetDialog = BottomSheetDialog(context!!)

            mBottomSheetDialog?.setContentView(mSelectScenesView!!)

            //禁止弹框外点击消失
            mBottomSheetDialog?.setCancelable(false)
            mBottomSheetDialog?.setCanceledOnTouchOutside(false)

            //获取属性修改高度
            val dialog = mBottomSheetDialog!!
            val bottomSheet =
                dialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
            val layoutParams = bottomSheet?.getLayoutParams()

            // The sheet takes 80% of the screen height; a 2000-pixel screen gives a height and
            // peek height of 1600.
            layoutParams?.height = (QMUIDisplayHelper.getScreenHeight(context) * 0.8).toInt()
            bottomSheet?.let {
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                bottomSheetBehavior.peekHeight =
                    (QMUIDisplayHelper.getScreenHeight(bottomSheet.context) * 0.8).toInt()
                bottomSheetBehavior.isHideable = false

                //滑动隐藏时关闭弹框
                bottomSheetBehavior.setBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {
                    // When the sheet reaches STATE_HIDDEN, the dialog is dismissed and the state
                    // is set back to collapsed, so the next show does not open hidden.
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            mBottomSheetDialog!!.dismiss()
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
                // Here the dialog is shown only if the design_bottom_sheet view was found.
                mBottomSheetDialog?.show()
            }
        } else {
            mBottomSheetDialog?.show()
        }
        // Set after every show so the reused list follows the current scene, roam data and
        // menuType before notifyData redraws it.
        mSelectScenesView?.mShowScene = mShowScene
        mSelectScenesView?.mRoamBean = mRoamBean
        mSelectScenesView?.mMenuType = menuType
        mSelectScenesView?.mBottomSheetDialog = mBottomSheetDialog
        mSelectScenesView?.notifyData()
    }

}
