/*
 * Shows a product's panorama playing an animated template inside a resizable frame, with tabs for
 * template, frame shape and background music, and turns a recorded run of that animation into an
 * MP4 copied to the gallery. The player view loads the product once the enter animation ends and
 * reports back through onLoadedSuccess, onLoadedFailed and the animation callbacks; after
 * onKrpAnimationComplete the preview restarts animation and music. Generation goes through
 * checkPermissions, a confirm dialog, startGenerateVideo (logo PNG, music copy, recording),
 * progress per saved screenshot, then onKrpAnimationRecordComplete runs FFmpeg on a background
 * thread and hideGenerateLayout restores the preview and clears temporary folders. mSelectedMusic,
 * mSelectedTemplate and the frame sizes are state that both preview and generation read.
 */
package com.pelvitec.two.zero.yun.page.follow

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arthenica.mobileffmpeg.FFmpeg
import com.baidu.mobstat.StatService
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.enums.ProductVideoTemplate
import com.pelvitec.two.zero.yun.basiclib.util.ScreenShotUtil
import com.pelvitec.two.zero.yun.basiclib.util.StatId
import com.pelvitec.two.zero.yun.basiclib.util.StatLabel
import com.pelvitec.two.zero.yun.basiclib.util.createFolder
import com.pelvitec.two.zero.yun.basiclib.util.copyFilesFromRaw
import com.pelvitec.two.zero.yun.basiclib.util.deleteDirectory
import com.pelvitec.two.zero.yun.basiclib.util.divide
import com.pelvitec.two.zero.yun.basiclib.util.downloadBitmap
import com.pelvitec.two.zero.yun.basiclib.util.getCurrentTimestamps
import com.pelvitec.two.zero.yun.basiclib.util.saveVideoShareImageToPng
import com.pelvitec.two.zero.yun.basiclib.util.showMessagePositiveDialog
import com.pelvitec.two.zero.yun.basiclib.util.showOneActionDialog
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.bean.ProductVideoShareMusic
import com.pelvitec.two.zero.yun.databinding.FragmentProductVideoShareBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.find.multitype.recommend.BoothBinder
import com.pelvitec.two.zero.yun.page.find.type.recommend.BoothItem
import com.pelvitec.two.zero.yun.page.follow.multitype.ProductVideoShareMusicBinder
import com.pelvitec.two.zero.yun.page.follow.ui.IPanoAnimationListener
import com.pelvitec.two.zero.yun.page.follow.util.ProductUtil
import com.pelvitec.two.zero.yun.page.follow.view.IProductVideoShareViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.util.copyVideoToGallery
import java.io.File
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.runOnUiThread
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements both interfaces so productPlayerView can call back into it; initListener registers it
 * as the player's animation listener.
 */
class ProductVideoShareFragment : BaseFragment(false), IProductVideoShareViewImpl,
    IPanoAnimationListener {

    private lateinit var binding: FragmentProductVideoShareBinding

    /**
     * Author label inside the off-screen logo view, not the on-screen authorNameTv; its text and
     * visibility are copied from authorNameTv so the rendered logo matches the preview.
     */
    private lateinit var mAuthorNameTextView: TextView
    /**
     * Index 0 is treated as the no-music choice in several places: updateMusicStatus does not
     * resume playback for it, startGenerateVideo copies no file and FFmpeg gets no audio input.
     */
    private lateinit var mMusics: List<ProductVideoShareMusic>
    private lateinit var mMusicItems: Items
    private lateinit var mMusicAdapter: MultiTypeAdapter
    /**
     * Starts as mMusics[0] in initSelectedMusic and is replaced only by onMusicItemSelected.
     */
    private lateinit var mSelectedMusic: ProductVideoShareMusic
    /**
     * Holds only the latest player; each restart or track change releases the previous one before
     * creating a new one.
     */
    private lateinit var mMediaPlayer: MediaPlayer
    /**
     * Inflated without a parent and never attached; startGenerateVideo measures it and renders it
     * to the logo PNG that FFmpeg overlays.
     */
    private lateinit var mLogoView: View
    private lateinit var mLogoImageView: ImageView
    private lateinit var templateSettingsLayout: View
    private lateinit var templateRg: RadioGroup
    private lateinit var frameSettingsLayout: View
    private lateinit var frameRg: RadioGroup
    private lateinit var musicSettingsLayout: View
    private lateinit var musicListView: RecyclerView
    private lateinit var generateVideoLayout: View
    private lateinit var generateVideoProgressTv: TextView
    private lateinit var generateVideoCancelTv: TextView

    /**
     * Preview size of contentLayout, saved by setFrame so hideGenerateLayout can put it back after
     * recording at the screenshot size.
     */
    private var mProductPlayerWidth: Int = 0
    private var mProductPlayerHeight: Int = 0
    /**
     * Pixel size contentLayout takes while recording, chosen by setFrame per frame option; the
     * FFmpeg scale filter uses the same values.
     */
    private var mScreenShotWidth: Int = 0
    private var mScreenShotHeight: Int = 0

    private var mPid = ""
    private var mPName = ""
    private var mSceneId = ""
    private var mAuthor = ""
    private var mThumbUrl = ""
    private var mDescribe = ""
    /**
     * Parsed with toInt in playerProduct, so the argument must hold an integer string.
     */
    private var mSceneIndex = "0"
    /**
     * Template type passed to every startAnimation and startRecordAnimation call;
     * onTemplateItemSelected changes it.
     */
    private var mSelectedTemplate = ProductVideoTemplate.HORIZONTAL_CRUISE.type

    /**
     * Names the output video; refreshed before each FFmpeg run and after each successful gallery
     * copy, so a new run writes a new file name.
     */
    private var mGenerateTime = getCurrentTimestamps()

    override fun getPageName(): String {
        return getString(R.string.product_video_share_page_name)
    }

    override fun getUi(): Int {
        return R.layout.fragment_product_video_share
    }

    /**
     * The panel fields are bound here, before anything reads those lateinit properties.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProductVideoShareBinding.inflate(inflater, container, false)
        initSubViews()
        return binding.root
    }

    /**
     * The panel views are looked up by id on the root rather than through binding properties.
     */
    private fun initSubViews() {
        templateSettingsLayout = binding.root.findViewById(R.id.template_settings_layout)
        templateRg = binding.root.findViewById(R.id.template_rg)
        frameSettingsLayout = binding.root.findViewById(R.id.frame_settings_layout)
        frameRg = binding.root.findViewById(R.id.frame_rg)
        musicSettingsLayout = binding.root.findViewById(R.id.music_settings_layout)
        musicListView = binding.root.findViewById(R.id.music_list_view)
        generateVideoLayout = binding.root.findViewById(R.id.generate_video_layout)
        generateVideoProgressTv = binding.root.findViewById(R.id.generate_video_progress_tv)
        generateVideoCancelTv = binding.root.findViewById(R.id.generate_video_cancel_tv)
    }

    /**
     * Music resumes when the page becomes visible and pauses when it is hidden, both through
     * updateMusicStatus.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        hideStatus()
        updateMusicStatus(true)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
        updateMusicStatus(false)
    }

    /**
     * true resumes the current player only when a track other than mMusics[0] is chosen and no
     * generation is running; false pauses it if playing. An unset lateinit field or a player in a
     * bad state throws and is caught, so a call before initData only prints a stack trace.
     */
    private fun updateMusicStatus(status: Boolean) {
        try {
            if (status) {
                if (mSelectedMusic.id != mMusics[0].id && generateVideoLayout.visibility == View.GONE) {
                    mMediaPlayer.start()
                }
            } else {
                if (mMediaPlayer.isPlaying) {
                    mMediaPlayer.pause()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sizing and loading wait for the enter transition; setFrame with no argument applies the
     * vertical frame and records the preview size before the player loads.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        setFrame()
        playerProduct()
    }

    /**
     * Loads scene mSceneIndex of product mPid; the outcome arrives in onLoadedSuccess or
     * onLoadedFailed. It is also the retry action of both error views.
     */
    private fun playerProduct() {
        binding.productPlayerView.load(mPid, mSceneIndex.toInt())
        hideLoading()
    }

    /**
     * Order matters: the adapter must exist before tracks are added, and initSelectedMusic reads
     * mMusics filled by initMultiType.
     */
    override fun initData() {
        initArgumentData()
        initMultiType()
        initMediaPlayer()
        initSelectedMusic()
    }

    /**
     * arguments!! throws if the fragment was not created with a Bundle, as newInstance does;
     * missing keys fall back to an empty string.
     */
    private fun initArgumentData() {
        arguments!!.run {
            mPid = this.getString(ARGUMENT_PRODUCT_VIDEO_SHARE_PID, "")
            mPName = this.getString(ARGUMENT_PRODUCT_VIDEO_SHARE_PNAME, "")
            mSceneId = this.getString(ARGUMENT_PRODUCT_VIDEO_SHARE_SCENE_ID, "")
            mAuthor = this.getString(ARGUMENT_PRODUCT_VIDEO_SHARE_AUTHOR, "")
            mThumbUrl = this.getString(ARGUMENT_PRODUCT_VIDEO_SHARE_THUMB_URL, "")
            mDescribe = this.getString(ARGUMENT_PRODUCT_VIDEO_SHARE_DESCRIBE, "")
            mSceneIndex = this.getString(ARGUMENT_PRODUCT_VIDEO_SHARE_SCENE_INDEX, "")
        }
    }

    /**
     * Adapter positions are offset by one from mMusics indices because one BoothItem is inserted
     * before the tracks and another after them.
     */
    private fun initMultiType() {
        mMusicItems = Items()
        mMusicAdapter = MultiTypeAdapter(mMusicItems)

        mMusicAdapter.register(BoothItem::class.java, BoothBinder())
        mMusicAdapter.register(
            ProductVideoShareMusic::class.java,
            ProductVideoShareMusicBinder { onMusicItemSelected(it) })

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        musicListView.layoutManager = layoutManager
        musicListView.adapter = mMusicAdapter

        mMusics = ProductUtil.getVideoShareMusics()
        mMusicItems.add(BoothItem(0, 20))
        mMusicItems.addAll(mMusics)
        mMusicItems.add(BoothItem(0, 15))
        mMusicAdapter.notifyDataSetChanged()
    }

    private fun initMediaPlayer() {
        mMediaPlayer = MediaPlayer()
    }

    /**
     * mMusics must be non-empty or this indexing throws.
     */
    private fun initSelectedMusic() {
        mSelectedMusic = mMusics[0]
    }

    /**
     * initLogoView must run before initProductInfoView, which writes into mAuthorNameTextView, a
     * view that exists only once the logo layout is inflated.
     */
    override fun initView() {
        initTopBar()
        initEmptyView()
        initLogoView()
        initProductInfoView()
        initTabs()
    }

    /**
     * Back closes the page via pop, and the right button starts the permission and generation
     * flow. Setting alpha on the mutated background makes the bar transparent without altering the
     * drawable's shared state.
     */
    private fun initTopBar() {
        binding.topbar?.addLeftImageButton(
            R.mipmap.ic_topbar_close_white,
            R.id.topbar_left_back_white_image
        )
            ?.setOnClickListener { pop() }

        binding.topbar?.addRightUnFollowTypeBtn(
            getString(R.string.product_video_share_generate_video_btn_text),
            onClickListener = { checkPermissions() })

        binding.topbar?.background?.mutate()?.alpha = 0
    }

    private fun initEmptyView() {
        binding.emptyView?.bindView(binding.contentLayout)
        binding.productPlayerView?.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.product_card_share_bg_color
            )
        )
    }

    /**
     * Formats the author name into the preview label and copies that text to the logo label;
     * relies on mAuthor already being set by initArgumentData.
     */
    private fun initProductInfoView() {
        binding.authorNameTv?.text =
            String.format(getString(R.string.product_video_share_author_name_text), mAuthor)
        mAuthorNameTextView.text = binding.authorNameTv?.text
    }

    /**
     * A showAuth of 0 hides the author label and any other value shows it; the logo label then
     * copies the result.
     */
    private fun getShowAuthor() {
        val showAuth = binding.productPlayerView?.showAuth
        if (showAuth == 0) {
            binding.authorNameTv?.visibility = View.GONE
        } else {
            binding.authorNameTv?.visibility = View.VISIBLE
        }
        mAuthorNameTextView.visibility = binding.authorNameTv.visibility
    }

    private fun initLogoView() {
        mLogoView = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_product_video_share_logo, null, false)
        mLogoImageView = mLogoView.findViewById(R.id.product_logo_iv)
        mAuthorNameTextView = mLogoView.findViewById(R.id.product_author_name_tv)
    }

    /**
     * Called after a successful load. enabled 0 hides the logo; 1 downloads Constants.URL_MEDIA
     * plus the logo url on a new thread and sets the bitmap on both image views on the UI thread;
     * -1 uses the bundled logo. Any other value leaves visibility unchanged, and a failed download
     * leaves the images as they were.
     */
    private fun getProductLogo() {
        val productLogo = binding.productPlayerView?.getProductLogo()!!
        when (productLogo.enabled) {
            0 -> {
                binding.productLogoIv?.visibility = View.GONE
            }
            1 -> {
                binding.productLogoIv?.visibility = View.VISIBLE
                Thread {
                    downloadBitmap(
                        mContext,
                        Constants.URL_MEDIA + productLogo.url, {
                            mContext.runOnUiThread {
                                binding.productLogoIv?.setImageBitmap(it)
                                mLogoImageView.setImageBitmap(it)
                            }
                        }, {

                        })
                }.start()
            }
            -1 -> {
                binding.productLogoIv?.visibility = View.VISIBLE
                binding.productLogoIv?.setImageResource(R.mipmap.ic_product_video_share_720yun_logo)
                mLogoImageView.setImageResource(R.mipmap.ic_product_video_share_720yun_logo)
            }
        }
        // The off-screen logo image follows the preview logo's visibility, so a hidden logo is
        // left out of the rendered logo bitmap as well.
        mLogoImageView.visibility = binding.productLogoIv?.visibility!!
    }

    /**
     * Tab positions 0, 1 and 2 are template, frame and music; the tab listener in initListener
     * maps panels and analytics by this order.
     */
    private fun initTabs() {
        binding.tabs?.addTab(binding.tabs?.newTab()?.setCustomView(setTabView(R.drawable.selector_product_video_share_tab_template_img))!!)
        binding.tabs?.addTab(binding.tabs?.newTab()?.setCustomView(setTabView(R.drawable.selector_product_video_share_tab_frame_img))!!)
        binding.tabs?.addTab(binding.tabs?.newTab()?.setCustomView(setTabView(R.drawable.selector_product_video_share_tab_music_img))!!)
    }

    /**
     * Inflated with a null parent, so the root layout params of the tab item are not applied.
     */
    private fun setTabView(iconId: Int): View {
        val tabView = LayoutInflater.from(mContext).inflate(R.layout.layout_product_edit_tab_item, null)
        tabView.findViewById<ImageView>(R.id.tab_img).setBackgroundResource(iconId)
        return tabView
    }

    override fun initListener() {
        binding.run {
            productPlayerView.setPanoAnimationListener(this@ProductVideoShareFragment)
            // Selecting a tab shows its panel and unselecting hides it, so one panel is visible at
            // a time; selection also logs an analytics event whose id and label fall back to the
            // template ones for an unknown position.
            binding.tabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    when (tab?.position) {
                        0 -> templateSettingsLayout.root.visibility = View.GONE
                        1 -> frameSettingsLayout.root.visibility = View.GONE
                        2 -> musicSettingsLayout.root.visibility = View.GONE
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    when (tab?.position) {
                        0 -> templateSettingsLayout.root.visibility = View.VISIBLE
                        1 -> frameSettingsLayout.root.visibility = View.VISIBLE
                        2 -> musicSettingsLayout.root.visibility = View.VISIBLE
                    }
                    val eventId = when (tab?.position) {
                        0 -> "video_template_click"
                        1 -> "video_frame_click"
                        2 -> "video_music_click"
                        else -> "video_template_click"
                    }
                    val label = when (tab?.position) {
                        0 -> "生成视频-模版点击"
                        1 -> "生成视频-画幅点击"
                        2 -> "生成视频-音乐点击"
                        else -> "生成视频-模版点击"
                    }
                    StatService.onEvent(mContext, eventId, label)
                }
            })

            // Fires on each radio switch and restarts the preview with the new choice.
            templateRg.setOnCheckedChangeListener { _, checkedId ->
                onTemplateItemSelected(checkedId)
            }

            frameRg.setOnCheckedChangeListener { _, checkedId ->
                onFrameItemSelected(checkedId)
            }

            generateVideoCancelTv.setOnClickListener { cancelGenerateVideo() }
        }
    }

    /**
     * Logo and author visibility are read from the player only after it has loaded; the preview
     * animation then starts with the current template.
     */
    override fun onLoadedSuccess() {
        hideLoading()
        getProductLogo()
        getShowAuthor()
        binding.productPlayerView?.startAnimation(mSelectedTemplate)
    }

    /**
     * Chooses by connectivity, not by errorType: with a connection the generic error view is
     * shown, otherwise the no-network view; both retry through playerProduct.
     */
    override fun onLoadedFailed(errorType: Int, message: String) {
        if (QMUIDisplayHelper.hasInternet(mContext)) {
            errorHandling()
        } else {
            noNetHandling()
        }
    }

    /**
     * Pauses the music, then after 1000 ms restarts animation and music from the start through
     * rePlayerVideo on the UI thread. Handler() binds to the calling thread's looper; if that
     * thread has none it throws and the catch prints it.
     */
    override fun onKrpAnimationComplete() {
        try {
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
            }
            val handler = Handler()
            handler.postDelayed({
                mContext.runOnUiThread {
                    rePlayerVideo()
                }
            }, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs when recording ends: the progress text switches to the synthesis message, a fresh
     * mGenerateTime names the output, and FFmpeg combines the image sequence with the logo.
     */
    override fun onKrpAnimationRecordComplete() {
        generateVideoProgressTv.text = getString(R.string.product_video_share_generate_video_in_synthesis_text)

        val images = Constants.VIDEO_SHARE_IMAGES_PATH(mPid)
        val logo = Constants.VIDEO_SHARE_LOGO_PATH(mPid)
        mGenerateTime = getCurrentTimestamps()
        val video = Constants.VIDEO_SHARE_VIDEO_PATH(mPid, mGenerateTime)
        val music = Constants.VIDEO_SHARE_MUSIC_PATH(mPid, mSelectedMusic.id.toString())

        // Scales frames to mScreenShotWidth by mScreenShotHeight rounded down to even values, as
        // libx264 requires (539 becomes trunc(269.5)*2 = 538), overlays the logo 5 px from the
        // bottom-right corner, and encodes H.264 at 30 fps and 5000 kbit/s.
        val command =
            "-i $images -i $logo -filter_complex [0:v]scale=trunc(" + mScreenShotWidth + "/2)*2:trunc(" + mScreenShotHeight + "/2)*2[bg];[bg][1:v]overlay=main_w-overlay_w-5:main_h-overlay_h-5 -c:v libx264 -r 30 -b:v 5000k $video"
        val cmd = StringBuilder()
        cmd.append(command)
        // Only a track other than mMusics[0] adds its copied file as an extra input.
        if (mSelectedMusic.id != mMusics[0].id) {
            cmd.append(" -i $music")
        }

        // FFmpeg.execute blocks until it finishes, so it runs on its own thread and the result is
        // handled on the UI thread. 0 means success; any other code, including a run stopped by
        // cancelGenerateVideo, opens the error dialog after the layout is hidden.
        Thread {
            val result = FFmpeg.execute(cmd.toString())
            mContext.runOnUiThread {
                hideGenerateLayout()
                if (result == 0) {
                    showVideoGenerateCompleteDialog()
                } else {
                    showVideoGenerateErrorDialog()
                }
            }
        }.start()
    }

    /**
     * Progress is completeCount as a share of 451, capped at 100; integer division rounds down, so
     * 225 gives 22500 / 451 = 49 and 451 or more gives 100.
     */
    override fun onScreenShotSaveComplete(completeCount: Int) {
        var progress = 100
        if (completeCount < 451) {
            progress = completeCount * 100 / 451
        }
        generateVideoProgressTv.text =
            String.format(getString(R.string.product_video_share_generate_video_progress), progress)
    }

    /**
     * If both storage permissions are already granted, the confirm dialog opens at once; otherwise
     * EasyPermissions asks with request code 3 and onRequestPermissionsResult continues the flow.
     */
    private fun checkPermissions() {
        val hasPermissions = EasyPermissions.hasPermissions(
            mContext,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (hasPermissions) {
            showGenerateVideoTipDialog()
            return
        }
        EasyPermissions.requestPermissions(
            this, getString(com.pelvitec.two.zero.yun.basiclib.R.string.permission_download_text), 3,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Confirming starts generation; cancelling does nothing.
     */
    private fun showGenerateVideoTipDialog() {
        mContext.showMessagePositiveDialog(
            getString(R.string.product_video_share_generate_video_tip_dialog_title),
            getString(R.string.product_video_share_generate_video_tip_dialog_message),
            onCancelListener = {
            },
            onSureListener = {
                startGenerateVideo()
            })
    }

    /**
     * showGenerateLayout runs first, so recording happens at the screenshot size. Then the video
     * folder is created, the logo view is rendered to a PNG, the chosen raw track is copied unless
     * mMusics[0] is selected, and the recording animation starts with the current template.
     * measure(0, 0) passes UNSPECIFIED specs, so the logo takes its content size.
     */
    private fun startGenerateVideo() {
        showGenerateLayout()
        Constants.VIDEO_SHARE_HOST_VIDEO_PATH(mPid).createFolder()
        val logo = Constants.VIDEO_SHARE_HOST_LOGO_PATH(mPid)
        mLogoView.measure(0, 0)
        val bitmap = ScreenShotUtil.viewToBitmap(mLogoView, mLogoView.measuredWidth, mLogoView.measuredHeight)
        bitmap.saveVideoShareImageToPng(logo, mPid)

        if (mSelectedMusic.id != mMusics[0].id) {
            copyFilesFromRaw(
                mContext, mSelectedMusic.resourceId, "${mSelectedMusic.id}.mp3",
                Constants.VIDEO_SHARE_HOST_MUSIC_PATH(mPid)
            )
        }

        binding.run {
            productPlayerView?.startRecordAnimation(mSelectedTemplate)
        }

        StatService.onEvent(mContext, "video_submit_click", "生成视频-生成视频按钮点击")
    }

    /**
     * Stops FFmpeg and the recording animation, then restores the preview and clears the temporary
     * folders through hideGenerateLayout.
     */
    private fun cancelGenerateVideo() {
        FFmpeg.cancel()
        binding.run {
            productPlayerView?.stopRecordAnimation()
        }
        hideGenerateLayout()
    }

    /**
     * Shows the mask layers, resizes contentLayout to the size setFrame chose for recording, shows
     * 0% progress and pauses the music.
     */
    private fun showGenerateLayout() {
        initClickEnable(false)
        setScreenSize(mScreenShotWidth, mScreenShotHeight)
        generateVideoLayout.visibility = View.VISIBLE
        val progress = String.format(getString(R.string.product_video_share_generate_video_progress), 0)
        generateVideoProgressTv.text = progress
        mMediaPlayer.pause()
    }

    /**
     * Undoes showGenerateLayout: masks off, preview size restored, preview restarted. The images
     * folder is deleted after 500 ms, while the logo and music folders are deleted at once.
     */
    private fun hideGenerateLayout() {
        initClickEnable(true)
        setScreenSize(mProductPlayerWidth, mProductPlayerHeight)
        generateVideoLayout.visibility = View.GONE
        rePlayerVideo()
        val handler = Handler()
        handler.postDelayed({
            deleteDirectory(File(Constants.VIDEO_SHARE_HOST_IMAGES_PATH(mPid)))
        }, 500)
        deleteDirectory(File(Constants.VIDEO_SHARE_HOST_LOGO_PATH(mPid)))
        deleteDirectory(File(Constants.VIDEO_SHARE_HOST_MUSIC_PATH(mPid)))
    }

    /**
     * The params must be reassigned for the new size to apply; the cast requires contentLayout's
     * parent to be a FrameLayout.
     */
    private fun setScreenSize(width: Int, height: Int) {
        val layoutParams = binding.contentLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        binding.contentLayout.layoutParams = layoutParams
    }

    /**
     * Copies the finished video into the gallery; a null Uri counts as failure and shows a tip. On
     * success mGenerateTime is refreshed before the completion dialog opens.
     */
    private fun showVideoGenerateCompleteDialog() {
        val videoPath = Constants.VIDEO_SHARE_VIDEO_PATH(mPid, mGenerateTime)
        val uri = mContext.copyVideoToGallery(videoPath)
        if (uri != null) {
            mGenerateTime = getCurrentTimestamps()
            val dialog = VideoGenerateCompleteDialogFragment()
            dialog.show(childFragmentManager, "video_generate_complete_dialog")
        } else {
            showFailedMsg("视频保存到相册失败")
        }
    }

    private fun showVideoGenerateErrorDialog() {
        mContext.showOneActionDialog(
            getString(R.string.product_video_share_generate_video_error_dialog_title),
            getString(R.string.product_video_share_generate_video_error_dialog_message),
            getString(R.string.product_video_share_generate_video_error_dialog_action_text)
        )
    }

    /**
     * Music restarts first, then the preview with the new template. An unknown id falls back to
     * horizontal cruise for the template and for its analytics id and label.
     */
    private fun onTemplateItemSelected(checkedId: Int) {
        rePlayerMusic()
        mSelectedTemplate = when (checkedId) {
            R.id.template_horizontal_cruise_rb -> ProductVideoTemplate.HORIZONTAL_CRUISE.type
            R.id.template_cruise_switch_rb -> ProductVideoTemplate.CRUISE_SWITCH.type
            R.id.template_crystal_ball_switch_rb -> ProductVideoTemplate.CRYSTAL_BALL_SWITCH.type
            R.id.template_asteroid_zoom_rb -> ProductVideoTemplate.ASTEROID_ZOOM.type
            R.id.template_asteroid_cruise_rb -> ProductVideoTemplate.ASTEROID_CRUISE.type
            else -> ProductVideoTemplate.HORIZONTAL_CRUISE.type
        }
        binding.run {
            productPlayerView?.startAnimation(mSelectedTemplate)
        }

        val eId = when (checkedId) {
            R.id.template_horizontal_cruise_rb -> "video_template_h_click"
            R.id.template_cruise_switch_rb -> "video_template_cruise_switch"
            R.id.template_crystal_ball_switch_rb -> "video_template_ball_click"
            R.id.template_asteroid_zoom_rb -> "video_template_asteroid_zoom"
            R.id.template_asteroid_cruise_rb -> "video_template_asteroid_cruise"
            else -> "video_template_h_click"
        }

        val label = when (checkedId) {
            R.id.template_horizontal_cruise_rb -> "生成视频-模版-水平巡游点击"
            R.id.template_cruise_switch_rb -> "生成视频-模版-巡游切换点击"
            R.id.template_crystal_ball_switch_rb -> "生成视频-模版-水晶球切换点击"
            R.id.template_asteroid_zoom_rb -> "生成视频-模版-小行星缩放点击"
            R.id.template_asteroid_cruise_rb -> "生成视频-模版-小行星巡游点击"
            else -> "生成视频-模版-水平巡游点击"
        }

        StatService.onEvent(mContext, eId, label)
    }

    /**
     * rePlayerVideo runs before setFrame, so the animation restarts and then contentLayout is
     * resized to the new frame.
     */
    private fun onFrameItemSelected(checkedId: Int) {
        rePlayerVideo()
        setFrame(checkedId)
        val eventId = when (checkedId) {
            R.id.frame_vertical_screen_rb -> "video_frame_v_click"
            R.id.frame_horizontal_screen_rb -> "video_frame_h_click"
            R.id.frame_square_rb -> "video_frame_square_click"
            else -> "video_frame_v_click"
        }
        val label = when (checkedId) {
            R.id.frame_vertical_screen_rb -> "生成视频-画幅-竖屏点击"
            R.id.frame_horizontal_screen_rb -> "生成视频-画幅-横屏点击"
            R.id.frame_square_rb -> "生成视频-画幅-正方形点击"
            else -> "生成视频-画幅-竖屏点击"
        }
        StatService.onEvent(mContext, eventId, label)
    }

    /**
     * Vertical: preview is screen width minus 120 dp by screen height minus 220 dp, recorded 480
     * wide with height 480 times the divide result of screen height over width. Horizontal: full
     * width by 250 dp, recorded at 960 by 540. Square: screen width on both sides, recorded at 720
     * by 720. An unknown id gives full width, zero height and keeps the previous recording size.
     */
    private fun setFrame(checkedId: Int = R.id.frame_vertical_screen_rb) {
        var layoutHeight = 0
        val screenWidth = QMUIDisplayHelper.getScreenWidth(mContext)
        var layoutWidth = screenWidth
        val layoutParam = binding.contentLayout.layoutParams as FrameLayout.LayoutParams
        when (checkedId) {
            R.id.frame_vertical_screen_rb -> {
                layoutWidth = screenWidth - QMUIDisplayHelper.dpToPx(120)
                layoutHeight = QMUIDisplayHelper.getScreenHeight(mContext) - QMUIDisplayHelper.dpToPx(220)

                val px = QMUIDisplayHelper.getScreenWidth(mContext)
                val py = QMUIDisplayHelper.getScreenHeight(mContext)
                mScreenShotWidth = 480
                mScreenShotHeight = (mScreenShotWidth * py.divide(px, 1)).toInt()
            }
            R.id.frame_horizontal_screen_rb -> {
                layoutHeight = QMUIDisplayHelper.dpToPx(250)
                layoutWidth = screenWidth
                mScreenShotWidth = 960
                mScreenShotHeight = 540
            }
            R.id.frame_square_rb -> {
                mScreenShotWidth = 720
                mScreenShotHeight = 720
                layoutHeight = screenWidth
                layoutWidth = screenWidth
            }
        }
        layoutParam.height = layoutHeight
        layoutParam.width = layoutWidth
        binding.contentLayout.layoutParams = layoutParam
        // Saved so hideGenerateLayout can restore this preview size after recording.
        mProductPlayerWidth = layoutParam.width
        mProductPlayerHeight = layoutParam.height
    }

    /**
     * The animation restarts on every pick. Id -1 selects the item, pauses and returns before
     * analytics. Picking the already selected track changes nothing but still logs; a different
     * track gets a fresh player started from its raw resource. Analytics ids and labels are
     * numbered by music.id + 1.
     */
    private fun onMusicItemSelected(music: ProductVideoShareMusic) {
        reStartAnimation()
        when (music.id) {
            -1 -> {
                mSelectedMusic = music
                mMediaPlayer.pause()
                return
            }
            else -> {
                if (mSelectedMusic.id != music.id) {
                    mSelectedMusic = music
                    mMediaPlayer.pause()
                    mMediaPlayer.release()
                    // The previous player is released before a new one is created for each track;
                    // the last one is released in onDestroy.
                    mMediaPlayer = MediaPlayer.create(mContext, mSelectedMusic.resourceId)
                    mMediaPlayer.start()
                }
            }
        }

        val eventId = StatId.VIDEO_MUSIC_ITEM_CLICK(music.id + 1)
        val label = StatLabel.VIDEO_MUSIC_ITEM_CLICK(music.id + 1)
        StatService.onEvent(mContext, eventId, label)
    }

    /**
     * Restarts the animation, then the music from its beginning.
     */
    private fun rePlayerVideo() {
        reStartAnimation()
        rePlayerMusic()
    }

    private fun reStartAnimation() {
        binding.run {
            productPlayerView?.startAnimation(mSelectedTemplate)
        }
    }

    /**
     * Recreates the player from the selected track's resource so playback begins at the start; a
     * resourceId of -1 leaves it paused. Errors are printed and ignored.
     */
    private fun rePlayerMusic() {
        try {
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
            }
            if (mSelectedMusic.resourceId != -1) {
                mMediaPlayer.release()
                mMediaPlayer = MediaPlayer.create(mContext, mSelectedMusic.resourceId)
                mMediaPlayer.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    /**
     * Hides the content and lets the empty view show the loading state.
     */
    override fun showLoading(loading: Boolean) {
        binding.contentLayout?.visibility = View.GONE
        binding.emptyView?.show(loading)
    }

    /**
     * Also lifts the masks set by the error handlers or by generation.
     */
    override fun hideLoading(loading: Boolean) {
        binding.contentLayout?.visibility = View.VISIBLE
        binding.emptyView?.show(loading)
        initClickEnable(true)
    }

    /**
     * Hides the content and masks the controls; the error view's retry reloads through
     * playerProduct.
     */
    override fun errorHandling() {
        binding.contentLayout?.visibility = View.GONE
        initClickEnable(false)
        binding.emptyView?.showError {
            playerProduct()
        }
    }

    /**
     * Same as errorHandling but with the no-network view.
     */
    override fun noNetHandling() {
        binding.contentLayout?.visibility = View.GONE
        initClickEnable(false)
        binding.emptyView?.showNetWorkError {
            playerProduct()
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * Continues the flow started in checkPermissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denied permission blocks generation.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.permission_read_and_write_error_text))
        } else {
            showGenerateVideoTipDialog()
        }
    }

    /**
     * false shows the top and bottom mask layers, true hides them; the bottom one copies the top
     * one's visibility.
     */
    private fun initClickEnable(enable: Boolean) {
        binding.topMaskLayerView?.visibility = if (enable){
            View.GONE
        }else{
            View.VISIBLE
        }
        binding.bottomMaskLayerView?.visibility = binding.topMaskLayerView.visibility
    }

    /**
     * Releases the last player; errors, such as the player never having been initialized, are
     * printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            mMediaPlayer.stop()
            mMediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Argument keys shared by newInstance and initArgumentData.
     */
    companion object {
        private const val ARGUMENT_PRODUCT_VIDEO_SHARE_PID = "share_product_id"
        private const val ARGUMENT_PRODUCT_VIDEO_SHARE_PNAME = "share_product_name"
        private const val ARGUMENT_PRODUCT_VIDEO_SHARE_SCENE_ID = "share_product_scene_id"
        private const val ARGUMENT_PRODUCT_VIDEO_SHARE_AUTHOR = "share_product_author"
        private const val ARGUMENT_PRODUCT_VIDEO_SHARE_THUMB_URL = "share_product_thumb_url"
        private const val ARGUMENT_PRODUCT_VIDEO_SHARE_DESCRIBE = "share_product_desc"
        private const val ARGUMENT_PRODUCT_VIDEO_SHARE_SCENE_INDEX = "share_product_scene_index"

        /**
         * Builds the fragment with all seven arguments as strings; sceneIndex must be an integer
         * string for playerProduct.
         */
        fun newInstance(
            pid: String, pName: String, scendId: String, author: String, thumbUrl: String,
            describe: String, sceneIndex: String
        ): ProductVideoShareFragment {
            val fragment = ProductVideoShareFragment()
            val bundle = Bundle()
            bundle.putString(ARGUMENT_PRODUCT_VIDEO_SHARE_PID, pid)
            bundle.putString(ARGUMENT_PRODUCT_VIDEO_SHARE_PNAME, pName)
            bundle.putString(ARGUMENT_PRODUCT_VIDEO_SHARE_SCENE_ID, scendId)
            bundle.putString(ARGUMENT_PRODUCT_VIDEO_SHARE_AUTHOR, author)
            bundle.putString(ARGUMENT_PRODUCT_VIDEO_SHARE_THUMB_URL, thumbUrl)
            bundle.putString(ARGUMENT_PRODUCT_VIDEO_SHARE_DESCRIBE, describe)
            bundle.putString(ARGUMENT_PRODUCT_VIDEO_SHARE_SCENE_INDEX, sceneIndex)
            fragment.arguments = bundle
            return fragment
        }
    }
}
