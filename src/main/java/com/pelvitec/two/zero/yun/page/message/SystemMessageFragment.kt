/*
 * Shows the messages of one message type in a pull-to-refresh list and marks them as read. The
 * view lifecycle runs in a fixed order: onCreateView binds the layouts, initData creates the
 * presenter and adapter, initView and initListener set up the screen, and onEnterAnimationEnd
 * starts the first load. The presenter calls back into this fragment with showLoading,
 * hideLoading, updateItem or one of the error handlers. updateItem turns the response into list
 * items, and after a load that has messages it asks the presenter to mark them read. The mTag flag
 * makes sure that request is made once per load or refresh.
 */
package com.pelvitec.two.zero.yun.page.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.MessageClassDostViewStatusBusEvent
import com.pelvitec.two.zero.yun.basiclib.tool.LinearSpacingItemDecoration
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.bean.Basic
import com.pelvitec.two.zero.yun.bean.SystemMessage
import com.pelvitec.two.zero.yun.databinding.FragmentRecyclerviewBinding
import com.pelvitec.two.zero.yun.databinding.IncludeTopbarBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.find.util.LinkUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.message.multitype.SystemMessageBInder
import com.pelvitec.two.zero.yun.page.message.presenter.MessageContentPresenter
import com.pelvitec.two.zero.yun.page.message.view.IMessageContentViewImpl

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.jetbrains.anko.dip

/**
 * Lists the messages of one message type, taken from the arguments and handed to the presenter
 * through getMessageType.
 */
class SystemMessageFragment() : BaseFragment(), IMessageContentViewImpl,
    OnRefreshListener {

    /** The message type travels in the arguments, so the system can re-create the page. */
    constructor(messageType: String) : this() {
        arguments = Bundle().apply { putString("message_type", messageType) }
    }

    /**
     * Read lazily on first access, which happens when the presenter calls getMessageType, so the
     * arguments set by the secondary constructor are already in place.
     */
    private val mMessageType: String by lazy { arguments!!.getString("message_type")!! }

    override fun getUi(): Int = R.layout.fragment_recyclerview

    private lateinit var binding: FragmentRecyclerviewBinding
    private lateinit var topbarBinding: IncludeTopbarBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecyclerviewBinding.inflate(inflater, container, false)
        // The top bar is an included layout, so it gets its own binding from the inflated root;
        // initTopbar depends on it.
        topbarBinding = IncludeTopbarBinding.bind(binding.root.findViewById(R.id.topbar_layout))
        return binding.root
    }

    override fun initData() {
        // The presenter and the list must exist before onEnterAnimationEnd calls initLoad, since
        // initLoad clears mItems and calls the presenter.
        mPresenter = MessageContentPresenter(this)

        initMultitype()
    }

    private lateinit var mPresenter: MessageContentPresenter

    private lateinit var mItems: Items
    private lateinit var mAdapter: MultiTypeAdapter
    private fun initMultitype() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        // Each Content item is drawn by the binder, and a tap hands the item and this fragment to
        // LinkUtil.checkLink.
        mAdapter.register(SystemMessage.Message.Content::class.java, SystemMessageBInder {
            LinkUtil.checkLink(it!!, this)
        })

        // 20dp of spacing between rows, converted to pixels with the context's density.
        binding.recyclerView?.addItemDecoration(LinearSpacingItemDecoration(mContext.dip(20)))
        binding.recyclerView?.adapter = mAdapter
    }

    override fun initView() {
        initTopbar()
        initEmptyView()
    }

    private fun initTopbar() {
        topbarBinding.topbar?.let { it1 ->
            setTopBar(
                it1,
                getString(R.string.system_message_topbar_title),
                needBack = false,
                needChat = true
            )
        }
        topbarBinding.topbar?.updateBottomDivider(0, 0, 0, 0)
    }

    private fun initEmptyView() {
        binding.emptyView?.bindView(binding.recyclerView)
    }

    override fun initListener() {
        // Only pull-down refresh is offered, because each request loads the whole list.
        binding.refreshLayout?.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener(this)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        initLoad()
    }

    private fun initLoad() {
        // Clearing comes first because updateItem only appends, so without it a reload would
        // duplicate every row.
        mItems.clear()
        mAdapter.notifyDataSetChanged()

        mPresenter.getMessages()
    }

    /**
     * While true, showLoading skips the empty view's spinner so only the refresh header shows;
     * hideLoading resets it.
     */
    private var mIsRefresh = false

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mIsRefresh = true
        // Re-arms the read report, so the refreshed messages are marked read again.
        mTag = true
        initLoad()
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoading(loading: Boolean) {
        if (!mIsRefresh) binding.emptyView?.show(true)
    }

    override fun hideLoading(loading: Boolean) {
        binding.emptyView?.show(false)
        binding.refreshLayout?.finishRefresh()
        mIsRefresh = false
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {
        // The retry action reruns the full load, clearing whatever is in the list.
        binding.emptyView?.showError {
            initLoad()
        }
    }

    override fun noNetHandling() {
        binding.emptyView?.showNetWorkError {
            initLoad()
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun getMessageType(): String = mMessageType

    override fun updateItem(data: String) {
        val gson = Gson()
        // Parsing happens in two stages: each outer message carries its content as a JSON string,
        // which is parsed into Content and given the outer createDate. For example, a response
        // with 3 messages adds 3 rows.
        val messages = gson.fromJson(data, SystemMessage::class.java)
        val data = messages.data
        for (message in data) {
            val content = gson.fromJson(message.content, SystemMessage.Message.Content::class.java)
            content.createDate = message.createDate
            mItems.add(content)
        }

        mAdapter.notifyDataSetChanged()

        // Shows the no-data state only when nothing was added.
        if (mItems.size <= 0) binding.emptyView?.showNoData()
        // Marking as read needs both conditions: mTag still true and this response not empty. A
        // first load with 2 messages sends the request, but once it succeeds later loads skip it
        // until the next refresh.
        if (mTag && data.isNotEmpty()) mPresenter.setMessagesRead()
    }

    // Set to false once the messages have been reported as read, until the next refresh
    private var mTag = true

    override fun setMessagesReadSuccess() {
        mTag = false
        // Sends this message type over the bus so subscribers can update their state for it.
        AppBus.post(MessageClassDostViewStatusBusEvent(mMessageType))
    }

    override fun followAuthorSuccess(basic: Basic) {

    }

    override fun getPageName(): String = "系统消息列表页"
}
