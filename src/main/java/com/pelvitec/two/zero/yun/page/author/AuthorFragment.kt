/*
 * Shows an author's profile page: a collapsing header with cover, avatar, name, badges and contact
 * buttons, two tabbed child pages below it, and a share menu in the top bar. Loading starts in
 * onEnterAnimationEnd or on pull-to-refresh and goes through AuthorPresenter. Results come back
 * through the IAuthorViewImpl callbacks, chiefly updateAuthorInfo, which fills mUser,
 * mUserProperty and mAuthor; the cover, share and contact code then read those fields. The cover
 * is either an animated panorama view or, for a JSON cover, a web view that getRoamDataSuccess
 * fills. Scrolling the app bar drives the top bar's alpha, its icons and the status-bar mode.
 */
package com.pelvitec.two.zero.yun.page.author

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.baidu.mobstat.StatService
import com.google.android.material.appbar.AppBarLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.otto.UpdateColumnBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.downloadBitmap
import com.pelvitec.two.zero.yun.basiclib.util.loadAvatar
import com.pelvitec.two.zero.yun.basiclib.util.loadUrlImage
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.util.tenThousandNumConversion
import com.pelvitec.two.zero.yun.basiclib.widget.BottomSheet
import com.pelvitec.two.zero.yun.basiclib.widget.TabSegment
import com.pelvitec.two.zero.yun.bean.Author
import com.pelvitec.two.zero.yun.page.author.presenter.AuthorPresenter
import com.pelvitec.two.zero.yun.page.author.view.IAuthorViewImpl
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.ui.IPanoAnimationListener
import com.pelvitec.two.zero.yun.page.main.ParentFragmentActivity
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.mine.AuthorRemarkDialogFragment
import com.pelvitec.two.zero.yun.page.mine.adapter.AuthorPagerAdapter
import com.pelvitec.two.zero.yun.page.mine.otto.UpdateAuthorPrductCountBusEvent
import com.pelvitec.two.zero.yun.page.roam.ext.getPreviewHomePageJsonData
import com.pelvitec.two.zero.yun.page.roam.ext.getPreviewHomepagePanoData
import com.pelvitec.two.zero.yun.util.isNull
import com.squareup.otto.Subscribe
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.fragment_author.*

import org.jetbrains.anko.dip

import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the view for AuthorPresenter, which reads the uid and id through getAuthorUId and
 * getAuthorId and answers through the callbacks below.
 */
class AuthorFragment : BaseFragment(), IAuthorViewImpl {
    private lateinit var mPagerAdapter: AuthorPagerAdapter
    private lateinit var mFragments:List<BaseFragment>
    private lateinit var mPresenter: AuthorPresenter
    /**
     * Remembers which QQ platform a share was aimed at, so onRequestPermissionsResult can resume
     * that share after the storage permission is granted.
     */
    private lateinit var mQQShareType: SHARE_MEDIA
    private var isPageScroll: Boolean = false
    /**
     * Share payload for every platform except the weibo and copy-link items. It is lateinit, so
     * initUmWeb must run before any share or avatar-download callback touches it.
     */
    private lateinit var mUmWeb: UMWeb
    private var mParentFragment: BaseFragment? = null

    companion object {
        /**
         * Stores the arguments under "user_uid", "user_id" and "isMain", the same keys
         * initArgumentData reads back. id defaults to 0 because updateAuthorInfo later replaces it
         * with the id from the server.
         */
        fun newInstance(uid:String, id:Int = 0, isMine:Boolean = true):AuthorFragment{
            val fragment = AuthorFragment()
            val bundle = Bundle()
            bundle.putSerializable("user_uid",uid)
            bundle.putSerializable("user_id",id)
            bundle.putSerializable("isMain",isMine)
            fragment.arguments = bundle
            return fragment
        }
    }



    override fun getPageName(): String {
        return getString(R.string.mine_page_name)
    }

    /**
     * Creates the presenter and gives mUserProperty an empty Property, so the top-bar title and
     * share code have an object to read before the first load completes.
     */
    override fun initData() {
        initArgumentData()
        mPresenter = AuthorPresenter(this)
        mParentFragment = this
        mUserProperty = Author.Data.Property()
    }
    private var mAuthor: Author? = null

    /**
     * getString falls back to "" when the uid is missing. The !! requires the fragment to have
     * been created through newInstance or otherwise given arguments.
     */
    private fun initArgumentData(){
        mUid = arguments!!.getString("user_uid","");
        mId = arguments!!.getInt("user_id");
        mIsMain = arguments!!.getBoolean("isMain");
    }


    /**
     * Builds the link from the homepage prefix plus the loaded uid. The description falls back to
     * that link when the remark is empty. The !! on remark requires it to be non-null; if it is
     * null, the exception lands in updateAuthorInfo's catch.
     */
    private fun initUmWeb() {
        mShareUrl = Constants.URL_AUTHOR_HOMEPAGE+mUserProperty?.uid

        mUmWeb = UMWeb(mShareUrl)
        mUmWeb.title = mUserProperty?.nickname
        mUmWeb.setDescription(if (mUserProperty?.remark!!.isEmpty()) mShareUrl else mUserProperty?.remark)
    }

    private var mPopularityCount = "0"              //用户热度
    private var mUid = ""                           //用户uid
    private var mId = 0                             //用户id
    private var mIsMain = true                      //是否是主页

    /**
     * Upper bound for the top-bar alpha. Its half, 127 by integer division, is the point where the
     * bar switches to its opaque, dark-icon look.
     */
    private val MAX_ALPHA = 255
    /**
     * Collapse distance over which the top bar fades from transparent to opaque; it is set in
     * initTopBar to 330dp in pixels.
     */
    private var mCoverViewHeight: Int = 0
    /**
     * Starts at -1, a value setAlpha never produces, so the first setAlpha(0) call always applies
     * the transparent state.
     */
    private var mTopBarAlpha = -1
    private  var mShareUrl=""

    private lateinit var mReturnImg: QMUIAlphaImageButton
    private lateinit var mMoreImg: QMUIAlphaImageButton

    private lateinit var mUser:Author.Data           //用户信息

    private var mUserProperty:Author.Data.Property?=null      //用户属性

    /**
     * initTopBar creates the bar buttons that updateTopBarStatus needs, so it must run before any
     * setAlpha call.
     */
    override fun initView() {
        initVip()
        initRefreshLayout()
        initTopBar()
        initTab()
        initDefaultView()
        initPagerAdapter()
    }

    private  fun initTopBar(){
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        setHasOptionsMenu(true)
        mCoverViewHeight = QMUIDisplayHelper.dp2px(mContext, 330)
        val mFakeStatusBarViewHeight = QMUIDisplayHelper.dp2px(mContext, 70)

        topbar?.updateBottomDivider(0, 0, 0, 0)

        // The buttons must exist before setAlpha(0), because updateTopBarStatus sets their images.
        initTopBarBtn()
        setAlpha(0)
    }

    private fun initRefreshLayout(){
        // Pull-to-refresh repeats the same load as the first entry. hideLoading and
        // updateAuthorInfo stop the refresh animation.
        refresh_layout.
            setOnRefreshListener { initLoad() }
    }
    /**
     * 根据滚动偏移设置顶栏透明度
     */
    private fun setAlpha(currentAlpha: Int) {
        // The offset listener passes a non-negative value, so only the upper end needs clamping.
        // For example, 400 becomes 255.
        var alpha = currentAlpha
        if (alpha >= MAX_ALPHA) {
            alpha = MAX_ALPHA
        }
        // Redraws only on a change. Once alpha passes half, mTopBarAlpha is stored as 255, so
        // later values from 127 to 254 still count as a change and redraw.
        if (mTopBarAlpha != alpha) {
            updateTopBarStatus(alpha)
        }
    }
    private fun updateTopBarStatus(alpha: Int) {
        // At or past 127 the bar uses dark icons and shows the nickname as title; below that it
        // uses white icons and an empty title over the cover.
        if (alpha >= MAX_ALPHA / 2) {
            mReturnImg.setImageResource(R.mipmap.ic_titlebar_back)
            mMoreImg.setImageResource(R.mipmap.ic_titlebar_share_black)
        } else {
            mReturnImg.setImageResource(R.mipmap.ic_titlebar_back_white)
            mMoreImg.setImageResource(R.mipmap.ic_titlebar_share_white)
        }
        val titleView = topbar?.setTitle(if (alpha  >= MAX_ALPHA / 2) mUserProperty?.nickname else "")
        titleView?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        titleView?.setEllipsize(TextUtils.TruncateAt.END)

        // mutate() gives each background its own drawable state, so changing its alpha does not
        // affect other views that share the same drawable.
        topbar_layout?.background?.mutate()?.alpha = alpha
        fake_status_bar?.background?.mutate()?.alpha = alpha
        topbar?.background?.mutate()?.alpha = alpha
        mTopBarAlpha = alpha
        // Past the halfway point the bar goes fully opaque instead of keeping the partial value.
        // For example, alpha 127 with a 990 px cover height (an offset of -495) ends up drawn and
        // stored as 255.
        if (alpha >= MAX_ALPHA / 2) {
            topbar_layout?.background?.mutate()?.alpha = MAX_ALPHA
            fake_status_bar?.background?.mutate()?.alpha = MAX_ALPHA
            topbar?.background?.mutate()?.alpha = MAX_ALPHA
            mTopBarAlpha = MAX_ALPHA
        }
        // Reads mTopBarAlpha, so it must come after the value above has been stored.
        updateStatusBarColor()
    }

    private fun initDefaultView(){
        // Hides the owner-only controls and shows zero popularity until updateAuthorInfo fills in
        // real values.
        edit_info_btn?.visibility=View.GONE
        set_cover_tv?.visibility=View.GONE
        management_products_btn?.visibility=View.GONE
        popularity_count?.text=getString(R.string.number_zero_text)

        //封面视图不响应触摸
        product_cover_view_720?.setOnTouchListener { _, _ ->  true}
    }

    private fun initTab(){
        tabs?.setDefaultNormalColor(ContextCompat.getColor(mContext,R.color.tab_unselect_text_color))
        tabs?.setDefaultSelectedColor(ContextCompat.getColor(mContext,R.color.tab_select_text_color))
        tabs?.setHasIndicator(true)
        tabs?.setIndicatorPosition(false)
        tabs?.setIndicatorWidthAdjustContent(true)

        // Two tabs, matching the two child fragments that updatePanos creates in the same order.
        tabs?.addTab(TabSegment.Tab(getString(R.string.author_product_text)))
        tabs?.addTab(TabSegment.Tab(getString(R.string.author_pano_video_text)))
        tabs?.setupWithViewPager(mine_pager, false)

        // dp2px turns 30dp into pixels for the left and right padding of the tab strip.
        val padding = QMUIDisplayHelper.dp2px(context, 30)
        tabs?.setPadding(padding, 0, padding, 0)
        tabs?.setTabTextBold(true)
        tabs?.setMode(TabSegment.MODE_FIXED)
        tabs?.notifyDataChanged()
    }

    private fun initPagerAdapter(){
        // Starts with an empty list; updatePanos supplies the real pages after the author has
        // loaded.
        mFragments = ArrayList()
        mPagerAdapter = AuthorPagerAdapter(childFragmentManager,mFragments)
        mine_pager?.adapter = mPagerAdapter
        // A limit of 2 keeps both pages alive when switching tabs, so neither reloads.
        mine_pager?.offscreenPageLimit = 2
        mine_pager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                when(state){
                    ViewPager.SCROLL_STATE_IDLE->{}
                    ViewPager.SCROLL_STATE_DRAGGING->{
                        isPageScroll=true
                        checkRefreshStatus()
                    }
                    ViewPager.SCROLL_STATE_SETTLING->{
                        isPageScroll=false
                        checkRefreshStatus()
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
    }

    private fun initTopBarBtn(){
        // The button ids and the white icons match the transparent initial state that setAlpha(0)
        // confirms.
        mReturnImg = topbar.addLeftImageButton(R.mipmap.ic_titlebar_back_white, R.id.topbar_left_back_image)
        mReturnImg.setOnClickListener { finish() }
        mMoreImg = topbar.addRightImageButton(R.mipmap.ic_titlebar_share_white, R.id.topbar_right_more_image)
        mMoreImg.setOnClickListener { showShareDialog() }
    }

    override fun initListener(){

        tv_show_remark?.setOnClickListener {
            // mUser is lateinit and is only set in updateAuthorInfo, so this tap needs a loaded
            // author.
            AuthorRemarkDialogFragment(mUser).show(childFragmentManager)
        }

        avatar_image?.setOnClickListener {
            // Requires a loaded, non-null avatar; the default Property from initData is not
            // enough.
            AuthorAvatorViewFragment.newInstance(mUserProperty?.avatar!!).show(childFragmentManager,"author_avator_view_dialog")
        }

        appbar_layout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i -> // offset是负值
            setAlpha((Math.abs(i * 1.0f) / mCoverViewHeight * MAX_ALPHA).toInt())
            // True only when the app bar is fully expanded.
            isActionBarTop = if (i<0){
                false
            }else{
                true
            }
            checkRefreshStatus()
        })

        btn_wx?.setOnClickListener {
            showWx()
        }
        btn_mobile?.setOnClickListener {
            showMobile()
        }

    }


    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The first load waits for the enter animation to finish.
        initLoad()
    }

    private fun initLoad(){
        // Without a connection the load is skipped and only a tip appears.
        if(!QMUIDisplayHelper.hasInternet(mContext)){
            noNetHandling()
        } else {
            // mIsMain comes from the "isMain" argument and picks which presenter request to run.
            if (mIsMain){
                mPresenter.getAuthorInfo()
            }else{
                mPresenter.getAuthorInfoNotMain()
            }
        }
    }

    override fun showLoading(loading: Boolean) {

    }

    override fun hideLoading(loading: Boolean) {
        // Stops the pull-to-refresh animation whenever the presenter ends a request.
        refresh_layout?.finishRefresh()
    }

    override fun showFailedMsg(errorMsg: String) {
        mContext.showFailedTip(errorMsg)
    }

    override fun errorHandling() {
        // getString needs the fragment to be attached, so a late error after detaching is ignored.
        if (isAdded()){
            mContext.showFailedTip(getString(R.string.empty_view_error_text))
        }
    }

    override fun noNetHandling() {
        if (isAdded()) {
            mContext.showFailedTip(getString(R.string.empty_view_net_work_error_text))
        }
    }

    override fun loginFailure() {
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext,ServerUpgradeActivity::class.java))
    }

    override fun getAuthorUId(): String {
        return mUid
    }

    override fun getAuthorId(): Int {
        return mId
    }

    /**
     * Layout inflated by BaseFragment; the synthetic view fields used here come from it.
     */
    override fun getUi(): Int {
        return R.layout.fragment_author
    }

    private fun initUserCoverView(){
        // The !! requires the loaded config to include a cover, and pid to be non-null.
        val pid = mUserProperty?.config?.cover!!.pid
        val type = mUserProperty?.config?.cover!!.type
        // A cover of type 1 whose data is not a .json path plays in product_cover_view. A cover of
        // type 3 with a .json path goes through getRoamInfo, whose result reaches
        // getRoamDataSuccess.
        if (pid.isNotEmpty() && type == 1 && !mAuthor!!.data.coverData.endsWith(".json")){
            //全景动画
            showProductCoverLoading()

            // The loading state hides the panorama view; onLoadedSuccess brings it back after
            // starting auto-play and switching off user control.
            product_cover_view?.load(pid,mAuthor!!.data.coverData)

            product_cover_view?.setPanoAnimationListener(object : IPanoAnimationListener {
                override fun onLoadedSuccess() {
                    product_cover_view?.startAutoPlay()
                    product_cover_view?.closeUserAction()
                    showProductCoverLoading(false)
                }

                override fun onLoadedFailed(errorType: Int, message: String) {
                    productCoverErrorHandling()
                }

                override fun onScreenShotSaveComplete(completeCount: Int) {
                }

                override fun onKrpAnimationComplete() {
                }

                override fun onKrpAnimationRecordComplete() {
                }

            })
        }else if (pid.isNotEmpty() && type == 3 && mAuthor != null && !mAuthor!!.data.coverData.isNull() && mAuthor!!.data.coverData.endsWith(".json")){
            //全景图片
            //自己获取json文件信息，本地解析
            mPresenter.getRoamInfo(mAuthor!!.data.coverData)
        }else{
            default_cover_iv?.visibility=View.VISIBLE
        }
        default_cover_iv?.visibility=View.VISIBLE
        product_cover_view?.visibility = View.GONE
    }

    override fun updateAuthorInfo(author: Author) {
        try {
            // mAuthor must be set before initUserCoverView, which reads mAuthor.data.coverData.
            mUser = author.data
            mUserProperty = author.data.property
            // Replaces the id from the arguments with the server id, which getAuthorId and the
            // child pages in updatePanos then use.
            mId = mUserProperty!!.id
            mAuthor=author

            initUserCoverView()

            // mUmWeb has to exist before the download callbacks below call setThumb on it.
            initUmWeb()

            // On success the bitmap is kept for the weibo share and becomes the link thumbnail. On
            // failure mAvatarBitmap is cleared and the placeholder image is used as the thumbnail.
            mContext.downloadBitmap(Constants.URL_USER_HEAD + mUserProperty?.avatar,{bitmap ->
                mAvatarBitmap = bitmap
                mUmWeb.setThumb(UMImage(mContext, bitmap))
            },{
                mAvatarBitmap = null
                mUmWeb.setThumb(UMImage(mContext, R.mipmap.ic_author_placeholder))
            })
            avatar_image?.loadAvatar(mUserProperty?.avatar!!)
            nickname?.text = mUserProperty?.nickname

            // Commas become middle dots; for example "A,B" is shown as "A·B". An empty city hides
            // the view.
            city_name?.text =
                if (mUserProperty?.cityName!!.isNotEmpty()) mUserProperty?.cityName!!.replace(
                    ",",
                    "·"
                ) else ""
            city_name?.visibility =
                if (mUserProperty?.cityName!!.isNotEmpty()) View.VISIBLE else View.GONE
            job_name?.text = mUserProperty?.jobName
            job_name?.visibility =
                if (mUserProperty?.jobName!!.isNotEmpty()) View.VISIBLE else View.GONE
            // The divider appears only when both the city and the job are shown.
            job_name_divider_view?.visibility =
                if (job_name?.visibility == View.VISIBLE && city_name.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            // The whole info row hides only when city, job and create date are all gone.
            // create_date is not set here, so its state comes from the layout.
            personal_info_layout?.visibility =
                if (city_name?.visibility == View.GONE && job_name?.visibility == View.GONE && create_date?.visibility == View.GONE) View.GONE else View.VISIBLE

            //签名
            remark?.text = if (mUserProperty?.remark!!.isNotEmpty()) mUserProperty?.remark else getString(R.string.author_not_set_remark1)
            //签名占满四行时显示查看全部
            remark?.post {
                // lineCount is only known after layout, which is why this check is posted instead
                // of run inline.
                if (remark?.lineCount==4){
                    tv_show_remark?.visibility=View.VISIBLE
                }else{
                    tv_show_remark?.visibility=View.GONE
                }
            }

            // Formatted by the tenThousandNumConversion extension, then kept in mPopularityCount
            // as well as shown.
            mPopularityCount = author.data.popularity.tenThousandNumConversion()
            popularity_count.text = mPopularityCount

            // A cert value of 1 shows the badge; any other value hides it and gives it the gray
            // icon and color.
            if (author.data.cert == 1) {
                iv_renzheng?.setImageResource(R.mipmap.ic_renzheng)
                tv_renzheng?.setTextColor(ContextCompat.getColor(mContext, R.color.common_white))
                iv_renzheng?.visibility = View.VISIBLE
                tv_renzheng?.visibility = View.VISIBLE
            } else {
                iv_renzheng?.setImageResource(R.mipmap.ic_renzheng_gray)
                tv_renzheng?.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray_80))
                iv_renzheng?.visibility = View.GONE
                tv_renzheng?.visibility = View.GONE
            }

            // Same rule for signed: only 1 shows this badge.
            if (author.data.signed == 1) {
                iv_gongtu?.setImageResource(R.mipmap.ic_gongtu)
                tv_gongtu?.setTextColor(ContextCompat.getColor(mContext, R.color.common_white))
                iv_gongtu?.visibility = View.VISIBLE
                tv_gongtu?.visibility = View.VISIBLE
            } else {
                iv_gongtu?.setImageResource(R.mipmap.ic_gongtu_gray)
                tv_gongtu?.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray_80))
                iv_gongtu?.visibility = View.GONE
                tv_gongtu?.visibility = View.GONE
            }

            refresh_layout?.finishRefresh()
            // Must come after mId is updated above, so the child pages get the server id.
            updatePanos()

            // The WeChat button shows only when the flag is present and non-zero; a missing
            // contactInfo also hides it.
            if (mUserProperty?.config?.contactInfo?.isOpenWeChat != 0 && mUserProperty?.config?.contactInfo?.isOpenWeChat != null) {
                btn_wx?.visibility = View.VISIBLE
            } else {
                btn_wx?.visibility = View.GONE
            }
            if (mUserProperty?.config?.contactInfo?.isOpenPhone != 0 && mUserProperty?.config?.contactInfo?.isOpenPhone != null) {
                btn_mobile?.visibility = View.VISIBLE
            } else {
                btn_mobile?.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any exception here, such as a !! on a missing field, ends the update at that point;
            // the views already set keep their new values.
            e.printStackTrace()
        }
    }

    override fun getRoamDataSuccess(roam: RoamBean) {
        // The web view replaces the animated cover for JSON covers.
        product_cover_view?.visibility = View.INVISIBLE
        product_cover_view_720?.visibility = View.VISIBLE
        product_cover_view_720?.loadUrl(Constants.URL_ROAM_WEB_PREVIEW)
        // Both values are spliced into the script below as raw text, so they must already be valid
        // script literals.
        var panoData= roam.getPreviewHomepagePanoData()
        var jsonData=roam.getPreviewHomePageJsonData()

        product_cover_view_720?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                product_cover_view_720?.let {
                    // Creates a TourPlayer from the two values. The page's own setTimeout of 3000
                    // then calls set on control.usercontrol for the player_krp player.
                    var jsStr =  "javascript:new window.TourPlayer("+
                            "{panoData:${panoData},jsonData:${jsonData}});setTimeout(()=>{players['player_krp'].call('set(control.usercontrol, all);');},3000);"
                    it.evaluateJavascript(jsStr) {
                        // Starts eleven background threads, from 0 to 10000 in steps of 1000, each
                        // running HidePanoUiAfterDelay with its delay value.
                        sleepToPanoLoadSuccess(0)
                        sleepToPanoLoadSuccess(1000)
                        sleepToPanoLoadSuccess(2000)
                        sleepToPanoLoadSuccess(3000)
                        sleepToPanoLoadSuccess(4000)
                        sleepToPanoLoadSuccess(5000)
                        sleepToPanoLoadSuccess(6000)
                        sleepToPanoLoadSuccess(7000)
                        sleepToPanoLoadSuccess(8000)
                        sleepToPanoLoadSuccess(9000)
                        sleepToPanoLoadSuccess(10000)
                    }
                }
            }
        })
        // Called right after the web view starts loading, without waiting for onPageFinished.
        showProductCoverLoading(false)
    }

    private fun initVip(){
        rl_vip?.visibility=View.GONE
    }

    private var isFirst = true

    private var isActionBarTop = true
    /**
     * The first successful call builds both child pages. If the fragment is not added yet, isFirst
     * stays true and the next load tries again. Every later call posts UpdateColumnBusEvent
     * instead of replacing the pages.
     */
    private fun updatePanos(){
        if (isFirst){
            mFragments = listOf(
                AuthorRoamsFragment.newInstance(mUid, mId, false),
                AuthorVideosFragment.newInstance(mUid, mId, false)
            )
            if (isAdded()) {
                mPagerAdapter.setFragments(mFragments)
                isFirst = false
            }
        }else {
            AppBus.post(UpdateColumnBusEvent())
        }
    }

    private fun updateStatusBarColor() {
        // Uses the same halfway point as updateTopBarStatus: light status-bar mode over the opaque
        // bar, dark mode over the cover.
        if (mTopBarAlpha >= MAX_ALPHA/2){
            QMUIStatusBarHelper.setStatusBarLightMode(activity)
        }else{
            QMUIStatusBarHelper.setStatusBarDarkMode(activity)
        }
    }

    @SuppressLint("InflateParams")
    private fun showWx(){
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_wx_contact, null)
        val mBottomWxDialog =QMUIBottomSheet(context)
        mBottomWxDialog.setContentView(view)
        view.findViewById<ImageView>(R.id.iv_wxcode)?.run {
            // The QR image URL is the thumbnail prefix plus the weChatQR value from the contact
            // info.
            loadUrlImage(Constants.URL_THUMB + mUserProperty?.config?.contactInfo?.weChatQR)
        }
        view.findViewById<ImageButton>(R.id.ib_close)?.setOnClickListener {
            mBottomWxDialog.dismiss()
        }
        mBottomWxDialog.show()
        // The inflated view is kept in mBottomWxView after the sheet is shown.
        mBottomWxView=view
    }

    private var mBottomWxView: View? = null

    @SuppressLint("InflateParams")
    private fun showMobile(){


        val mobileView =
            LayoutInflater.from(context).inflate(R.layout.dialog_mobile_contact, null)

        val mobileDialog =Dialog(
            context!!)
        mobileDialog.window?.let {
            // The dialog is the screen width minus 40dp, so it leaves a 20dp margin on each side.
            it.setLayout(QMUIDisplayHelper.getScreenWidth(context) - context!!.dip(40), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A fully transparent background lets the layout's own background shape show through.
        mobileDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        mobileDialog.setContentView(mobileView)

        mobileView.findViewById<TextView>(R.id.tv_name)?.run {
            text = mUserProperty?.config?.contactInfo?.phoneName
        }
        mobileView.findViewById<TextView>(R.id.tv_mobile)?.run {
            text = mUserProperty?.config?.contactInfo?.phoneNum
        }
        mobileView.findViewById<QMUIRadiusImageView>(R.id.iv_avatar)?.run {
            loadUrlImage(Constants.URL_THUMB + mUserProperty?.config?.contactInfo?.phoneAvatar)
        }
        mobileView.findViewById<QMUIRoundButton>(R.id.btn_call)?.let {
            it.setOnClickListener {
                mobileDialog.dismiss()
                // ACTION_CALL是真正意义上的呼出电话并且通话， ACTION_DIAL仅仅是呼出拨号界面而已
                startCallPhoneRequestPermission()
            }
        }
        mobileView.findViewById<TextView>(R.id.tv_copy)?.let {
            it.setOnClickListener {
                val clipboard: ClipboardManager =
                    context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies what the dialog shows, which is the phoneNum value set above.
                clipboard.text = mobileView.findViewById<TextView>(R.id.tv_mobile)?.text
                mContext.showSuccessTip("复制成功")
            }
        }

        mobileDialog.show()
        // callPhone reads the number back from this stored view, so it must be assigned before the
        // call button can be pressed.
        mMobileView = mobileView
    }

    /**
     * Request code for the call-phone branch of onRequestPermissionsResult. Any other code,
     * including the 4 used in checkPermission, goes to the QQ share branch.
     */
    private var MY_PERMISSIONS_REQUEST_CALL_PHONE = 10001
    private var mMobileView: View? = null

    private fun startCallPhoneRequestPermission() {
        callPhone()
    }

    private fun callPhone() {
        val mobile = mMobileView?.findViewById<TextView>(R.id.tv_mobile)?.text
        // ACTION_DIAL only opens the dialer with the number filled in, so no runtime permission is
        // requested before it.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile"))
        startActivity(intent)
    }


    private val shareListener = object : UMShareListener {
        /**
         * 分享开始的回调
         */
        override fun onStart(share_media: SHARE_MEDIA) {
        }

        /**
         * 分享成功的回调
         */
        override fun onResult(share_media: SHARE_MEDIA) {
            mContext.showSuccessTip(getString( R.string.share_success))
        }

        /**
         * 分享失败的回调
         */
        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            // Shows the library's error message when there is one, and the generic share_error
            // text otherwise.
            mContext.showFailedTip(throwable.message ?: getString(R.string.share_error))
            Log.e("TAG","分享失败原因:"+throwable.message)
        }

        /**
         * 分享取消的回调
         */
        override fun onCancel(share_media: SHARE_MEDIA) {
        }
    }


    private fun showShareDialog(){
        // Each item's tag, not its position, picks the branch below. The sheet lists weibo (tag 4)
        // before QQ (tag 2), so screen order and tag order differ.
        BottomSheet.GridSheetBuilder(activity)
            .addItem(R.mipmap.ic_share_wechat_friend, getString(R.string.share_item_friend_text), Integer.valueOf(0),0)
            .addItem(R.mipmap.ic_share_wechat_moment, getString(R.string.share_item_moment_text), Integer.valueOf(1),0)
            .addItem(R.mipmap.ic_share_weibo, getString(R.string.share_item_weibo_text), Integer.valueOf(4),0)
            .addItem(R.mipmap.ic_share_qq, getString(R.string.share_item_qq_text), Integer.valueOf(2),0)
            .addItem(R.mipmap.ic_share_qzone, getString(R.string.share_item_qzone_text), Integer.valueOf(3),0)
            .addItem(R.mipmap.ic_share_link, getString(R.string.share_item_link_text), Integer.valueOf(5),0)
            .setOnSheetItemClickListener { mQMUIBottomSheet, view ->
                mQMUIBottomSheet.dismiss()
                // The cast relies on every item having been added with an Int tag.
                val tag = view.tag as Int
                when (tag) {
                    0 -> {
                        //微信 好友
                        try {
                            // Each platform branch first checks that the client app is installed;
                            // if not, it shows a tip instead of sharing. The surrounding try
                            // swallows any failure.
                            if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                                ShareAction(activity)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(mUmWeb).setCallback(shareListener).share()
                                StatService.onEvent(mContext,"author_share_wechat","个人主页-分享弹窗-微信好友点击")
                            } else {
                                mContext.showFailedTip(getString(R.string.share_uninstall_wechat))
                            }
                            StatService.onEvent(mContext,"article_share_wechat","文章详情-分享弹窗-微信好友点击")
                        } catch (e: Exception) {
                        }
                    }
                    1 -> {
                        //朋友圈
                        try {
                            if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                ShareAction(activity)
                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(mUmWeb).setCallback(shareListener).share()
                                StatService.onEvent(mContext,"author_share_wehcat_circle","人主页-分享弹窗-朋友圈好友点击")
                            } else {
                                mContext.showFailedTip(getString(R.string.share_uninstall_wechat))
                            }
                            StatService.onEvent(mContext,"article_share_pyq","文章详情-分享弹窗-朋友圈好友点击")
                        } catch (e: Exception) {

                        }
                    }
                    2 -> {
                        //qq
                        try {
                            if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.QQ)) {
                                // QQ and Qzone shares go through the storage-permission check
                                // before sharing.
                                checkPermission(SHARE_MEDIA.QQ)
                                StatService.onEvent(mContext,"share_qq_click","分享弹窗-QQ好友点击")
                            } else {
                                mContext.showFailedTip(getString(R.string.share_uninstall_qq))
                            }
                            StatService.onEvent(mContext,"author_share_qq","个人主页-分享弹窗-QQ好友点击")
                        } catch (e: Exception) {

                        }
                    }
                    3 -> {
                        //qq空间
                        try {
                            if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.QZONE)) {
                                checkPermission(SHARE_MEDIA.QZONE)
                                StatService.onEvent(mContext,"share_qzone_click","分享弹窗-QQ空间点击")
                            } else {
                                mContext.showFailedTip(getString(R.string.share_uninstall_qzone))
                            }
                            StatService.onEvent(mContext,"author_share_qzone","个人主页-分享弹窗-QQ空间点击")
                        } catch (e: Exception) {

                        }
                    }
                    4 -> {
                        //sina 微博
                        try {
                            if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.SINA)) {
                                // Weibo shares plain text plus the avatar bitmap instead of
                                // mUmWeb. mAvatarBitmap is null if the avatar download failed or
                                // has not finished.
                                ShareAction(activity)
                                    .setPlatform(SHARE_MEDIA.SINA)
                                    .withText(mUserProperty?.nickname+"\n"+mShareUrl+"\n全景定义世界@720yun全景社区")
                                    .withMedia(UMImage(mContext,mAvatarBitmap))
                                    .setCallback(shareListener).share()
                                StatService.onEvent(mContext,"share_weibo_click","分享弹窗-微博点击")
                            } else {
                                mContext.showFailedTip(getString(R.string.share_uninstall_sina))
                            }
                            StatService.onEvent(mContext,"author_share_weibo","个人主页-分享弹窗-微博点击")
                        } catch (e: Exception) {

                        }

                    }
                    5 -> {
                        //复制链接
                        try {
                            val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // Builds the same URL as mShareUrl, directly from the uid.
                            clipboard.text = Constants.URL_AUTHOR_HOMEPAGE+mUserProperty?.uid
                            mContext.showSuccessTip(getString(R.string.share_copy_link_success_text))
                            StatService.onEvent(mContext,"author_share_link","个人主页-分享弹窗-复制链接点击")

                        } catch (e: Exception) {
                        }
                    }
                }
            }
            .build()
            .show()
    }
    //分享的image
    private  var mAvatarBitmap:Bitmap?=null
    private fun checkPermission(share_media: SHARE_MEDIA) {
        // Stored first, so a share that has to wait for the permission result can still use the
        // right platform.
        mQQShareType = share_media
        // Below Android M, permissions are granted at install time, so the share starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareQQorQzone(share_media)
        } else if (!EasyPermissions.hasPermissions(
                mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // Request code 4 makes onRequestPermissionsResult resume the share through
            // mQQShareType.
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.permission_camery_text),
                4,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            shareQQorQzone(share_media)
        }
    }


    private fun shareQQorQzone(share_media: SHARE_MEDIA) {
        ShareAction(activity)
            .setPlatform(share_media)
            .withMedia(mUmWeb).setCallback(shareListener).share()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single denied permission takes the failure path.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE){
                mContext.showFailedTip(getString(R.string.text_permission_main_call_phone), NoOpTipDismiss)
            }else{
                mContext.showFailedTip(getString(R.string.permission_read_and_write_error_text))
            }
        } else {
            // Once every permission is granted, the call-phone code dials and any other code
            // resumes the pending QQ or Qzone share.
            if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE){
                callPhone()
            }else{
                shareQQorQzone(mQQShareType)
            }
        }
    }

    private fun showProductCoverLoading(show:Boolean = true){
        // true shows the default image and hides the panorama view; false does the reverse.
        product_cover_view?.visibility = if (show)    View.GONE else View.VISIBLE
        default_cover_iv?.visibility = if (show)    View.VISIBLE else View.GONE
    }

    private fun productCoverErrorHandling(){
        default_cover_iv?.visibility = View.VISIBLE
    }

    @Subscribe
    fun updateProductCount(event: UpdateAuthorPrductCountBusEvent){
        // Receives the count from the Otto event and shows it on the product counter.
        product_count?.text = event.count.toString()
    }


    override fun onSupportVisible() {
        // Restores this page's status-bar mode, which another page may have changed while this one
        // was hidden.
        updateStatusBarColor()
        product_cover_view_720?.onResume()
        // resumeTimers acts on all web views of the process, not only on this cover.
        product_cover_view_720?.resumeTimers()
        // Starts the same eleven background runs as getRoamDataSuccess each time the page becomes
        // visible again.
        sleepToPanoLoadSuccess(0)
        sleepToPanoLoadSuccess(1000)
        sleepToPanoLoadSuccess(2000)
        sleepToPanoLoadSuccess(3000)
        sleepToPanoLoadSuccess(4000)
        sleepToPanoLoadSuccess(5000)
        sleepToPanoLoadSuccess(6000)
        sleepToPanoLoadSuccess(7000)
        sleepToPanoLoadSuccess(8000)
        sleepToPanoLoadSuccess(9000)
        sleepToPanoLoadSuccess(10000)
    }

    private fun finish(){
        // In ParentFragmentActivity, the activity closes when this is its first fragment; in every
        // other case the fragment is popped off the stack.
        if (activity is ParentFragmentActivity){
            if(preFragment == null)
                activity?.finish()
            else
                pop()
        }else{
            pop()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        finish()
        // Returning true marks the back press as handled here.
        return true
    }

    override fun onDestroyView() {
        // Both cover views are destroyed while the view still exists, to release their web and
        // render resources.
        product_cover_view?.destroy()
        product_cover_view_720?.destroy()
        super.onDestroyView()
    }

    private fun sleepToPanoLoadSuccess(time:Long){
        // Each call starts a new thread that runs HidePanoUiAfterDelay with the given delay value
        // and this fragment.
        thread(block = HidePanoUiAfterDelay(time, this))
    }
    override fun onResume() {
        super.onResume()
        product_cover_view_720?.onResume()
    }

    override fun onPause() {
        super.onPause()

        // When the activity is finishing, loading a blank page ends the cover's content. Otherwise
        // the web view is only paused, so onResume can continue it.
        if (activity!!.isFinishing) {
            product_cover_view_720?.loadUrl("about:blank")
        } else {
            product_cover_view_720?.onPause()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // The web cover is paused whenever the page is hidden, matching its resume in
        // onSupportVisible.
        product_cover_view_720?.onPause()
    }

    private fun checkRefreshStatus() {

    }
}
