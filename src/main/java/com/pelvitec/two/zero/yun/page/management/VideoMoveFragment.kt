/*
 * Lets the user browse an album folder tree and pick the destination for moving either one video
 * (PRODUCT type) or one album (ALBUM type). Navigation state is mSelectedAlbum.id, the folder
 * being listed, and mSelectedParentId, the parent reported by the last response. Each load clears
 * the list and asks the presenter for albums, and getAlbumsSuccess refills it. initData must run
 * before onEnterAnimationEnd, because initLoad uses the presenter, items and adapter it creates.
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
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementVideoBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.AlbumMovedBean
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.common.ManagementMoveType
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementMoveAlbumBinder
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementMoveAlbumMovedBinder
import com.pelvitec.two.zero.yun.page.management.presenter.VideoMovePresenter
import com.pelvitec.two.zero.yun.page.management.view.IManagementMoveViewImpl

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class VideoMoveFragment : BaseFragment(), IManagementMoveViewImpl {

    companion object {
        /**
         * Stores the move type and the ids under the keys that the lazy fields below read back.
         * The defaults give a PRODUCT move with both ids at 0.
         */
        fun newInstance(
            type: ManagementMoveType = ManagementMoveType.PRODUCT,
            albumId: Int = 0,
            productId: Long = 0
        ): VideoMoveFragment {
            val fragment = VideoMoveFragment()
            val bundle = Bundle()
            bundle.putSerializable("management_move_type", type)
            bundle.putInt("management_move_album_id", albumId)
            bundle.putLong("management_move_product_id", productId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Resolved on first access from the arguments, so it throws if the fragment was created
     * without an arguments bundle.
     */
    private val mType: ManagementMoveType by lazy {
        arguments!!.getSerializable("management_move_type") as ManagementMoveType
    }
    private val mMoveAlbumId: Int by lazy {
        arguments!!.getInt("management_move_album_id")
    }
    /**
     * Despite its name, this reads the value stored under the product id key.
     */
    private val mMoveVideoId: Long by lazy {
        arguments!!.getLong("management_move_product_id")
    }
    private lateinit var mPresenter: VideoMovePresenter
    /**
     * Parent id of the folder last listed, copied from each album response. When it and the
     * selected album id are both 0, the user is at the root, and back leaves the page.
     */
    private var mSelectedParentId: Int = 0
    /**
     * Folder whose children are requested. Its id is what getAlbumId returns, and clickBack
     * changes only this id, not the name.
     */
    private lateinit var mSelectedAlbum: AlbumsBean.Data.Album
    private lateinit var mLoadingView: QMUITipDialog
    private lateinit var mItems: Items
    private lateinit var mAdapter: MultiTypeAdapter

    override fun getPageName(): String {
        return if (mType == ManagementMoveType.PRODUCT) {
            "视频移动作品页"
        } else {
            "视频移动相册页"
        }
    }

    override fun getUi(): Int {
        return R.layout.fragment_management_move
    }

    override fun initData() {
        mPresenter = VideoMovePresenter(this)
        initAlbum()
        initAdapter()
    }

    private fun initAlbum() {
        // Starts at the root folder, which has id 0 and the localized root name.
        mSelectedAlbum = AlbumsBean.Data.Album()
        mSelectedAlbum.name = getString(R.string.management_root_directory)
        mSelectedAlbum.id = 0
    }

    private fun initAdapter() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        mAdapter.register(AlbumMovedBean::class.java, ManagementMoveAlbumMovedBinder())
        // Tapping an album goes into it: it becomes the selected folder and the list reloads with
        // its children.
        mAdapter.register(AlbumsBean.Data.Album::class.java, ManagementMoveAlbumBinder { position, item ->
            mSelectedAlbum = item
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
            // Sends the id of the item being moved, as a string, to the presenter method that
            // matches the move type.
            if (mType == ManagementMoveType.PRODUCT) {
                mPresenter.moveVideo(mMoveVideoId.toString())
            } else {
                mPresenter.moveAlbum(mMoveAlbumId.toString())
            }
        }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        initLoad()
    }

    /**
     * Clears the list before requesting, because getAlbumsSuccess only appends. Without this,
     * entries from the previous folder would stay on screen.
     */
    private fun initLoad() {
        mItems.clear()
        mAdapter.notifyDataSetChanged()
        mPresenter.getAlbums()
    }

    override fun moveProductSuccess() {
        // The page pops only after the success tip finishes, but the refresh event is posted right
        // away.
        mContext.showSuccessTip(getString(R.string.management_move_product_success_text)) { pop() }
        AppBus.post(RefreshManagementVideoBusEvent())
    }

    override fun moveAlbumSuccess() {
        mContext.showSuccessTip(getString(R.string.management_move_album_success_text)) { pop() }
        AppBus.post(RefreshManagementVideoBusEvent())
    }

    override fun getAlbumsSuccess(albums: AlbumsBean) {
        // An empty name from the server means the root, so the localized root name is shown
        // instead.
        val albumName =
            if (albums.data.name.isEmpty()) getString(R.string.management_root_directory) else albums.data.name
        requireView().findViewById<TextView>(R.id.file_folder_tv).text = albumName
        requireView().findViewById<QMUIRoundButton>(R.id.move_text).text =
            getString(R.string.management_move_to, albumName)
        requireView().findViewById<LinearLayout>(R.id.left_layout)?.let {
            it.visibility = if (mSelectedParentId == 0 && getAlbumId() == 0) View.GONE else View.VISIBLE
        }
        // Kept so that clickBack knows which folder to return to.
        mSelectedParentId = albums.data.parentId
        if (mType == ManagementMoveType.ALBUM) {
            for (album in albums.data.children) {
                // The album being moved is shown first, as a non-selectable entry
                if (mMoveAlbumId == album.id) {
                    // Its binder is built without a click callback, so this entry cannot be opened
                    // as a destination.
                    val bean = AlbumMovedBean()
                    bean.albumId = album.id
                    bean.name = album.name
                    mItems.add(0, bean)
                } else {
                    mItems.add(album)
                }
            }
        } else {
            mItems.addAll(albums.data.children)
        }
        mAdapter.notifyDataSetChanged()
        // Shows the "no more directory" text when the folder has no children.
        checkNoData()
    }

    override fun getAlbumId(): Int {
        return mSelectedAlbum.id
    }

    private fun checkNoData() {
        requireView().findViewById<TextView>(R.id.no_more_directory).visibility =
            if (mItems.size > 0) View.GONE else View.VISIBLE
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoading(loading: Boolean) {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.show(true)
    }

    override fun hideLoading(loading: Boolean) {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.show(false)
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    /**
     * Retry reloads the same folder, since mSelectedAlbum is unchanged.
     */
    override fun errorHandling() {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.let { emptyView ->
            emptyView.showError {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.let { emptyView ->
            emptyView.showNetWorkError {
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
     * Back is always consumed here, and clickBack decides between leaving the page and moving up
     * one folder.
     */
    override fun onBackPressedSupport(): Boolean {
        clickBack()
        return true
    }

    private fun clickBack() {
        // Leaves the page only at the root. Otherwise it moves up: inside album 7 with parent 3,
        // it sets the id to 3 and reloads.
        if (mSelectedParentId == 0 && getAlbumId() == 0) {
            pop()
        } else {
            mSelectedAlbum.id = mSelectedParentId
            initLoad()
        }
    }

}
