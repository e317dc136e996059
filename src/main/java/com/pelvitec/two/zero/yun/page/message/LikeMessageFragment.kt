/*
 * Shows one type of like message in a refreshable list and opens the liked item when a row is
 * tapped. initData builds the presenter and adapter, initView sets up the top bar and empty view,
 * and initListener wires pull-to-refresh. Loading starts once the enter animation ends.
 * MessageContentPresenter then calls back with loading state, JSON data or an error kind, and each
 * error offers a retry through initLoad. After a non-empty load, the messages are marked read, and
 * on success a bus event carrying the message type is posted.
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
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.MessageClassDostViewStatusBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.bean.Basic
import com.pelvitec.two.zero.yun.bean.LikeMessage
import com.pelvitec.two.zero.yun.databinding.FragmentRecyclerviewBinding
import com.pelvitec.two.zero.yun.databinding.IncludeTopbarBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.util.ProductUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.message.multitype.LikeMessageBinder
import com.pelvitec.two.zero.yun.page.message.presenter.MessageContentPresenter
import com.pelvitec.two.zero.yun.page.message.view.IMessageContentViewImpl
import com.pelvitec.two.zero.yun.page.roam.RoamPreviewFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.PreviewType
import com.pelvitec.two.zero.yun.page.web.X5WebFragment

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import me.yokeyword.fragmentation.ISupportFragment

class LikeMessageFragment() : BaseFragment(), IMessageContentViewImpl, OnRefreshListener {

    /** The message type travels in the arguments, so the system can re-create the page. */
    constructor(messageType: String) : this() {
        arguments = Bundle().apply { putString("message_type", messageType) }
    }

    /**
     * Needs arguments that hold "message_type", as the String constructor sets them; otherwise the
     * !! throws the first time the type is read.
     */
    private val mMessageType: String by lazy { arguments!!.getString("message_type")!! }

    private lateinit var mPresenter: MessageContentPresenter

    private lateinit var binding: FragmentRecyclerviewBinding
    private lateinit var topbarBinding: IncludeTopbarBinding

    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mItems: Items

    /**
     * Stays true until setMessagesReadSuccess, so every non-empty load asks to mark messages read
     * until one such request succeeds.
     */
    private var mTag = true
    /**
     * Set only by pull-to-refresh and cleared in hideLoading, so showLoading skips the empty
     * view's loading state while the refresh header is already shown.
     */
    private var mIsRefresh = false

    override fun getUi(): Int = R.layout.fragment_recyclerview
    override fun getPageName(): String = "点赞消息列表页"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecyclerviewBinding.inflate(inflater, container, false)
        // The top bar is an included layout, so it is bound separately from its own root view
        // inside the inflated page.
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
        // Types 1, 5 and 6 open native pages with dataId; every other type opens a web page in
        // single-task mode. For example, type 3 with dataId 42 opens URL_NEW_VIDEO followed by
        // "42".
        mAdapter.register(LikeMessage.Data.Content::class.java, LikeMessageBinder {
            when (it.type) {
                1 -> ProductUtil.startPlayerFragment(mContext, this, it.dataId)
                5 -> {
                    val bean = RoamBean()
                    bean.tid = it.dataId
                    start(RoamPreviewFragment.newInstance(null, bean, PreviewType.MESSAGE_LIKE))
                }
                6 -> {
                    ProductUtil.start3DPlayerFragment(this, it.dataId, "")
                }
                else -> {
                    // Other types open a web page; unknown types get an empty URL
                    val url = when (it.type) {
                        2 -> "${Constants.URL_OLD_VIDEO}${it.dataId}"
                        3 -> "${Constants.URL_NEW_VIDEO}${it.dataId}"
                        4 -> "${Constants.URL_HD_MATRIX}${it.dataId}"
                        else -> ""
                    }
                    start(X5WebFragment(url, mTitle = it.name), ISupportFragment.SINGLETASK)
                }
            }
        })
        // initData must run before any load, because initLoad and updateItem use the lateinit list
        // and adapter created here.
        binding.recyclerView.adapter = mAdapter
    }

    override fun initView() {
        // 初始化标题栏
        initTopbar()
        // 初始化缺省页
        initEmptyView()
    }

    private fun initTopbar() {
        setTopBar(topbarBinding.topbar, getString(R.string.message_like_topbar_title), false, true)
    }

    private fun initEmptyView() {
        binding.emptyView.bindView(binding.recyclerView)
    }

    override fun initListener() {
        // 禁用上拉加载
        binding.refreshLayout?.setEnableLoadMore(false)
        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener(this)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The first fetch waits for the enter animation, not initView.
        initLoad()
    }

    /**
     * Clears the list first because updateItem only appends. It is shared by the first load,
     * pull-to-refresh and the retry actions of the error views.
     */
    private fun initLoad() {
        mItems.clear()
        mAdapter.notifyDataSetChanged()
        mPresenter.getMessages()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mIsRefresh = true
        initLoad()
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoading(loading: Boolean) {
        // “下拉刷新”和“获取消息”暂时只启用其中之一，所以在手动“下拉刷新”的时候，不启用缺省图的刷新
        if (!mIsRefresh) {
            binding.emptyView.show(true)
        }
    }

    /**
     * Ends both loading indicators whatever started them, then resets the refresh flag so later
     * retries show the empty view's loading state again.
     */
    override fun hideLoading(loading: Boolean) {
        binding.emptyView.show(false)
        binding.refreshLayout.finishRefresh()
        mIsRefresh = false
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {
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

    override fun getMessageType(): String = mMessageType

    /**
     * Parses the outer JSON, then parses each entry's content string as a second JSON object, and
     * copies the entry's createDate onto it. An empty result leaves the no-data view showing.
     */
    override fun updateItem(data: String) {
        val gson = Gson()
        val likeMessage = gson.fromJson(data, LikeMessage::class.java)
        for (d in likeMessage.data) {
            val c = gson.fromJson(d.content, LikeMessage.Data.Content::class.java)
            c.createDate = d.createDate
            mItems.add(c)
        }

        mAdapter.notifyDataSetChanged()

        if (mItems.size <= 0) {
            binding.emptyView.showNoData()
        }

        // Checks this response, not the whole list, so an empty reply never triggers a mark-read
        // request.
        if (mTag && likeMessage.data.isNotEmpty()) {
            mPresenter.setMessagesRead()
        }
    }

    override fun setMessagesReadSuccess() {
        mTag = false

        // Carries mMessageType so receivers can tell which message class was read.
        AppBus.post(MessageClassDostViewStatusBusEvent(mMessageType))
    }

    /**
     * Required by the view interface; this page takes no action when an author is followed.
     */
    override fun followAuthorSuccess(basic: Basic) {

    }

}
