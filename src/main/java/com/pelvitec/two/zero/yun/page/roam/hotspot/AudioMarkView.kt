/*
 * Provides an overlay for attaching a voice recording to a hotspot in a panorama scene: the user
 * holds a button to record, can replay or discard the take, and then saves or deletes it. A caller
 * sets mShowScene, mSelectHostId, mProductBean, packageMainFragment and usually webPano before
 * show(). show() reloads the hotspot's audio into mFileName and chooses between the record layout
 * and the listen layout. Recording runs through a 1 s long-press runnable, a MediaRecorder and a 1
 * s tick timer that counts mSecond; on release, mSecond becomes an mm:ss title pushed to the pano.
 * Saving and deleting edit the scene's hotspot list, persist it through HawkUtil.editScene and
 * notify packageMainFragment.
 */
package com.pelvitec.two.zero.yun.page.roam.hotspot

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotIconType
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.page.roam.ext.checkPermission
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotById
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotTitleSetting
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.jalvinor.pack.baselib.ext.requestPermission
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.playerlib.PanoView
import kotlinx.android.synthetic.main.view_audio_mark.view.*
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * 语音标注
 */
class AudioMarkView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {


    /**
     * Every use is a safe call, so while this is unset the pano updates are skipped but the model
     * edits still happen.
     */
    var webPano : PanoView?=null
     /**
      * Scene whose hotspot list is read, added to and removed from by initData, saveAudio,
      * deleteAudio and onBack.
      */
     var mShowScene: RoamBean.ScenesBean? = null
     /**
      * lateinit, so reading tid in save or delete before assignment throws
      * UninitializedPropertyAccessException.
      */
     lateinit var mProductBean: RoamBean
     /**
      * Dereferenced with !! in touch release, save, delete and exit, so it must be set before
      * those run.
      */
     var mSelectHostId: String? = null
    /**
     * Filled by initData from the scene; a release after a real recording writes the new length
     * into its title.
     */
    var mHotsoptBean: RoamBean.ScenesBean.HotsoptBean?=null
    private var mRecorder: MediaRecorder? = null
    private var mPlayer: MediaPlayer? = null
    /**
     * Current audio path or URL: initData fills it from the stored hotspot, newFileName replaces
     * it when a recorder is built, and the redo button clears it. initPlayer and getAudioDuration
     * rewrite it to a full URL when it is neither a /data path nor http.
     */
    private var mFileName: String? = null

    /**
     * lateinit; the touch, save, delete and exit handlers all call into it.
     */
    lateinit var packageMainFragment: PackageMainFragment

    /**
     * The listen button flips it before acting; completion and stopPlaying set it back to false.
     */
    var isPlaying = false
    /**
     * Becomes true only when the long-press runnable has actually started recording, so a release
     * after a short tap skips the title update; hide() clears it.
     */
    var isPermission = false
    /**
     * Request code handed to the fragment's permission request.
     */
    val GET_RECODE_AUDIO = 1

    /**
     * Incremented by the timer runnable, and read and reset by getTime.
     */
    var mSecond = 0//录音时长秒

    /**
     * Assigned at the end of init; it is first used from touch callbacks after construction.
     */
    var mHandler: Handler
    var mRunnable: Runnable? = null

    /**
     * Carries the 1 s delayed runnable that turns a press into a recording.
     */
    var mLongHandler = Handler()
    var mLongRunnable: Runnable? = null

    /**
     * True after an unsaved take; onBack then asks whether to save.
     */
    private var isChanged =false

    /**
     * Runs before the property initializers declared further down (PERMISSION_AUDIO, firstHeight
     * and the others). That is harmless because moveDown only registers listeners here.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_audio_mark, this, true)
        // At construction mShowScene is still null, so the safe call skips getHotspotById and the
        // !! on mSelectHostId is never evaluated; show() runs this again once the fields are set.
        initData()
        initListener()
        moveDown()//拖动
        isClickable = false
        isEnabled = false
        // setOnClickListener makes the view clickable again, overriding isClickable = false above,
        // so taps stop at this view.
        setOnClickListener {
            //拦截事件防止滑动Pano

        }
        mHandler = Handler()

    }

    fun initData() {
        // Requires mSelectHostId to be non-null whenever mShowScene is set.
        mHotsoptBean = mShowScene?.getHotspotById(mSelectHostId!!)
        val audioBean = mHotsoptBean?.audioBean
        // Stored type 0 is a path relative to Constants.URL_SYSTEM_MUSIC and gets that prefix; any
        // other type is used as-is. A non-empty URL selects the listen/redo layout, otherwise the
        // record layout.
        val audioFile = if (!audioBean?.musicMediaUrl.isNullOrEmpty()) {
            showTryListener()
            if (audioBean?.type == 0) {
                Constants.URL_SYSTEM_MUSIC+audioBean?.musicMediaUrl
            } else {
                audioBean?.musicMediaUrl
            }
        } else {
            hideTryListener()
            null
        }
        mFileName = audioFile
        tv_title?.text = context.getString(R.string.text_long_press_record)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {
        // ACTION_DOWN only schedules recording 1 s later. ACTION_UP cancels that if it is still
        // pending and stops any running recorder.
        btn_start_voice?.setOnTouchListener { _, motionEvent ->
            //控制button的状态
            val action: Int = motionEvent.action
            when (action) {
                MotionEvent.ACTION_DOWN -> { // 触屏按下时 -->开始录音

                    verifyAudioPermissions()

                }
                MotionEvent.ACTION_UP -> {
                    // 触屏松开时 -->录音结束

                    if (isPermission) {
                        val drawable = resources.getDrawable(R.drawable.cancel_open_push_tip_btn_bg)
                        drawable.setBounds(0, 0, QMUIDisplayHelper.dpToPx(100), QMUIDisplayHelper.dpToPx(100))
                        btn_start_voice?.background = drawable
                        // getTime also resets mSecond. Example: hold 3.4 s, recording starts at 1
                        // s, the timer ticks at 2 s and 3 s, so mSecond is 2 and the title is
                        // "00:02". A release before 2 s gives "00:00", and the take is not offered
                        // for saving.
                        val time = getTime()
                        if (time != "00:00") {
                            showTryListener()
                            tv_save?.isEnabled = true
                            isChanged = true
                            mHotsoptBean?.title = time
                            // Shows the new length on the pano label only; nothing is persisted
                            // until save.
                            webPano?.updateDivHotspot(
                                mSelectHostId!!,
                                time,
                                0,
                                0,
                                false,
                                Gson().toJson(mHotsoptBean?.data),
                                Gson().toJson(mHotsoptBean?.icon),
                                mHotsoptBean?.titleSetting?.let { it.getHotspotTitleSetting() },
                                null,
                                null,
                                false
                            )

                        }
                        isPermission = false
                    }
                    // Removes a long press that has not yet reached 1 s, so a short tap never
                    // records.
                    mLongRunnable?.let {
                        mLongHandler.removeCallbacks(it)
                    }
                    // Runs on every release; with no recorder it does nothing.
                    stopRecording()

                }
            }
            // Returning false lets the button still run its own touch handling.
            false
        }
        // Drops the take in memory only; the stored hotspot stays as it was until save or delete.
        btn_re_voice?.setOnClickListener {
            hideTryListener()
            mFileName = null
            isChanged=false
            tv_save.isEnabled =false
            stopPlaying()
        }
        // The first tap builds and starts a player; later taps pause and resume that same player
        // until stopPlaying releases it.
        btn_listen_voice?.setOnClickListener {
            isPlaying = !isPlaying
            if (isPlaying) {
                if (mPlayer == null) {
                    initPlayer()
                } else {
                    startPlaying()
                }
                val drawable = resources.getDrawable(R.mipmap.voice_play)
                btn_listen_voice?.background = drawable
            } else {
                pausePlaying()
                val drawable = resources.getDrawable(R.mipmap.voice_stop)
                btn_listen_voice?.background = drawable
            }
        }
        tv_quit?.let {
            it.setOnClickListener {
                onBack()
                stopPlaying()

            }
        }
        tv_save?.setOnClickListener {

            // Cleared first so a later onBack does not prompt again.
            isChanged=false
            saveAudio()
            stopPlaying()
            packageMainFragment.isChange = true
            packageMainFragment.refreshHotspotSelectedStatus("", true)
        }
        view?.setOnTouchListener { v, event ->
            return@setOnTouchListener false
        }
        // Removes the hotspot from pano, scene and storage, then closes the panel.
        tv_delet?.setOnClickListener {
            deleteAudio()
            packageMainFragment.isChange = true
            packageMainFragment.refreshHotspotSelectedStatus("", true)
            hide()
            stopPlaying()
        }
    }

    /**
     * The recorder is configured only when freshly created, and MediaRecorder needs source, then
     * format, then encoder, then output file before prepare(). Each new recorder writes to a new
     * file from newFileName, which also overwrites mFileName.
     */
    fun startRecording() {
        tv_title?.text = context.getString(R.string.recording_voice)
        if (mRecorder == null) {
            mRecorder = MediaRecorder()
            //设置麦克风
            mRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            //输出格式
            mRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            //音频的编码
            mRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder?.setOutputFile(newFileName())
        }
        // Failures are only logged; the timer starts either way.
        try {
            mRecorder?.prepare()//准备录音
            mRecorder?.start()//开始录音
        } catch (e: IllegalStateException) {
            Log.e("xx", "mRecorder prepare() failed IllegalStateException");
        } catch (e: IOException) {
            Log.e("xx1", "mRecorder prepare() failed IOException \n${e.printStackTrace()}")
        }
        startTimer()
    }

    /**
     * stop() can throw when called right after start with no data captured. Catching it lets
     * release() still run, and nulling mRecorder makes the next press build a new recorder and
     * file. The timer stops only when a recorder existed.
     */
    fun stopRecording() {
        if (mRecorder != null) {
            try {
                mRecorder?.setOnErrorListener(null);
                mRecorder?.setOnInfoListener(null);
                mRecorder?.setPreviewDisplay(null);
                mRecorder?.stop()
            } catch (e: IllegalStateException) {
                Log.i("Exception", Log.getStackTraceString(e));
            } catch (e: RuntimeException) {
                Log.i("Exception", Log.getStackTraceString(e));
            } catch (e: Exception) {
                Log.i("Exception", Log.getStackTraceString(e));
            }
            mRecorder?.release()
            mRecorder = null
            stopTimer()
        }
    }

    /**
     * Needs a non-null mFileName; the listen button is visible only after showTryListener.
     */
    private fun initPlayer() {
        if (mPlayer == null) {
            mPlayer = MediaPlayer();
        }
        try {
            //播放的网络路径只能用Http/https
            if (mFileName!!.startsWith("/data") || mFileName!!.startsWith("http")) {
                if (mFileName!!.startsWith("http")) {
                    val map = HashMap<String, String>()
                    map["Origin"] = "https://app.example/"
                    map["Referer"] = "https://app.example/"
                    mPlayer?.setDataSource(context, Uri.parse(mFileName),map)
                } else {
                    mPlayer?.setDataSource(mFileName);
                }
            } else {
                mFileName = "https://media.example/@$mFileName"
                val map = HashMap<String, String>()
                map["Origin"] = "https://app.example/"
                map["Referer"] = "https://app.example/"
                mPlayer?.setDataSource(context,Uri.parse(mFileName),map)
            }

            // prepare() is synchronous, so the caller waits here until the source is ready.
            mPlayer?.prepare()
            startPlaying()

            // The player is kept on completion; the next tap calls start() on it, which plays
            // again from the beginning.
            mPlayer?.setOnCompletionListener {
                Log.e("xxxxx","播放完成")
                val drawable = resources.getDrawable(R.mipmap.voice_stop)
                btn_listen_voice?.background = drawable
                isPlaying = false
            }
        } catch (e: IOException) {
            Log.e("xx", "prepare() failed");
        }
    }

    private fun startPlaying() {
        mPlayer?.start()

    }

    fun stopPlaying() {//播放完毕、停止、退出 -> 停止播放,将playing状态置为false
        // Releasing and nulling sends the next listen tap through initPlayer again.
        if (mPlayer != null) {
            mPlayer?.release()
            mPlayer = null
            val drawable = resources.getDrawable(R.mipmap.voice_stop)
            btn_listen_voice?.background = drawable
            isPlaying = false
        }
    }

    fun pausePlaying() {//播放途中暂停 -> 暂停播放,playing状态保持原值
        if (mPlayer != null) {
            // Leaves isPlaying to the caller, which has already flipped it.
            mPlayer?.pause()
            val drawable = resources.getDrawable(R.mipmap.voice_stop)
            btn_listen_voice?.background = drawable
        }
    }


    /**
     * 保存音频设置
     *
     */
    private fun saveAudio() {
      // The duration is read before the location request, so a URL rewritten by getAudioDuration
      // is what gets stored.
      val audioTime= getAudioDuration()
        // The model is edited inside the location callback so a new hotspot receives the pano's
        // current ath and atv.
        webPano?.getHotspotLocation(mSelectHostId!!) { ath: Double, atv: Double ->
            val hotsop = mShowScene?.getHotspotById(mSelectHostId!!)
            val audioBean = RoamBean.ScenesBean.HotsoptBean.AudioBean()
            // If no hotspot has this id, one is built with the audio, coordinates and title and
            // appended. Otherwise the existing audio and title are updated.
            if (hotsop == null) {
                val nHotsopt = RoamBean.ScenesBean.HotsoptBean()
                audioBean.musicMediaUrl = mFileName!!
                // Type 1 is stored without the URL_SYSTEM_MUSIC prefix that initData adds for type
                // 0.
                audioBean.type = 1
                nHotsopt.id = mSelectHostId!!
                setAthAtv(nHotsopt, ath, atv)
                nHotsopt.title=audioTime
                nHotsopt.data = audioBean
                mShowScene?.hotspot?.add(nHotsopt)
            } else {
                hotsop.audioBean.musicMediaUrl = mFileName!!
                hotsop.audioBean.type = 1
                hotsop.title=audioTime
            }
            // Persists the whole edited scene under the product's tid.
            HawkUtil.editScene(mProductBean.tid, mShowScene!!)
            hide()
            packageMainFragment.isChange = true
            val title: String = audioTime
            packageMainFragment.saveHotspotRefreshSecondMenu(
                mSelectHostId!!,
                RoamHotspotType.AUDIO,
                title
            )
        }
        // Called outside the callback, so it runs whether or not the callback has already run.
        packageMainFragment.startMediaPlay()
    }
    private fun deleteAudio(){
        // A null or empty id makes delete a no-op.
        if (mSelectHostId.isNullOrEmpty()){
            return
        }
        webPano?.deleteHotspot(mSelectHostId!!)
         val  hotsoptBean=mShowScene?.getHotspotById(mSelectHostId!!)
            // If no hotspot matches, remove(null) finds nothing and the list stays unchanged.
            mShowScene?.hotspot?.remove(hotsoptBean)
            HawkUtil.editScene(mProductBean.tid, mShowScene!!)
            packageMainFragment.deleteHopspotRefreshSecondMenu(mSelectHostId!!)

    }

    /**
     * Declared after init, so it is set only once construction finishes; it is read only from
     * touch handling.
     */
    private val PERMISSION_AUDIO = arrayOf<String>(
        // 录音
        Manifest.permission.RECORD_AUDIO,
        // 读写内存权限
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * When permitted, schedules the long-press runnable. Otherwise a dialog's confirm asks the
     * fragment to request the permissions with GET_RECODE_AUDIO, and this press records nothing.
     */
    fun verifyAudioPermissions() {
        if (packageMainFragment.activity!!.checkPermission(PERMISSION_AUDIO)) {

            mLongRunnable = object : Runnable {
                override fun run() {
                    isPermission = true
                    val drawable =
                        resources.getDrawable(R.drawable.voice_blue_gray)
                    drawable.setBounds(
                        0,
                        0,
                        QMUIDisplayHelper.dpToPx(100),
                        QMUIDisplayHelper.dpToPx(100)
                    )
                    btn_start_voice?.background = drawable
                    startRecording()
                }

            }
            // 1000 ms is the hold time before recording begins; each press replaces mLongRunnable.
            mLongRunnable?.let { mLongHandler.postDelayed(it, 1000) }

        } else {
            //申请权限
            context?.showTwoActionDialog(
                "是否允许示例应用获取录音权限？",
                "用于录制音频，创建语音标注", positiveText = "确定", onConfirmListener = {
                    packageMainFragment.requestPermission(PERMISSION_AUDIO, GET_RECODE_AUDIO)
                }
            )
        }
    }

    fun newFileName(): String {
        mFileName = Constants.INTERNAL_PATH
        // hh is the 12-hour field, so a call at 14:05:09 gives a name ending in _020509.mp3.
        val date = SimpleDateFormat("yyyy-MM-dd_hhmmss").format(Date())
        mFileName += "/$date.mp3"
        return mFileName!!
    }

    /**
     * 退出
     */
    fun onBack() {
        // With unsaved changes a dialog offers discard or save; otherwise the panel closes at
        // once. Both non-saving paths delete the hotspot when its stored URL is empty. Discard
        // also resets the pano label to the stored title, replacing the length shown on release.
        if (isChanged) {
            packageMainFragment.mContext!!.showTwoActionDialog(
                context.getString(R.string.dialog_no_save_content),
                negativeText = context.getString(R.string.dialog_no_save_quit),
                positiveText = context.getString(R.string.dialog_save_quit),
                onCancelListener = {
                    //不保存退出
                    isChanged =false
                    val hostpot=mShowScene?.getHotspotById(mSelectHostId!!)
                    if (hostpot?.audioBean?.musicMediaUrl.isNullOrEmpty()) {
                        deleteAudio()
                    }
                    hide()
                    if (hostpot != null) webPano?.updateDivHotspot(
                        mSelectHostId!!,
                        hostpot!!.title!!,
                        0,
                        0,
                        false,
                        Gson().toJson(hostpot?.data),
                        Gson().toJson(hostpot?.icon),
                        hostpot?.titleSetting?.getHotspotTitleSetting(),
                        null,
                        null,
                        false
                    )
                    packageMainFragment.refreshHotspotSelectedStatus("", true)
                    packageMainFragment.startMediaPlay()
                }, onConfirmListener = {
                    //保存退出
                    saveAudio()
                    hide()
                    isChanged =false
                    packageMainFragment.isChange = true
                    packageMainFragment.refreshHotspotSelectedStatus("", true)
                    packageMainFragment.startMediaPlay()

                }
            )

        } else {
            val url =mShowScene?.getHotspotById(mSelectHostId!!)?.audioBean?.musicMediaUrl
            if (url.isNullOrEmpty()) {
                deleteAudio()
            }
            hide()
            packageMainFragment.refreshHotspotSelectedStatus("",true)
            packageMainFragment.startMediaPlay()
        }
        // The dialog does not block, so save is disabled as soon as it appears.
        tv_save?.isEnabled=false
    }

    fun show() {
        // Reloads from the model each time the panel opens and drops any player from an earlier
        // session.
        this.visibility = VISIBLE
        initData()
        stopPlaying()
    }

    fun hide() {
        // Clearing isPermission makes a release after hiding skip the title update.
        isPermission=false
        this.visibility = GONE
        stopPlaying()
    }

    private fun showTryListener() {
        btn_listen_voice?.visibility = VISIBLE
        btn_re_voice?.visibility = VISIBLE
        // INVISIBLE rather than GONE keeps the record button's layout space.
        btn_start_voice?.visibility = INVISIBLE
        tv_title?.text = context.getString(R.string.text_click_listen)
    }

    private fun hideTryListener() {
        btn_listen_voice?.visibility = GONE
        btn_re_voice?.visibility = GONE
        btn_start_voice?.visibility = VISIBLE
        val drawable = resources.getDrawable(R.drawable.voice_blue1)
        drawable.setBounds(0, 0, QMUIDisplayHelper.dpToPx(100), QMUIDisplayHelper.dpToPx(100))
        btn_start_voice?.background = drawable
        tv_title?.text = context.getString(R.string.text_long_press_record)
        tv_save?.isEnabled=false
    }

    /**
     * firstHeight is cl_top's first measured height and the upper snap target; moveAfterHeight is
     * the last applied height.
     */
    var firstHeight = 0
    var moveAfterHeight = 0
    var mOffsetY = 0
    var lastY = 0
    fun moveDown() {
        //获取顶部布局原始高度
        cl_top.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so firstHeight is captured a single time and later resizes do
                // not change it.
                cl_top.viewTreeObserver.removeOnGlobalLayoutListener(this)
                firstHeight = cl_top.height
                moveAfterHeight = firstHeight
            }
        })
        //将滑动到顶部展示view放到最前面
        val moveTopView = findViewById<View>(R.id.top_move_view)
        // Brought to front so it receives touches above its siblings.
        moveTopView?.bringToFront()
        moveTopView?.setOnTouchListener { v, event ->
            val moveY = event.y.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = moveY
                }
                MotionEvent.ACTION_MOVE -> {
                    //计算滑动的偏移量
                    mOffsetY = moveY - lastY
                    val offsetAfterY = mOffsetY
                    //动态设置cl_top的高度
                    val toParams = cl_top.layoutParams
                    toParams.height = moveAfterHeight - offsetAfterY
                    // The bound check uses the height before this move, so one step can pass 54dp
                    // or firstHeight; the snap on release settles the final height.
                    if (moveAfterHeight <= firstHeight && moveAfterHeight >= QMUIDisplayHelper.dpToPx(
                            54
                        )
                    ) {
                        cl_top.layoutParams = toParams
                        moveAfterHeight = cl_top.layoutParams.height
                    }
                }
                MotionEvent.ACTION_UP -> {

                    //当松手时
                    adsorbAnim(event.rawY, mOffsetY)

                }
            }
            // Consumes every event so the drag never reaches views underneath.
            true
        }


    }

    /**
     * A positive last offset (downward drag) collapses cl_top to 54dp; zero or negative restores
     * firstHeight; both animate over 200 ms.
     */
    private fun adsorbAnim(rawY: Float, offsetY: Int) {
        val va: ValueAnimator
        //放手后会根据手指释放时的偏移量进行判断，如果偏移量 >0 向下  <0 向上 进行自动吸附到指定区域
        if (offsetY > 0) {
            //向下滑动时吸附到54dp的高度
            va = ValueAnimator.ofInt(moveAfterHeight, QMUIDisplayHelper.dpToPx(54))
            va.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                val toParams = cl_top.layoutParams
                //动态改变高度并设置高度
                toParams.height = value
                cl_top.layoutParams = toParams
                // Set to the target on every frame, so a drag starting mid-animation measures from
                // the target height.
                moveAfterHeight = QMUIDisplayHelper.dpToPx(54)
            }
            va.duration = 200
            va.start()
        } else {
            //否则恢复为原始默认高度
            va = ValueAnimator.ofInt(moveAfterHeight, firstHeight)
            va.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                val toParams = cl_top.layoutParams
                toParams.height = value
                cl_top.layoutParams = toParams
                moveAfterHeight = firstHeight
            }
            va.duration = 200
            va.start()
        }
    }

    /**
     * Uses a separate MediaPlayer only to read the length, with the same source routing as
     * initPlayer, including the rewrite of mFileName. An empty name returns "", and a zero
     * duration or an IOException returns "00:00". Example: 75400 ms becomes 75 s, which is
     * "01:15".
     */
    fun getAudioDuration(): String {
        val mediaPlayer = MediaPlayer()
        if (mFileName.isNullOrEmpty()) {
            return ""
        }
        return try {
            //播放的网络路径只能用Http/https
            if (mFileName!!.startsWith("/data") || mFileName!!.startsWith("http")) {
                if (mFileName!!.startsWith("http")) {
                    val map = HashMap<String, String>()
                    map["Origin"] = "https://app.example/"
                    map["Referer"] = "https://app.example/"
                    mediaPlayer?.setDataSource(context, Uri.parse(mFileName),map)
                } else {
                    mediaPlayer?.setDataSource(mFileName);
                }
            } else {
                mFileName = "https://media.example/@$mFileName"
                val map = HashMap<String, String>()
                map["Origin"] = "https://app.example/"
                map["Referer"] = "https://app.example/"
                mediaPlayer?.setDataSource(context,Uri.parse(mFileName),map)
            }
            mediaPlayer.prepare()
            //该方法在已经调用了prepare的情况下才能使用，也就是说这个时间就是当前资源的播放时间，那么可以在一开始播放之后，进行时间获取
            val duration: Int = mediaPlayer.getDuration()
            //获取到的duration是毫秒值
            if (duration != 0) {
                var sec = duration / 1000
                //分钟
                var min = (sec / 60).toString()
                //秒
                var second = (sec % 60).toString()
                min = if (min.toInt() < 10) "0$min" else min
                second = if (second.toInt() < 10) "0$second" else second
                mediaPlayer.release()
                min + ":" + second
            } else {
                "00:00"
            }
        } catch (e: IOException) {
            e.printStackTrace()
            "00:00"
        }
    }

    //计时器
    private fun startTimer() {
        // Each tick adds one second and reposts itself, so the first increment lands 1000 ms after
        // the start.
        mRunnable = object : Runnable {
            override fun run() {
                mSecond++
                mHandler.postDelayed(this, 1000)
            }
        }
        mHandler.postDelayed(mRunnable!!, 1000)
    }

    /**
     * Removes pending ticks but keeps mSecond for getTime.
     */
    private fun stopTimer() {
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable!!)
        }
    }

    /**
     * Example: mSecond 125 gives "02:05", and mSecond resets so the next take starts at zero.
     * Minutes of 100 or more produce three digits.
     */
    fun getTime(): String {
        val time: String
        if (mSecond != 0) {
            var min = (mSecond / 60).toString()
            var sec = (mSecond % 60).toString()
            min = if (min.toInt() < 10) "0$min" else min
            sec = if (sec.toInt() < 10) "0$sec" else sec
            time = "$min:$sec"
            mSecond = 0
        } else {
            time = "00:00"
        }
        return time
    }

    /**
     * Writes ath and atv into the icon object matching iconType; an iconType matching none of the
     * six listed types leaves the hotspot unchanged.
     */
    fun setAthAtv(hotsoptBean: RoamBean.ScenesBean.HotsoptBean, ath: Double, atv: Double) {
        val iconType = hotsoptBean.iconType
        if (iconType == RoamHotspotIconType.SYS.type) {
            val icon = hotsoptBean.sysIcon
            icon.ath = ath
            icon.atv = atv
        } else if (iconType == RoamHotspotIconType.TEXT.type) {
            val icon = hotsoptBean.iconBean
            icon.ath = ath
            icon.atv = atv
        } else if (iconType == RoamHotspotIconType.IMAGE.type) {
            val icon = hotsoptBean.imageIcon
            icon.ath = ath
            icon.atv = atv
        } else if (iconType == RoamHotspotIconType.FRAME.type) {
            val icon = hotsoptBean.frameIcon
            icon.ath = ath
            icon.atv = atv
        } else if (iconType == RoamHotspotIconType.VIDEO.type) {
            val icon = hotsoptBean.videoIcon
            icon.ath = ath
            icon.atv = atv
        } else if (iconType == RoamHotspotIconType.POLYGON.type) {
            val icon = hotsoptBean.polygonIcon
            icon.ath = ath
            icon.atv = atv
        }

    }
}
