/*
 * Shows one image full screen and reports its load state to listeners over AppBus as a
 * PhotoViewItemBusEvent. newInstance stores the URL and index as arguments, and initArgumentData
 * copies them into fields. loadImage relies on mImageUrl being set first, since it uses that URL.
 * loadImage shows a loading overlay, then hides it on success or turns it into a tappable retry
 * overlay on failure. The result is posted straight away only if the page is visible, and
 * onSupportVisible reposts mImageStatus each time the page comes back into view.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.otto.PhotoViewItemBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.loadGuideImage
import com.pelvitec.two.zero.yun.databinding.FragmentPhotoViewItemBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment

class PhotoViewItemFragment : BaseFragment(false) {

    override fun getPageName(): String = getString(R.string.photo_view_item_page_name)

    private var mImageUrl: String = ""
    private var mImageIndex = 0
    /**
     * True only after the latest load succeeded; reset to false when a load fails.
     */
    private var mImageStatus = false
    private var mImageBitmap : Bitmap? = null



    companion object {
        /**
         * The Bundle keys here must match the ones read in initArgumentData.
         */
        fun newInstance(imageUrl: String, imageIndex: Int): PhotoViewItemFragment {
            val mPhotoViewItemFragment = PhotoViewItemFragment()
            mPhotoViewItemFragment.arguments = Bundle().apply {
                putString("photo_view_image", imageUrl)
                putInt("photo_view_image_index", imageIndex)
            }
            return mPhotoViewItemFragment
        }
    }

    override fun getUi(): Int {
        return R.layout.fragment_photo_view_item
    }

    private lateinit var binding: FragmentPhotoViewItemBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPhotoViewItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Sample images are reported with their large version
        var imageUrl = ""
        // Example: if mImageUrl equals the entry at index 2 of UPLOAD_SAMPLE_IMAGES, the event
        // carries entry 2 of UPLOAD_BIG_SAMPLE_IMAGES; any other URL is posted unchanged.
        if (mImageUrl == Constants.UPLOAD_SAMPLE_IMAGES[mImageIndex]) {
            imageUrl = Constants.UPLOAD_BIG_SAMPLE_IMAGES[mImageIndex]!!
        } else {
            imageUrl = mImageUrl
        }
        // If the load has not finished yet, this posts false.
        AppBus.post(PhotoViewItemBusEvent(mImageStatus, imageUrl))
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Resets any zoom when the page leaves view, so it shows at normal scale next time; the
        // check skips a redundant setScale.
        if (binding.imageView?.scale != 1F) {
            binding.imageView?.setScale(1F)
        }
    }

    override fun initData() {
        initArgumentData()
    }

    private fun initArgumentData() {
        // Missing keys fall back to an empty URL and index 0.
        mImageUrl = arguments!!.getString("photo_view_image", "")
        mImageIndex = arguments!!.getInt("photo_view_image_index", 0)
    }

    override fun initView() {
        loadImage()
    }

    private fun loadImage() {
        // Hides the retry text, so taps on emptyView do nothing while the load runs.
        initEmptyView(true)

        // The first lambda gets the loaded bitmap on success, and the second runs on failure.
        binding.imageView?.loadGuideImage(mImageUrl, {
            mImageBitmap = it
            binding.emptyView?.visibility = View.GONE
            mImageStatus = true
            var imageUrl = ""
            if (mImageUrl == Constants.UPLOAD_SAMPLE_IMAGES[mImageIndex]) {
                imageUrl = Constants.UPLOAD_BIG_SAMPLE_IMAGES[mImageIndex]!!
            } else {
                imageUrl = mImageUrl
            }
            // An off-screen page that finishes loading stays silent, so it cannot override the
            // state of the visible page; onSupportVisible posts for it later.
            if (isSupportVisible()) {
                AppBus.post(PhotoViewItemBusEvent(true, imageUrl))
            }
        }, {
            initEmptyView(false)
            mImageStatus = false
            if (isSupportVisible()) {
                // The failure event carries no URL.
                AppBus.post(PhotoViewItemBusEvent(false))
            }
        })
    }

    private fun initEmptyView(isLoading: Boolean) {
        if (isLoading) {
            binding.emptyContentTv?.text = getString(R.string.photo_view_item_empty_view_loading_text)
            binding.emptyRetryTv?.visibility = View.GONE
            binding.emptyView?.visibility = View.VISIBLE
        } else {
            binding.emptyContentTv?.text = getString(R.string.photo_view_item_empty_view_failed_text)
            binding.emptyRetryTv?.visibility = View.VISIBLE
            binding.emptyView?.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        binding.emptyView?.setOnClickListener {
            // The retry text is visible only after a failure, so a tap restarts the load only in
            // that state.
            if (binding.emptyRetryTv.visibility == View.VISIBLE) {
                loadImage()
            }
        }
    }

    override fun setStatusMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
    }
}
