/*
 * Renders the signed-in user's own author page and keeps it in step with the server and with the
 * rest of the app. The header shows avatar, nickname, city and job, remark, badges and VIP tier.
 * The cover is either a panorama or a 720 roam in a web view, and a two-page pager holds the
 * user's works. Data starts as the cached LoginResult from UserUtil, is copied into mUserProperty
 * and bound to views. MinePresenter then fetches fresh data and answers through the IMineViewImpl
 * overrides, which save and re-bind. Otto bus events for login, logout, edits, cover changes and
 * payment re-run the same init steps. initData must run before initView, because binding and the
 * share payload read mUser, mUserProperty and mUmWeb.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.baidu.mobstat.StatService
import com.google.android.material.appbar.AppBarLayout
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.enums.ManagementType
import com.pelvitec.two.zero.yun.basiclib.otto.EditUserSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.GetUnReadMessagesBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginOutBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginTeamSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.ProductBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.ReSelectMineTabBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.UnReadMessageBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.UpdateColumnBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.UpdateProductsEmptyPopupBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.UpdateVideosEmptyPopupBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.downloadBitmap
import com.pelvitec.two.zero.yun.basiclib.util.getDateTimeFromSecond
import com.pelvitec.two.zero.yun.basiclib.util.loadAvatar
import com.pelvitec.two.zero.yun.basiclib.util.loadUrlImage
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showMessageNegativeDialog
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.util.thousandNumConversion
import com.pelvitec.two.zero.yun.basiclib.widget.BottomSheet
import com.pelvitec.two.zero.yun.basiclib.widget.TabSegment
import com.pelvitec.two.zero.yun.bean.Author
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.TeamInfo
import com.pelvitec.two.zero.yun.bean.TeamUserInfo
import com.pelvitec.two.zero.yun.bean.UnReadMessage
import com.pelvitec.two.zero.yun.page.author.AuthorRoamsFragment
import com.pelvitec.two.zero.yun.page.author.AuthorVideosFragment
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.MemberPurchaseChooseFragment
import com.pelvitec.two.zero.yun.page.flutter.util.TeamUtil
import com.pelvitec.two.zero.yun.page.follow.ui.IPanoAnimationListener
import com.pelvitec.two.zero.yun.page.follow.ui.PanoAnimationView
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.MainFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.ProductManagementFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.market.EnterpriseTipDialogFragment
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean
import com.pelvitec.two.zero.yun.page.message.MessagesFragment
import com.pelvitec.two.zero.yun.page.mine.adapter.AuthorPagerAdapter
import com.pelvitec.two.zero.yun.page.mine.otto.ExchangeCodeSuccessBusEvent
import com.pelvitec.two.zero.yun.page.mine.otto.UpdateAuthorPrductCountBusEvent
import com.pelvitec.two.zero.yun.page.mine.presenter.MinePresenter
import com.pelvitec.two.zero.yun.page.mine.view.IMineViewImpl
import com.pelvitec.two.zero.yun.page.roam.ext.getPreviewHomePageJsonData
import com.pelvitec.two.zero.yun.page.roam.ext.getPreviewHomepagePanoData
import com.pelvitec.two.zero.yun.page.set.AccountSettingFragment
import com.pelvitec.two.zero.yun.page.set.SetFragment
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.page.vip.ExchangeCodeFragment
import com.pelvitec.two.zero.yun.page.vip.event.PaymentSuccessBusEvent
import com.pelvitec.two.zero.yun.page.web.WebFragment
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
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.playerlib.base.BasicX5WebView

import java.util.Timer
import java.util.TimerTask

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.fragment_mine.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.runOnUiThread

import pub.devrel.easypermissions.EasyPermissions

/**
 *  我的 主页面.
 */
class MineFragment : BaseFragment(false), IMineViewImpl {

    /**
     * Created in initData. Every network request goes through it, and its results come back
     * through the IMineViewImpl overrides below (updateUserInfo, getAuthorInfoSuccess,
     * getRoamDataSuccess and so on).
     */
    lateinit var mPresenter: MinePresenter
    /**
     * Set by casting parentFragment to MainFragment in initData, so this fragment must be hosted
     * as a child of MainFragment or initData throws ClassCastException; every page this screen
     * opens is started through it.
     */
    lateinit var mParentFragment: BaseFragment
    /**
     * Property block of the cached user. Most binding code and the share URL dereference its
     * fields with !!, so a missing uid, avatar, remark or cityName throws at the point of use.
     */
    var mUserProperty: LoginResult.Data.Member.Property? = null
    /**
     * Upper bound for the top bar alpha; integer half of it, 127, is the switch point between
     * light and dark top bar icons and status bar mode.
     */
    private var MAX_ALPHA = 255
    /**
     * Starts at -1 so that the first setAlpha call, with 0, always differs and forces a full top
     * bar update.
     */
    private var mTopBarAlpha = -1
    /**
     * Share link built by initUmWeb; the Weibo branch puts it into the shared text.
     */
    private var mShareUrl = ""
    /**
     * Avatar downloaded in initAuthorInfoView; null when the download failed, and used as the
     * Weibo share image.
     */
    private var mAvatarBitmap: Bitmap? = null
    private lateinit var mUser: LoginResult
    /**
     * Author details from the presenter; stays null until getAuthorInfoSuccess, and while null
     * initUserCoverView loads neither panorama nor roam cover.
     */
    private var mAuthor: Author? = null
    /**
     * Share payload for WeChat, QQ and Qzone; its thumb is replaced once the avatar download
     * finishes or fails.
     */
    private lateinit var mUmWeb: UMWeb
    private var mBottomWxView: View? = null
    /**
     * Last phone dialog view built by showMobile; callPhone reads the number to dial from it.
     */
    private var mMobileView: View? = null
    private var mSetBgButton: Button? = null
    /**
     * Scroll distance in pixels over which the top bar goes from transparent to opaque, set in
     * initTopBar.
     */
    private var mCoverViewHeight = 0
    private var mCoverView: PanoAnimationView? = null
    private var mCoverView720: BasicX5WebView? = null
    /**
     * True while the app bar is fully expanded, that is while its vertical offset is 0 or more.
     */
    private var isActionBarTop = true
    /**
     * Set while the pager is being dragged and cleared when it starts settling; the idle state
     * leaves it unchanged.
     */
    private var isPageScroll: Boolean = false
    /**
     * Full-screen side panel built by initLeftView and opened from the top bar's more button.
     */
    private var mPopupWindow: PopupWindow? = null
    private var mPopupWindowView: View? = null
    private lateinit var mPagerAdapter: AuthorPagerAdapter
    private lateinit var mFragments: List<BaseFragment>
    /**
     * The top bar image fields from here down are assigned in initTopBarBtn; updateTopBarStatus
     * and updateOpenWeChat use them, so they must not run before it.
     */
    private lateinit var mMessageView: View
    private lateinit var mMessageImg: ImageView
    private lateinit var mMessageDotImg: ImageView
    private lateinit var mMoreImg: ImageView
    private lateinit var mShareImg: ImageView
    private lateinit var mMobileImg: ImageView
    /**
     * Remembers whether QQ or Qzone was picked, so that the share can continue in
     * onRequestPermissionsResult after the storage permission request returns.
     */
    private lateinit var mQQShareType: SHARE_MEDIA
    private lateinit var mWxImg: ImageView
    /**
     * True until the pager has received its two list fragments; both logout handlers set it back
     * so the next updatePanos builds them again.
     */
    private var isFirst: Boolean = true

    /**
     * Request code that onRequestPermissionsResult checks to tell a phone call result from a
     * sharing result.
     */
    private var MY_PERMISSIONS_REQUEST_CALL_PHONE = 10001

    override fun getPageName(): String? =
         "我的页面"

    override fun getUi(): Int =
         R.layout.fragment_mine

    /**
     * Order matters here: the presenter exists before any load, and initUmWeb needs the
     * mUserProperty that initUserInfo sets.
     */
    override fun initData() {
        mPresenter = MinePresenter(this)
        mParentFragment = this.parentFragment as MainFragment
        initWebView()
        initUserInfo()
        initUmWeb()
    }

    private fun initUserInfo() {
        // Reads the cached login result; everything shown on this page comes from it until the
        // presenter delivers fresh data.
        mUser = UserUtil.getUser()
        mUserProperty = LoginResult.Data.Member.Property()
        mUserProperty = mUser.data.member.property
    }

    private fun initUmWeb() {
        // The millisecond suffix makes the link different on each call: with uid "a1" and time
        // 1700000000000 the link is URL_AUTHOR_HOMEPAGE + "a1?1700000000000". The uid!! throws
        // when there is no uid.
        mShareUrl = Constants.URL_AUTHOR_HOMEPAGE + mUserProperty?.uid!! + "?" + System.currentTimeMillis()
        mUmWeb = UMWeb(mShareUrl)
        mUmWeb.title = mUserProperty?.nickname
        // An empty remark falls back to the share link itself as description; a null remark throws
        // on the !!.
        mUmWeb.description = if (mUserProperty?.remark!!.isEmpty()) mShareUrl else mUserProperty?.remark
    }

    /**
     * initTopBar runs before initAuthorInfoView, because the binding ends in updateOpenWeChat,
     * which needs the top bar icons made in initTopBarBtn. Passing false skips the cover, which
     * waits for author data.
     */
    override fun initView() {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity as Activity?)
        initRefreshLayout()
        initTopBar()
        initDefaultView()
        initAuthorInfoView(false)
        initTab()
        initPagerAdapter()
        initLeftView()
    }

    /**
     * Maps the tour VIP level to a title, an expiry line and an icon. The two lowest paid tiers
     * take their end date from UserUtil.getTourRight(), the four higher tiers from
     * ToolRightUtil.get720RoamVip(). Any other level gets the free tier, with an upgrade prompt
     * and no date. It runs during binding, on every onSupportVisible and after a code exchange.
     */
    private fun initVip() {
        rl_vip?.visibility = View.VISIBLE
        val tourVipLevel = UserUtil.getTourVipLevel()
        if (tourVipLevel == ToolRightUtil.tour_Level1) {
            vip_title?.text = "720漫游入门版"
            // The end date is in seconds; getDateTimeFromSecond formats it and " 到期" is appended
            // after it.
            vip_date?.text = UserUtil.getTourRight().endDate.getDateTimeFromSecond() + " 到期"
            vip_btn?.setImageResource(R.mipmap.ic_vip_roam)
        } else if (tourVipLevel == ToolRightUtil.tour_Pure) {
            //APP展示创作版
            vip_title?.text = "720漫游创作版"
            vip_date?.text = UserUtil.getTourRight().endDate.getDateTimeFromSecond() + " 到期"
            vip_btn?.setImageResource(R.mipmap.ic_vip_roam)
        } else if (tourVipLevel == ToolRightUtil.tour_Speciality) {
            //APP展示专业版
            vip_title?.text = "720漫游专业版"
            vip_date?.text = ToolRightUtil.get720RoamVip().endDate.getDateTimeFromSecond() + " 到期"
            vip_btn?.setImageResource(R.mipmap.ic_vip_roam)
        } else if (tourVipLevel == ToolRightUtil.tour_Business) {
            //APP展示高级版
            vip_title?.text = "720漫游企业高级版"
            vip_date?.text = ToolRightUtil.get720RoamVip().endDate.getDateTimeFromSecond() + " 到期"
            vip_btn?.setImageResource(R.mipmap.ic_vip_roam)
        } else if (tourVipLevel == ToolRightUtil.tour_Level5) {
            //APP展示旗舰版
            vip_title?.text = "720漫游企业旗舰版"
            vip_date?.text = ToolRightUtil.get720RoamVip().endDate.getDateTimeFromSecond() + " 到期"
            vip_btn?.setImageResource(R.mipmap.ic_vip_roam)
        } else if (tourVipLevel == ToolRightUtil.tour_Level7) {
            //APP展示定制版
            vip_title?.text = "720漫游合作定制版"
            vip_date?.text = ToolRightUtil.get720RoamVip().endDate.getDateTimeFromSecond() + " 到期"
            vip_btn?.setImageResource(R.mipmap.ic_vip_roam)
        } else {
            //APP展示免费版
            vip_title?.text = "体验版"
            vip_date?.text = "升级720漫游专业版，享受更多工具权益"
            vip_btn?.setImageResource(R.mipmap.ic_vip_free)
        }
    }

    /**
     * Builds the side panel once. Each row dismisses the popup and then starts its page on the
     * parent fragment, so the new page is pushed by MainFragment and not by this child.
     */
    private fun initLeftView() {
        mPopupWindow = PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mPopupWindowView = LayoutInflater.from(this.context).inflate(R.layout.mine_left_set_view, null)
        // Tapping the panel's backdrop view dismisses the panel.
        mPopupWindowView?.findViewById<View>(R.id.popView)?.setOnClickListener { mPopupWindow?.dismiss() }
        mPopupWindowView?.findViewById<View>(R.id.rlInfo)?.setOnClickListener {
            mPopupWindow?.dismiss()
            mParentFragment.start(AccountSettingFragment())
        }
        mPopupWindowView?.findViewById<View>(R.id.rlOrder)?.setOnClickListener {
            mPopupWindow?.dismiss()
            mParentFragment.start(OrderManagerFragment())
        }
        mPopupWindowView?.findViewById<View>(R.id.rlAddress)?.setOnClickListener {
            mPopupWindow?.dismiss()
            mParentFragment.start(AddressListFragment())
        }
        mPopupWindowView?.findViewById<View>(R.id.rlSet)?.setOnClickListener {
            mPopupWindow?.dismiss()
            mParentFragment.start(SetFragment())

        }
        mPopupWindowView?.findViewById<View>(R.id.rlConfig)?.setOnClickListener {
            mPopupWindow?.dismiss()
            // Sends the product count exactly as shown, as text such as "12"; the count is set by
            // updateProductCount.
            val count = product_count?.text.toString()
            mParentFragment.start(ConfigFragment(count))

        }
        mPopupWindowView?.findViewById<View>(R.id.rlExchangeCode)?.setOnClickListener {
            mParentFragment.start(ExchangeCodeFragment())
            mPopupWindow?.dismiss()
        }
        mPopupWindowView?.findViewById<View>(R.id.rlManager)?.setOnClickListener {
            mPopupWindow?.dismiss()
        }
        mPopupWindowView?.findViewById<View>(R.id.rlProblem)?.setOnClickListener {
            mPopupWindow?.dismiss()
            mParentFragment.start(WebFragment("https://www.pano-maker.example/wiki/"))
        }
        mPopupWindowView?.findViewById<View>(R.id.tvSwitch)?.setOnClickListener {
            mPopupWindow?.dismiss()
        }
        mPopupWindowView?.findViewById<View>(R.id.tvLoginOut)?.setOnClickListener {
            mPopupWindow?.dismiss()
            // Asks for confirmation first: cancelling does nothing, and confirming runs
            // LogoutAction.
            mContext.showMessageNegativeDialog(
                getString(R.string.dialog_title),
                getString(R.string.set_exit_dialog_message),
                onCancelListener = {},
                onSureListener = LogoutAction(this)
            )
        }

        mPopupWindow?.contentView = mPopupWindowView
        // With clipping disabled, the full-screen popup may extend past the screen bounds, so it
        // can also cover the status bar area.
        mPopupWindow?.isClippingEnabled = false
        mPopupWindow?.isOutsideTouchable = true
        mPopupWindow?.isTouchable = true
        mPopupWindow?.animationStyle = R.style.leftDialogAnim
        // The translucent background drawable, together with the outside-touchable flag, lets
        // touches outside the content dismiss the popup.
        mPopupWindow
            ?.setBackgroundDrawable(resources.getDrawable(R.color.transparent_black_40))
    }

    /**
     * Makes the toolbar the activity's action bar, works out how far the header must scroll before
     * the top bar is opaque, builds the top bar buttons, and starts fully transparent.
     */
    private fun initTopBar() {
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        setHasOptionsMenu(true)
        // 330dp minus 70dp, that is 260dp in pixels; at density 3 that is 990 - 210 = 780 px.
        mCoverViewHeight = QMUIDisplayHelper.dp2px(mContext, 330) - QMUIDisplayHelper.dp2px(mContext, 70)
        topbar?.updateBottomDivider(0, 0, 0, 0)
        initTopBarBtn()
        // Because mTopBarAlpha starts at -1, this always runs updateTopBarStatus, which sets the
        // transparent background, white icons and an empty title.
        setAlpha(0)
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh reloads everything through initLoad; the spinner stops in hideLoading or
        // updateUserInfo.
        refresh_layout.setOnRefreshListener { initLoad() }
    }

    private fun checkRefreshStatus() {
    }

    /**
     * 设置顶部栏透明度.
     */
    private fun setAlpha(currentAlpha: Int) {
        // Shadows the parameter so the value can be clamped in place.
        var currentAlpha = currentAlpha
        // Only the top is clamped; the caller passes an absolute offset, so the value is never
        // negative.
        if (currentAlpha >= MAX_ALPHA) {
            currentAlpha = MAX_ALPHA
        }
        // Skips the icon swap and drawable work when the alpha has not changed between scroll
        // callbacks.
        if (mTopBarAlpha != currentAlpha) {
            updateTopBarStatus(currentAlpha)
        }
    }

    /**
     * 设置顶部栏按钮的状态.
     *
     * @param currentAlpha alpha
     */
    private fun updateTopBarStatus(currentAlpha: Int) {
        // At 127 or more the bar counts as light: black icons and the nickname as title. Below 127
        // the bar counts as dark: white icons and no title.
        if (currentAlpha >= MAX_ALPHA / 2) { //浅色
            mMessageImg.setImageResource(R.mipmap.ic_author_message_black)
            mMessageDotImg.setBackgroundResource(R.drawable.message_dot_bg)
            mMoreImg.setImageResource(R.mipmap.ic_author_more_black)
            mShareImg.setImageResource(R.mipmap.ic_author_share_black)
            mMobileImg.setImageResource(R.mipmap.ic_author_mobile_black1)
            mWxImg.setImageResource(R.mipmap.ic_author_wx_black1)
            tv_toolbar_title?.text = mUserProperty?.nickname
        } else { //深色
            mMessageImg.setImageResource(R.mipmap.ic_author_message)
            mMessageDotImg.setBackgroundResource(R.drawable.message_dot_bg)
            mMoreImg.setImageResource(R.mipmap.ic_author_more)
            mShareImg.setImageResource(R.mipmap.ic_author_share)
            mMobileImg.setImageResource(R.mipmap.ic_author_mobile1)
            mWxImg.setImageResource(R.mipmap.ic_author_wx1)
            tv_toolbar_title?.text = ""
        }
        // mutate() gives each background its own state, so changing its alpha does not reach other
        // views that share the same drawable resource.
        val statusbar = fake_status_bar?.background?.mutate()
        statusbar?.alpha = currentAlpha
        val topBar = topbar?.background?.mutate()
        topBar?.alpha = currentAlpha
        val topBarLayout = topbar_layout?.background?.mutate()
        topBarLayout?.alpha = currentAlpha
        // Recorded before updateStatusBarColor, which reads this field to pick the status bar
        // mode.
        mTopBarAlpha = currentAlpha
        updateStatusBarColor()
    }

    /**
     * 是否开启微信与电话.
     */
    private fun updateOpenWeChat() {
        // A value of 0 turns the contact off, and a null value, from a missing config at any
        // level, also hides the icon; any other value shows it.
        val isOpenWeChat: Int?
        val isOpenPhone: Int?

        if (mUserProperty?.config?.contactInfo?.isOpenWeChat == 0) {
            isOpenWeChat = null
        } else {
            isOpenWeChat = mUserProperty?.config?.contactInfo?.isOpenWeChat
        }

        // 标题两侧按钮占用的宽度
        var topBarIconsWidth: Int

        if (isOpenWeChat == null) {
            mWxImg.visibility = View.GONE
            topBarIconsWidth = 360
        } else {
            mWxImg.visibility = View.VISIBLE
            // Width set aside on each side of the title is 480 with the WeChat icon and 360
            // without it; hiding the phone icon below takes off another 120.
            topBarIconsWidth = 480
        }
        if (mUserProperty?.config?.contactInfo?.isOpenPhone == 0) {
            isOpenPhone = null
        } else {
            isOpenPhone = mUserProperty?.config?.contactInfo?.isOpenPhone
        }
        if (isOpenPhone == null) {
            topBarIconsWidth -= 120
            mMobileImg.visibility = View.GONE
        } else {
            mMobileImg.visibility = View.VISIBLE
        }
        val topBarTitleParams = tv_toolbar_title.layoutParams as RelativeLayout.LayoutParams
        // The title gets the screen width minus both sides and 20. On a 1080 px screen with both
        // icons shown: 1080 - 2*480 - 20 = 100. With both hidden: 1080 - 2*240 - 20 = 580.
        topBarTitleParams.width = QMUIDisplayHelper.getScreenWidth(context) - topBarIconsWidth * 2 - 20
        tv_toolbar_title.layoutParams = topBarTitleParams
    }

    /**
     * Binds the header from mUserProperty and mUser. The whole body sits in one try block, so the
     * first null field or missing view logs a stack trace and stops the binding there, leaving the
     * later views as they were. The parameter decides whether the cover is re-evaluated first.
     */
    private fun initAuthorInfoView(isCoverViewRefresh: Boolean = true) {
        try {
            if (isCoverViewRefresh) {
                initUserCoverView()
            }
            // The download is asynchronous. On success the bitmap becomes the share thumb; on
            // failure the bitmap is cleared and a placeholder thumb is used, which also affects
            // the Weibo share image.
            downloadBitmap(
                mContext,
                Constants.URL_USER_HEAD + mUserProperty?.avatar,
                {
                    mAvatarBitmap = it
                    mUmWeb.setThumb(UMImage(mContext, mAvatarBitmap))
                },
                {
                    mAvatarBitmap = null
                    mUmWeb.setThumb(UMImage(mContext, R.mipmap.ic_author_placeholder))
                })

            avatar_image?.loadAvatar(mUserProperty?.avatar!!)

            //昵称
            nickname?.text = mUserProperty?.nickname

            //城市
            city_name?.text =
                if (mUserProperty?.cityName!!.isNotEmpty()) mUserProperty?.cityName!!.replace(",", "·") else ""
            city_name?.visibility = if (mUserProperty?.cityName!!.isNotEmpty()) View.VISIBLE else View.GONE

            //职位
            job_name?.text = mUserProperty?.jobName
            job_name?.visibility = if (mUserProperty?.jobName!!.isNotEmpty()) View.VISIBLE else View.GONE

            // The divider shows only when both city and job are visible, to separate them.
            job_name_divider_view?.visibility =
                    if (job_name?.visibility == View.VISIBLE && city_name?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            // The info row hides only when city, job and create_date are all gone; create_date is
            // never changed here, so its layout state decides.
            personal_info_layout?.visibility =
                    if (city_name?.visibility == View.GONE && job_name?.visibility == View.GONE && create_date?.visibility == View.GONE) View.GONE else View.VISIBLE

            //备注
            remark?.text = if (mUserProperty?.remark!!.isNotEmpty()) mUserProperty?.remark else getString(R.string.author_not_set_remark1)
            // Posted so that lineCount is read after the text has been laid out. Only a count of
            // exactly 4 shows the "show remark" link, and any other count hides it.
            remark?.post {
                val lineCount = remark?.lineCount
                if (lineCount == 4) {
                    tv_show_remark?.visibility = View.VISIBLE
                } else {
                    tv_show_remark?.visibility = View.GONE
                }
            }

            //人气
            popularity_count?.text = mUser.data.member.popularity.thousandNumConversion()

            //是否认证
            if (mUser.data.member.cert == 1) {
                iv_renzheng?.setImageResource(R.mipmap.ic_renzheng)
                tv_renzheng?.setTextColor(ContextCompat.getColor(mContext, R.color.common_white))
            } else {
                iv_renzheng?.setImageResource(R.mipmap.ic_renzheng_gray)
                tv_renzheng?.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray_80))
            }

            //是否供图
            if (mUser.data.member.signed == 1) {
                iv_gongtu?.setImageResource(R.mipmap.ic_gongtu)
                tv_gongtu?.setTextColor(ContextCompat.getColor(mContext, R.color.common_white))
            } else {
                iv_gongtu?.setImageResource(R.mipmap.ic_gongtu_gray)
                tv_gongtu?.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray_80))
            }

            // The VIP row and the contact icons depend on the same user data, so they are
            // refreshed with the rest of the header.
            initVip()

            //是否开启微信
            updateOpenWeChat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loading starts only after the enter animation ends and only for a logged-in user; otherwise
     * the page keeps its cached and default values.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        if (UserUtil.isLogin()) {
            initLoad()
        }
    }

    /**
     * Placeholder state before data arrives. The 720 cover swallows every touch because its
     * listener returns true, so the embedded roam cannot be dragged.
     */
    private fun initDefaultView() {
        popularity_count?.text = getString(R.string.number_zero_text)
        management_products_btn?.visibility = View.GONE
        product_cover_view_720?.setOnTouchListener { _, _ -> true }
    }

    /**
     * Chooses the cover from config.cover. Type 1 with a pid loads a panorama when coverData does
     * not end in ".json". Type 3 with a pid fetches roam data when coverData ends in ".json".
     * Anything else shows the default image. Example: pid "p1", type 3, coverData "r.json" calls
     * getRoamInfo("r.json"), and getRoamDataSuccess later shows the 720 view. The config and cover
     * are dereferenced with !!, so a missing cover throws.
     */
    internal fun initUserCoverView() {
        val pid = mUserProperty?.config?.cover!!.pid
        mUserProperty?.config?.cover!!.enabled
        // Resets the panorama view's background to the placeholder before any branch loads into
        // it.
        product_cover_view?.setBackgroundColor(Color.TRANSPARENT)
        product_cover_view?.setBackgroundResource(R.mipmap.ic_author_info_cover)

        if (pid.isNotEmpty()) { //全景图
            if (mUserProperty?.config?.cover!!.type == 1) {
                if (mAuthor != null) {
                    if (!mAuthor!!.data.coverData.isNull() && !mAuthor!!.data.coverData.endsWith(".json")) {
                        // Shows the default image in place of the panorama view until the panorama
                        // has loaded.
                        showProductCoverLoading()
                        product_cover_view?.load(
                            pid,
                            mAuthor!!.data.coverData
                        )
                        // Success starts auto-play, disables user control and swaps the panorama
                        // in; failure falls back to the default image. The other animation
                        // callbacks are left empty.
                        product_cover_view?.setPanoAnimationListener(object : IPanoAnimationListener {
                            override fun onLoadedSuccess() {
                                product_cover_view?.startAutoPlay()
                                product_cover_view?.closeUserAction()
                                showProductCoverLoading(false)
                            }

                            override fun onLoadedFailed(errorType: Int, msg: String) {
                                productCoverErrorHandling()
                            }

                            override fun onKrpAnimationComplete() {}
                            override fun onKrpAnimationRecordComplete() {}
                            override fun onScreenShotSaveComplete(imageCount: Int) {}
                        })
                    }
                }
                // Returns here even when mAuthor is still null, so the default-cover branch below
                // does not replace a cover that is still loading; getAuthorInfoSuccess runs this
                // method again later.
                initUserCoverTipView()
                return
            }
        }

        //漫游
        if (pid.isNotEmpty()) {
            if (mUserProperty?.config?.cover!!.type == 3) {
                if (mAuthor != null) {
                    if (!mAuthor!!.data.coverData.isNull() && mAuthor!!.data.coverData.endsWith(".json")) {
                        //获取roamdata
                        mPresenter.getRoamInfo(mAuthor!!.data.coverData)
                    }
                }
                initUserCoverTipView()
                return
            }
        }
        // Fallback for an empty pid or any other cover type: only the default image is shown.
        default_cover_iv?.visibility = View.VISIBLE
        product_cover_view?.visibility = View.GONE
        product_cover_view_720?.visibility = View.GONE
        initUserCoverTipView()
    }

    private fun initUserCoverTipView() {
        // Once the "key_click_cover" flag exists in Hawk storage, the hint stays hidden. INVISIBLE
        // keeps its layout space, so the header does not shift.
        set_cover_tv?.visibility = if (Hawk.contains("key_click_cover")) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Runs from initView and again on logout, each time after reset, and adds two tabs: works and
     * panorama videos. They are bound to mine_pager, and the first tab is selected.
     */
    private fun initTab() {
        tabs?.reset()
        tabs?.setDefaultNormalColor(ContextCompat.getColor(mContext, R.color.tab_unselect_text_color))
        tabs?.setDefaultSelectedColor(ContextCompat.getColor(mContext, R.color.tab_select_text_color))
        tabs?.setHasIndicator(true)
        tabs?.setIndicatorPosition(false)
        tabs?.setIndicatorWidthAdjustContent(true)
        tabs?.addTab(
            TabSegment.Tab(
                getString(R.string.author_product_text)
            )
        )
        tabs?.addTab(
            TabSegment.Tab(
                getString(R.string.author_pano_video_text)
            )
        )
        tabs?.setupWithViewPager(mine_pager, false)
        // 30dp of horizontal padding on each side of the tab bar; context!! requires the fragment
        // to be attached.
        val space = QMUIDisplayHelper.dp2px(context!!, 30)
        tabs?.setPadding(space, 0, space, 0)
        tabs?.setTabTextBold(true)
        tabs?.setMode(1)
        tabs.selectTab(0)
        tabs?.notifyDataChanged()
    }

    /**
     * The pager starts with an empty list; updatePanos fills it once user data is saved. An
     * offscreen limit of 2 keeps both pages alive while the user switches tabs.
     */
    private fun initPagerAdapter() {
        mFragments = ArrayList()
        mPagerAdapter = AuthorPagerAdapter(childFragmentManager, mFragments)
        mine_pager?.adapter = mPagerAdapter
        mine_pager?.offscreenPageLimit = 2
        mine_pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        isPageScroll = true
                        checkRefreshStatus()
                    }
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        isPageScroll = false
                        checkRefreshStatus()
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {}
        })

    }

    /**
     * The more button sits at the top bar's left edge and opens the side panel anchored to this
     * fragment's root view. The message, WeChat, phone and share icons come from one inflated
     * layout added on the right.
     */
    private fun initTopBarBtn() {
        mMoreImg = topbar.addLeftImageButton(R.mipmap.ic_author_more, R.id.topbar_right_more_image)
        mMoreImg.setOnClickListener { mPopupWindow?.showAtLocation(view, Gravity.TOP, 0, 0) }

        tv_toolbar_title?.text = mUserProperty?.nickname
        tv_toolbar_title?.bringToFront()

        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        // Inflated without a parent, so the RelativeLayout params set on the next lines decide its
        // size and vertical centring in the top bar.
        mMessageView = LayoutInflater.from(mContext).inflate(R.layout.layout_mine_message_dot, null)
        mMessageView.layoutParams = params
        mMessageImg = mMessageView.findViewById(R.id.message_img)
        mMessageDotImg = mMessageView.findViewById(R.id.message_dot_img)
        mMessageImg.setOnClickListener {
            mParentFragment.start(MessagesFragment())
        }

        mWxImg = mMessageView.findViewById(R.id.iv_wx) as ImageView
        mWxImg.setOnClickListener { showWx() }
        mMobileImg = mMessageView.findViewById(R.id.iv_mobile) as ImageView
        mMobileImg.setOnClickListener { showMobile() }
        mShareImg = mMessageView.findViewById(R.id.iv_share) as ImageView
        mShareImg.setOnClickListener { showShareDialog() }
        topbar?.addRightView(mMessageView, R.id.topbar_right_msg_image)
        // Applies the contact visibility and title width now, because binding the author info runs
        // after this.
        updateOpenWeChat()
    }

    override fun showLoading(loading: Boolean) {}

    override fun initListener() {
        tv_show_remark?.setOnClickListener {
            AuthorRemarkDialogFragment().show(childFragmentManager)
        }

        vip_btn?.setOnClickListener {
            // The top tier gets an enterprise tip dialog; every other level, free included, gets
            // the purchase chooser.
            if (UserUtil.getTourVipLevel() == ToolRightUtil.tour_Level7) {
                val fragment = EnterpriseTipDialogFragment()
                fragment.show(this.mParentFragment.childFragmentManager)
            } else {
                //启动购买弹窗
                val purchase = MemberPurchaseChooseFragment(this.mParentFragment)
                purchase.show(this.mParentFragment.childFragmentManager)
            }
        }

        ll_renzheng?.setOnClickListener {
            // A certified user only gets an acknowledgement; anyone else is offered an
            // introduction page through OpenAuthorWebAction.
            if (mUser.data.member.cert == 1) {
                context?.showOneActionDialog("你已经成为认证创作者")
            } else {
                context?.showTwoActionDialog(
                    title = "你还不是认证创作者",
                    message = "需要查看相关认证介绍吗?",
                    positiveText = "去看介绍",
                    onConfirmListener = OpenAuthorWebAction(this)
                )
            }
        }

        ll_gongtu?.setOnClickListener {
            // Same pattern for the supplier badge, with signed == 1 and OpenCopyrightWebAction.
            if (mUser.data.member.signed == 1) {
                context?.showOneActionDialog("你已经成为供图创作者")
            } else {
                context?.showTwoActionDialog(
                    title = "你还不是供图创作者",
                    message = "需要查看相关认证介绍吗?",
                    positiveText = "去看介绍",
                    onConfirmListener = OpenCopyrightWebAction(this)
                )
            }
        }

        // Nickname, info row, remark, edit button and edit badge all forward here through
        // callOnClick, so what those taps do is decided by this one listener.
        avatar_layout?.setOnClickListener {
        }

        // The cover and its "set cover" hint open the cover menu (a work chosen on the management page).
        default_cover_iv?.setOnClickListener { showChoiceCoverDialog() }
        set_cover_tv?.setOnClickListener { showChoiceCoverDialog() }

        // Only forwards to avatar_layout; see the listener above.
        avater_edit_layout?.setOnClickListener {
            avatar_layout?.callOnClick()
        }

        nickname?.setOnClickListener {
            avatar_layout?.callOnClick()
        }
        personal_info_layout?.setOnClickListener {
            avatar_layout?.callOnClick()
        }

        remark?.setOnClickListener {
            avatar_layout?.callOnClick()
        }

        edit_info_btn?.setOnClickListener {
            avatar_layout?.callOnClick()
            // Edit taps also send an analytics event next to the forwarded click.
            StatService.onEvent(mContext, "mine_edit_click", "我的-编辑资料按钮点击")
        }

        // Converts the collapse offset into top bar alpha. With mCoverViewHeight 780, an offset of
        // -390 gives 390/780*255 = 127.5, truncated to 127, which already counts as light. An
        // offset of -1000 gives 326, which setAlpha clamps to 255.
        appbar_layout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            setAlpha((Math.abs(verticalOffset * 1.0f) / mCoverViewHeight * MAX_ALPHA).toInt())
            isActionBarTop = verticalOffset >= 0
            checkRefreshStatus()
        })
    }

    /**
     * The presenter calls this when a request finishes; showLoading is a no-op, so the refresh
     * spinner is the only loading indicator.
     */
    override fun hideLoading(loading: Boolean) {
        refresh_layout?.finishRefresh()
    }

    override fun showFailedMsg(failedMsg: String) {
        // The isAdded guard skips the tip once the fragment is detached, where getString and the
        // context would not be usable.
        if (isAdded) showFailedTip(mContext!!, failedMsg)
    }

    override fun errorHandling() {
        if (isAdded) showFailedTip(mContext!!, getString(R.string.empty_view_error_text))
    }

    override fun noNetHandling() {
        if (isAdded) showFailedTip(
            mContext!!,
            getString(R.string.empty_view_net_work_error_text)
        )
    }

    override fun serverUpgradeHandling() {
        // Server maintenance replaces this screen's flow with a separate activity.
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun loginFailure() {
        // Broadcasts the failure; this fragment's own loginFailureBusEvent receives it as well as
        // any other subscriber.
        AppBus.post(LoginFailureBusEvent())
    }

    /**
     * Both ids are read through !!, so asking for them without a loaded property throws.
     */
    override val authorId: Int
        get() = mUserProperty?.id!!

    override val authorUId: String
        get() = mUserProperty?.uid!!

    /**
     * Merges the fresh member into the cached user and saves it. The header rebind, with cover,
     * and the pager update run in the save callback, after the data is stored. The refresh spinner
     * stops right away, without waiting for the save.
     */
    override fun updateUserInfo(userInfo: LoginResult.Data.Member) {
        mUser = UserUtil.getUser()
        mUser.data.member = userInfo
        UserUtil.saveUserGetResult(mUser) {

            initUserInfo()
            //刷新用户信息
            initAuthorInfoView()
            updatePanos()
        }
        refresh_layout?.finishRefresh()
    }

    override fun getAuthorInfoSuccess(autherInfo: Author) {
        // Author data carries the cover payload, so the cover can only be decided once it is here.
        mAuthor = autherInfo
        //设置全景图
        initUserCoverView()
    }

    /**
     * Switches the cover to the 720 web view and loads the preview page. When the page finishes,
     * the roam is started by a script built from the roam's two preview strings. After that script
     * runs, delayed UI work is scheduled through sleepToPanoLoadSuccess.
     */
    override fun getRoamDataSuccess(roam: RoamBean) {
        product_cover_view?.visibility = View.INVISIBLE
        product_cover_view_720?.visibility = View.VISIBLE
        product_cover_view_720?.loadUrl(Constants.URL_ROAM_WEB_PREVIEW)
        val panoData = roam.getPreviewHomepagePanoData()
        val jsonData = roam.getPreviewHomePageJsonData()
        product_cover_view_720?.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                product_cover_view_720?.also {
                    // panoData and jsonData are pasted into the script as they are, so they must
                    // already be valid script literals or the player is never created.
                    val load =
                            "javascript:new window.TourPlayer({panoData:" + panoData + ",jsonData:" + jsonData + "});"
                    it.evaluateJavascript(load) { s ->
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
        }
        // Shows the 720 view and hides both the panorama view and the default image straight away,
        // before the page has finished loading.
        showProductCoverLoading(false, true)
    }

    override fun loginOutSuccess() {
        // Success and failure both broadcast logout, so local cleanup in
        // loginOutSuccess(LoginOutBusEvent) runs whatever the server answered.
        AppBus.post(LoginOutBusEvent())
    }

    override fun loginOutFailed() {
        AppBus.post(LoginOutBusEvent())
    }

    override fun getTeamUserInfoSuccess(data: TeamUserInfo) {
        // Saved through TeamUtil first, so editUserSuccess can later refill the side panel's
        // avatar and name from storage.
        TeamUtil.saveTeamUserInfo(data)
        mPopupWindowView?.findViewById<ImageView>(R.id.imgAvatar)?.loadAvatar(data.memberAvatar)
        mPopupWindowView?.findViewById<TextView>(R.id.tvTeamUserName)?.text = data.memberName
    }

    override fun getTeamInfoSuccess(data: TeamInfo) {
        TeamUtil.saveTeamInfo(data)
        // The side panel's team label shows the team's ownerName.
        mPopupWindowView?.findViewById<TextView>(R.id.tvTeamName)?.text = data.ownerName
    }

    override fun getUnreadMessageSuccess(message: UnReadMessage) {
        // Any unread item shows the dot; an empty list hides it.
        val isdot = message.data.isNotEmpty()
        if (isdot) {
            mMessageDotImg.visibility = View.VISIBLE
        } else {
            mMessageDotImg.visibility = View.GONE
        }
    }

    override fun getMarketData(data: MarketServerBean) {
        // productService is dereferenced with !!, so market data without it throws before
        // navigation.
        mParentFragment.start(ProductServiceListFragment(-1, data.productService!!))
    }

    /**
     * 刷新作品列表.
     */
    private fun updatePanos() {
        if (isFirst) {
            mFragments = listOf(
                AuthorRoamsFragment.newInstance(mUserProperty?.uid!!, mUserProperty?.id!!, true),
                AuthorVideosFragment.newInstance(mUserProperty?.uid!!, mUserProperty?.id!!, true)
            )
            if (isAdded) {
                mPagerAdapter.setFragments(mFragments)
                isFirst = false
            }
        } else {
            AppBus.post(UpdateColumnBusEvent())
        }
    }

    private fun updateStatusBarColor() {
        // Only the visible page sets the status bar mode, so a hidden tab does not override the
        // screen on top. At alpha 127 or more the bar is light.
        if (isSupportVisible) {
            if (mTopBarAlpha >= MAX_ALPHA / 2) {
                QMUIStatusBarHelper.setStatusBarLightMode(activity as Activity?)
            } else {
                QMUIStatusBarHelper.setStatusBarDarkMode(activity as Activity?)
            }
        }
    }

    /**
     * Item 0 opens product management in cover-choice mode, whose result comes back as a
     * ProductBusEvent; item 1 only closes the menu. The first time this opens, the "set cover"
     * hint fades out and a flag is stored, so initUserCoverTipView keeps it hidden from then on.
     */
    private fun showChoiceCoverDialog() {
        val items = arrayOf<CharSequence>(
            getString(R.string.author_choice_cover_dialog_menu_set_text),
            getString(R.string.author_choice_cover_dialog_menu_dismiss_text)
        )
        QMUIDialog.MenuDialogBuilder(mContext)
            .addItems(items) { dialog, which ->
                if (which == 0) {
                    mParentFragment.start(ProductManagementFragment.newInstance(ManagementType.ChoiceCover))
                }
                dialog.dismiss()
            }
            .create().show()

        if (!Hawk.contains("key_click_cover")) {
            QMUIViewHelper.fadeOut(set_cover_tv, 500, null, true)
            Hawk.put("key_click_cover", true)
        }

        // The analytics event is sent on every open, whichever item is picked.
        StatService.onEvent(mContext, "mine_cover_click", "我的-封面图点击")
    }

    private fun showWx() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_wx_contact, null)
        // Shows the user's WeChat QR code, loaded from URL_THUMB plus the stored QR path, in a
        // bottom sheet with its own close button.
        val bottomWxDialog = QMUIBottomSheet(context).apply {
            setContentView(view)
        }

        view.findViewById<ImageButton>(R.id.ib_close)?.setOnClickListener {
            bottomWxDialog.dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_wxcode)?.loadUrlImage(Constants.URL_THUMB + mUserProperty?.config?.contactInfo?.weChatQR)
        bottomWxDialog.show()
        mBottomWxView = view
    }

    private fun showMobile() {
        val mobileData = LayoutInflater.from(context).inflate(R.layout.dialog_mobile_contact, null)
        // Dialog width is the screen width minus 40dp, with a transparent window background so
        // only the inflated card shows.
        val mobileDialog = Dialog(context!!)
        mobileDialog.window?.setLayout(QMUIDisplayHelper.getScreenWidth(context) - context!!.dip(40), ViewGroup.LayoutParams.WRAP_CONTENT)
        mobileDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mobileDialog.setContentView(mobileData)
        mobileData.findViewById<TextView>(R.id.tv_name)?.text = mUserProperty?.config?.contactInfo?.phoneName
        mobileData.findViewById<TextView>(R.id.tv_mobile)?.text = mUserProperty?.config?.contactInfo?.phoneNum
        mobileData.findViewById<QMUIRadiusImageView>(R.id.iv_avatar)
            ?.loadUrlImage(Constants.URL_THUMB + mUserProperty?.config?.contactInfo?.phoneAvatar)
        // Calling closes the dialog first and then dials.
        mobileData.findViewById<QMUIRoundButton>(R.id.btn_call)?.setOnClickListener {
            mobileDialog.dismiss()
            startCallPhoneRequestPermission()
        }
        mobileData.findViewById<TextView>(R.id.tv_copy)?.setOnClickListener {
            // Copies the number as shown in the dialog, not as stored in the config.
            val cm = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.text = mobileData.findViewById<TextView>(R.id.tv_mobile)?.text
            showSuccessTip(mContext, "复制成功")
        }
        mobileDialog.show()
        // Kept so that callPhone, which may run later, can read the number from this dialog's
        // view.
        mMobileView = mobileData
    }

    private fun startCallPhoneRequestPermission() {
        // ACTION_DIAL only opens the dialer with the number filled in and needs no runtime
        // permission, so this goes straight to callPhone.
        callPhone()
    }

    private fun callPhone() {
        // Builds a tel: URI from the shown number; for example "10086" becomes "tel:10086".
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${mMobileView?.findViewById<TextView>(R.id.tv_mobile)?.text}")))
    }

    /**
     * 显示分享对话框.
     */
    private fun showShareDialog() {
        // Each item's third argument is the number that the when below matches: 0 WeChat friend, 1
        // Moments, 2 QQ, 3 Qzone, 4 Weibo, 5 copy link. Weibo is listed third but has number 4.
        // Every branch first checks that the target app is installed, and exceptions are
        // swallowed.
        BottomSheet.GridSheetBuilder(activity)
            .addItem(R.mipmap.ic_share_wechat_friend, getString(R.string.share_item_friend_text), 0, 0)
            .addItem(R.mipmap.ic_share_wechat_moment, getString(R.string.share_item_moment_text), 1, 0)
            .addItem(R.mipmap.ic_share_weibo, getString(R.string.share_item_weibo_text), 4, 0)
            .addItem(R.mipmap.ic_share_qq, getString(R.string.share_item_qq_text), 2, 0)
            .addItem(R.mipmap.ic_share_qzone, getString(R.string.share_item_qzone_text), 3, 0)
            .addItem(R.mipmap.ic_share_link, getString(R.string.share_item_link_text), 5, 0)
            .setOnSheetItemClickListener { dialog, view ->
                dialog.dismiss()
                val tag = view.tag as Int
                when (tag) {
                    0 -> { //微信 好友.
                        try {
                            if (UMShareAPI.get(mContext)
                                    .isInstall(activity, SHARE_MEDIA.WEIXIN)
                            ) {
                                ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(mUmWeb)
                                    .setCallback(shareListener).share()
                                StatService.onEvent(mContext, "share_wechat_friend_click", "分享弹窗-微信好友点击")
                            } else {
                                showFailedTip(mContext, getString(R.string.share_uninstall_wechat))
                            }
                            // This second event is sent whether or not WeChat is installed, while
                            // the one above is sent only when sharing starts.
                            StatService.onEvent(mContext, "mine_share_wechat", "我的-分享弹窗-微信好友点击")
                        } catch (e: Exception) {
                        }
                    }
                    1 -> { //朋友圈
                        try {
                            if (UMShareAPI.get(mContext)
                                    .isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)
                            ) {
                                ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(mUmWeb)
                                    .setCallback(shareListener).share()
                                StatService.onEvent(mContext, "mine_share_wehcat_circle", "我的-分享弹窗-朋友圈好友点击")
                            } else {
                                showFailedTip(mContext, getString(R.string.share_uninstall_wechat))
                            }
                            StatService.onEvent(mContext, "article_share_pyq", "文章详情-分享弹窗-朋友圈好友点击")
                        } catch (e: Exception) {
                        }
                    }
                    2 -> { //QQ 好友.
                        try {
                            if (UMShareAPI.get(mContext)
                                    .isInstall(activity, SHARE_MEDIA.QQ)
                            ) {
                                // QQ and Qzone go through the storage permission check before
                                // sharing.
                                checkPermission(SHARE_MEDIA.QQ)
                                StatService.onEvent(mContext, "share_qq_click", "分享弹窗-QQ好友点击")
                            } else {
                                showFailedTip(mContext, getString(R.string.share_uninstall_qq))
                            }
                            StatService.onEvent(mContext, "mine_share_qq", "我的-分享弹窗-QQ好友点击")
                        } catch (e: Exception) {

                        }
                    }

                    3 -> { //QQ 空间
                        try {
                            if (UMShareAPI.get(mContext)
                                    .isInstall(activity, SHARE_MEDIA.QZONE)
                            ) {
                                checkPermission(SHARE_MEDIA.QZONE)
                                StatService.onEvent(mContext, "share_qzone_click", "分享弹窗-QQ空间点击")
                            } else {
                                showFailedTip(mContext, getString(R.string.share_uninstall_qzone))
                            }
                            StatService.onEvent(mContext, "mine_share_qzone", "我的-分享弹窗-QQ空间点击")
                        } catch (e: Exception) {

                        }
                    }
                    4 -> { //微博.
                        try {
                            if (UMShareAPI.get(mContext)
                                    .isInstall(activity, SHARE_MEDIA.SINA)
                            ) {
                                // Weibo gets plain text with nickname, link and a slogan, plus the
                                // avatar bitmap as image, in place of the web card used by the
                                // other targets.
                                ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                                    .withText(
                                        mUserProperty?.nickname + "\n" +
                                                mShareUrl + "\n" +
                                                "全景看世界 尽在panoworld@panoworld全景社区"
                                    ).withMedia(UMImage(mContext, mAvatarBitmap))
                                    .setCallback(shareListener).share()

                                StatService.onEvent(mContext, "share_weibo_click", "分享弹窗-微博点击")
                            } else {
                                showFailedTip(mContext, getString(R.string.share_uninstall_sina))
                            }
                            StatService.onEvent(mContext, "mine_share_weibo", "我的-分享弹窗-微博点击")
                        } catch (e: Exception) {
                        }
                    }

                    5 -> { //复制链接.
                        try {
                            val cm = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The copied link is the bare homepage URL, without the timestamp
                            // suffix that mShareUrl carries.
                            cm.text = Constants.URL_AUTHOR_HOMEPAGE + mUserProperty?.uid
                            showSuccessTip(mContext, getString(R.string.share_copy_link_success_text))
                            StatService.onEvent(mContext, "mine_share_link", "我的-分享弹窗-复制链接点击")
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            .build()
            .show()
    }

    //分享QQ好友需要处理权限 故需要在此处添加一次判断
    private fun checkPermission(share_media: SHARE_MEDIA) {
        // Stored before any permission request, because the share after a grant reads this field
        // and not the parameter.
        mQQShareType = share_media
        // Below API 23 permissions are granted at install time, so sharing proceeds at once.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            shareQQorQzone(share_media)
        } else {
            if (EasyPermissions.hasPermissions(
                    mContext!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                shareQQorQzone(share_media)
            } else {
                // Request code 4 is not MY_PERMISSIONS_REQUEST_CALL_PHONE, so its result takes the
                // sharing branch of onRequestPermissionsResult.
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permission_camery_text),
                    4,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    private fun shareQQorQzone(share_media: SHARE_MEDIA) {
        ShareAction(activity).setPlatform(share_media).withMedia(mUmWeb)
            .setCallback(shareListener).share()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single denial is enough to show the failure tip. An empty grantResults contains no
        // denial and so takes the granted branch.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
                mContext.showFailedTip(getString(R.string.text_permission_main_call_phone)) {
                }
            } else {
                showFailedTip(mContext!!, getString(R.string.permission_read_and_write_error_text))
            }
        } else {
            if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
                callPhone()
            } else {
                // Any request code other than the call-phone code continues the pending QQ or
                // Qzone share.
                shareQQorQzone(mQQShareType)
            }
        }
    }

    /**
     * Shared by all share targets. Errors show the library's message or a fallback text and are
     * logged; start and cancel are ignored.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {}
        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            showFailedTip(mContext, throwable.message ?: getString(R.string.share_error))
            Log.e("TAG", "分享失败原因:" + throwable.message)
        }

        override fun onResult(share_media: SHARE_MEDIA) {
            showSuccessTip(mContext, getString(R.string.share_success))
        }

        override fun onCancel(share_media: SHARE_MEDIA) {}
    }

    private fun initWebView() {
    }

    private fun showLeftDialog() {
    }

    /**
     * show=true hides the panorama view, shows the default image and hides the hint. show=false
     * does the reverse and re-checks the hint. isRoam then overrides both: for example (false,
     * true) leaves the panorama view and default image gone and only the 720 view visible.
     */
    private fun showProductCoverLoading(show: Boolean = true, isRoam: Boolean = false) {
        product_cover_view?.visibility = if (show) View.GONE else View.VISIBLE
        default_cover_iv?.visibility = if (show) View.VISIBLE else View.GONE
        if (isRoam) {
            product_cover_view?.visibility = View.GONE
            default_cover_iv?.visibility = View.GONE
            product_cover_view_720?.visibility = View.VISIBLE
        } else {
            product_cover_view_720?.visibility = View.GONE
        }
        if (show) set_cover_tv?.visibility = View.GONE else initUserCoverTipView()
    }

    //封面图显示失败
    private fun productCoverErrorHandling() {
        // The panorama view is left as it was; the default image is shown in front of it and the
        // hint is re-checked.
        default_cover_iv?.visibility = View.VISIBLE
        initUserCoverTipView()
    }

    @Subscribe
    fun loginSuccess(loginSuccessBusEvent: LoginSuccessBusEvent) {
        // Login replaces the cached user, so the property, the share payload and the header, with
        // cover, are rebuilt before the data reload.
        initUserInfo()
        initUmWeb()
        initAuthorInfoView()
        initLoad()
    }

    /**
     * Starts seven independent presenter requests. Their callbacks may arrive in any order, so
     * each one updates only its own part of the page. The uid!! throws when no user is cached.
     */
    internal fun initLoad() {
        mPresenter.getToolRightsVip()
        mPresenter.getUserInfo()
        mPresenter.getAuthorInfo(mUserProperty!!.uid)
        mPresenter.getDy3dRightsVip()
        mPresenter.get3dModelRightsVip()
        mPresenter.getTeamUserInfo()
        mPresenter.getTeamInfo()
    }

    @Subscribe
    fun loginOutSuccess(loginOutBusEvent: LoginOutBusEvent) {
        // Deletes the cached user and re-reads it, then empties the pager. isFirst is reset so the
        // next updatePanos builds new list fragments. The adapter and tabs are rebuilt, and the
        // 720 view is blanked so the old roam stops.
        UserUtil.deleteUser()
        initUserInfo()
        mPagerAdapter.setFragments(listOf())
        isFirst = true
        initPagerAdapter()
        tabs?.selectTab(0)
        mine_pager?.currentItem = 0
        initTab()
        product_cover_view_720?.loadUrl("about:blank")
    }

    @Subscribe
    fun loginFailureBusEvent(loginFailureBusEvent: LoginFailureBusEvent) {
        // Same cleanup as logout, except that the adapter and tabs are kept and only the pager's
        // fragments are cleared.
        UserUtil.deleteUser()
        initUserInfo()
        mPagerAdapter.setFragments(listOf())
        isFirst = true
        product_cover_view_720?.loadUrl("about:blank")
    }

    @Subscribe  //团队登录
    fun loginTeamSuccess(event: LoginTeamSuccessBusEvent) {
        //更新团队信息
        mPresenter.getTeamInfo()
    }

    @Subscribe
    fun editUserSuccess(editUserSuccessBusEvent: EditUserSuccessBusEvent) {
        // Rebinds from the cached user, whose edits are already stored. The side panel is refilled
        // from TeamUtil's stored values right away, before getTeamInfo returns.
        initUserInfo()
        initUmWeb()
        initAuthorInfoView()
        mPresenter.getTeamInfo()
        mPopupWindowView?.findViewById<ImageView>(R.id.imgAvatar)?.loadAvatar(TeamUtil.getTeamUserInfo().memberAvatar)
        mPopupWindowView?.findViewById<TextView>(R.id.tvTeamUserName)?.text = TeamUtil.getTeamUserInfo().memberName
    }

    @Subscribe
    fun updateProductCover(productBusEvent: ProductBusEvent) {
        // The new cover pid is written into the cached user's cover config and saved. The cover
        // object is null-safe here, so with no cover config nothing changes. After the save, the
        // header is rebound without the cover, UpdateProductCoverAction applies the new pid, and
        // the lists are refreshed.
        val pid = productBusEvent.pid
        mUser = UserUtil.getUser()
        mUserProperty = mUser.data.member.property
        mUser.data.member.property.config.cover?.pid = pid
        UserUtil.saveUserGetResult(mUser) {
            initAuthorInfoView(false)
            UpdateProductCoverAction(pid, this)()
            updatePanos()
        }

    }

    @Subscribe
    fun reLoadData(reSelectMineTabBusEvent: ReSelectMineTabBusEvent) {
        // Tapping the already selected tab triggers the refresh animation, whose listener calls
        // initLoad.
        refresh_layout?.autoRefresh()
    }

    /**
     * Stays 1 until onSupportVisible has scheduled the products empty-popup event once, and is
     * then set to 0. setCcount(1) lets the next visible pass schedule it again.
     */
    private var ccount: Int = 1

    fun getCcount(): Int {
        return ccount
    }

    fun setCcount(ccount: Int) {
        this.ccount = ccount
    }

    @Subscribe
    fun exchangeCodeSuccess(event: ExchangeCodeSuccessBusEvent) {
        initVip()
    }

    /**
     * Runs each time the page becomes visible: status bar mode, VIP row, a rights reload, and
     * resuming the 720 view on the UI thread. A background thread then waits 2 s and, if ccount is
     * 1, schedules the empty-products popup. For example, visible at t=0: checked at about 2 s,
     * event at about 3 s.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        updateStatusBarColor()
        initVip()
        mPresenter.getToolRightsVip()
        context?.runOnUiThread(ResumePanoWebViewAction(this))

        thread {
            Thread.sleep(2000)
            context?.runOnUiThread {
                if (ccount == 1) {
                    val timer = Timer()
                    val task = object : TimerTask() {
                        override fun run() {
                            context?.runOnUiThread {
                                AppBus.post(UpdateProductsEmptyPopupBusEvent(true))
                            }
                            // The task cancels itself after its first run, so the 15000 ms period
                            // never repeats and the event is posted once.
                            this.cancel()
                        }
                    }
                    timer.schedule(task, 1000, 15000)
                    // Cleared on the UI thread right after scheduling, so later visible passes
                    // skip the timer.
                    ccount = 0
                }
            }

        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Hides the empty-list popups of both tabs and pauses the 720 view while this page is not
        // shown.
        AppBus.post(UpdateProductsEmptyPopupBusEvent(false))
        AppBus.post(UpdateVideosEmptyPopupBusEvent(false))
        product_cover_view_720?.onPause()
    }

    override fun onPause() {
        super.onPause()
        // When the activity is finishing, the 720 page is replaced with a blank one. Otherwise it
        // is only paused, with its timers, so onResume can continue it.
        if (activity!!.isFinishing) {
            product_cover_view_720?.loadUrl("about:blank")
        } else {
            product_cover_view_720?.onPause()
            product_cover_view_720?.pauseTimers()
        }
    }

    override fun onResume() {
        super.onResume()
        // The 720 view and its timers are resumed here, undoing the pause from onPause.
        product_cover_view_720?.onResume()
        product_cover_view_720?.resumeTimers()
    }

    @Subscribe
    fun updateProductCount(event: UpdateAuthorPrductCountBusEvent) {
        // This count is the text the side panel's config row later passes to ConfigFragment.
        product_count?.text = event.count.toString()
    }

    @Subscribe
    fun updateUnReadMessageDotViewStatus(unReadMessageBusEvent: UnReadMessageBusEvent) {
        val hasUnReadMessage = unReadMessageBusEvent.hasUnReadMessage
        if (hasUnReadMessage) {
            mMessageDotImg.visibility = View.VISIBLE
        } else {
            mMessageDotImg.visibility = View.GONE
        }

    }

    @Subscribe
    fun getUneadMessages(getUnReadMessagesBusEvent: GetUnReadMessagesBusEvent) {
        // Shows the dot without checking anything; hiding it is left to getUnreadMessageSuccess or
        // UnReadMessageBusEvent.
        mMessageDotImg.visibility = View.VISIBLE
    }


    @Subscribe
    fun paySuccess(paymentSuccessBusEvent: PaymentSuccessBusEvent) {
        // Waits 5 s on a separate thread before running PaySuccessReloadAction on the UI thread.
        Thread {
            Thread.sleep(5000)
            mContext.runOnUiThread(PaySuccessReloadAction(this))
        }.start()
    }

    internal fun sleepToPanoLoadSuccess(time: Long) {
        // Each call starts one new thread running DelayedPanoUiAction with the given delay, so
        // getRoamDataSuccess creates eleven threads per roam load.
        thread(block = DelayedPanoUiAction(time, this))
    }

}
