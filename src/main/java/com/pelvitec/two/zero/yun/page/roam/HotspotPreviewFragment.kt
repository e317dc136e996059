/*
 * Shows one hotspot's media full screen in a pager. The arguments carry the hotspot and a starting
 * index, initData copies them into fields, and initView reads the hotspot's code to fill either
 * the image or the video URL list and attach the matching adapter to the same pager. A counter
 * shows position plus one over the list size and follows every page change. Video playback follows
 * the fragment through GSYVideoManager: paused and resumed with it, released on page change and on
 * destroy, and the back key first leaves full-screen video.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.databinding.FragmentHotspotPreviewBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.page.roam.multitype.HotspotImgAdapter
import com.pelvitec.two.zero.yun.page.roam.multitype.HotspotVideoAdapter
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.json.JSONObject

/**
 * 热点预览器
 */
class HotspotPreviewFragment : BaseFragment() {

    companion object {
        /**
         * The hotspot and index go into the arguments rather than fields, so they survive
         * re-creation of the fragment; index defaults to the first item.
         */
        fun newInstance(
            hotspotBean: RoamBean.ScenesBean.HotsoptBean,
            index: Int = 0
        ): HotspotPreviewFragment {
            val fragment = HotspotPreviewFragment()
            val args = Bundle()
            args.putSerializable("key_hotspot_data", hotspotBean)
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }


    }

    private lateinit var binding: FragmentHotspotPreviewBinding

    private lateinit var mHotspotBean: RoamBean.ScenesBean.HotsoptBean

    private var mIndex = 0

    /**
     * Only one of these lists is filled for a given hotspot, chosen by its code in initView.
     */
    private var mImages = ArrayList<String>()
    private var mVideos = ArrayList<String>()

    override fun getUi(): Int {
        return R.layout.fragment_hotspot_preview
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHotspotPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setStatusMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
    }

    override fun initData() {
        initArgumentData()
    }

    private fun initArgumentData() {
        // Requires arguments set by newInstance; if they are missing, the !! throws.
        mHotspotBean =
            arguments!!.getSerializable("key_hotspot_data") as RoamBean.ScenesBean.HotsoptBean
        mIndex = arguments!!.getInt("index", 0)
    }


    override fun initView() {
        // The data is serialized back to JSON only to read its "code" field; getInt throws if the
        // field is absent. A code that is neither image nor video leaves both lists empty and the
        // pager without an adapter.
        val data = Gson().toJson(mHotspotBean.data)
        val json = JSONObject(data)
        val code = json.getInt("code")
        if (code == RoamHotspotType.IMAGE.type) {
            mHotspotBean.imagebean.imgs.forEach {
                mImages.add(it.mediaUrl)
            }
            initImgPager()
            // The counter is set here because the listener below is added after the first page is
            // selected. With index 0 and three images, the text is formatted with 1 and 3.
            binding.tvPage?.text =
                String.format(getString(R.string.sample_pano_page_num), (mIndex + 1), mImages.size)
        } else if (code == RoamHotspotType.VIDEO.type) {
            mHotspotBean.videoBean.videos.forEach {
                mVideos.add(it.mediaUrl)
            }
            initVideo()
            binding.tvPage?.text =
                String.format(getString(R.string.sample_pano_page_num), (mIndex + 1), mVideos.size)
        }


    }

    override fun initListener() {
        binding.imgReturn?.setOnClickListener {
            pop()
        }
    }

    private fun initImgPager() {
        val adapter = HotspotImgAdapter(mContext, mImages)
        binding.imgPager?.adapter = adapter
        // Set after the adapter is attached so the pager has items to select.
        binding.imgPager?.currentItem = mIndex

        binding.imgPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Position is zero-based, so the second page shows 2 over the list size.
            override fun onPageSelected(position: Int) {
                binding.tvPage?.text =
                    String.format(
                        getString(R.string.sample_pano_page_num),
                        (position + 1),
                        mImages.size
                    )
            }

        })
        adapter.notifyDataSetChanged()

    }

    private fun initVideo() {
        val adapter = HotspotVideoAdapter(mContext, mVideos)
        binding.imgPager?.adapter = adapter
        binding.imgPager?.currentItem = mIndex

        binding.imgPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                binding.tvPage?.text =
                    String.format(
                        getString(R.string.sample_pano_page_num),
                        (position + 1),
                        mVideos.size
                    )


                // Releasing on every page change stops any video on the page just left, so
                // playback does not carry across pages.
                GSYVideoManager.releaseAllVideos()
            }

        })
        adapter.notifyDataSetChanged()

    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()

    }

    override fun onPause() {
        super.onPause()

        GSYVideoManager.onPause()

    }

    /**
     *  on fragment back
     */
    override fun onBackPressedSupport(): Boolean {
        // True means the back press was used to leave full-screen video; otherwise the fragment's
        // default back handling runs.
        return   if (GSYVideoManager.backFromWindowFull(mContext)) {
            //返回全屏状态
            return true
        } else {
            return super.onBackPressedSupport()
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases players when the fragment is destroyed, not just paused, so none outlive the
        // page.
        GSYVideoManager.releaseAllVideos()
    }

    override fun getPageName(): String = "热点预览页"
}
