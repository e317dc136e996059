/*
 * Shows the scene library of the roam held in RoamBeanSingleton as a list of category rows, in one
 * of two modes. In edit mode it creates categories, reorders them by dragging and adds panoramic
 * images or videos from the gallery or camera. In the other modes it lets the user pick one or
 * several scenes and hands the picks back. initData must run first, because it sets mRoamBean and
 * the scene quota that the adapter, drag callbacks and add paths all read. Category edits are
 * saved through HawkUtil and announced with ChangeRoamContentSuccessEvent. New scenes go out as
 * AddLocalSceneSuccessEvent, which this fragment also subscribes to so it can refresh its counts.
 */
package com.pelvitec.two.zero.yun.page.roam.sceneLibrary

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.talbemex.grallerylib.activity.GralleryManager
import com.talbemex.grallerylib.utils.HCMediaType
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.tool.LinearSpacingItemDecoration
import com.pelvitec.two.zero.yun.basiclib.util.showEditTextDialog
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.widget.ListBottomSheet
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.MemberPurchaseChooseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBeanSingleton
import com.pelvitec.two.zero.yun.page.photo.view.SelectCaremaView
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibApplyType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibType
import com.pelvitec.two.zero.yun.page.roam.enum_.ScenesType
import com.pelvitec.two.zero.yun.page.roam.event.AddLocalSceneSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.event.ChangeRoamContentSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.event.SceneSwitchSelectedSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.event.SelectedScenesSuccess
import com.pelvitec.two.zero.yun.page.roam.ext.isPanoImg
import com.pelvitec.two.zero.yun.page.roam.ext.isPanoVideo
import com.pelvitec.two.zero.yun.page.roam.ext.isVideo
import com.pelvitec.two.zero.yun.page.roam.ext.saveVideoThumb
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.page.upload.UploadImageNormErrorDialogFragment
import com.pelvitec.two.zero.yun.page.upload.type.SceneCount
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.baselib.ext.showTwoActionDialog

import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import pub.devrel.easypermissions.EasyPermissions

import org.jetbrains.anko.runOnUiThread

/**
 * Holds the library mode, the scene selections, the category currently picked for adding, and
 * lazily built helpers that all read the shared mRoamBean.
 */
class SceneLibFragment : BaseFragment() {
    //场景库类型
    private var mSceneLibType: Int = SceneLibType.TYPE_EDIT.type
    /**
     * Decides which scenes select-all picks: EFFECT and MASK leave out MATRIX_IMAGE scenes, while
     * ALL takes every scene.
     */
    private var mSceneLibApplyType: Int = SceneLibApplyType.TYPE_ALL.type
    /**
     * The last scene tapped, posted as SceneSwitchSelectedSuccessEvent on confirm; tapping the
     * same scene again leaves it set.
     */
    private var mSelectSceneBean: RoamBean.ScenesBean? = null
    /**
     * Shared roam taken from RoamBeanSingleton in initArgumentData; its category and scenes lists
     * are changed in place, so other holders of the singleton see the changes.
     */
    lateinit var mRoamBean: RoamBean
    /**
     * Built on the first showCameraMenu call and reused after that.
     */
    private var mSelectCameraView: SelectCaremaView? = null

    /**
     * Lazy, so the callbacks are created only when attachToRecyclerView runs, by which time
     * mRoamBean is set; rows can be dragged but not swiped.
     */
    private val mItemTouchHelper by lazy {
        //ItemTouchHelper是RecyclerView的扩展工具类 是通过callback 添加拖动和取消功能
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            //返回拖曳\滑动的方向
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {

                //返回需要的滑动方向 ,不需要拖动返回零
                val position = viewHolder.adapterPosition
                // Category rows sit at positions 0 until category.size, and the extra row at
                // category.size stays fixed; with 3 categories, rows 0 to 2 drag and row 3 does
                // not.
                val dragFlags: Int
                dragFlags =
                    if (position == mRoamBean.category.size)//最下面一个
                        0
                    else
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT;
                // Swiping is off, so onSwiped is never reached.
                val swipeFlags = 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            //拖动的时候调用
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                val position_dragged = viewHolder.adapterPosition // 拖动的position
                val position_target = target.adapterPosition // 拖到目标position

                // Refusing the trailing row keeps it last and keeps the swap loops below inside
                // the category list's bounds.
                if (position_target == mRoamBean.category.size)//最下面一个
                    return false;

                mSceneAdapter.notifyItemMoved(position_dragged, position_target)

                // Swapping neighbours one at a time shifts every row in between, matching the
                // visual move; dragging 0 to 2 in [A,B,C] swaps (0,1) then (1,2), giving [B,C,A].
                if (position_dragged < position_target) {
                    for (i in position_dragged until position_target) {
                        Collections.swap(mRoamBean.category, i, i + 1)
                    }
                } else {
                    for (i in position_dragged downTo position_target + 1) {
                        Collections.swap(mRoamBean.category, i, i - 1)
                    }
                }


                // Every single-step move saves the whole roam and broadcasts the change, so a long
                // drag writes several times.
                HawkUtil.editProduct(mRoamBean)
                EventBus.getDefault().post(ChangeRoamContentSuccessEvent())

                // Half a second later, a full rebind on the UI thread refreshes every row so
                // position-bound content matches the new order; one such thread is started per
                // onMove call.
                Thread {
                    Thread.sleep(500)
                    mContext.runOnUiThread {
                        mSceneAdapter.notifyDataSetChanged()
                    }
                }.start()


                return true // 数据交换返回true
            }


            /**
             * 能否拖到目标view上
             *
             * @param recyclerView
             * @param current      拖动的viewHolder
             * @param target       目标位置的viewholder
             * @return
             */
            override fun canDropOver(
                recyclerView: RecyclerView,
                current: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Same rule as onMove, applied earlier: only category rows accept a drop, never
                // the trailing row.
                val position_target = target.adapterPosition
                return if (position_target < (mRoamBean.category.size)) {//不是最下面一个
                    true
                } else {
                    false
                }


            }

            //松手的时候调用
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Only logs; no extra state is saved when the drag ends, because onMove has
                // already saved it.
                Log.e("clearView", "一级")

            }

            //滑动的时候调用
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

        })
    }

    /**
     * Built once and reused for every plus tap; see getAddImgDialog for the item order.
     */
    private val mAddDialog: ListBottomSheet by lazy {
        getAddImgDialog()
    }

    /**
     * Quota shown to the adapter and checked before adding; count is reseeded from scenes.size,
     * and maxCount is set only in initData, otherwise it keeps SceneCount's own value.
     */
    private val mSceneCountItem: SceneCount by lazy {
        SceneCount()
    }

    //选中多个的材料时使用
    private var mSelectScenes = arrayListOf<RoamBean.ScenesBean>()

    override fun initData() {
        // Paired with the unregister in onDestroy; it has to come before any add so that
        // onAddPanoSuccess receives this fragment's own posts.
        EventBus.getDefault().register(this)
        initArgumentData()

        // The quota applies only to tour-limited users whose roam has expired == 1; Level1 gets 50
        // scenes and Pure gets 500, and other levels keep the default maxCount.
        if (UserUtil.isTourLimitScene()) {
            if (mRoamBean.expired == 1) {
                mSceneCountItem.count = mRoamBean.scenes.size
                if (UserUtil.getTourVipLevel() == ToolRightUtil.tour_Level1) {
                    mSceneCountItem.maxCount = 50
                } else if (UserUtil.getTourVipLevel() == ToolRightUtil.tour_Pure) {
                    mSceneCountItem.maxCount = 500
                }
            }
        }

    }

    private fun initArgumentData() {
        // Requires RoamBeanSingleton.roamBean to be set and arguments to be present (newInstance
        // supplies them); otherwise the !! operators throw.
        mRoamBean = RoamBeanSingleton.roamBean!!
        // These keys must match the ones written in newInstance.
        mSceneLibType = arguments!!.getInt("SCENE_LIB_TYPE")
        mSceneLibApplyType = arguments!!.getInt("KEY_SCENE_LIB_APPLY_TYPE")

    }

    /**
     * The recycler is built first; outside edit mode the create-category entry is hidden and the
     * confirm bar shows with its button disabled until something is picked.
     */
    override fun initView() {
        initRecyclerScenes()
        if (mSceneLibType != SceneLibType.TYPE_EDIT.type) {
            requireView().findViewById<TextView>(R.id.tv_creat_first_category)
                .setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.ll_sure_select)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<QMUIRoundButton>(R.id.btn_sure_select).isEnabled = false
            // In multi-select, tv_all_select.isSelected == true means nothing is selected yet and
            // the label offers select all; it starts in that state.
            if (mSceneLibType == SceneLibType.TYPE_MORE_SELECT.type) {
                requireView().findViewById<TextView>(R.id.tv_all_select)?.setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tv_all_select)?.isSelected = true
                requireView().findViewById<TextView>(R.id.nav_title)?.let { it.text = getString(R.string.apply_other_scene) }
                // For EFFECT and MASK, tv_direction keeps its layout visibility; it is hidden only
                // for ALL and for single-select.
                if (mSceneLibApplyType == SceneLibApplyType.TYPE_EFFECT.type) {

                } else if (mSceneLibApplyType == SceneLibApplyType.TYPE_MASK.type) {

                } else if (mSceneLibApplyType == SceneLibApplyType.TYPE_ALL.type) {
                    // 8 is the value of View.GONE.
                    requireView().findViewById<TextView>(R.id.tv_direction)?.setVisibility(8)
                }

            } else {
                requireView().findViewById<TextView>(R.id.tv_direction)?.setVisibility(8)
            }

        }

    }

    override fun initListener() {

        // Sends result code 15 with an empty Bundle before popping this fragment.
        requireView().findViewById<ImageView>(R.id.imgReturn)?.setOnClickListener {
            setFragmentResult(15, Bundle())
            this.pop()

        }

        // Both events can go out from one tap, because a scene tap sets mSelectSceneBean and also
        // toggles mSelectScenes.
        requireView().findViewById<QMUIRoundButton>(R.id.btn_sure_select)?.setOnClickListener {
            if (mSelectSceneBean != null)
                EventBus.getDefault()
                    .post(SceneSwitchSelectedSuccessEvent(mSelectSceneBean!!))
            if (mSelectScenes.isNotEmpty())
                EventBus.getDefault().post(SelectedScenesSuccess(mSelectScenes))

            this.pop()
        }

        // Plain findViewById with no ?. means the layout must contain this view in every mode,
        // even though it is hidden outside edit mode.
        requireView().findViewById<TextView>(R.id.tv_creat_first_category).setOnClickListener {
            creatCategory()
        }
        requireView().findViewById<TextView>(R.id.tv_all_select)?.setOnClickListener {
            //全选反选
            requireView().findViewById<TextView>(R.id.tv_all_select).isSelected = requireView()
                .findViewById<TextView>(R.id.tv_all_select).isSelected.not()
            if (requireView().findViewById<TextView>(R.id.tv_all_select).isSelected) {
                requireView().findViewById<TextView>(R.id.tv_all_select).text =
                    getString(R.string.all_select)//点就变成全选
                // Back to nothing selected, so confirm is disabled.
                mSelectScenes.clear()
                requireView().findViewById<QMUIRoundButton>(R.id.btn_sure_select).isEnabled = false
            } else {
                requireView().findViewById<TextView>(R.id.tv_all_select).text =
                    getString(R.string.cancel_all_select)//点就变成取消全选
                // Clearing before refilling keeps scenes from being duplicated when the user
                // selects all twice.
                mSelectScenes.clear()
                // With 5 scenes of which 1 is MATRIX_IMAGE, EFFECT or MASK selects 4 and ALL
                // selects 5.
                if (mSceneLibApplyType == SceneLibApplyType.TYPE_EFFECT.type) {
                    mSelectScenes.addAll(mRoamBean.scenes.filter {
                        it.type != ScenesType.MATRIX_IMAGE.type
                    })
                } else if (mSceneLibApplyType == SceneLibApplyType.TYPE_MASK.type) {
                    mSelectScenes.addAll(mRoamBean.scenes.filter {
                        it.type != ScenesType.MATRIX_IMAGE.type
                    })
                } else if (mSceneLibApplyType == SceneLibApplyType.TYPE_ALL.type) {
                    mSelectScenes.addAll(mRoamBean.scenes)
                }
                requireView().findViewById<QMUIRoundButton>(R.id.btn_sure_select).isEnabled = true

            }

            // Each category's checked state is the opposite of isSelected, so every category row
            // follows the select-all state; the single picks kept per group go with mSelectScenes.
            mSceneAdapter.mSelectedMap.clear()
            mRoamBean.category.forEachIndexed { index, _ ->
                mSceneAdapter.setItemChecked(index, !requireView().findViewById<TextView>(R.id.tv_all_select).isSelected)
            }
            mSceneAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Set in initRecyclerScenes; the touch helper, the listeners and onAddPanoSuccess all use it,
     * so it must exist before any of them run.
     */
    lateinit var mSceneAdapter: SceneLibCategoryAdapter
    /**
     * Set only by the plus-tap callback; addMaterial and showCameraMenu read it, and so does
     * onAddPanoSuccess for Theta events, so reaching them before any plus tap throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSelectCategory: RoamBean.CategoryBean
    private fun initRecyclerScenes() {
        // Callbacks in order: plus tap on a category, scene tap, all-selected change reported by
        // the adapter, and upgrade tap; the quota object is passed in between the last two.
        mSceneAdapter =
            SceneLibCategoryAdapter(context!!,
                mRoamBean,
                mSceneLibType,
                mSceneLibApplyType,
                { categoryBean, position ->
                    mSelectCategory = categoryBean
                    //点加号，新建本地全景
                    if (UserUtil.isTourLimitScene()) {
                        // Blocks the add sheet once the quota is reached; a Level1 expired roam
                        // with 50 scenes gets the tip dialog instead.
                        if (mRoamBean.scenes.size >= mSceneCountItem.maxCount) {
                            if (mRoamBean.expired == 1) {
                                mContext.showOneActionDialog(getString(R.string.create_roam_tips),
                                    getString(R.string.create_roam_remaining_add_scene_cout_0))
                                return@SceneLibCategoryAdapter
                            }
                        }
                    }

                    mAddDialog.show()
                },
                { scenesBean, position ->
                    mSelectSceneBean = scenesBean
                    // Confirm is enabled on every tap, then disabled again if the toggle leaves
                    // the list empty.
                    requireView().findViewById<QMUIRoundButton>(R.id.btn_sure_select).isEnabled =
                        true
                    if (mSelectScenes.contains(scenesBean))
                        mSelectScenes.remove(scenesBean)
                    else
                        mSelectScenes.add(scenesBean)

                    if (mSelectScenes.size == 0)
                        requireView().findViewById<QMUIRoundButton>(R.id.btn_sure_select).isEnabled =
                            false

                }, { isAllSelected ->
                    requireView().findViewById<TextView>(R.id.tv_all_select)?.isSelected =
                        !isAllSelected
                    requireView().findViewById<TextView>(R.id.tv_all_select)?.text =
                        if (requireView().findViewById<TextView>(R.id.tv_all_select)?.isSelected!!) {
                            getString(R.string.all_select)//反选了变成全选
                        } else {
                            getString(R.string.cancel_all_select)//全选了变成反选
                        }
                }, if (UserUtil.isTourLimitScene()) {
                    if (mRoamBean.expired == 1) {
                        mSceneCountItem
                    } else {
                        null
                    }
                } else {
                    null
                }, {
                    // Passes 2 when the tour level is Level1 or higher, otherwise 1.
                    val chooseDialog = MemberPurchaseChooseFragment(this@SceneLibFragment,
                        if (UserUtil.getTourVipLevel() >= ToolRightUtil.tour_Level1) 2 else 1)
                    chooseDialog.show(childFragmentManager)
                }
            )
        // Adds a 10dp gap between rows.
        requireView().findViewById<RecyclerView>(R.id.recyclerScenes)
            .addItemDecoration(LinearSpacingItemDecoration(QMUIDisplayHelper.dp2px(mContext, 10)))
        requireView().findViewById<RecyclerView>(R.id.recyclerScenes).adapter = mSceneAdapter
        // Attached after the adapter is set, so drags act on the populated list.
        mItemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerScenes))

        // initView sets tv_all_select.isSelected only after this method returns, so the initial
        // checked state follows the layout default of that view.
        mRoamBean.category.forEachIndexed { index, _ ->
            mSceneAdapter.setItemChecked(index, requireView().findViewById<TextView>(R.id.tv_all_select).isSelected)
        }
        mSceneAdapter.notifyDataSetChanged()
    }

    /**
     * Items map to positions 0 (album), 1 (camera) and 2 (cancel); onClick matches on these
     * indexes, so changing their order changes the actions.
     */
    private fun getAddImgDialog(): ListBottomSheet =
        ListBottomSheet(mContext)
            .addItem("从相册进行选择",
                null,
                false,
                R.color.app_primary_text_blue_color)
            .addItem("相机拍照", null, false, R.color.app_primary_text_blue_color)
            .addItem("取消", null, false, R.color.app_primary_text_blue_color)
            .setOnItemClickListener(object : ListBottomSheet.OnItemClickListener {
                override fun onClick(position: Int, dialog: ListBottomSheet, itemView: View) {
                    when (position) {
                        0 -> {

                            // Same quota gate as the plus tap; return leaves onClick before
                            // dismiss, so the sheet stays open behind the tip.
                            if (UserUtil.isTourLimitScene()) {
                                if (mRoamBean.scenes.size >= mSceneCountItem.maxCount) {
                                    if (mRoamBean.expired == 1) {
                                        mContext.showOneActionDialog(getString(R.string.create_roam_tips),
                                            getString(R.string.create_roam_remaining_add_scene_cout_0))
                                        return
                                    }
                                }
                            }


                            //调用相册
                            if (EasyPermissions.hasPermissions(mContext, READ_EXTERNAL_STORAGE)) {
                                startAlbum()
                            } else {
                                EasyPermissions.requestPermissions(this@SceneLibFragment,
                                    getString(R.string.permission_gallery_text),
                                    REQUEST_CODE_CHOOSE_IMAGE,
                                    READ_EXTERNAL_STORAGE)
                            }

                        }
                        1 -> {
                            if (UserUtil.isTourLimitScene()) {
                                if (mRoamBean.scenes.size >= mSceneCountItem.maxCount) {
                                    if (mRoamBean.expired == 1) {
                                        mContext.showOneActionDialog(getString(R.string.create_roam_tips),
                                            getString(R.string.create_roam_remaining_add_scene_cout_0))
                                        return
                                    }
                                }
                            }

                            // The camera path needs both storage write and fine location.
                            if (EasyPermissions.hasPermissions(mContext,
                                    WRITE_EXTERNAL_STORAGE,
                                    ACCESS_FINE_LOCATION)) {
                                showCameraMenu()
                            } else {
                                // Request code 6 is not matched by name in
                                // onRequestPermissionsResult, so it falls into the else branch,
                                // which opens the camera menu.
                                EasyPermissions.requestPermissions(
                                    this@SceneLibFragment,
                                    getString(R.string.permission_download_photo_text),
                                    6,
                                    *arrayOf(WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION)
                                )
                            }
                        }


                    }
                    // Runs for every position that doesn't return early, including cancel at 2.
                    dialog.dismiss()
                }
            })


    private fun startAlbum() {
        // The picker cap is a fixed 500 minus the scenes already present, independent of the tier
        // maxCount; with 120 scenes the user may pick 380.
        val max: Int = (500 - mRoamBean.scenes.size)
        GralleryManager().with(this).maxSelectable(max).type(
            HCMediaType.IMAGE_AND_VIDEO).show(REQUEST_CODE_CHOOSE_IMAGE)

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A denial of any one of the requested permissions counts as missing.
        val isMissPermission = grantResults.contains(PackageManager.PERMISSION_DENIED)

        when (requestCode) {
            // Any request code other than REQUEST_CODE_CHOOSE_IMAGE is treated as the camera
            // request.
            REQUEST_CODE_CHOOSE_IMAGE -> {
                if (isMissPermission) {
                    mContext.showFailedTip(getString(R.string.text_permission_write_error))
                } else {
                    startAlbum()
                }
            }

            else -> {
                if (isMissPermission) {
                    mContext.showFailedTip(getString(R.string.permission_download_photo_error_text))
                } else {
                    showCameraMenu()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful gallery pick is handled; a cancelled pick or any other request code is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CHOOSE_IMAGE -> {
                    data?.let {
                        addMaterial(GralleryManager.obtainPathResult(it))
                    }

                }
            }
        }
    }


    /**
     * Classifies each picked path: pano videos become type 0 scenes with a transcode track and a
     * generated thumbnail, pano images become type 1 scenes that use the path as their thumbnail,
     * and anything else is skipped. Scenes are not appended to mRoamBean here; they are only
     * posted in AddLocalSceneSuccessEvent.
     */
    private fun addMaterial(paths: List<String>) {
        var panoCount = 0
        var stopAdd = false
        for (path in paths) {
            // When the quota is reached, panoCount is forced to paths.size so the not-pano dialogs
            // are skipped, stopAdd suppresses the success tip, and the rest of the paths are
            // dropped.
            if (UserUtil.isTourLimitScene()) {
                if (mRoamBean.scenes.size >= mSceneCountItem.maxCount) {
                    if (mRoamBean.expired == 1) {
                        panoCount = paths.size
                        mContext.showTwoActionDialog("温馨提示",
                            "场景数量已超过当前版本最大可添加的场景数\n" +
                                    "超量的场景添加失败\n\n" +
                                    "升级会员后可以继续添加更多场景",
                            positiveText = "去升级") {
                            val chooseDialog = MemberPurchaseChooseFragment(this@SceneLibFragment,
                                if (UserUtil.getTourVipLevel() >= ToolRightUtil.tour_Level1) 2 else 1)
                            chooseDialog.show(childFragmentManager)

                        }
                        stopAdd = true
                        break
                    }
                }
            }


            // A video that is not panoramic is skipped and lowers panoCount against paths.size.
            if (path.isVideo()) {
                if (path.isPanoVideo()) {
                    panoCount++
                    val scenesBean = RoamBean.ScenesBean()
                    scenesBean.path = path
                    //用一级分组下有多少个全景
                    var vrCount = 0

                    // The name number is the count of scenes already in the selected category plus
                    // one; with 3 there, the new scene gets 4. It counts mRoamBean.scenes, so
                    // within one batch it rises only if that list grows between paths.
                    for (scene in mRoamBean.scenes) {
                        if (mSelectCategory.id == scene.categoryId) {
                            vrCount++
                        }
                    }
                    vrCount += 1
                    scenesBean.name = getString(R.string.upload_item_pano_name, vrCount)
                    scenesBean.type = 0
                    scenesBean.transcodeTrack = RoamBean.ScenesBean.TranscodeTrackData()
                    // The safe calls skip the assignment when standard is null.
                    scenesBean.transcodeTrack?.standard?.FileUrl = path
                    scenesBean.thumbUrl = path.saveVideoThumb()
                    scenesBean.categoryId = mSelectCategory.id
                    EventBus.getDefault().post(AddLocalSceneSuccessEvent(scenesBean))
                    EventBus.getDefault().post(ChangeRoamContentSuccessEvent())
                }

            } else if (path.isPanoImg()) {
                panoCount++
                val scenesBean = RoamBean.ScenesBean()
                scenesBean.path = path

                //用一级分组下有多少个全景
                var vrCount = 0
                for (scene in mRoamBean.scenes) {
                    if (mSelectCategory.id == scene.categoryId) {
                        vrCount++
                    }
                }
                vrCount += 1

                scenesBean.name = getString(R.string.upload_item_pano_name, vrCount)

                scenesBean.thumbUrl = path

                scenesBean.type = 1
                scenesBean.categoryId = mSelectCategory.id
                EventBus.getDefault().post(AddLocalSceneSuccessEvent(scenesBean))
                EventBus.getDefault().post(ChangeRoamContentSuccessEvent())

            }

        }

        // Example: 3 paths with 2 panoramic give 2 != 3, so the several-materials dialog appears.
        // An empty path list gives 0 == 0 and shows the success tip.
        if (panoCount == paths.size) {
            if (!stopAdd)
                mContext.showSuccessTip(getString(R.string.text_add_success))
        } else {
            if (paths.size > 1) {
                mContext.showOneActionDialog(getString(R.string.dialog_some_material_not_pano),
                    getString(R.string.dialog_pano_specification))
            } else {
                // fragmentManager can be null once the fragment is detached; then no dialog is
                // shown.
                val pathFragment = fragmentManager

                if (pathFragment != null) {
                    val dialog = UploadImageNormErrorDialogFragment(
                        getString(R.string.dialog_material_not_pano),
                        getString(R.string.dialog_pano_specification)
                    )
                    dialog.show(pathFragment,
                        "upload_image_norm_error_dialog")
                }

            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard avoids unregistering twice when registration never happened or was already
        // removed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, which is the UI thread
     * for posts from addMaterial.
     */
    @Subscribe
    fun onAddPanoSuccess(event: AddLocalSceneSuccessEvent) {
        if (event.isTheta) {
            for (scene in mRoamBean.scenes) {
                val selectCategoryId = mSelectCategory.id
                if (selectCategoryId == scene.categoryId) {

                }
            }


        }
        // Resyncing count keeps the quota checks and the adapter's display in line with the
        // current scene list.
        mSceneCountItem.count = mRoamBean.scenes.size
        mSceneAdapter.notifyDataSetChanged()
    }

    /**
     * The new id is one more than the largest of the top-level category ids and the children of
     * the category with the largest id; children of other categories are not checked. With ids 2
     * and 5, and children 7 under 5, the new id is 8; with no categories it is 0.
     */
    private fun creatCategory() {
        mContext.showEditTextDialog(getString(R.string.creat_category),
            "请输入分组名称",
            {},
            {
                //获取id最大值
              var maxIdBean: RoamBean.CategoryBean? = mRoamBean.category.maxByOrNull {
                    it.id
                }
                maxIdBean?.children?.maxByOrNull {
                    it.id
                }?.let {
                    if (it.id > maxIdBean!!.id)
                        maxIdBean = it
                }
                val mathId = maxIdBean?.let {
                    it.id + 1
                } ?: 0

                val categoryBean = RoamBean.CategoryBean()
                categoryBean.name = it
                categoryBean.id = mathId
                // Appending puts the new category at index size-1, just before the fixed trailing
                // row.
                mRoamBean.category.add(categoryBean)
                // The new row is notified with notifyItemInserted.
                mSceneAdapter.notifyItemInserted(mRoamBean.category.size - 1)

                // Scrolls to the new row, then saves the category list under the roam's tid.
                requireView().findViewById<RecyclerView>(R.id.recyclerScenes).scrollToPosition(mRoamBean.category.size - 1)
                //存储hawk
                HawkUtil.editCategory(mRoamBean.tid, mRoamBean.category)
                EventBus.getDefault().post(ChangeRoamContentSuccessEvent())

            })

    }

    /**
     * Adds the camera view to ctl only once, then reuses it; the category id is refreshed on every
     * call, so it always follows the latest plus tap.
     */
    private fun showCameraMenu() {

        if (mSelectCameraView == null) {
            mSelectCameraView = SelectCaremaView(context!!, this, 2)
            mSelectCameraView!!.mFragmentName = 3
            requireView().findViewById<ConstraintLayout>(R.id.ctl)?.addView(mSelectCameraView)
            mSelectCameraView!!.show()
        } else {
            mSelectCameraView!!.show()
        }
        mSelectCameraView!!.mSelectCategoryId = mSelectCategory.id
    }

    /**
     * REQUEST_CODE_CHOOSE_IMAGE serves both as the gallery permission request code and as the
     * picker's activity request code.
     */
    companion object {
        //选择图片
        const val REQUEST_CODE_CHOOSE_IMAGE = 1

        // 相机拍照、相机拍摄、读写磁盘权限
        const val PERMISSIONS_READ = 2

        /**
         * Stores each enum's int type under the keys that initArgumentData reads; the defaults
         * give edit mode with apply type ALL.
         */
        fun newInstance(
            type: SceneLibType = SceneLibType.TYPE_EDIT,
            applyType: SceneLibApplyType = SceneLibApplyType.TYPE_ALL
        ) =
            SceneLibFragment().apply {
                arguments = Bundle().apply {
                    putInt("SCENE_LIB_TYPE", type.type)
                    putInt("KEY_SCENE_LIB_APPLY_TYPE", applyType.type)

                }
            }
    }

    override fun getUi(): Int = R.layout.fragment_scene_lib
    override fun getPageName(): String = "漫游场景库"
}
