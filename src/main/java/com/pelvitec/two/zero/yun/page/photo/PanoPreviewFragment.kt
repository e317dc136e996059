/*
 * A page that shows camera photos one at a time in a panorama viewer, with a thumbnail strip for
 * switching photos and a delete button. The photo list travels in the fragment arguments. initData
 * makes the first photo current, and initView then sets up the viewer and the strip. Every change
 * of the current photo goes through updatePlay. A deleted photo leaves the local list and is
 * announced on AppBus, and the page closes once no photos remain.
 */
package com.pelvitec.two.zero.yun.page.photo

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.vr.sdk.widgets.pano.VrPanoramaView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.databinding.FragmentPanoPreviewBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.photo.adapter.PhotoAdapter
import com.pelvitec.two.zero.yun.page.photo.bean.CameraBean
import com.pelvitec.two.zero.yun.page.photo.event.CameraPhotoDelBusEvent
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.pelvitec.two.zero.yun.basiclib.tool.HorizontalSpacingItemDecoration
import org.jetbrains.anko.dip

class PanoPreviewFragment() : BaseFragment() {

    /** The photo list travels in the arguments, so the system can re-create the page. */
    constructor(mPhotoList: ArrayList<CameraBean>) : this() {
        arguments = Bundle().apply { putSerializable("photo_list", mPhotoList) }
    }

    @Suppress("UNCHECKED_CAST")
    private val mPhotoList: ArrayList<CameraBean> by lazy { arguments!!.getSerializable("photo_list") as ArrayList<CameraBean> }

    private lateinit var binding: FragmentPanoPreviewBinding
    /**
     * This stays null when the list is empty. The viewer and the adapter are then never set up.
     */
    private var mCurrentPhoto: CameraBean? = null
    private lateinit var photoAdapter:PhotoAdapter
    override fun getUi(): Int {
        return R.layout.fragment_pano_preview
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentPanoPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        // initView reads mCurrentPhoto, so it only shows a photo if this step ran before it.
        if (mPhotoList.size>0) mCurrentPhoto = mPhotoList[0]
    }

    override fun initView() {

        // These calls hide every built-in viewer button and leave plain touch panning.
        binding.panoView?.setTransitionViewEnabled(false)
        binding.panoView?.setFullscreenButtonEnabled(false)
        binding.panoView?.setInfoButtonEnabled(false)
        binding.panoView?.setStereoModeButtonEnabled(false)
        binding.panoView?.setPureTouchTracking(true)
        mCurrentPhoto?.let { updatePlay() }
        binding.photoList?.addItemDecoration(HorizontalSpacingItemDecoration(mContext.dip(10)))
        // The adapter is only built when a current photo exists. With an empty list, photoAdapter
        // stays uninitialized.
        mCurrentPhoto?.let { photo ->
            photoAdapter = PhotoAdapter(
                mContext,
                this::mCurrentPhoto,
                mPhotoList,
            ) {
                // Tapping the photo that is already shown does nothing.
                if (mCurrentPhoto != it) {
                    mCurrentPhoto = it
                    updatePlay()
                    photoAdapter.notifyDataSetChanged()
                }
            }
            binding.photoList?.adapter = photoAdapter

        }
    }

    override fun initListener() {
        binding.imgPreviewClose?.setOnClickListener {
            pop()
        }
        binding.imgDel?.setOnClickListener {
            mContext.showTwoActionDialog(
                "确认删除?"
            ) {
                if (mCurrentPhoto != null) {
                    // After removal, the first remaining photo becomes current; deleting B from
                    // [A, B, C] shows A.
                    mPhotoList.remove(mCurrentPhoto)
                    AppBus.post(CameraPhotoDelBusEvent(mCurrentPhoto!!))
                    if (!mPhotoList.isEmpty()) {
                        mCurrentPhoto = mPhotoList[0]
                        photoAdapter.notifyDataSetChanged()
                        updatePlay()
                    } else {
                        pop()
                    }
                }

            }
        }
    }

    private fun updatePlay() {
        binding.tvName?.text = mCurrentPhoto?.name
        // An unnamed photo gets its time appended, so several unnamed photos can be told apart.
        if (mCurrentPhoto?.name == "未命名") {
            binding.tvName?.text = "未命名 ${mCurrentPhoto?.timeName}"
        }
        // decodeFile returns null when the path is null or cannot be decoded.
        val bitmap = BitmapFactory.decodeFile(mCurrentPhoto?.path)
        val options = VrPanoramaView.Options()
        // TYPE_MONO treats the bitmap as one panorama rather than a stereo pair.
        options.inputType = VrPanoramaView.Options.TYPE_MONO
        binding.panoView?.loadImageFromBitmap(bitmap, options)

    }

    override fun getPageName(): String {
        return "全景照片预览页"
    }

}
