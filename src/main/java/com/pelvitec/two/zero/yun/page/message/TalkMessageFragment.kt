/*
 * Shows a pull-to-refresh list of talk messages of one message type, fetched through
 * MessageContentPresenter, which reports back through the view callbacks here. Both the enter
 * animation's end and a pull-down call initLoad, which empties the list and asks the presenter for
 * messages. The presenter then drives showLoading, hideLoading, updateItem or one of the error
 * handlers. updateItem parses the JSON into list items, and the first non-empty load asks the
 * presenter to mark messages read. Error screens offer a retry that runs initLoad again.
 */
package com.pelvitec.two.zero.yun.page.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.baidu.mobstat.StatService
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.MessageClassDostViewStatusBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.bean.Basic
import com.pelvitec.two.zero.yun.bean.TalkMessage
import com.pelvitec.two.zero.yun.databinding.FragmentRecyclerviewBinding
import com.pelvitec.two.zero.yun.databinding.IncludeTopbarBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.AuthorFlutterFragment
import com.pelvitec.two.zero.yun.page.follow.util.ProductUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.message.multitype.TalkMessageBinder
import com.pelvitec.two.zero.yun.page.message.presenter.MessageContentPresenter
import com.pelvitec.two.zero.yun.page.message.view.IMessageContentViewImpl
import com.pelvitec.two.zero.yun.page.web.X5WebFragment

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import me.yokeyword.fragmentation.ISupportFragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * （说一说消息）
 */
class TalkMessageFragment() : BaseFragment(),
        IMessageContentViewImpl, OnRefreshListener {

    /** The message type travels in the arguments, so the system can re-create the page. */
    constructor(messageType: String) : this() {
        arguments = Bundle().apply { putString("message_type", messageType) }
    }

    /**
     * Read lazily on first use. The double-bang throws a NullPointerException if the fragment was
     * built with the no-arg constructor and no "message_type" argument.
     */
    val mMessageType: String by lazy { arguments!!.getString("message_type")!! }

    private lateinit var topbarBinding: IncludeTopbarBinding
    private lateinit var binding: FragmentRecyclerviewBinding
    private lateinit var mPresenter: MessageContentPresenter
    private lateinit var mItems: Items
    private lateinit var mAdapter: MultiTypeAdapter

    /**
     * 是否正在下拉刷新
     */
    private var mIsRefresh = false

    /**
     * 进入该页面后只调用一次消息设置已读接口，用这个变量来控制
     */
    private var mTag = true

    override fun getUi(): Int {
        return R.layout.fragment_recyclerview
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The bindings must exist before initMultitype and initListener touch binding.recyclerView
        // and binding.refreshLayout.
        binding = FragmentRecyclerviewBinding.inflate(inflater,container,false)
        topbarBinding = IncludeTopbarBinding.bind(binding.root.findViewById(R.id.topbar_layout))
        return binding.root
    }

    override fun initData() {
        mPresenter = MessageContentPresenter(this)
        initMultitype()
    }

    private fun initMultitype() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        // The first lambda handles avatar and nickname clicks: only type 3 opens the author page,
        // but every click is logged. The second handles title clicks by type: 1 opens the player,
        // 2 opens a web page whose URL is Constants.URL_HD_MATRIX with dataId appended, and
        // anything else, including 3, opens the tour player.
        mAdapter.register(TalkMessage.Message.Content::class.java, TalkMessageBinder({ content ->
            if (content.type == 3) {
                start(AuthorFlutterFragment(content.memberUid))
            }
            StatService.onEvent(mContext, "talk_msg_author_click", "说一说消息列表-用户头像&昵称点击")
        }) { content ->
            when {
                content.type == 1 -> {
                    //作品
                    ProductUtil.startPlayerFragment(mContext, this, content.dataId)
                }
                content.type == 2 -> {
                    //一呼百应
                    start(X5WebFragment(Constants.URL_HD_MATRIX + content.dataId), ISupportFragment.SINGLETASK)
                }
                else -> {
                    //实景
                    ProductUtil.startTourPlayerFragment(mContext, this, content.dataId, content.name, "", "")
                }
            }
            StatService.onEvent(mContext, "talk_msg_product_name_click", "说一说消息列表-作品标题点击")
        })

        binding.recyclerView.adapter = mAdapter
    }

    override fun initView() {
        initTopbar()
        initEmptyView()
    }

    private fun initTopbar() {
        setTopBar(topbarBinding.topbar, getString(R.string.message_talk_topbar_title), false, true)
    }

    private fun initEmptyView() {
        binding.emptyView.bindView(binding.recyclerView)
    }

    override fun initListener() {
        // Only pull-to-refresh is used, so each request replaces the whole list.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener(this)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        initLoad()
    }

    private fun initLoad() {
        // Clearing before the request makes a refresh replace the list, because updateItem only
        // appends.
        mItems.clear()
        mAdapter.notifyDataSetChanged()
        mPresenter.getMessages()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Set before initLoad so showLoading skips the full-screen loader while the refresh header
        // is already showing.
        mIsRefresh = true
        initLoad()
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoading(loading: Boolean) {
        // The full-screen loader appears only on a first load or a retry, not during a pull-down
        // refresh.
        if (!mIsRefresh)
        {
            binding.emptyView.show(true)
        }
    }

    override fun hideLoading(loading: Boolean) {
        binding.emptyView.show(false)
        binding.refreshLayout.finishRefresh()
        // Reset here so the next non-refresh load shows the loader again.
        mIsRefresh = false
    }

    override fun showFailedMsg(errorMsg: String) {
        showFailedTip(mContext, errorMsg)
    }

    override fun errorHandling() {
        // The retry reruns the whole load, clearing the list first.
        binding.emptyView.showError {
            initLoad()
        }
    }

    override fun noNetHandling() {
        binding.emptyView.showNetWorkError {
            initLoad()
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun getMessageType(): String {
        return mMessageType
    }

    override fun updateItem(data: String) {
        val gson = Gson()
        // The outer JSON holds a list of wrappers. Each wrapper's content field is itself a JSON
        // string, parsed separately, and the wrapper's createDate is copied onto it.
        val talkMessage = gson.fromJson<TalkMessage>(data, TalkMessage::class.java)
        val datas = talkMessage.data

        datas.forEach {
            val content = gson.fromJson(it.content, TalkMessage.Message.Content::class.java)
            content.createDate = it.createDate
            mItems.add(content)
        }
        mAdapter .notifyDataSetChanged()

        // A page with fewer than 18 entries marks the list as having no more data; for example, 12
        // entries sets no-more-data, while 18 does not.
        binding.refreshLayout.setNoMoreData(datas.size < 18)

        // Checked after appending, so the no-data state appears only when the whole list is empty.
        if (mItems.size <= 0) {
            binding.emptyView.showNoData()
        }

        // mTag stays true until setMessagesReadSuccess runs, so a failed mark-read call is tried
        // again on the next load. An empty page never triggers the call.
        if (mTag && datas.size != 0) {
            //设置消息为已读
            mPresenter.setMessagesRead()
        }
    }

    override fun setMessagesReadSuccess() {
        // Clearing mTag here stops updateItem from repeating the mark-read call on later
        // refreshes.
        mTag = false
        // Carries the message type so listeners can change the read state of that message class.
        AppBus.post(MessageClassDostViewStatusBusEvent(mMessageType))
    }

    override fun followAuthorSuccess(basic: Basic) {

    }

    override fun getPageName(): String {
        return "说一说消息列表页"
    }
}
