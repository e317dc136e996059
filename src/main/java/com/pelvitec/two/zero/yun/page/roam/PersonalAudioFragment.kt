/*
 * Shows the user's personal audio as a browsable tree of albums and audio items, with search,
 * paging and a way to pick one audio for the surrounding music picker. Loading is a two-step
 * chain: getAudioAlbums fills the list with child albums, then getAlbumsSuccess requests that
 * album's audios, which getAudiosSuccess appends. The shared mItems list backs the adapter, and
 * mAudioItems keeps a snapshot of the browse listing so that clearing a search restores it without
 * a new request. Opening an album pushes the current one onto mAlbumStack, and the up button pops
 * it and reloads with the parent id.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.tool.LinearSpacingItemDecoration
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.bean.MediaBean
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.roam.event.SelectMusicEvent
import com.pelvitec.two.zero.yun.page.roam.multitype.PersonalAudioAlbumBinder
import com.pelvitec.two.zero.yun.page.roam.multitype.PersonalAudioBinder
import com.pelvitec.two.zero.yun.page.roam.presenter.PersonalAudioPresenter
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IPersonalAudioImpl
import kotlinx.android.synthetic.main.fragment_personal_audio.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dip

/**
 * describe：个人音频
 *
 */
class PersonalAudioFragment :
    BaseFragment(false),
    IPersonalAudioImpl {

    // the bean of selected music
    var mSelectedMediaBean: MediaBean? = null
        set(value) {
            field = value
        }

    /**
     * Assigned in initData and used to toggle the picker's tabs and to dismiss it once a choice is
     * made.
     */
    private lateinit var mParentMusicFragment: SelectMusicFragment

    // the parent Fragment
    private lateinit var mParentFragment: BaseFragment

    /**
     * Created on first use with this fragment as its view, so results come back through the
     * IPersonalAudioImpl callbacks below.
     */
    private val mPresenter: PersonalAudioPresenter by lazy { PersonalAudioPresenter(this) }

    private val mItems: Items by lazy { Items() }
    /**
     * The adapter holds mItems itself, so every change to mItems must be followed by
     * notifyDataSetChanged in updateDataView.
     */
    private val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }

    private val mAudioBinder: PersonalAudioBinder by lazy {
        // A true status enables the add button and remembers the bean; a false status only
        // disables the button and leaves the last bean in place.
        PersonalAudioBinder { position, bean, status ->

            if (status) {
                btn_add?.isEnabled = true
                mSelectedMediaBean = bean
            } else {
                btn_add?.isEnabled = false
            }

        }
    }

    /**
     * Copy of the browse listing (albums plus audios) taken in getAudiosSuccess; search results
     * never enter it.
     */
    private val mAudioItems: Items by lazy { Items() }

    // 选中的专辑实体类
    private var mSelectedAlbum: AlbumsBean.Data.Album = AlbumsBean.Data.Album()

    // 选中的专辑实体类中的pid
    private var mSelectedAlbumParentId = 0

    // Albums opened on the way down, so moving up restores the parent's name with its id.
    private val mAlbumStack = ArrayList<AlbumsBean.Data.Album>()

    // 搜索内容
    private var mSearchContent: String = ""

    // 是否在搜索
    private var isSearch = false

    // 当前页数
    private var mPage = 1

    // 当前音频加载是否加载完
    private var mAudioNoMoreData: Boolean = false

    // 搜索当前页数
    private var mSearchPage = 1

    /**
     * Keeps the first load to the first time the fragment becomes visible.
     */
    private var isFirst: Boolean = true

    private val mLoadingView by lazy { getLoadingTip(mContext) }

    //获取布局ui
    override fun getUi(): Int {
        return R.layout.fragment_personal_audio
    }

    override fun initData() {

        // Both casts throw unless this fragment sits inside a SelectMusicFragment that is itself
        // inside a PackageMainFragment.
        mParentMusicFragment = parentFragment as SelectMusicFragment

        mParentFragment = mParentMusicFragment.parentFragment as PackageMainFragment
    }

    override fun initView() {

        emptyView?.bindView(refreshLayout)

        initRefresh()

        initAdapter()

        // Stays disabled until the audio binder reports a selection.
        btn_add?.isEnabled = false
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        if (isFirst) {
            initLoad()
            isFirst = false
        }
    }

    private fun initLoad() {

        // Paging always restarts from page 1, and both lists are emptied so the chained callbacks
        // append onto a clean list.
        mPage = 1
        mSearchPage = 1

        mItems.run {
            clear()
            mAudioItems.clear()
        }

        if (isSearch) {
            if (mSearchContent.isNotBlank()) {
                mPresenter.searchAudios(mSearchContent, mSearchPage)
            } else {
                // Search mode with a blank query falls back to the browse listing and leaves
                // search mode.
                isSearch = false
                mPresenter.getAudioAlbums(mSelectedAlbum.id)
            }

        } else {
            mPresenter.getAudioAlbums(mSelectedAlbum.id)
        }


    }

    override fun initListener() {

        btn_add?.setOnClickListener {

            // The button is enabled only after a selection, so the bean is set here; the picker is
            // dismissed before playback is stopped.
            mSelectedMediaBean?.musicType = 1
            EventBus.getDefault().post(SelectMusicEvent(mSelectedMediaBean!!))
            mParentMusicFragment.dismiss()
            stopMediaPlay()

        }

        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // 搜索框没有内容显示专辑和音频

                if (etSearch?.text.toString().trim().isBlank()) {
                    isSearch = false

                    mAudioBinder.stopMediaPlay()

                    mItems.run {
                        clear()
                        addAll(mAudioItems)
                    }

                    updateDataView()

                    updateTopbar()

                    refreshLayout?.setNoMoreData(mAudioNoMoreData)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Returns true for every action, so the editor never handles one itself.
        etSearch?.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                etSearch?.let { hideKeyboard(it) }

                // 搜索框有内容显示搜索到的专辑和音频
                mSearchContent = etSearch?.text.toString().trim()

                mItems.clear()

                // A blank query shows the saved listing again; otherwise the top-level layout is
                // forced (tabs shown, album bar hidden) and page 1 of the search is requested into
                // the already cleared list.
                isSearch = if (mSearchContent.isBlank()) {
                    mItems.addAll(mAudioItems)

                    updateDataView()

                    updateTopbar()

                    refreshLayout?.setNoMoreData(mAudioNoMoreData)

                    false
                } else {
                    mSearchPage = 1

                    mParentMusicFragment.showTabs(true)

                    llAlbum?.visibility = View.GONE

                    mAudioBinder.stopMediaPlay()

                    mPresenter.searchAudios(mSearchContent, mSearchPage)

                    true
                }


            }

            return@setOnEditorActionListener true
        }

        btn_upper_level?.setOnClickListener {

            // 当前专辑为音频页

            if (mSelectedAlbum.id == 0) {
                // An id of 0 is treated as the top level, so there is nothing above it.
                return@setOnClickListener
            }

            // Moves up one level by restoring the remembered parent album and reloading with the
            // parent id recorded by the last getAlbumsSuccess.
            if (mAlbumStack.isNotEmpty()) mSelectedAlbum = mAlbumStack.removeAt(mAlbumStack.size - 1)
            // The id comes from the parentId recorded by the last getAlbumsSuccess, so the reload
            // lists the parent's children.
            mSelectedAlbum.id = mSelectedAlbumParentId


            initLoad()

        }
    }

    override fun getAlbumsSuccess(albumsBean: AlbumsBean) {

        // Saved for the up button and for updateTopbar's top-level check.
        mSelectedAlbumParentId = albumsBean.data.parentId

        mItems.addAll(albumsBean.data.children)

        updateTopbar()

        // Audios are requested only after the albums are added, so albums always come first in the
        // list.
        mPresenter.getAudios(mSelectedAlbum.id, mPage)

    }

    override fun getAudiosSuccess(audioBean: ArrayList<MediaBean>) {

        mItems.addAll(audioBean)

        mAudioItems.run {
            clear()
            addAll(mItems)
        }

        updateDataView()

        // 个人音频是否全部加载完毕
        mAudioNoMoreData = audioBean.size < 30

        refreshLayout?.setNoMoreData(audioBean.size < 30)


    }

    /**
     * Results are not copied into mAudioItems, so clearing the search returns to the browse
     * listing.
     */
    override fun searchAudiosSuccess(audioBean: ArrayList<MediaBean>) {

        mItems.addAll(audioBean)

        updateDataView()

        refreshLayout?.setNoMoreData(audioBean.size < 30)


    }


    /**
     * Describe: 初始化下拉刷新相关操作
     */
    private fun initRefresh() {

        // In search mode with a query the next search page is fetched; search mode with a blank
        // query drops back to the next browse page; otherwise the next browse page is fetched.
        refreshLayout?.setOnLoadMoreListener {

            // 搜索监听加载更多

            if (isSearch) {
                if (mSearchContent.isNotBlank()) {
                    mSearchPage++

                    mPresenter.searchAudios(mSearchContent, mSearchPage)

                } else {

                    mPage++

                    isSearch = false

                    mPresenter.getAudios(mSelectedAlbum.id, mPage)
                }
            } else {

                // 正常监听加载更多

                mPage++

                mPresenter.getAudios(mSelectedAlbum.id, mPage)
            }

        }
    }

    /**
     * 初始化adapter和recycleView
     */
    private fun initAdapter() {

        // Both album callbacks do the same thing: push the current album, open the tapped one,
        // leave search mode, stop playback and reload from page 1.
        mAdapter.register(
            AlbumsBean.Data.Album::class.java,
            PersonalAudioAlbumBinder({ position, item ->
                mAlbumStack.add(mSelectedAlbum)
                mSelectedAlbum = item
                isSearch = false
                mAudioBinder.stopMediaPlay()
                initLoad()
            }, { position, item ->
                mAlbumStack.add(mSelectedAlbum)
                mSelectedAlbum = item
                isSearch = false
                mAudioBinder.stopMediaPlay()
                initLoad()
            })
        )

        mAdapter.register(MediaBean::class.java, mAudioBinder)

        recyclerView?.addItemDecoration(LinearSpacingItemDecoration(mContext.dip(30)))

        recyclerView?.adapter = mAdapter
    }

    /**
     * 更新数据加载页面
     */
    private fun updateDataView() {

        // The empty view's text depends on isSearch, so the flag must be updated before this runs.
        mAdapter.notifyDataSetChanged()

        if (mItems.size <= 0) {
            emptyView?.let {
                it.showNoData(
                    if (isSearch) getString(R.string.select_music_search_null)
                    else getString(R.string.select_music_null),
                    false
                )
            }

        } else {
            emptyView?.show(false)
        }

    }

    /**
     * 根据当前选中的专辑更新topbar
     */
    private fun updateTopbar() {

        // Both ids 0 means the top level: tabs and search box shown, album bar hidden; any other
        // album hides the tabs and search and shows its name.
        if (mSelectedAlbumParentId == 0 && mSelectedAlbum.id == 0) {
            mParentMusicFragment.showTabs(true)

            llAlbum?.visibility = View.GONE
            tvTitle?.text = ""
            llSearch?.visibility = View.VISIBLE
        } else {
            mParentMusicFragment.showTabs(false)

            llAlbum?.visibility = View.VISIBLE

            tvTitle?.text = mSelectedAlbum.name

            llSearch?.visibility = View.GONE

        }

    }

    override fun loginFailure() {

        AppBus.post(LoginFailureBusEvent())

    }

    /**
     * The flag argument is ignored; the dialog is shown only if it is not already visible.
     */
    override fun showLoading(loading: Boolean) {
        if (!mLoadingView.isShowing) {
            mLoadingView.show()
        }
    }

    override fun hideLoading(loading: Boolean) {
        if (mLoadingView.isShowing) {
            mLoadingView.dismiss()
        }

        // Also ends the refresh layout's load-more state, so the footer stops after every request.
        refreshLayout?.finishLoadMore()
    }

    override fun showFailedMsg(failedMsg: String) {

        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {

        emptyView?.let {
            // Retrying runs initLoad, which reloads from page 1 in the current mode.
            showNetWorkError(it) {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {

        emptyView?.let {
            showNetWorkError(it) {
                initLoad()
            }
        }

    }

    override fun serverUpgradeHandling() {
        // Launched through the parent fragment rather than this one.
        mParentFragment.startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()

        // Playback stops whenever this page is hidden, and the player is released in onDestroy.
        mAudioBinder.stopMediaPlay()
    }

    override fun onDestroy() {
        super.onDestroy()

        mAudioBinder.destroyMediaPlay()
    }

    /**
     * Describe: 停止音频播放
     */
    fun stopMediaPlay() {
        // Called by the add button as well as from outside this fragment.
        mAudioBinder.stopMediaPlay()
    }

    override fun getPageName(): String = "个人音频页"

}
