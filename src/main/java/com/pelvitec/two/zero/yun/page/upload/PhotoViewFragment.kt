/*
 * A full-screen gallery page that pages through a list of image URLs, with one item fragment per
 * URL, a "current of total" counter and a save button. The arguments written by newInstance are
 * read back in initData, and initView then builds the see-through top bar, the loading dialog and
 * the pager. On each page change the counter and the swipe-back edge are updated. The save
 * button's visibility and target URL arrive through PhotoViewItemBusEvent on the bus. Saving
 * checks storage permissions first, asking for them if missing, then downloads the image into the
 * gallery.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import me.yokeyword.fragmentation.SupportFragment
import androidx.viewpager.widget.ViewPager
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.PhotoViewItemBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.UpdateSwipeLevelBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getCurrentTimestamps
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.databinding.FragmentPhotoViewBinding
import com.pelvitec.two.zero.yun.databinding.IncludeTopbarBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ParentFragmentActivity
import com.pelvitec.two.zero.yun.page.main.adapter.FragmentAdapter
import com.pelvitec.two.zero.yun.page.upload.presenter.PhotoViewPresenter
import com.pelvitec.two.zero.yun.page.upload.view.IPhotoViewImpl
import com.pelvitec.two.zero.yun.util.downloadAndSaveImageToGallery
import com.squareup.otto.Subscribe
import me.yokeyword.fragmentation.SwipeBackLayout
import pub.devrel.easypermissions.EasyPermissions

class PhotoViewFragment : BaseFragment(), IPhotoViewImpl {

    private var mPresenter: PhotoViewPresenter? = null

    private var mTitle = ""
    private var mCurretnImage = ""
    /**
     * Stays null if the list argument is missing.
     */
    private var mImages: ArrayList<String>? = null

    companion object {
        /**
         * The bundle keys here must match those read in initArgumentData, or the page opens with
         * an empty title, list or start image.
         */
        fun newInstance(
            title: String = "",
            images: ArrayList<String>,
            currentImage: String = ""
        ) =
            PhotoViewFragment().apply {
                arguments = Bundle().apply {
                    putString("photo_view_title", title)
                    putString("photo_view_current_image", currentImage)
                    putStringArrayList("photo_view_image_list", images)
                }
            }
    }

    private lateinit var binding: FragmentPhotoViewBinding
    private lateinit var topbarBinding: IncludeTopbarBinding
    private lateinit var mLoadingDialog: QMUITipDialog

    // 保存图片的URL地址
    private var mImageUrl: String? = null

    override fun getPageName(): String = getString(R.string.photo_view_simple_map_page_name)

    override fun getUi(): Int = R.layout.fragment_photo_view

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPhotoViewBinding.inflate(inflater, container, false)
        // The top bar is an included layout, so its binding is attached to the view found inside
        // the already inflated root.
        topbarBinding = IncludeTopbarBinding.bind(binding.root.findViewById<QMUITopBarLayout>(R.id.topbar_layout))
        return binding.root
    }

    override fun initData() {
        mPresenter = PhotoViewPresenter(this)
        // The title, list and start image filled in here are read by initTopBar and initPager, so
        // they must be loaded before the view is set up.
        initArgumentData()
    }

    private fun initArgumentData() {
        mTitle = arguments!!.getString("photo_view_title", "")
        mCurretnImage = arguments!!.getString("photo_view_current_image", "")
        mImages = arguments!!.getStringArrayList("photo_view_image_list")
    }

    override fun initView() {
        initTopBar()
        initLoadingDailog()
        initPager()

        // Runs after initPager has chosen the start page, so the counter and edge level match the
        // first image shown.
        initPageNum(binding.pager?.currentItem ?: 0)
        initEdgeLevel(binding.pager?.currentItem ?: 0)
    }

    private fun initTopBar() {
        // 初始化左边返回按钮
        topbarBinding.topbar.addLeftImageButton(
            R.mipmap.ic_titlebar_back_white,
            R.id.topbar_left_back_white_image
        ).setOnClickListener {
            finish()
        }
        topbarBinding.topbar?.setTitle(mTitle)
            ?.setTextColor(ContextCompat.getColor(mContext, com.qmuiteam.qmui.R.color.qmui_config_color_white))
        // mutate() gives this view its own drawable state, so setting alpha to 0 does not change
        // other views that share the same drawable resource.
        topbarBinding.topbar?.background?.mutate()?.alpha = 0
        topbarBinding.topbarLayout?.background?.mutate()?.alpha = 0
        topbarBinding.fakeStatusBar?.background?.mutate()?.alpha = 0
    }

    private fun initLoadingDailog() {
        mLoadingDialog = getLoadingTip(mContext!!)
    }

    private fun initPager() {
        val fragmentList = arrayListOf<SupportFragment>()
        mImages?.forEach {
            fragmentList.add(PhotoViewItemFragment.newInstance(it, 0))
        }

        binding.pager?.adapter = FragmentAdapter(childFragmentManager, fragmentList)
        // Keeps every page alive, so 5 images give a limit of 4. ViewPager raises values below 1
        // to 1, which covers a list of one image or an empty list.
        binding.pager?.offscreenPageLimit = fragmentList.size - 1

        // indexOf returns -1 when the start image is not in the list, and ViewPager clamps that to
        // 0. A non-empty start image with a null list throws here.
        binding.pager?.currentItem = if (mCurretnImage.isNotEmpty()) {
            mImages!!.indexOf(mCurretnImage)
        } else {
            0
        }
    }

    private fun initPageNum(position: Int = 0) {
        // position is 0-based. Selecting position 2 of 5 images passes 3 and 5 to the format
        // string.
        binding.pageTv?.text = "${String.format(getString(R.string.photo_view_page_page_num), position + 1, mImages?.size)}"
    }

    /**
     * Inside ParentFragmentActivity the position is posted for other listeners to handle.
     * Elsewhere only the first page gets the MAX edge level, so on later pages horizontal swipes
     * go to the pager rather than to swipe-back.
     */
    private fun initEdgeLevel(position: Int = 0) {
        if (activity is ParentFragmentActivity) {
            AppBus.post(UpdateSwipeLevelBusEvent(position))
        } else {
            if (position == 0) {
                swipeBackLayout.setEdgeLevel(SwipeBackLayout.EdgeLevel.MAX)
            } else {
                swipeBackLayout.setEdgeLevel(SwipeBackLayout.EdgeLevel.MIN)
            }
        }
    }

    override fun initListener() {
        binding.pager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the counter and the edge level in step with the page the user lands on.
            override fun onPageSelected(position: Int) {
                initPageNum(position)
                initEdgeLevel(position)
            }
        })

        binding.saveImageTv?.setOnClickListener {
            // Both read and write storage must already be granted. Otherwise the request is made
            // with code 3, and the result arrives in onRequestPermissionsResult.
            if (EasyPermissions.hasPermissions(
                    mContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                saveImage()
            } else {
                EasyPermissions.requestPermissions(
                    this@PhotoViewFragment,
                    getString(com.pelvitec.two.zero.yun.basiclib.R.string.permission_download_text),
                    3,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    override fun errorHandling() {
    }

    override fun noNetHandling() {
    }

    override fun serverUpgradeHandling() {
    }

    /**
     * The loading flag is ignored; the dialog is always shown.
     */
    override fun showLoading(loading: Boolean) {
        mLoadingDialog.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingDialog.hide()
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    private fun saveImage() {
        mLoadingDialog.show()
        // The file name is the format string filled with the current timestamp, followed by .jpg.
        val fileName = "${String.format(getString(R.string.photo_view_item_image_file_name), getCurrentTimestamps())}.jpg"
        // mImageUrl is set only by updateSaveBtnDisPlayStatus, so at least one
        // PhotoViewItemBusEvent must have arrived before this runs.
        mContext.downloadAndSaveImageToGallery(mImageUrl!!, fileName) { success, message ->
            mLoadingDialog.hide()
            if (success) {
                showSuccessTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.save_local_gallery_text))
            } else {
                showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.save_failed))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not checked. Any result with no denied entry starts the save, and a
        // single denial shows the error tip.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.permission_write_error_text))
        } else {
            saveImage()
        }
    }

    /**
     * The status in each event shows or hides the save button, and its url becomes the save
     * target. The most recent event decides which image gets saved.
     */
    @Subscribe
    fun updateSaveBtnDisPlayStatus(photoViewItemBusEvent: PhotoViewItemBusEvent) {
        mImageUrl = photoViewItemBusEvent.url
        binding.saveImageTv?.visibility = if (photoViewItemBusEvent.status) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Closes the whole host activity when it is a ParentFragmentActivity; otherwise it pops this
     * fragment off the stack.
     */
    private fun finish() {
        if (activity is ParentFragmentActivity) {
            activity?.finish()
        } else {
            pop()
        }
    }

    /**
     * Returns true so the back press is consumed here and routed through finish().
     */
    override fun onBackPressedSupport(): Boolean {
        finish()
        return true
    }
}
