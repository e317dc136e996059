/*
 * Shows the scene list of one RoamBean, passed in through the arguments, and lets the user delete
 * scenes, reorder them and add new ones. The scenes are copied into mScenes, which the adapter
 * displays. Deletions and additions announce themselves through EventBus. This fragment also
 * subscribes to the add event, so each picked panorama reaches the list through onAddPanoSuccess.
 * sortProducts is the one step that writes the list back into mRoamBean and persists it. The
 * EventBus registration in initData is paired with the unregister in onDestroy.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.talbemex.grallerylib.activity.GralleryManager
import com.talbemex.grallerylib.utils.HCMediaType
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.widget.ListBottomSheet
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibApplyType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibType
import com.pelvitec.two.zero.yun.page.roam.event.AddLocalSceneSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.event.DeleteLocalSceneSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.event.SceneSortSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.ext.isPanoImg
import com.pelvitec.two.zero.yun.page.roam.ext.isPanoVideo
import com.pelvitec.two.zero.yun.page.roam.ext.isVideo
import com.pelvitec.two.zero.yun.page.roam.ext.saveVideoThumb
import com.pelvitec.two.zero.yun.page.roam.multitype.SceneLibraryAdapter
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.pelvitec.two.zero.yun.page.upload.UploadImageNormErrorDialogFragment
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.baselib.ext.showTwoActionDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import pub.devrel.easypermissions.EasyPermissions

class SceneLibraryFragment : BaseFragment() {

    companion object {

        const val REQUEST_CODE_CHOOSE_IMAGE = 0x01
        const val PERMISSIONS_READ = 0x02

        /**
         * Stores the bean under "key_roam_data", which initArgumentData reads back with the same
         * key.
         */
        fun newInstance(roamBean: RoamBean): SceneLibraryFragment {
            val fragment = SceneLibraryFragment()
            val bundle = Bundle()
            bundle.putSerializable("key_roam_data", roamBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in initArgumentData, which must run before initRecyclerScenes passes this bean to
     * the adapter.
     */
    private lateinit var mRoamBean: RoamBean

    /**
     * Working copy that the adapter shows; deletions and additions change only this list, and only
     * sortProducts copies it back into mRoamBean.scenes.
     */
    private val mScenes by lazy { arrayListOf<RoamBean.ScenesBean>() }

    private lateinit var mSceneAdapter: SceneLibraryAdapter

    private val mAddDialog by lazy { getAddImgDialog() }

    private val mItemTouchHelper by lazy { ItemTouchHelper(ItemTouchHelperCallback(this)) }

    override fun getUi(): Int = R.layout.fragment_scene_library

    override fun getPageName(): String = "漫游场景库"

    override fun initData() {
        // Registered before any material can be added, so the AddLocalSceneSuccessEvent posted by
        // addMaterial reaches onAddPanoSuccess.
        EventBus.getDefault().register(this)
        initArgumentData()
    }

    private fun initArgumentData() {
        // Throws if the fragment was built without newInstance, since both the non-null assertion
        // and the cast need the bundle.
        mRoamBean = arguments!!.getSerializable("key_roam_data") as RoamBean
        mScenes.addAll(mRoamBean.scenes)
    }

    override fun initView() {
        initRecyclerScenes()
    }

    override fun initListener() {
        view!!.findViewById<ImageView>(R.id.imgReturn)?.setOnClickListener { pop() }
        view!!.findViewById<QMUIRoundButton>(R.id.textAddImg)?.setOnClickListener { mAddDialog.show() }
    }

    private fun initRecyclerScenes() {
        val sceneLibType = SceneLibType.TYPE_EDIT.type
        val applyType = SceneLibApplyType.TYPE_ALL.type

        // Only the first callback acts: after the user confirms, it removes the scene locally,
        // refreshes the list and posts the deletion so other subscribers can react; the second
        // only logs and the third is empty.
        mSceneAdapter = SceneLibraryAdapter(mContext, mRoamBean, sceneLibType, applyType, mScenes, {scenesBean, position  ->
            mContext.showTwoActionDialog(getString(R.string.scene_library_prompt_delete_scene, scenesBean.name), onConfirmListener = {
                mScenes.remove(scenesBean)
                mSceneAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(DeleteLocalSceneSuccessEvent(scenesBean))
            })
        }, { categoryBean, position ->
            Log.e("原来添加场景", "xxx")
        }, { categoryBean, position, isVideo, isThetaVideo ->
        })
        view!!.findViewById<RecyclerView>(R.id.recyclerScenes)?.adapter = mSceneAdapter
        // The touch helper is lazily created here on first use, with gestures defined by
        // ItemTouchHelperCallback, which receives this fragment.
        mItemTouchHelper.attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.recyclerScenes))
        mSceneAdapter.notifyDataSetChanged()
    }

    private fun getAddImgDialog(): ListBottomSheet {
        return ListBottomSheet(mContext)
                .addItem("从相册进行选择", null, false, R.color.app_primary_text_blue_color, 0)
                .addItem("相机拍照", null, false, R.color.app_primary_text_blue_color, 0)
                .addItem("取消", null, false, R.color.app_primary_text_blue_color, 0)
                .setOnItemClickListener(object : ListBottomSheet.OnItemClickListener {
                    override fun onClick(position: Int, dialog: ListBottomSheet, itemView: View) {
                        // Positions follow the addItem order: 0 is the album, 1 the camera, and 2,
                        // cancel, only falls through to dismiss.
                        when (position) {
                            0 -> {
                                if (EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE))
                                    startAlbum()
                                else
                                    EasyPermissions.requestPermissions(this@SceneLibraryFragment, getString(R.string.permission_gallery_text), REQUEST_CODE_CHOOSE_IMAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            }
                            1 -> {
                                // The camera path needs both permissions; request code 6 is not
                                // checked by name later, because onRequestPermissionsResult treats
                                // every code other than REQUEST_CODE_CHOOSE_IMAGE as this request.
                                if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION))
                                    start(ThetaFragment())
                                else
                                    EasyPermissions.requestPermissions(this@SceneLibraryFragment, getString(R.string.permission_download_photo_text),
                                            6, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
                            }
                        }
                        // Runs for every position, including right after a permission request has
                        // been started.
                        dialog.dismiss()
                    }
                })
    }

    private fun startAlbum() {
        // The picked paths come back through onActivityResult under REQUEST_CODE_CHOOSE_IMAGE.
        GralleryManager().with(this).type(HCMediaType.IMAGE_AND_VIDEO).show(REQUEST_CODE_CHOOSE_IMAGE)
    }

    /**
     * Renumbers sort from the current list order, so a list of three after a move gets 0, 1, 2 in
     * its new order; it then replaces mRoamBean.scenes, saves the bean through
     * HawkUtil.editProduct, refreshes every row and posts SceneSortSuccessEvent.
     */
    internal fun sortProducts() {
        for ((index, scenesBean) in mScenes.withIndex()) {
            scenesBean.sort = index
        }
        mRoamBean.scenes.clear()
        mRoamBean.scenes.addAll(mScenes)
        HawkUtil.editProduct(mRoamBean)
        mSceneAdapter.notifyItemRangeChanged(0, mScenes.size)
        EventBus.getDefault().post(SceneSortSuccessEvent())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single denial fails the whole request; for example, storage granted but location
        // denied still shows the camera error.
        val isNotGranted = grantResults.contains(PackageManager.PERMISSION_DENIED)
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
            if (isNotGranted)
                mContext.showFailedTip(getString(R.string.text_permission_write_error))
            else
                startAlbum()
        }else{
            // This branch covers request code 6 and any other code.
            if (isNotGranted)
               mContext.showFailedTip(getString(R.string.permission_download_photo_error_text))
            else
                start(ThetaFragment())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and missing data are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
                if (data != null) {
                    addMaterial(GralleryManager.obtainPathResult(data))
                }
            }
        }
    }

    /**
     * 添加素材
     */
    private fun addMaterial(pathList: List<String>) {
        // Counts only the paths accepted as panoramas; a non-panorama video or image is skipped
        // but is still part of pathList.size for the check below.
        var count = 0
        pathList.forEach { path ->
            if (path.isVideo()) {
                if (path.isPanoVideo()) {
                    count++
                    val scenesBean = RoamBean.ScenesBean().also {
                        it.path = path
                        // @Subscribe without a thread mode is delivered synchronously on the
                        // posting thread, so mScenes grows after each post; with 3 scenes, two
                        // picked panoramas are named with 4 and then 5.
                        it.name = getString(R.string.upload_item_pano_name, mScenes.size + 1)
                        // Type 0 marks a panorama video, and the image branch uses 1.
                        it.type = 0
                        it.transcodeTrack = RoamBean.ScenesBean.TranscodeTrackData()
                        it.transcodeTrack?.standard?.FileUrl = path
                        it.thumbUrl = path.saveVideoThumb()
                    }
                    EventBus.getDefault().post(AddLocalSceneSuccessEvent(scenesBean))
                }
            } else if (path.isPanoImg()) {
                count++
                val scenesBean = RoamBean.ScenesBean().also {
                    it.path = path
                    it.name = getString(R.string.upload_item_pano_name, mScenes.size + 1)
                    it.thumbUrl = path
                    it.type = 1
                }
                EventBus.getDefault().post(AddLocalSceneSuccessEvent(scenesBean))
            }
        }
        // Example: 3 picked with 2 panoramas opens the one-action dialog, while 1 picked and
        // rejected opens the error dialog fragment; an empty pathList gives 0 == 0 and shows the
        // success tip.
        if (count == pathList.size) {
            mContext.showSuccessTip(getString(R.string.text_add_success))
        } else if (pathList.size > 1) {
            mContext.showOneActionDialog(getString(R.string.dialog_some_material_not_pano), getString(R.string.dialog_pano_specification))
        } else {
            // If the fragment has no fragment manager, no error dialog is shown.
            fragmentManager?.let {
                UploadImageNormErrorDialogFragment(getString(R.string.dialog_material_not_pano), getString(R.string.dialog_pano_specification))
                        .show(it, "upload_image_norm_error_dialog")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check keeps unregister from running when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Receives every AddLocalSceneSuccessEvent on the bus while this fragment is registered, not
     * just those from addMaterial, and appends the scene at the end without setting its sort
     * value.
     */
    @Subscribe
    fun onAddPanoSuccess(event: AddLocalSceneSuccessEvent) {
        mScenes.add(event.scene)
        mSceneAdapter.notifyDataSetChanged()
    }
}
