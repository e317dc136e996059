package com.pelvitec.two.zero.yun.page.roam

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.tool.BaseHorizontalSpacingItemDecoration
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.bean.MediaBean
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBeanSingleton
import com.pelvitec.two.zero.yun.page.management.presenter.PackageMainPerterer
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.photo.view.SelectCaremaView
import com.pelvitec.two.zero.yun.page.roam.bean.RoamSecondMenuBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneEditType
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamPreviewSceneAdapter
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamRreviewCategaryAdapter
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamSecondMenuAdapter
import com.pelvitec.two.zero.yun.page.roam.view.SelectScenesView
import org.greenrobot.eventbus.EventBus
import java.util.Timer

// Excerpt: the opening part of a roam editing fragment. It holds the companion
// factory, the constants, the state fields, and the code that sets up the
// category, scene and second-menu lists. Members declared in other parts of
// the class and used here:
// private fun editRoamInfo()
// private fun globalFlagSetting()
// private fun settingStartAnime()
// private fun settingGlobalSceneSwitch()
// private fun addHotspot()
// private fun settingViews()
// private fun creatTopMask()
// private fun creatBottomMask()
// private fun showEffectSun(position: Int)
// private fun showEffectRain(position: Int)
// private fun showVideoViewsView()
// private fun showViewLimitView()
// fun refreshHotspotSelectedStatus(s: String, dragabled: Boolean)
// private fun showOtherScenesOrHotspotPrompt()
// fun showTopUI(isShow: Boolean)
// fun lookTo(s: String)
// private fun showVip(type: RoamSecondMenuType)
class PackageMainFragment : BaseFragment(), IPackageMainView {
    private var mCloudData: CloudProductBean? = null
    lateinit var mRoamBean: RoamBean
    internal var mOriginRoam: RoamBean? = null
    internal val mScenes: ArrayList<RoamBean.ScenesBean> by lazy { ArrayList<RoamBean.ScenesBean>() }
    private val mCategorys: ArrayList<RoamBean.CategoryBean> by lazy { ArrayList<RoamBean.CategoryBean>() }
    private val mSecondCategorys: ArrayList<RoamBean.CategoryBean> by lazy { ArrayList<RoamBean.CategoryBean>() }
    private var mCategaryAdapter: RoamRreviewCategaryAdapter? = null
    private var mSecondCategaryAdapter: RoamRreviewCategaryAdapter? = null
    private var isFirstLoadVideo = true
    internal var mSceneAdapter: RoamPreviewSceneAdapter? = null
    lateinit var mShowScene: RoamBean.ScenesBean
    private var mSelectCameraView: SelectCaremaView? = null
    private var mSelectScenesView: SelectScenesView? = null
    var mSecondMenuBeans = ArrayList<RoamSecondMenuBean>()
    lateinit var mSecondMenuAdapter: RoamSecondMenuAdapter
    var mCurrentSceneEditType = SceneEditType.NORMAL
    /**
     * The starting value 1 matches the id given to the default category.
     */
    private var mSelectCategoryId: Int = 1
    var isLocal = true
    private var isFirst = true
    private var mPresenter: PackageMainPerterer? = null
    lateinit var mLoadingView: QMUITipDialog
    private var mSelectedMediaUrl: String? = null
    var mSelectMediaBean: MediaBean? = null
    private var mTimer: Timer? = null

    companion object {
        const val PERMISSIONS_READ_AND_WRITE = 10
        const val TIME_DELAY_MILLIS = 1000L
        const val REQUEST_ROAM_PREVIEW_CODE: Int = 14
        const val REQUEST_SCENE_LIB_CODE: Int = 15

        /**
         * isLocal is always stored. The cloud product goes into the arguments only when it is
         * non-null.
         */
        fun newInstance(cloudProductBean: CloudProductBean? = null, isLocal: Boolean): PackageMainFragment {
            val fragment = PackageMainFragment()
            val bundle = Bundle()
            cloudProductBean?.let {
                bundle.putSerializable("key_cloud_product_data", it)
            }
            bundle.putBoolean("key_is_local", isLocal)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setStatusMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
    }

    override fun initData() {
        // EventBus throws if the same subscriber registers twice, so the check lets initData run
        // again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initArgumentData()
        initLoadingView()
        showOtherScenesOrHotspotPrompt()
        mPresenter = PackageMainPerterer(this)
    }

    private fun initLoadingView() {
        //初始化Loading对话框
        mLoadingView = getLoadingTip(mContext)
    }

    private fun initArgumentData() {
        // The cloud data key is only written when a product was passed, so this cast yields null
        // for a fragment made without one.
        mCloudData = arguments!!.getSerializable("key_cloud_product_data") as CloudProductBean?
        mRoamBean = RoamBeanSingleton.roamBean!!

        // This guarantees at least one category with id 1, so first() and category[0] below never
        // hit an empty list.
        if (mRoamBean.category == null || mRoamBean.category.isEmpty()) {
            val categoryBean = RoamBean.CategoryBean()
            categoryBean.id = 1
            val defaultGroup = getString(R.string.default_group)
            categoryBean.name = defaultGroup
            mRoamBean.category.add(categoryBean)
        }
        //为当前漫游数据备份一份
        mOriginRoam = Gson().fromJson<RoamBean>(Gson().toJson(mRoamBean), RoamBean::class.java)
        isLocal = arguments!!.getBoolean("key_is_local")
        // These three steps call view!!, so initData must run only after the fragment's view
        // exists.
        initCategoryData()
        initScenesData()
        initSecondMenuRecycleView()

    }

    private fun initCategoryData() {
        mCategorys.clear()
        mSecondCategorys.clear()
        mCategorys.addAll(mRoamBean.category)
        // With no children, the top category itself is selected and the second-level list is
        // hidden. Otherwise its first child becomes the selection and the second list is shown.
        if (mCategorys.first().children == null || mCategorys.first().children.isEmpty()) {
            view!!.findViewById<RecyclerView>(R.id.recyclerSecondCategary).visibility = View.GONE
            mSelectCategoryId = mCategorys.first().id
        } else {
            view!!.findViewById<RecyclerView>(R.id.recyclerSecondCategary).visibility = View.VISIBLE
            mSecondCategorys.addAll(mCategorys.first().children!!)
            mSelectCategoryId = mSecondCategorys.first().id
        }
    }

    private fun initScenesData() {
        mScenes.clear()
        // This mirrors initCategoryData: scenes are filtered by the first category's id, or by its
        // first child's id when it has children, so the scene list matches mSelectCategoryId.
        val categoryBean = mRoamBean.category[0]
        if (categoryBean.children == null || categoryBean.children.isEmpty()) {
            val scenesBeans = mRoamBean.scenes.filter {
                categoryBean.id == it.categoryId
            }
            if (scenesBeans.isEmpty()) {
                // A placeholder scene keeps the list non-empty. Its thumbUrl carries the "no
                // scenes" text instead of a URL.
                val sceneBean = RoamBean.ScenesBean()
                sceneBean.thumbUrl = "暂无场景"
                mScenes.add(sceneBean)
            } else {
                mScenes.addAll(scenesBeans)
            }
        } else {
            val scenesBeans = mRoamBean.scenes.filter {
                categoryBean.children!!.first().id == it.categoryId
            }
            if (scenesBeans.isEmpty()) {
                val sceneBean = RoamBean.ScenesBean()
                sceneBean.thumbUrl = "暂无场景"
                mScenes.add(sceneBean)
            } else {
                mScenes.addAll(scenesBeans)
            }
        }
        // Scenes are shown in ascending index order. A single entry, including the placeholder,
        // needs no sort.
        if (mScenes.size > 1)
            mScenes.sortBy {
                it.index
            }
    }

    fun initSecondMenuRecycleView() {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.recycleView_second_menu).layoutManager = manager
        // The decoration is added each time this runs, so calling it twice on the same view stacks
        // the spacing.
        view!!.findViewById<RecyclerView>(R.id.recycleView_second_menu)?.addItemDecoration(BaseHorizontalSpacingItemDecoration(0, 0, 5))
        mSecondMenuAdapter = RoamSecondMenuAdapter(mSecondMenuBeans) { it, position ->
            showTopUI(false)
            when (it.menuType) {
                RoamSecondMenuType.MENU_INFO -> editRoamInfo()
                RoamSecondMenuType.MENU_GLOBAL_SEITCH -> globalFlagSetting()  //全景标记
                // All hotspot menu types do the same two steps: mark the hotspot as selected with
                // dragging off, then turn the view to face it.
                RoamSecondMenuType.MENU_VOICE_MARK -> {
                    refreshHotspotSelectedStatus(it.hotspotId, false)
                    lookTo(it.hotspotId)
                }
                RoamSecondMenuType.MENU_IMAGE_MARK -> {
                    refreshHotspotSelectedStatus(it.hotspotId, false)
                    lookTo(it.hotspotId)
                }
                RoamSecondMenuType.MENU_VIDEO_MARK -> {
                    refreshHotspotSelectedStatus(it.hotspotId, false)
                    lookTo(it.hotspotId)
                }
                RoamSecondMenuType.MENU_TEXT_MARK -> {
                    refreshHotspotSelectedStatus(it.hotspotId, false)
                    lookTo(it.hotspotId)
                }
                RoamSecondMenuType.MENU_SCENES_SWITCH_MARK -> {
                    refreshHotspotSelectedStatus(it.hotspotId, false)
                    lookTo(it.hotspotId)
                }
                RoamSecondMenuType.MENU_TOP_MASK -> creatTopMask() //topMask
                RoamSecondMenuType.MENU_BOTTON_MASK -> creatBottomMask() //bottomMask
                RoamSecondMenuType.MENU_EFFECT_SUN -> showEffectSun(position) //效果
                RoamSecondMenuType.MENU_EFFECT_RAIN -> showEffectRain(position) //效果
                // Logo and language go through showVip, unlike the other entries, which open their
                // editors directly.
                RoamSecondMenuType.MENU_LOGO -> showVip(RoamSecondMenuType.MENU_LOGO)
                RoamSecondMenuType.MENU_START_ANIMATION -> settingStartAnime()
                RoamSecondMenuType.MENU_SCENE_SELECT -> settingGlobalSceneSwitch()
                RoamSecondMenuType.MENU_LANGUAGE -> showVip(RoamSecondMenuType.MENU_LANGUAGE)
                RoamSecondMenuType.MENU_ADD_HOTSOPT -> addHotspot()
                RoamSecondMenuType.MENU_INIT_VIEW -> settingViews()
                RoamSecondMenuType.MENU_VIEW_FOV -> showVideoViewsView()
                RoamSecondMenuType.MENU_VIEW_LIMIT -> showViewLimitView()
            }
        }
        view!!.findViewById<RecyclerView>(R.id.recycleView_second_menu).adapter = mSecondMenuAdapter
    }

    private var isPlayerReady = false
    private var mPlayer: MediaPlayer? = null

    var isChange = false

    private val mMediaPlayer: MediaPlayer by lazy { MediaPlayer() }

    private var mMediaPlayerId = -1

}
