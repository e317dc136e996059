package com.pelvitec.two.zero.yun.page.roam

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.PerfectClickListener
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalFlagDialogFragment
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalInfoDialogFragment
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalLanguageDialogFragment
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalSceneSwitchDialogFragment
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalStartAnimeFragment
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.SceneLibDialogFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.PreviewType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneEditType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibApplyType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneType
import com.pelvitec.two.zero.yun.page.roam.ext.printLong
import com.pelvitec.two.zero.yun.page.roam.ext.showEditSceneNameDialog
import com.pelvitec.two.zero.yun.page.roam.global.LogoView
import com.pelvitec.two.zero.yun.page.roam.sceneLibrary.SceneLibFragment
import com.pelvitec.two.zero.yun.page.roam.view.HotspotView
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.playerlib.PanoView
import java.io.Serializable
import pub.devrel.easypermissions.EasyPermissions

class PackageMainFragment : BaseFragment(), IPackageMainView {

    private var mCloudData: CloudProductBean? = null
    var mOriginRoam: RoamBean? = null
    private var isLocal = true

    companion object {
        /**
         * The cloud product is only put in the arguments when it is non-null, so readers of
         * "key_cloud_product_data" must handle its absence.
         */
        fun newInstance(cloudProductBean: CloudProductBean? = null, isLocal: Boolean): PackageMainFragment {
            val fragment = PackageMainFragment()
            val bundle = Bundle()
            if (cloudProductBean != null) {
                bundle.putSerializable("key_cloud_product_data", cloudProductBean as Serializable)
            }
            bundle.putBoolean("key_is_local", isLocal)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun editRoamInfo() {
        GlobalInfoDialogFragment(mRoamBean, isLocal).apply {
            setMPackageMainFragment(this@PackageMainFragment)
        }.show(childFragmentManager)
    }

    private fun globalFlagSetting() {
        GlobalFlagDialogFragment(mRoamBean, isLocal).apply {
            setMPackageMainFragment(this@PackageMainFragment)
        }.show(childFragmentManager)
    }

    private fun settingLogo() {
        // The view is looked up again for each call, and the safe calls mean that if no LogoView
        // is found, all three steps are skipped without error.
        requireView().findViewById<LogoView>(R.id.logoView)?.setMPackageMainFragment(this)
        requireView().findViewById<LogoView>(R.id.logoView)?.setMRoamBean(mRoamBean)
        requireView().findViewById<LogoView>(R.id.logoView)?.show()
    }

    private fun settingStartAnime() {
        GlobalStartAnimeFragment(mRoamBean, isLocal).apply {
            setMPackageMainFragment(this@PackageMainFragment)
        }.show(childFragmentManager)
    }

    private fun settingGlobalSceneSwitch() {
        GlobalSceneSwitchDialogFragment(mRoamBean, isLocal).apply {
            setMPackageMainFragment(this@PackageMainFragment)
        }.show(childFragmentManager)
    }

    private fun settingGlobalLanguage() {
        GlobalLanguageDialogFragment(mRoamBean, isLocal).apply {
            setMPackageMainFragment(this@PackageMainFragment)
        }.show(childFragmentManager)
    }

    private fun addHotspot() {
        requireView().findViewById<HotspotView>(R.id.hotspotView).apply {
            setMPackageMainFragment(this@PackageMainFragment)
            show()
        }
    }

    private var mCurrentSceneEditType: SceneEditType = SceneEditType.NORMAL

    private fun settingViews() {
        showTopUI(false)
        requireView().findViewById<RelativeLayout>(R.id.view_settings_layout)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility = View.GONE
        // Type 0 is compared directly here rather than through SceneType. While the settings
        // overlay is open, the play icon is hidden for this type and shown again when the overlay
        // is closed.
        if (mShowScene.type == 0) {
            requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.GONE
        }
        requireView().findViewById<Button>(R.id.view_setting_button)?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                // getView reports the current camera as an array read by position: index 0 is
                // pitch, 1 is yaw, 2 is fov. Each is truncated to Int, so a pitch of 12.9 is
                // stored as 12.
                requireView().findViewById<PanoView>(R.id.webPano)?.getView {
                    val res = mShowScene
                    res.view.pitch = it[0].toInt()
                    res.view.yaw = it[1].toInt()
                    res.view.fov = it[2].toInt()
                    // flatFovType is set to 1 whenever a view is saved here; the Views button only
                    // lets matrix scenes in when flatFovType is already 1, so this value is what
                    // opens view editing for them.
                    res.view.flatFovType = 1
                }
            }
        })
    }

    private fun initListener() {
        requireView().findViewById<View>(R.id.btnPreview)?.setOnClickListener {
            Gson().toJson(mRoamBean).printLong("预览之前的数据0")
            if (isLocal) {
                // Request code 14 marks the return from preview. A local project passes no cloud
                // data; a cloud project also hands over mOriginRoam so the preview can compare
                // against it.
                startForResult(RoamPreviewFragment.newInstance(true, null, mRoamBean, PreviewType.EDIT), 14)
            } else {
                val fragment = RoamPreviewFragment.newInstance(false, mCloudData, mRoamBean, PreviewType.EDIT)
                fragment.setMOriginRoamBean(mOriginRoam)
                startForResult(fragment, 14)
            }
        }
        requireView().findViewById<View>(R.id.tvSceneName)?.setOnClickListener {
            mContext.showEditSceneNameDialog(name = mShowScene.name, cancelAction = {}) { _, name ->
                mShowScene.name = name
            }
        }
        requireView().findViewById<Button>(R.id.btnAddScene)?.setOnClickListener {
            // Request code 15 marks the return from the scene library.
            startForResult(SceneLibFragment.newInstance(), 15)
        }
        requireView().findViewById<View>(R.id.btnCamera)?.setOnClickListener {
            // Both storage and fine-location permissions must be held before the camera menu
            // opens; holding only one of them still falls through to the request branches below.
            if (EasyPermissions.hasPermissions(
                    mContext,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            ) {
                showCameraMenu()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) && ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            ) {
                // Request code 6 identifies this permission request when the result comes back.
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permission_download_photo_text),
                    6,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            } else {
                mContext.showTwoActionDialog(
                    getString(R.string.permission_download_photo_text),
                    "用于连接相机Wi-Fi拍照，并存入相册",
                    sureText = "去开启"
                ) {
                    // 跳转到应用设置页手动开启权限
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", mContext.packageName, null)
                    startActivity(intent)
                }
            }
        }
        requireView().findViewById<Button>(R.id.btnGlobal)?.setOnClickListener {
            // The literal "暂无场景" stored in thumbUrl marks the placeholder shown when the project
            // has no scenes; every scene-editing entry below checks it first and shows the
            // no-scene prompt instead of opening a menu.
            if (mShowScene.thumbUrl == "暂无场景") {
                showNoScene()
                return@setOnClickListener
            }
            mCurrentSceneEditType = SceneEditType.GLOBAL
            initGlobalSecondMenuData()
            requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llHotspot)
                ?.setVisibility(View.INVISIBLE)
        }
        requireView().findViewById<Button>(R.id.btnViews)?.setOnClickListener {
            if (mShowScene.thumbUrl == "暂无场景") {
                showNoScene()
                return@setOnClickListener
            }
            // Matrix scenes may enter view editing only after their view has been saved with
            // flatFovType 1; otherwise only the explanatory dialog is shown.
            if (mShowScene.type == SceneType.MATRIX.type && mShowScene.view.flatFovType != 1) {
                mContext.showOneActionDialog(
                    "高清矩阵只支持'自定义视角'设置",
                    "完整功能请访问panorama.example体验"
                ) {}
            } else {
                mCurrentSceneEditType = SceneEditType.VIEWS
                initViewSecondMenuData()
                requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llHotspot)
                    .setVisibility(View.INVISIBLE)
            }
        }
        requireView().findViewById<Button>(R.id.btnSounds)?.setOnClickListener {
            if (mShowScene.thumbUrl == "暂无场景") {
                showNoScene()
                return@setOnClickListener
            }
            requireView().findViewById<LinearLayout>(R.id.llHotspot)
                .setVisibility(View.INVISIBLE)
            showBgmView()
            mCurrentSceneEditType = SceneEditType.SOUNDS
        }
        requireView().findViewById<Button>(R.id.btnHotspot)?.setOnClickListener {
            if (mShowScene.thumbUrl == "暂无场景") {
                showNoScene()
                return@setOnClickListener
            }
            // Video scenes cannot take hotspots, so the second menu stays closed and only a notice
            // is shown.
            if (mShowScene.type != SceneType.VIDEO.type) {
                initHotspotSecondMenuData()
                requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llHotspot)
                    ?.setVisibility(View.INVISIBLE)
                mCurrentSceneEditType = SceneEditType.HOTSPOT
            } else {
                mContext.showOneActionDialog(getString(R.string.video_no_support_mask_to_720))
            }
        }
        requireView().findViewById<Button>(R.id.btnTop)?.setOnClickListener {
            if (mShowScene.thumbUrl == "暂无场景") {
                showNoScene()
                return@setOnClickListener
            }
            // Matrix scenes do not support the top mask, and the edit type is left unchanged for
            // them.
            if (mShowScene.type != SceneType.MATRIX.type) {
                requireView().findViewById<LinearLayout>(R.id.llHotspot)
                    ?.setVisibility(View.INVISIBLE)
                mCurrentSceneEditType = SceneEditType.MASK
                creatTopMask()
            } else {
                mContext.showOneActionDialog(getString(R.string.matrix_no_support_mask_to_720))
            }
        }

        // Unlike the other scene buttons, this one does not check for the no-scene placeholder
        // before opening the effect menu.
        requireView().findViewById<Button>(R.id.btnEffect).setOnClickListener {
            if (mShowScene.type != SceneType.MATRIX.type) {
                initEffectSecondMenuData()
                requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_apply_scenes).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llHotspot)
                ?.setVisibility(
                    View.INVISIBLE)
                mCurrentSceneEditType = SceneEditType.EFFECT
            } else {
                mContext.showOneActionDialog(getString(R.string.matrix_no_support_effect_to_720))
            }
        }

        // The shared add button acts on whichever mode mCurrentSceneEditType holds. In NORMAL and
        // the other modes it does nothing, so the type must be set before the second menu is
        // shown.
        requireView().findViewById<Button>(R.id.btnAddHotspot)?.setOnClickListener {
            when (mCurrentSceneEditType) {
                SceneEditType.HOTSPOT -> {
                    addHotspot()
                }
                SceneEditType.EFFECT -> {
                    // A scene holds at most five effects. Once effect.size reaches 5, adding
                    // another only shows the limit message.
                    if(mShowScene.effect.size >= 5){
                        mContext.showOneActionDialog("每个场景最多支持添加五个特效当前场景已达上限")
                    } else
                        showEffectView()
                }
                else -> {
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tv_apply_scenes)?.setOnClickListener {
            // Applying to other scenes is only supported for effects; in any other mode this click
            // is ignored.
            if (mCurrentSceneEditType == SceneEditType.EFFECT) {
                SceneLibDialogFragment.newInstance(mRoamBean, SceneLibType.TYPE_MORE_SELECT, SceneLibApplyType.TYPE_EFFECT).show(childFragmentManager)
            }
        }
        // Leaving the second menu hides the apply-to-scenes link as well, restores the hotspot bar
        // and the top UI, and resets the mode to NORMAL so the add button is inert again.
        requireView().findViewById<View>(R.id.iv_second_menu_back)?.setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_apply_scenes).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llHotspot).visibility = View.VISIBLE
            showTopUI(true)
            mCurrentSceneEditType = SceneEditType.NORMAL
        }
        // Tapping the play icon only checks the box, and the checkbox listener below then starts
        // playback, so video playback is always driven through one path.
        requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = true
        }
        requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                requireView().findViewById<PanoView>(R.id.webPano)?.playVideo()
            } else {
                requireView().findViewById<PanoView>(R.id.webPano)?.pauseVideo()
            }
        }
        requireView().findViewById<View>(R.id.btnTemplate)?.setOnClickListener {
            val fragment = GlobalTemplateFragment(mRoamBean, isLocal)
            fragment.setMPackageMainFragment(this)
            start(fragment)
        }
        requireView().findViewById<Button>(R.id.viewSettingBackButton)?.setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.view_settings_layout)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility =
                View.VISIBLE
            showTopUI(true)
            if (mShowScene.type == 0) {
                requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.VISIBLE
            }
        }
    }
}
