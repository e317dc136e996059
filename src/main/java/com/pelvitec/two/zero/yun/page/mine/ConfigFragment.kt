/*
 * Shows and edits a member's profile settings: a summary of which contact methods are open, a
 * product count, and two switches for showing the logo and the footprint. initData reads the
 * cached user from UserUtil, fills the views from it and registers with EventBus, while loadData
 * asks ConfigPresenter for the product count. Each switch tap serialises an edited copy of the
 * config to JSON and sends it through the presenter, which answers with editUserConfig or
 * showFailedMsg. mCheckType records which switch started the request, so only that switch is
 * synced back. Non-members get an upgrade popup instead, and bus handlers refresh the page after
 * edits made elsewhere.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Switch
import android.widget.TextView
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.UpdateColumnBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.UpdateHomeConfigBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.bean.AuthorRoam
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment
import com.pelvitec.two.zero.yun.page.mine.otto.EditContactTypeSuccessBusEvent
import com.pelvitec.two.zero.yun.page.mine.otto.EditHomepageSuccessBusEvent
import com.pelvitec.two.zero.yun.page.mine.otto.UpdateAuthorPrductCountBusEvent
import com.pelvitec.two.zero.yun.page.mine.presenter.ConfigPresenter
import com.pelvitec.two.zero.yun.page.mine.view.IConfigVIewImpl
import com.pelvitec.two.zero.yun.page.vip.event.PaymentSuccessBusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.runOnUiThread

/**
 * productCount holds the caller's value (default "0") and is shown until getAuthorRomasSuccess or
 * a homepage edit event replaces the label.
 */
class ConfigFragment @JvmOverloads constructor(var productCount: String = "0") :
    BaseFragment(), IConfigVIewImpl {

    private lateinit var mUser: LoginResult
    /**
     * Snapshot of the member's property used to render the views and to restore switches after a
     * failed edit; it is replaced only when the server accepts an edit or a contact edit event
     * reloads the user.
     */
    private var mUserProperty: LoginResult.Data.Member.Property? = null
    private val mLoadingView: QMUITipDialog by lazy { getLoadingTip(mContext) }
    /**
     * 0 means the logo switch sent the last edit and 1 means the footprint switch did;
     * editUserConfig and showFailedMsg read it to pick which switch to reset.
     */
    private var mCheckType=0
    internal val mPresenter: ConfigPresenter by lazy { ConfigPresenter(this) }

    override fun getUi(): Int =
         R.layout.fragment_config

    override fun initData() {
        // initUserInfo has to run first because updataUser reads mUserProperty to fill every view.
        initUserInfo()
        updataUser()
        // The isRegistered check stops a second registration if initData runs again, since
        // EventBus rejects a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initUserInfo() {
        mUser = UserUtil.user
        mUserProperty= LoginResult.Data.Member.Property()
        mUserProperty=mUser.data.member.property
    }
    private fun updataUser(){
        updateOpenText()
        view?.findViewById<TextView>(R.id.tv_count)?.text=productCount
        // A stored 0 means shown, so the switch is on only when showLogo is 0; a missing config
        // compares as not equal and leaves it off.
        view?.findViewById<Switch>(R.id.st_logo)?.isChecked = mUserProperty?.config?.showLogo==0
        view?.findViewById<Switch>(R.id.st_footprint)?.isChecked = mUserProperty?.config?.showMap==0

    }
    // A copy of the member's config to edit, so the stored one changes only once the server has
    // taken the edit; null when the member has no config yet.
    private fun copyOfConfig() =
        mUserProperty?.config?.let { Gson().fromJson(Gson().toJson(it), LoginResult.Data.Member.Property.Config::class.java) }

    // A missing contact flag counts as not opened
    private fun updateOpenText(){
        if ((mUserProperty?.config?.contactInfo?.isOpenWeChat==0||mUserProperty?.config?.contactInfo?.isOpenWeChat==null)&& (mUserProperty?.config?.contactInfo?.isOpenPhone==0||mUserProperty?.config?.contactInfo?.isOpenPhone==null)){
            view?.findViewById<TextView>(R.id.tv_open)?.text= getString(R.string.unopened)

        }else if (mUserProperty?.config?.contactInfo?.isOpenWeChat==1&& (mUserProperty?.config?.contactInfo?.isOpenPhone==0||mUserProperty?.config?.contactInfo?.isOpenPhone==null)){
            view?.findViewById<TextView>(R.id.tv_open)?.text= getString(R.string.open_wx_contact)

        }else if (mUserProperty?.config?.contactInfo?.isOpenPhone==1&& (mUserProperty?.config?.contactInfo?.isOpenWeChat==0||mUserProperty?.config?.contactInfo?.isOpenWeChat==null)){
            view?.findViewById<TextView>(R.id.tv_open)?.text= getString(R.string.open_mobile_contact)
        }else if (mUserProperty?.config?.contactInfo?.isOpenPhone==1&& mUserProperty?.config?.contactInfo?.isOpenWeChat==1){
            view?.findViewById<TextView>(R.id.tv_open)?.text= getString(R.string.open_wx_and_mobile_contact)
        }
    }

    override fun initListener() {
        view?.findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            pop()
        }
        view?.findViewById<LinearLayout>(R.id.ll_contact)?.setOnClickListener {
            // Contact settings open for a holder of any one of the three memberships; everyone
            // else gets popup type 1.
            if (!UserUtil.isVip()&&!UserUtil.is3DmodelVip()&&!UserUtil.isDy3dVip()){
                showVip(1)
            }else{
                start(ContactTypeSettingFragment())
            }

        }
        view?.findViewById<LinearLayout>(R.id.ll_set_product)?.setOnClickListener {
            if (UserUtil.isPayUser()){
                start(MineProductFragment())
            }else{
                showVip(3)
            }

        }
        view?.findViewById<LinearLayout>(R.id.ll_thumb)?.setOnClickListener {
            start(ProductLibFragment(1))
        }
        view?.findViewById<Switch>(R.id.st_logo)?.setOnClickListener {
            if (!UserUtil.isVip()&&!UserUtil.is3DmodelVip()&&!UserUtil.isDy3dVip()){
                showVip(2)
                // For non-members the switch is forced back to checked instead of keeping the
                // state the tap gave it.
                view?.findViewById<Switch>(R.id.st_logo)?.isChecked = true
            }else{
                mCheckType=0
              var config=copyOfConfig()
                if (config == null) {
                    config=LoginResult.Data.Member.Property.Config()
                }
                // By the time the click listener runs, isChecked already holds the new state;
                // checked maps to 0, so switching the logo off sends showLogo = 1.
                config.showLogo = if(view!!.findViewById<Switch>(R.id.st_logo).isChecked) 0 else 1

                val json = Gson().toJson(config)
                // The reply comes back through editUserConfig on success or showFailedMsg on
                // failure.
                mPresenter.editUserConfig(json)
            }


        }
        // Same flow as the logo switch, with no membership check, recorded as type 1.
        view?.findViewById<Switch>(R.id.st_footprint)?.setOnClickListener {
            mCheckType=1
            var config=copyOfConfig()
            if (config == null) {
                config=LoginResult.Data.Member.Property.Config()
            }
            config!!.showMap = if(view!!.findViewById<Switch>(R.id.st_footprint).isChecked) 0 else 1
            val json = Gson().toJson(config)
            mPresenter.editUserConfig(json)
        }

    }

    override fun loadData() {
        mPresenter.getAuthorAllRoams()

    }

    /**
     * Syncs only the switch that sent the request, then swaps the accepted member into mUser and
     * saves it through UserUtil, so later initUserInfo calls read the new config.
     */
    override fun editUserConfig(userInfo: LoginResult.Data.Member) {
        if (mCheckType==0){
            view?.findViewById<Switch>(R.id.st_logo)?.isChecked = userInfo.property.config.showLogo==0
        }else if (mCheckType==1){
            view?.findViewById<Switch>(R.id.st_footprint)?.isChecked = userInfo.property.config.showMap==0
        }

        mUser.data.member=userInfo
        mUserProperty=userInfo.property
        UserUtil.saveUserGetResult(mUser){}
    }

    /**
     * The server's count replaces productCount and the label.
     */
    override fun getAuthorRomasSuccess(roam: AuthorRoam) {
        productCount=roam.data.count.toString()
        view?.findViewById<TextView>(R.id.tv_count)?.text=productCount
    }

    /**
     * Opens a full-screen focusable popup; type 1 is the contact feature, 2 the logo switch and 3
     * the product setting, while any other value keeps the layout's default text.
     */
    private fun showVip(type:Int){
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_config_vip, null)
        var mPopWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        // A ColorDrawable of 0 is transparent, so only the layout is visible; disabling clipping
        // lets the window extend past the screen bounds.
        mPopWindow.setBackgroundDrawable(ColorDrawable(0))
        mPopWindow.isClippingEnabled = false

        contentView.measure(
            0,
            0
        )
        val width = contentView.measuredWidth
        val height = contentView.measuredHeight
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0,0)
        mPopWindow.update()
        contentView.findViewById<ImageButton>(R.id.ib_close)?.setOnClickListener {
            mPopWindow.dismiss()
        }
        // Dismisses before navigating so the popup does not stay over the service list page.
        contentView.findViewById<QMUIRoundButton>(R.id.btn_open)?.setOnClickListener {
            mPopWindow.dismiss()
            start(ProductServiceListFragment())
        }
        when(type){
            1->{
                contentView.findViewById<TextView>(R.id.message).text="该功能为720云专业版会员功能\n" +
                        "开通720漫游/3D空间漫游/3D模型任意专业版会员即可使用\n" +
                        "功能说明:该功能支持微信咨询/电话咨询，开启后潜在客户可以通过微信/电话联系你"
            }
            2->{
                contentView.findViewById<TextView>(R.id.message).text="该功能为720云专业版会员功能\n" +
                        "开通720漫游/3D空间漫游/3D模型任意专业版\n" +
                        "会员即可使用\n" +
                        "功能说明:该功能支持隐藏左上角官方\n" +
                        "LOGO·更全面体现个人/企业品牌\n"
            }
            3->{
                // Only type 3 also replaces the title text.
                contentView.findViewById<TextView>(R.id.title).text="升级会员后即可使用"
                contentView.findViewById<TextView>(R.id.message).text="该功能支持将您创建的部分作品在个人主页隐藏" +
                        "，其他用户将无法查看到您的作品。开通720漫游/3D空间" +
                        "漫游/3D模型任意版本会员即可使用"
            }
        }




    }
    /**
     * Besides showing the tip, resets the switch that sent the request from the unchanged
     * mUserProperty, which undoes the user's tap.
     */
    override fun showFailedMsg(failedMsg: String) {
        context?.let { showFailedTip(it, failedMsg) }
        if (mCheckType==0){
            view?.findViewById<Switch>(R.id.st_logo)?.isChecked = mUserProperty?.config?.showLogo==0
        }else if (mCheckType==1){
            view?.findViewById<Switch>(R.id.st_footprint)?.isChecked = mUserProperty?.config?.showMap==0
        }
    }

    override fun noNetHandling() {
    }

    override fun loginFailure() {
    }

    override fun errorHandling() {
    }

    override fun serverUpgradeHandling() {
    }

    override fun showLoading(loading: Boolean) {
        // The dialog is built lazily from mContext on its first use.
        mLoadingView.show()

    }
    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()

    }

    override fun getPageName(): String =
         "我的配置页面"

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData so the destroyed fragment stops receiving
        // EventBus events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    @Subscribe
    fun editHomepageSuccess(event: EditHomepageSuccessBusEvent) {
        // With a count present, the label is updated and three AppBus events are posted so other
        // pages refresh the product count, the column and the home config.
        if (null != event.data) {
            view?.findViewById<TextView>(R.id.tv_count)?.text= event.data?.count.toString()
            AppBus.post(
                UpdateAuthorPrductCountBusEvent(event.data!!.count.toLong())
            )
            AppBus.post(
                UpdateColumnBusEvent()
            )
            AppBus.post(
                UpdateHomeConfigBusEvent()
            )

        }
    }
    @Subscribe
    fun editContactTypeSucess(event: EditContactTypeSuccessBusEvent) {
        // Rereads the cached user from UserUtil, so the contact summary and both switches show
        // whatever it now holds.
        initUserInfo()
        updataUser()
        AppBus.post(UpdateHomeConfigBusEvent())
    }
    /**
     * This handler uses Otto's Subscribe, unlike the two EventBus handlers above.
     */
    @com.squareup.otto.Subscribe
    fun paySuccess(paymentSuccessBusEvent: PaymentSuccessBusEvent) {

        // The 5-second sleep runs on a new thread so the UI thread is not blocked; the three
        // rights requests are then posted back to the UI thread.
        Thread {

            Thread.sleep(5000)

            mContext.runOnUiThread {
                mPresenter.getToolRightsVip()
                mPresenter.getDy3dRightsVip()
                mPresenter.get3dModelRightsVip()
            }


        }.start()
    }


}
