/*
 * Shows system music grouped by tags, with a tab strip above a list, inside a SelectMusicFragment
 * dialog. initData builds the list and the tab navigator, then asks the presenter for tags. The
 * tags callback fills the tabs and loads page 0 of the first tag. A tab click clears the list,
 * loads that tag and pauses the preview. The binder reports the selected item, which enables the
 * add button, and showVip either posts a SelectMusicEvent or offers a VIP upgrade. The binder
 * shares the single MediaPlayer, while mTags, mItems and mSelectTagsBean are shared between the
 * tab adapter, the list and the retry handlers.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.MediaBean
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment
import com.pelvitec.two.zero.yun.page.roam.bean.SystemMusicTagsBean
import com.pelvitec.two.zero.yun.page.roam.event.SelectMusicEvent
import com.pelvitec.two.zero.yun.page.roam.multitype.MusicSysBinder
import com.pelvitec.two.zero.yun.page.roam.presenter.SystemMusicPresenter
import com.pelvitec.two.zero.yun.page.roam.presenter.view.ISystemMusicImpl
import com.pelvitec.two.zero.yun.page.vip.event.PaymentSuccessBusEvent
import com.squareup.otto.Subscribe
import com.jalvinor.pack.baselib.ext.showTwoActionDialog

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.runOnUiThread

class SystemMusicFragment : BaseFragment(false), ISystemMusicImpl {
    /**
     * Holds the grandparent PackageMainFragment, used to start the upgrade activity and open the
     * product list.
     */
    private lateinit var mParentFragment: BaseFragment
    private lateinit var mParentMusicFragment: SelectMusicFragment
    internal lateinit var mPresenter: SystemMusicPresenter
    /**
     * The retry handlers dereference this with !!, so it must be set whenever mTags is non-empty;
     * getSystemMusicsTagsSuccess sets it to the first tag.
     */
    var mSelectTagsBean: SystemMusicTagsBean? = null
    /**
     * Keeps the last item the binder reported as selected; deselecting only disables the add
     * button and leaves this value unchanged.
     */
    private var mSelectedMediaBean: MediaBean? = null

    private lateinit var mUser: LoginResult
    private val mItems by lazy { Items() }
    private val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    /**
     * A single player instance handed to the binder, so every row previews through the same
     * MediaPlayer.
     */
    val mMediaPlayer: MediaPlayer by lazy { MediaPlayer() }

    lateinit var mMusicBinder: MusicSysBinder
    /**
     * Read by index in the navigator adapter's getCount and getTitleView, so the tab count follows
     * this list.
     */
    private var mTags = arrayListOf<SystemMusicTagsBean>()

    /**
     * initData must have set mUser before this runs; it swaps in the new member and persists the
     * whole login result.
     */
    override fun updateUserInfo(userInfo: LoginResult.Data.Member) {
        mUser.data.member = userInfo
        UserUtil.saveUserGetResult(mUser) {}
    }

    override fun getPageName(): String {
        return "系统音乐页"
    }


    override fun initData() {
        mUser = UserUtil.getUser()
        mPresenter = SystemMusicPresenter(this)
        // Both casts require this fragment to sit in a SelectMusicFragment inside a
        // PackageMainFragment, and throw ClassCastException otherwise.
        mParentMusicFragment = parentFragment as SelectMusicFragment
        mParentFragment = mParentMusicFragment.parentFragment as PackageMainFragment
        // The list and navigator are set up before the tags request, so the tags callback finds
        // mCommonNavigator initialized.
        initViewPage()
        initCommonNavigator()
        mPresenter.getSystemMusicTags()
    }

    private lateinit var mCommonNavigator: CommonNavigator

    private val mLoadingView: QMUITipDialog by lazy { mContext.getLoadingTip() }

    fun initCommonNavigator() {
        mCommonNavigator = CommonNavigator(context)
        // A pivot of 0.5 keeps the selected tab centred while the strip scrolls.
        mCommonNavigator.scrollPivotX = 0.5f
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTags.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = mTags[index].name
                simplePagerTitleView.normalColor = Color.parseColor("#2E3141")
                simplePagerTitleView.selectedColor = Color.parseColor("#FFFFFF")
                val padding = QMUIDisplayHelper.dpToPx(16)
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                simplePagerTitleView.setOnClickListener {
                    // With no pager attached, the tab is selected by hand; onPageScrolled(index,
                    // 0f, 0) snaps the indicator onto the tab.
                    mCommonNavigator.onPageSelected(index)
                    mCommonNavigator.onPageScrolled(index, 0f, 0)
                    // The old tag's items are cleared and the empty view hidden before the new
                    // request, so stale rows never show under the new tab.
                    mItems.clear()
                    mAdapter.notifyDataSetChanged()
                    requireView().findViewById<EmptyView>(R.id.emptyView)?.show(false)
                    mSelectTagsBean = mTags[index]
                    // Always requests page 0 of the clicked tag, for example
                    // getSystemMusic(tags[1].id, 0) for the second tab.
                    mPresenter.getSystemMusic(mTags[index].id, 0)
                    stopMediaPlay()


                }

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val wrapPagerIndicator = WrapPagerIndicator(context)
                wrapPagerIndicator.setFillColor(Color.parseColor("#999999"))
                wrapPagerIndicator.horizontalPadding = QMUIDisplayHelper.dpToPx(16)
                return wrapPagerIndicator
            }
        }

        // Until tags arrive, getCount returns 0 and the strip is empty.
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).navigator = mCommonNavigator
    }

    fun initViewPage() {
        requireView().findViewById<EmptyView>(R.id.emptyView)
            ?.bindView(requireView().findViewById<RecyclerView>(R.id.recycler_view))
        mMusicBinder = MusicSysBinder(
            mMediaPlayer,
            {
            },
            { it, isLick ->
                if (isLick) {
                    mSelectedMediaBean = it
                    requireView().findViewById<QMUIRoundButton>(R.id.btn_add)?.isEnabled = true
                } else {
                    requireView().findViewById<QMUIRoundButton>(R.id.btn_add)?.isEnabled = false
                }
            }
        )
        mAdapter.register(MediaBean::class.java, mMusicBinder)
        // On first setup mSelectedMediaBean is still null, so the binder starts with no selected
        // id.
        mMusicBinder.mSelectedId = mSelectedMediaBean?.id
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            adapter = mAdapter
        }

        requireView().findViewById<QMUIRoundButton>(R.id.btn_add)?.setOnClickListener {
            // The !! relies on the button being enabled only after the binder reported a
            // selection.
            showVip(mSelectedMediaBean!!)
        }
    }

    fun useClick(it: MediaBean) {
        // Marks the item with musicType 0, posts it on EventBus, pauses the preview and closes the
        // parent dialog.
        it.musicType = 0
        EventBus.getDefault()
            .post(SelectMusicEvent(it))

        stopMediaPlay()
        mParentMusicFragment.dismiss()
    }

    override fun getSystemMusicsSuccess(data: ArrayList<MediaBean>) {
        // Replaces the list instead of appending, since only page 0 is ever requested.
        mItems.clear()
        mItems.addAll(data)
        mAdapter.notifyDataSetChanged()
        updateDataView()

    }

    override fun getSystemMusicsTagsSuccess(data: ArrayList<SystemMusicTagsBean>) {
        mTags.clear()
        mTags.addAll(data)
        // Rebuilds the tab strip. With tags [A, B], A becomes selected and getSystemMusic(A.id, 0)
        // runs; with no tags, the no-data view appears.
        mCommonNavigator.notifyDataSetChanged()
        mAdapter.notifyDataSetChanged()
        if (data.isNotEmpty()) {
            mSelectTagsBean = data.first()
            mPresenter.getSystemMusic(mSelectTagsBean!!.id, 0)
            requireView().findViewById<EmptyView>(R.id.emptyView)?.show(false)
        } else {
            updateDataView()
        }
    }

    override fun getUi(): Int =
         R.layout.fragment_system_music

    override fun showLoading(loading: Boolean) {
        // The loading flag is ignored, and the check prevents showing the same dialog twice.
        if (!mLoadingView.isShowing) {
            mLoadingView.show()
        }
    }

    override fun hideLoading(loading: Boolean) {
        if (mLoadingView.isShowing) {
            mLoadingView.dismiss()
        }
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun errorHandling() {
        // On retry, tags are fetched again if they never loaded; otherwise page 0 of the current
        // tag is reloaded.
        requireView().findViewById<EmptyView>(R.id.emptyView)?.showNetWorkError {
            if (mTags.isEmpty()) {
                mPresenter.getSystemMusicTags()
            } else {
                mPresenter.getSystemMusic(mSelectTagsBean?.id!!, 0)
            }
        }
    }

    override fun noNetHandling() {
        // Retries with the same logic as errorHandling.
        requireView().findViewById<EmptyView>(R.id.emptyView)?.showNetWorkError {
            if (mTags.isEmpty()) {
                mPresenter.getSystemMusicTags()
            } else {
                mPresenter.getSystemMusic(mSelectTagsBean?.id!!, 0)
            }
        }
    }

    override fun serverUpgradeHandling() {
        mParentFragment.startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }


    /**
     * An empty tag list and an empty item list both show the same no-data message; otherwise the
     * empty view is hidden.
     */
    private fun updateDataView() {
        if (mTags.isEmpty()) {
            requireView().findViewById<EmptyView>(R.id.emptyView)!!.showNoData(getString(R.string.select_music_search_null))
        } else {
            if (mItems.isEmpty()) {
                requireView().findViewById<EmptyView>(R.id.emptyView)!!.showNoData(getString(R.string.select_music_search_null))
            } else {
                requireView().findViewById<EmptyView>(R.id.emptyView)?.show(false)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The binder owns releasing playback, so it is called after the fragment is destroyed.
        mMusicBinder.destroyMediaPlay()
    }

    fun stopMediaPlay() {
        // Pauses rather than stops, so the player keeps its current source.
        mMediaPlayer.pause()
    }

    fun showVip(it: MediaBean) {
        // With free == 0 and a non-VIP user, a dialog is shown instead of applying the item.
        // Confirming pauses playback, closes the dialog and opens ProductServiceListFragment(-1),
        // and every other case applies the item directly.
        if (it.free == 0) {
            if (!UserUtil.isVip()) {
                mContext.showTwoActionDialog(getString(R.string.vip_music_updata),
                    onConfirmListener = {
                        stopMediaPlay()
                        mParentMusicFragment.dismiss()
                        mParentFragment.start(ProductServiceListFragment(-1))
                    }, positiveText = getString(R.string.go_to_uodata)
                )
            } else {
                useClick(it)
            }
        } else {
            useClick(it)
        }
    }

    /**
     * Otto subscriber. After a payment it waits 5 seconds on a background thread, then on the UI
     * thread refreshes user info if still logged in.
     */
    @Subscribe
    fun paySuccess(paymentSuccessBusEvent: PaymentSuccessBusEvent) {
        Thread(Runnable {
            Thread.sleep(5000) // 延迟 5秒
            mContext.runOnUiThread {
                if (UserUtil.isLogin()) {
                    mPresenter.getUserInfo()
                }
            }
        }).start()
    }
}
