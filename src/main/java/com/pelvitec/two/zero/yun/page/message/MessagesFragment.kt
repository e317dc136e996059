/*
 * Drives the messages page: a banner and the system, like and talk categories, each with an unread
 * dot. initData creates the presenter, and loadData needs it, so initData must run first. initView
 * fills the map of dots that the later callbacks read. loadData asks the presenter for the banner
 * and the unread counts. The presenter answers through the IMessageViewImpl callbacks, and a
 * MessageClassDostViewStatusBusEvent hides one category's dot.
 */
package com.pelvitec.two.zero.yun.page.message

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.squareup.otto.Subscribe
import com.youth.banner.Banner
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.MessageType
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.MessageClassDostViewStatusBusEvent
import com.pelvitec.two.zero.yun.basiclib.tool.BannerImageLoader
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.bean.BannerBean
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.message.presenter.MessagePresenter
import com.pelvitec.two.zero.yun.page.message.view.IMessageViewImpl
import org.json.JSONObject

/**
 * 消息中心：banner 和系统、点赞、留言三类消息的入口，有未读消息的类别显示红点。进入某类消息后，
 * 那一类被标为已读（MessageClassDostViewStatusBusEvent），红点随之消失。
 */
class MessagesFragment : BaseFragment(), IMessageViewImpl {

    /**
     * This is lateinit, so calling loadData before initData throws.
     */
    private lateinit var mPresenter: MessagePresenter

    /** 各类消息的红点，按 MessageType 的类型值 */
    private val mDots = HashMap<String, View>()

    override fun getUi(): Int = R.layout.fragment_messages

    override fun getPageName(): String = "消息中心"

    override fun initData() {
        mPresenter = MessagePresenter(this)
    }

    override fun initView() {
        setTopBar(requireView().findViewById<QMUITopBar>(R.id.topbar), getString(R.string.messages_topbar_title))
        // The keys are the type values turned into strings, so they work directly as keys into the
        // unread JSON object and match the bus event's messageType.
        mDots[MessageType.System.type.toString()] = requireView().findViewById(R.id.system_message_dot)
        mDots[MessageType.Like.type.toString()] = requireView().findViewById(R.id.like_message_dot)
        mDots[MessageType.Talk.type.toString()] = requireView().findViewById(R.id.talk_message_dot)
    }

    override fun initListener() {
        requireView().findViewById<View>(R.id.system_message_layout).setOnClickListener {
            start(SystemMessageFragment(MessageType.System.type.toString()))
        }
        requireView().findViewById<View>(R.id.like_message_layout).setOnClickListener {
            start(LikeMessageFragment(MessageType.Like.type.toString()))
        }
        requireView().findViewById<View>(R.id.talk_message_layout).setOnClickListener {
            start(TalkMessageFragment(MessageType.Talk.type.toString()))
        }
    }

    override fun loadData() {
        mPresenter.getBanner()
        mPresenter.getCategoryUnreadMessages()
    }

    override fun getBannerSuccess(data: ArrayList<BannerBean>) {
        // The view may be gone by the time the answer arrives; in that case the banner is skipped.
        val banner = view?.findViewById<Banner>(R.id.banner) ?: return
        banner.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
        banner.setImageLoader(BannerImageLoader())
        // The banner receives only the image of each BannerBean, in list order.
        banner.setImages(data.map { it.image })
        banner.start()
    }

    override fun getCategoryUnreadMessagessSuccess(categoryUnreadMessageObj: JSONObject) {
        // Every dot is set from the JSON. optInt gives 0 for a missing or non-numeric key, so that
        // category's dot is hidden. For example, if only the like key holds 3, only the like dot
        // shows.
        for ((type, dot) in mDots) {
            dot.visibility = if (categoryUnreadMessageObj.optInt(type) > 0) View.VISIBLE else View.GONE
        }
    }

    @Subscribe
    fun messagesRead(event: MessageClassDostViewStatusBusEvent) {
        // A type that has no entry in the map changes nothing, because of the safe call.
        mDots[event.messageType]?.visibility = View.GONE
    }

    override fun showLoading(loading: Boolean) {
        // The loading flag is not read; the shared loading view is shown either way.
        loadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        loadingView.dismiss()
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun noNetHandling() {
        showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.empty_view_net_work_error_text))
    }

    override fun errorHandling() {
        // This shows an error text that is already in the layout.
        view?.findViewById<TextView>(R.id.messages_error_text)?.visibility = View.VISIBLE
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun loginFailure() {
        // Posts a LoginFailureBusEvent on the app bus, and the event's subscribers decide how to
        // react.
        AppBus.post(LoginFailureBusEvent())
    }
}
