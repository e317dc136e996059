/*
 * Edits the list of videos attached to one panorama hotspot and saves it back into the current
 * scene. The caller sets packageMainFragment, webPano, mProductBean, mSelectHostId and mShowScene,
 * then calls show(), which reloads mVideoLists from the stored hotspot. Videos come from the album
 * picker or camera capture, both started on the fragment; results reach onActivityResult here,
 * which writes a cover thumbnail and appends each video. Saving asks webPano for the hotspot's
 * angles, writes the list into the scene, persists it with HawkUtil and tells the fragment to
 * refresh. isChange tracks unsaved edits and decides whether leaving prompts, and a drag handle
 * resizes the title area.
 */
package com.pelvitec.two.zero.yun.page.roam.hotspot

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.media.ThumbnailUtils
import android.os.Environment
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melsatra.insta360.basemedia.util.MD5Util
import com.talbemex.grallerylib.activity.GralleryManager
import com.talbemex.grallerylib.utils.HCMediaType
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.HotspotPreviewFragment
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotIconType
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.page.roam.ext.checkPermission
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotById
import com.pelvitec.two.zero.yun.page.roam.multitype.VideoMarkAdapter
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.jalvinor.pack.baselib.ext.requestPermission
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.baselib.widget.tool.HorizontalSpacingItemDecoration
import com.jalvinor.pack.playerlib.PanoView

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.jetbrains.anko.dip

/**
 * Panel view whose list, buttons and title reflect mVideoLists and the stored hotspot; most
 * actions go through packageMainFragment, so that property must be assigned before any button is
 * used.
 */
class VideoMarkView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Request code passed with the permission request for recording; it differs from the two
     * activity request codes below.
     */
    val GET_RECODE_Video: Int = 12
    private var videoFile: String? = null
    private var mRecorder: MediaRecorder? = null
    /**
     * Used by preview, save, delete, record and album actions; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var packageMainFragment: PackageMainFragment
    /**
     * When null, every getHotspotLocation call is skipped, so preview does nothing and saveVideo
     * writes nothing to the scene, though it still hides the panel and resets its state.
     */
    var webPano: PanoView? = null
    /**
     * Its tid is the key under which HawkUtil.editScene stores the edited scene.
     */
    lateinit var mProductBean: RoamBean
    /**
     * Hotspot id being edited; it is dereferenced with !! whenever mShowScene is set or a save,
     * preview or delete runs, so it must be non-null then.
     */
    var mSelectHostId: String? = null
    /**
     * Scene whose hotspot list is read and edited; when null, lookups return null and no hotspot
     * is added.
     */
    var mShowScene: RoamBean.ScenesBean? = null

    /**
     * Set when the list gains or loses a video; cleared by save, delete, leaving, or a delete that
     * empties the list, and checked by onBack to decide whether to ask about saving.
     */
    private var isChange = false

    /**
     * All four permissions are checked together before camera capture starts.
     */
    private val PERMISSION_Video = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    var isEdit: Boolean = false
    /**
     * Activity request codes for camera capture and the album picker; onActivityResult tells the
     * two results apart by them.
     */
    private val REQUEST_CODE_VIDEO = 1
    private val REQUEST_VIDEO_CODE_PHOTO = 11
    //常规video展示adapter
    private lateinit var mVideoMarkAdapter: VideoMarkAdapter
    //视频集合
    internal val mVideoLists: ArrayList<RoamBean.ScenesBean.HotsoptBean.VideoBean.VideoInfo> =
        ArrayList()

    /**
     * Inflation must come first because every later step looks views up by id. While init runs,
     * mShowScene is still null, so initData skips the hotspot lookup (and the !! on mSelectHostId)
     * and starts with an empty list.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_mark, this, true)
        initData()
        initListener()
        moveDown()
        initRecycleView()
        // setOnClickListener makes the view clickable again, and a disabled but clickable view
        // still consumes touches, so taps on the panel do not fall through to views beneath it.
        isClickable = false
        isEnabled = false
        setOnClickListener {

        }

        findViewById<TextView>(R.id.tv_title)?.run {
            text = context.getString(R.string.text_video_mark)
        }

        findViewById<Button>(R.id.tv_save)?.run {
            // Save stays disabled until an add or delete changes the list.
            this.isEnabled = false
        }
    }

    /**
     * Replaces mVideoLists with the videos stored on the selected hotspot, then updates
     * visibility.
     */
    private fun initData() {
        val hotspotById =
            if (mShowScene != null) mShowScene?.getHotspotById(mSelectHostId!!) else null
        val videoBean = hotspotById?.videoBean
        // isNullOrEmpty covers a missing hotspot, a missing video bean and an empty list alike;
        // each of these ends with an empty mVideoLists.
        if (videoBean?.videos.isNullOrEmpty()) {
            mVideoLists.clear()
            setVideoUI()
        } else {
            mVideoLists.clear()
            mVideoLists.addAll(videoBean!!.videos)
            setVideoUI()
        }
    }

    /**
     * Sets up a horizontal list with 10dp spacing, backed by mVideoLists, with preview and delete
     * callbacks.
     */
    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(
            HorizontalSpacingItemDecoration(
                context.dip(10), context.dip(10), 0, 0
            )
        )
        // The preview first asks the pano for the hotspot's current angles; the callback builds a
        // temporary hotspot that is not added to the scene. It holds the unsaved mVideoLists and
        // opens the preview at the tapped position.
        val onClick: (path: String, pos: Int) -> Unit =
            { path, pos ->
                //需要预览
                webPano?.getHotspotLocation(mSelectHostId!!) { ath: Double, atv: Double ->
                    val hotsoptBean = RoamBean.ScenesBean.HotsoptBean()
                    val videoBean = hotsoptBean.videoBean
                    videoBean.videos =
                        mVideoLists
                    hotsoptBean.id = mSelectHostId!!
                    hotsoptBean.videoIcon.type = 4
                    setAthAtv(hotsoptBean, ath, atv)
                    hotsoptBean.data = videoBean
                    packageMainFragment.start(
                        HotspotPreviewFragment.newInstance(
                            hotsoptBean,
                            pos
                        )
                    )
                }
            }

        // Removes the tapped video and marks the list changed. If that leaves the list empty, the
        // UI returns to the "please add" state, isChange is cleared and save is disabled again, so
        // leaving will not prompt.
        val onDelete: (path: String, pos: Int) -> Unit = { path, pos ->
            mVideoLists.removeAt(pos)
            mVideoMarkAdapter.notifyDataSetChanged()
            isChange = true
            findViewById<Button>(R.id.tv_save).run {
                this.isEnabled = true
            }

            if (mVideoLists.isEmpty()) {
                setVideoUI()
                isChange = false
            }

            if (mVideoLists.isEmpty()) {
                findViewById<Button>(R.id.tv_save).run {
                    this.isEnabled = false
                }
            }
        }

        // The adapter holds mVideoLists itself, so every change made here to the list must be
        // followed by notifyDataSetChanged for the rows to update.
        mVideoMarkAdapter = VideoMarkAdapter(
            context,
            mVideoLists,
            onClick,
            onDelete
        )
        findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mVideoMarkAdapter
        mVideoMarkAdapter.notifyDataSetChanged()
    }

    /**
     * Wires the two add buttons, the iframe replacement, save, quit and delete.
     */
    private fun initListener() {
        findViewById<Button>(R.id.btn_add)?.setOnClickListener {
            // At most 5 videos per hotspot; startAlbum uses the same limit to cap how many can be
            // picked.
            if (mVideoLists.size >= 5) {
                val str: String = context.getString(R.string.max_video_del_try)
                context.showOneActionDialog(
                    str
                )
                return@setOnClickListener
            }

            showBottomSheet()
        }

        findViewById<Button>(R.id.btn_please_add_video)?.setOnClickListener {
            if (mVideoLists.size >= 5) {
                val str: String = context.getString(R.string.max_video_del_try)
                context.showOneActionDialog(
                    str
                )
                return@setOnClickListener
            }
            showBottomSheet()
        }

        // Adding local videos replaces a third-party iframe video; the iframe is cleared in
        // saveVideo once the list is non-empty.
        val tvIframeAdd = findViewById<TextView>(R.id.tv_iframe_add)
        tvIframeAdd?.setOnClickListener {
            val str = context.getString(R.string.add_video_will_clear_third_data)
            val btnStr = context.getString(R.string.continue_add)
            context.showTwoActionDialog(
                str, positiveText = btnStr,
                onConfirmListener = {
                    showBottomSheet()
                })
        }
        // Save clears isChange, writes the list, then marks the fragment as changed and refreshes
        // its hotspot selection state.
        findViewById<Button>(R.id.tv_save)?.setOnClickListener {
            isChange = false
            saveVideo()
            packageMainFragment.isChange = true
            packageMainFragment.refreshHotspotSelectedStatus("", true)
        }
        findViewById<Button>(R.id.tv_quit)?.setOnClickListener {
            onBack()
        }
        // Removes the whole hotspot from the pano and the scene, then closes the panel.
        findViewById<TextView>(R.id.tv_delet)?.setOnClickListener {
            deleteVideo()
            packageMainFragment.isChange = true
            packageMainFragment.refreshHotspotSelectedStatus("", true)
            hide()
        }
    }

    /**
     * Starts capture straight away if every permission in PERMISSION_Video is granted. Otherwise
     * it explains the request, and on confirm asks the fragment to request them with
     * GET_RECODE_Video.
     */
    fun verifyVideoPermissions() {
        val activity = packageMainFragment.requireActivity()
        if (activity.checkPermission(PERMISSION_Video)) {
            startRecording()
        } else {
            if (context != null) {
                context.showTwoActionDialog(
                    "是否允许示例应用获取相机，录音权限和读写权限？",
                    "用于拍摄视频，设置视频标注",
                    positiveText = "确定",
                    onConfirmListener = {
                        packageMainFragment.requestPermission(PERMISSION_Video, GET_RECODE_Video)
                    }
                )
            }
        }
    }

    /**
     * Results with no Intent are ignored. A capture result is resolved through the content
     * resolver to its file path, and a picker result may carry several paths. Each video gets a
     * cover thumbnail, is appended to the list and enables save.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            if (requestCode == REQUEST_CODE_VIDEO) {
                val videoUri = data.data
                val cursor = context.contentResolver.query(
                    videoUri!!, null, null, null, null
                )
                if (cursor != null) {
                    // Only the first row is read; the DATA column gives the file path used both as
                    // the media URL and as the input for the thumbnail.
                    if (cursor.moveToNext()) {
                        val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                        val path =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                        val coverPath =
                            VideoPathToThumb(path)
                        Log.e("coverPathcoverPath", coverPath)
                        isChange = true
                        val videoInfo = RoamBean.ScenesBean.HotsoptBean.VideoBean.VideoInfo()
                        videoInfo.mediaUrl = path
                        videoInfo.coverMediaUrl = coverPath
                        mVideoLists.add(videoInfo)
                        setVideoUI()
                        findViewById<Button>(R.id.tv_save).run {
                            this.isEnabled = true
                        }
                        mVideoMarkAdapter.notifyDataSetChanged()
                        cursor.close()
                    }
                }
            } else if (requestCode == REQUEST_VIDEO_CODE_PHOTO) {
                // Each chosen path is appended in order; the UI and adapter are refreshed once
                // after the loop.
                val paths = GralleryManager.obtainPathResult(data)
                paths.forEach {
                    val videoInfo = RoamBean.ScenesBean.HotsoptBean.VideoBean.VideoInfo()
                    videoInfo.mediaUrl = it
                    val coverMediaUrl = VideoPathToThumb(it)
                    Log.e("coverPathcoverPath1", coverMediaUrl)
                    videoInfo.coverMediaUrl = coverMediaUrl
                    mVideoLists.add(videoInfo)
                }
                setVideoUI()

                findViewById<Button>(R.id.tv_save).run {
                    this.isEnabled = true
                }
                isChange = true
                mVideoMarkAdapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * EXTRA_VIDEO_QUALITY 1 requests high quality. The capture is started on the fragment with
     * REQUEST_CODE_VIDEO.
     */
    fun startRecording() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        packageMainFragment.startActivityForResult(intent, REQUEST_CODE_VIDEO)
    }

    /**
     * Inside the angle callback, if the scene has no hotspot with this id, a new one is built with
     * the list and angles and added. If it exists and the list is non-empty, the list replaces its
     * videos and clears the iframe; an empty list leaves the stored data as it is. The scene keeps
     * a reference to mVideoLists itself, not a copy.
     */
    private fun saveVideo() {
        webPano?.getHotspotLocation(mSelectHostId!!) { ath: Double, atv: Double ->
            val hotspotById = mShowScene?.getHotspotById(mSelectHostId!!)
            if (hotspotById == null) {
                val hotsoptBean = RoamBean.ScenesBean.HotsoptBean()
                val vedioBean = RoamBean.ScenesBean.HotsoptBean.VideoBean()
                vedioBean.videos =
                    mVideoLists
                hotsoptBean.id = mSelectHostId!!
                setAthAtv(hotsoptBean, ath, atv)
                hotsoptBean.data = vedioBean
                mShowScene?.hotspot?.add(hotsoptBean)

            } else {
                if (mVideoLists.isNotEmpty()) {
                    hotspotById.videoBean?.videos =
                        mVideoLists
                    hotspotById.videoBean?.iframeVideo = ""
                }
            }
            // Persists the whole edited scene under the product's tid, then asks the fragment to
            // refresh its second-level menu for this video hotspot.
            HawkUtil.editScene(mProductBean.tid, mShowScene!!)
            packageMainFragment.saveHotspotRefreshSecondMenu(
                mSelectHostId!!,
                RoamHotspotType.VIDEO
            )
        }
        // These steps run right after the request and do not wait for the angle callback.
        hide()
        packageMainFragment.startMediaPlay()
        isChange = false
        findViewById<Button>(R.id.tv_save).run {
            this.isEnabled = false
        }
    }

    /**
     * isChange is cleared even when the id is missing and nothing is deleted. If the id is not in
     * the scene, remove(null) changes nothing, but the scene is still saved and the fragment still
     * notified.
     */
    private fun deleteVideo() {
        isChange = false
        if (mSelectHostId.isNullOrEmpty()) return
        webPano?.deleteHotspot(mSelectHostId!!)
        val hotspotById = mShowScene?.getHotspotById(mSelectHostId!!)
        mShowScene?.hotspot?.remove(hotspotById)
        HawkUtil.editScene(mProductBean.tid, mShowScene!!)
        packageMainFragment.deleteHopspotRefreshSecondMenu(mSelectHostId!!)
    }

    /**
     * Chooses one of four layouts from two facts: whether the stored hotspot has an iframe video,
     * and whether mVideoLists is empty. For example, an iframe with an empty list shows only the
     * iframe block and the third-party title, while a non-empty list always shows the list and the
     * add button.
     */
    fun setVideoUI() {
        var hotspotById =
            if (mShowScene != null) mShowScene?.getHotspotById(mSelectHostId!!) else null
        var videoBean = hotspotById?.videoBean

        // The title is reset on every call, so the third-party title only remains when the
        // iframe-only case sets it again.
        findViewById<TextView>(R.id.tv_title)?.run {
            this.text = context.getString(R.string.pack_main_video_mark)
        }

        if (videoBean?.iframeVideo.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_iframe).visibility = View.GONE
            if (mVideoLists.isEmpty()) {
                findViewById<Button>(R.id.btn_add).visibility = View.INVISIBLE
                findViewById<RecyclerView>(R.id.recyclerview).visibility = View.INVISIBLE
                findViewById<Button>(R.id.btn_please_add_video).visibility = View.VISIBLE
            } else {
                findViewById<Button>(R.id.btn_add).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_please_add_video).visibility = View.INVISIBLE
            }
        } else {
            if (mVideoLists.isEmpty()) {
                findViewById<Button>(R.id.btn_add).visibility = View.INVISIBLE
                findViewById<RecyclerView>(R.id.recyclerview).visibility = View.INVISIBLE
                findViewById<Button>(R.id.btn_please_add_video).visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.ll_iframe).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_iframe_content).run {
                    this.text = videoBean?.iframeVideo
                }
                findViewById<TextView>(R.id.tv_title)?.run {
                    this.text = context.getString(R.string.from_pc_third_video)
                }
            } else {
                findViewById<Button>(R.id.btn_add).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_please_add_video).visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.ll_iframe).visibility = View.GONE
            }
        }
    }
    //底部弹窗封装
    internal fun showBottomSheet() {

        // Tag "1" opens the album and "2" starts the permission check for recording; "3" (cancel)
        // only dismisses.
        QMUIBottomSheet.BottomListSheetBuilder(context)
            .addItem(context.getString(R.string.mine_person_info_avatar_bottomsheet_album), "1")
            .addItem(context.getString(R.string.dialog_record_video), "2")
            .addItem(context.getString(R.string.cancel), "3")
            .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                dialog.dismiss()
                if (tag == "1") {
                    startAlbum()
                } else if (tag == "2") {
                    verifyVideoPermissions()
                }
            }.build().show()
    }
    /**
     * The picker allows only the remaining slots, e.g. 2 videos already in the list allow 3 more
     * picks.
     */
    private fun startAlbum() {
        GralleryManager()
            .with(packageMainFragment)
            .type(HCMediaType.VIDEO)
            .maxSelectable(5 - mVideoLists.size)
            .show(REQUEST_VIDEO_CODE_PHOTO)
    }

    /**
     * With unsaved changes, it offers to quit without saving or to save and quit. Both paths, and
     * the no-change path, hide the panel, refresh the fragment and resume media. Without a save, a
     * stored hotspot that has neither videos nor an iframe video is deleted rather than left
     * empty.
     */
    private fun onBack() {
        if (isChange) {
            val mRoamFragmentList = packageMainFragment.mContext
            val dialogMessage = context.getString(R.string.dialog_no_save_content)
            mRoamFragmentList.showTwoActionDialog(
                dialogMessage,
                negativeText = context.getString(R.string.dialog_no_save_quit),
                positiveText = context.getString(R.string.dialog_save_quit),
                onCancelListener = {
                    //取消保存热点返回
                    val hotspotById =
                        if (mShowScene != null) mShowScene?.getHotspotById(mSelectHostId!!) else null
                    val videoBeans = hotspotById?.videoBean
                    val images = videoBeans?.videos
                    if (images.isNullOrEmpty()) {
                        // Reached when the stored hotspot has no videos; deleteVideo runs only if
                        // the iframe is empty as well.
                        val iframeImage = hotspotById?.videoBean?.iframeVideo
                        if (iframeImage.isNullOrEmpty()) {
                            deleteVideo()
                        }
                    }
                    hide()
                    isChange = false
                    packageMainFragment.refreshHotspotSelectedStatus("", true)
                    packageMainFragment.startMediaPlay()
                },
                onConfirmListener = {
                    //保存热点返回
                    saveVideo()
                    hide()
                    isChange = false
                    packageMainFragment.isChange = true
                    packageMainFragment.refreshHotspotSelectedStatus("", true)
                    packageMainFragment.startMediaPlay()
                }
            )
        } else {
            // No unsaved changes: the same empty-hotspot check as the discard path, without a
            // dialog.
            val hotspotById =
                if (mShowScene != null) mShowScene?.getHotspotById(mSelectHostId!!) else null
            val videoBeans = hotspotById?.videoBean
            val images = videoBeans?.videos
            if (images.isNullOrEmpty()) {
                val iframeImage = hotspotById?.videoBean?.iframeVideo
                if (iframeImage.isNullOrEmpty()) {
                    deleteVideo()
                }
            }
            hide()
            packageMainFragment.refreshHotspotSelectedStatus("", true)
            packageMainFragment.startMediaPlay()
        }
        // Runs after either branch; the dialog branch only shows the dialog, so save is disabled
        // before the user picks an option.
        findViewById<Button>(R.id.tv_save)?.run {
            this.isEnabled = false
        }
    }

    /**
     * mShowScene and mSelectHostId must be set before this call, since initData reads the hotspot
     * from them.
     */
    fun show() {
        this.visibility = View.VISIBLE
        initData()
        mVideoMarkAdapter.notifyDataSetChanged()

    }

    fun hide() {
        this.visibility = View.GONE
    }

     /**
      * Natural height of the title area, measured once after its first layout.
      */
     var firstHeight = 0

     /**
      * Current height of the title area, updated while dragging and by the snap animation.
      */
     var moveAfterHeight = 0

     /**
      * Vertical distance between the current touch and the ACTION_DOWN point.
      */
     var mOffsetY = 0

     /**
      * Touch y recorded at ACTION_DOWN.
      */
     var lastY = 0

    /**
     * Lets a drag on the handle change the title area's height, then snaps it on release. The
     * layout listener removes itself so that later height changes do not overwrite firstHeight.
     * bringToFront keeps the handle above its siblings so it receives the touches.
     */
    fun moveDown() {
        val mTitleBar = findViewById<ConstraintLayout>(R.id.cl_top)

        mTitleBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mTitleBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                firstHeight = mTitleBar.height
                moveAfterHeight = firstHeight
            }
        })
        findViewById<View>(R.id.top_move_view)?.bringToFront()
        findViewById<View>(R.id.top_move_view)?.setOnTouchListener { _, event ->
            val y = event.y.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    // The new height is the current height minus the drag offset, so dragging down
                    // shrinks the area. It is applied only while the current height is within 54dp
                    // and firstHeight. For example, at 600 with firstHeight 600, an upward drag of
                    // 20 applies 620; moveAfterHeight is then above firstHeight, so further moves
                    // are ignored until release.
                    mOffsetY = y - lastY
                    val params = mTitleBar.layoutParams
                    params.height = moveAfterHeight - mOffsetY
                    if (moveAfterHeight > firstHeight || moveAfterHeight < (QMUIDisplayHelper.dpToPx(
                            54
                        ))
                    ) {
                    } else {
                        mTitleBar.layoutParams = params
                        moveAfterHeight = params.height
                    }
                }
                MotionEvent.ACTION_UP -> {
                    adsorbAnim(event.rawY, mOffsetY)
                }
            }
            // Returning true consumes ACTION_DOWN, which is what keeps the later MOVE and UP
            // events coming to this listener.
            true
        }
    }

    /**
     * A downward drag (positive offset) animates the height to 54dp; any other drag animates it
     * back to firstHeight, over 200 ms. Every frame sets moveAfterHeight to the target, so the
     * next drag starts from it.
     */
    private fun adsorbAnim(rawY: Float, mOffsetY: Int) {
        if (mOffsetY > 0) {
            val valueAnimator: ValueAnimator = ValueAnimator.ofInt(
                moveAfterHeight, (QMUIDisplayHelper.dpToPx(54))
            )
            valueAnimator.addUpdateListener { animation ->
                val mTitleBar = findViewById<ConstraintLayout>(R.id.cl_top)
                val currentHeight = animation.animatedValue as Int
                val params = mTitleBar.layoutParams
                params.height = currentHeight
                mTitleBar.layoutParams = params
                moveAfterHeight = QMUIDisplayHelper.dpToPx(54)
            }
            valueAnimator.duration = 200L
            valueAnimator.start()
        } else {
            val valueAnimator: ValueAnimator = ValueAnimator.ofInt(
                moveAfterHeight, firstHeight
            )
            valueAnimator.addUpdateListener { animation ->
                val mTitleBar = findViewById<ConstraintLayout>(R.id.cl_top)
                val currentHeight = animation.animatedValue as Int
                val params = mTitleBar.layoutParams
                params.height = currentHeight
                mTitleBar.layoutParams = params
                moveAfterHeight = firstHeight
            }
            valueAnimator.duration = 200L
            valueAnimator.start()
        }
    }




    /**
     * @param filePath file path.
     * @param kind     kind of thumbnail.
     * MediaStore.Video.Thumbnails.MINI_KIND (1): 最长边缩放到不超过 512。
     * MediaStore.Video.Thumbnails.MICRO_KIND (3): 96 x 96。
     */
    @Throws(IOException::class)
    fun bitmapcreateVideoThumbnail(
        filePath: String, kind: Int
    ): Bitmap? {
        // Any failure to open the source or read a frame is caught and printed, which leaves
        // bitmap null and makes the method return null.
        var bitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {
            // Sources whose path starts with "http" are opened with Origin and Referer request
            // headers; anything else is treated as a local path.
            if (filePath.startsWith("http")) {
                val headers = HashMap<String, String>()
                headers["Origin"] = "https://test.example/"
                headers["Referer"] = "https://test.example/"
                retriever.setDataSource(filePath, headers)
            } else {
                retriever.setDataSource(filePath)
            }
            // A negative time lets the retriever return whatever frame it treats as
            // representative.
            bitmap = retriever.getFrameAtTime(-1)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (ex: RuntimeException) {
            ex.printStackTrace()
        } finally {
            try {
                retriever.release()
            } catch (ex: RuntimeException) {
                ex.printStackTrace()
            }
        }
        if (bitmap == null) {
            return null
        }
        if (kind == MediaStore.Video.Thumbnails.MINI_KIND) {
            // Scale down the bitmap if it's too large.
            val width = bitmap.width
            val height = bitmap.height
            val max = Math.max(width, height)
            // Only the longer side is capped at 512 and the aspect ratio is kept: 1920x1080 gives
            // scale 0.2667, so the result is 512x288.
            if (max > 512) {
                val scale = 512F / max
                val w = Math.round(scale * width)
                val h = Math.round(scale * height)
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true)
            }
        } else if (kind == MediaStore.Video.Thumbnails.MICRO_KIND) {
            // Crops and scales to 96x96 and recycles the full-size frame.
            bitmap = ThumbnailUtils.extractThumbnail(
                bitmap, 96, 96,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT
            )
        }
        return bitmap
    }



    /**
     * 获取视频封面图
     *
     * @param filePath 视频路径
     * @return 封面图路径，写入失败时为空字符串
     */
    fun VideoPathToThumb(filePath: String): String {
        // The cover is a 96x96 micro thumbnail. It is saved as a PNG in a YunPackage folder on
        // external storage, named by the MD5 of the video path, so the same video always
        // overwrites the same file.
        val bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND)
        filePath.split(".mp4")
        val file = File(Environment.getExternalStorageDirectory().absolutePath + "/YunPackage")
        if (!file.exists()) {
            file.mkdirs()
        }
        val m = File(file, MD5Util.getMD5String(filePath) + ".png")
        return try {
            val Bo = BufferedOutputStream(FileOutputStream(m))
            // If no thumbnail could be made, nothing is written, but the empty file is still
            // created and its path returned.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, Bo)
            Bo.flush()
            Bo.close()
            m.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 按热点的图标类型写入水平角与垂直角
     * @param hotsoptBean 热点
     * @param ath  水平角
     * @param atv  垂直角
     */
    fun setAthAtv(hotsoptBean: RoamBean.ScenesBean.HotsoptBean, ath: Double, atv: Double) {
        // Only the icon object matching iconType receives the angles; a type outside these six
        // leaves the hotspot unchanged.
        if (hotsoptBean.iconType == RoamHotspotIconType.SYS.type) {
            hotsoptBean.sysIcon.ath = ath
            hotsoptBean.sysIcon.atv = atv
        } else if (hotsoptBean.iconType == RoamHotspotIconType.TEXT.type) {
            hotsoptBean.iconBean.ath = ath
            hotsoptBean.iconBean.atv = atv
        } else if (hotsoptBean.iconType == RoamHotspotIconType.IMAGE.type) {
            hotsoptBean.imageIcon.ath = ath
            hotsoptBean.imageIcon.atv = atv
        } else if (hotsoptBean.iconType == RoamHotspotIconType.FRAME.type) {
            hotsoptBean.frameIcon.ath = ath
            hotsoptBean.frameIcon.atv = atv
        } else if (hotsoptBean.iconType == RoamHotspotIconType.VIDEO.type) {
            hotsoptBean.videoIcon.ath = ath
            hotsoptBean.videoIcon.atv = atv
        }else if(hotsoptBean.iconType == RoamHotspotIconType.POLYGON.type){
            hotsoptBean.polygonIcon.ath = ath
            hotsoptBean.polygonIcon.atv = atv
        }
    }
}
