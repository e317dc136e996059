/*
 * Lets the user choose a destination album for moving one product or one album, browsing the album
 * tree one level at a time. The mode and the moved id come from the fragment arguments. The
 * presenter loads the children of whatever album getAlbumId returns and passes them to
 * getAlbumsSuccess, which fills the list. Tapping an album makes it the selection and reloads, and
 * back uses the parentId kept from the last load to go up a level. The move button passes the
 * moved id to the presenter; on success a refresh event is posted and the page pops when the tip
 * closes.
 */
package com.pelvitec.two.zero.yun.page.management

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementPanoBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.AlbumMovedBean
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.common.ManagementMoveType
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementMoveAlbumBinder
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementMoveAlbumMovedBinder
import com.pelvitec.two.zero.yun.page.management.presenter.ManagementMovePresenter
import com.pelvitec.two.zero.yun.page.management.view.IManagementMoveViewImpl

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ManagementMoveFragment : BaseFragment(), IManagementMoveViewImpl {

    companion object {
        /**
         * Both ids default to zero, and the move button only reads the one that matches the type.
         */
        fun newInstance(type: ManagementMoveType = ManagementMoveType.PRODUCT, albumId: Int = 0, productId: Long = 0): ManagementMoveFragment {
            val fragment = ManagementMoveFragment()

            val bundle = Bundle()
            bundle.putSerializable("management_move_type", type)
            bundle.putInt("management_move_album_id", albumId)
            bundle.putLong("management_move_product_id", productId)

            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * These lazy reads need arguments carrying these keys, as newInstance sets them; without
     * arguments the !! throws on first access.
     */
    private val mType: ManagementMoveType by lazy { arguments!!.getSerializable("management_move_type") as ManagementMoveType }
    private val mMoveAlbumId: Int by lazy { arguments!!.getInt("management_move_album_id") }
    private val mMoveProductId: Long by lazy { arguments!!.getLong("management_move_product_id") }
    private lateinit var mPresenter: ManagementMovePresenter
    /**
     * The album whose children are listed. Its id is what getAlbumId reports to the presenter, and
     * id 0 stands for the root.
     */
    private lateinit var mSelectedAlbum: AlbumsBean.Data.Album // 当前选中相册
    /**
     * Set from each load's parentId. Together with getAlbumId it decides whether back pops the
     * page (both zero) or goes up a level.
     */
    private var mSelectedParentId = 0 // 当前选中相册parentId
    private lateinit var mItems: Items
    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mLoadingView: QMUITipDialog


    override fun getUi(): Int {
        return R.layout.fragment_management_move
    }

    override fun getPageName(): String {
        return if (mType == ManagementMoveType.PRODUCT) {
            "移动作品页"
        } else {
            "移动相册页"
        }
    }

    /**
     * The presenter must exist before anything calls into it. initAdapter uses requireView, so
     * this has to run after the view exists.
     */
    override fun initData() {
        mPresenter = ManagementMovePresenter(this)
        initAlbum()
        initAdapter()
    }

    private fun initAlbum() {
        mSelectedAlbum = AlbumsBean.Data.Album()
        mSelectedAlbum.name = getString(R.string.management_root_directory) // 选中相册默认为全部
        mSelectedAlbum.id = 0
    }

    private fun initAdapter() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)

        mAdapter.register(AlbumMovedBean::class.java, ManagementMoveAlbumMovedBinder())

        // The tapped album object becomes the selection, so the next request returns its children.
        mAdapter.register(AlbumsBean.Data.Album::class.java, ManagementMoveAlbumBinder { _, data ->
            mSelectedAlbum = data
            initLoad()
        })

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
    }

    override fun initView() {
        initLoadingView()
    }

    private fun initLoadingView() {
        mLoadingView = getLoadingTip(mContext)
    }

    override fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.left_layout).setOnClickListener { clickBack() }
        requireView().findViewById<TextView>(R.id.product_titlebar_right_tv).setOnClickListener { pop() }
        requireView().findViewById<QMUIRoundButton>(R.id.move_text).setOnClickListener {
            if (mType == ManagementMoveType.PRODUCT) {
                mPresenter.moveProduct(mMoveProductId.toString())
            } else {
                mPresenter.moveAlbum(mMoveAlbumId.toString())
            }
        }
    }

    /**
     * The first album request is held back until the enter animation has finished.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        initLoad()
    }

    /**
     * Clearing first means the previous level's rows are gone while the request runs and stay gone
     * if it fails.
     */
    private fun initLoad() {
        mItems.clear()
        mAdapter.notifyDataSetChanged()
        mPresenter.getAlbums()
    }

    override fun moveProductSuccess() {
        showSuccessTip(mContext, getString(R.string.management_move_product_success_text)) {
            pop()
        }

        AppBus.post(RefreshManagementPanoBusEvent())
    }

    override fun moveAlbumSuccess() {
        showSuccessTip(mContext, getString(R.string.management_move_album_success_text)) {
            pop()
        }

        AppBus.post(RefreshManagementPanoBusEvent())
    }

    /**
     * An empty name, as the root returns, is shown as the root-directory label in both the folder
     * title and the move button.
     */
    override fun getAlbumsSuccess(albums: AlbumsBean) {
        val showName = if (albums.data.name.isEmpty()) {
            getString(R.string.management_root_directory)
        } else {
            albums.data.name
        }

        requireView().findViewById<TextView>(R.id.file_folder_tv)?.text = showName
        requireView().findViewById<QMUIRoundButton>(R.id.move_text)?.text = getString(R.string.management_move_to, showName)

        // 控制顶部左侧导航
        requireView().findViewById<LinearLayout>(R.id.left_layout)?.visibility = if (mSelectedParentId == 0 && getAlbumId() == 0) View.GONE else View.VISIBLE

        // The back-button visibility check above reads the parent id from before this assignment;
        // clickBack later reads this new value to go up.
        mSelectedParentId = albums.data.parentId

        // In album mode the album being moved is swapped for an AlbumMovedBean at index 0, which
        // gets the other binder. For example, children 3, 5, 7 while moving 5 give [moved 5, 3,
        // 7].
        if (mType == ManagementMoveType.ALBUM) {
            albums.data.children.forEach {
                if (mMoveAlbumId == it.id) {  // 如果相册id===当前所移动相册id，则替换成ManagementMoveAlbumMovedBinder
                    val bean = AlbumMovedBean()
                    bean.albumId = it.id
                    bean.name = it.name

                    mItems.add(0, bean)
                } else {
                    mItems.add(it)
                }
            }
        } else {
            mItems.addAll(albums.data.children)
        }

        mAdapter.notifyDataSetChanged()

        // Shows the no-more-directory text only when this level has no children.
        checkNoData()
    }

    override fun getAlbumId(): Int {
        return mSelectedAlbum.id
    }

    private fun checkNoData() {
        requireView().findViewById<TextView>(R.id.no_more_directory).visibility = if (mItems.size <= 0) View.VISIBLE else View.GONE
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    /**
     * The loading argument is ignored here and in hideLoading; both only toggle the empty view.
     */
    override fun showLoading(loading: Boolean) {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.show(true)
    }

    override fun hideLoading(loading: Boolean) {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.show(false)
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    /**
     * Retry reloads the current selection, so the user stays on the same level.
     */
    override fun errorHandling() {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.let {
            it.showError {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.let {
            it.showNetWorkError {
                initLoad()
            }
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun showLoadingView() {
        mLoadingView.show()
    }

    override fun hideLoadingView() {
        mLoadingView.dismiss()
    }

    /**
     * Returning true means the back press is always consumed here, and clickBack decides between
     * popping and going up.
     */
    override fun onBackPressedSupport(): Boolean {
        clickBack()
        return true
    }

    /**
     * At the root (both ids zero) this pops the page. Otherwise only the selected id is changed,
     * then the list reloads. For example, from album 12 with parent 4, the id becomes 4 and the
     * children of 4 load, with the title name coming from that response.
     */
    private fun clickBack() {
        if (mSelectedParentId == 0 && getAlbumId() == 0) {
            pop()
        } else {
            mSelectedAlbum.id = mSelectedParentId
            initLoad()
        }
    }

}
