package com.pelvitec.two.zero.yun.page.roam

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotIconType
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotById
import com.pelvitec.two.zero.yun.page.roam.ext.isLocalPath
import com.pelvitec.two.zero.yun.page.roam.hotspot.AudioMarkView
import com.pelvitec.two.zero.yun.page.roam.hotspot.TextMarkView
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.jalvinor.pack.baselib.ext.showPromptDialog
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.playerlib.PanoListener
import com.jalvinor.pack.playerlib.PanoView
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToLong

class PackageMainFragment : BaseFragment(), IPackageMainView {
    //全景播放器是否已就绪
    private var isPlayerReady = false
    private var isLocal = true

    //热点图标是否修改过
    var isChange = false

    //播放视频时间处理
    private var mTimer: Timer? = null


    override fun initListener() {

        //点击返回，退出项目配置
        requireView().findViewById<ImageView>(R.id.imgReturn)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            if (isLocal) {
                pop()
            } else {
                // Only the non-local case asks before leaving, and only once a hotspot icon has
                // been moved. The "no save" action does nothing, so the dialog just closes and the
                // page stays open.
                if (!isChange) {
                    pop()
                } else {
                    showTwoActionDialog(
                        mContext,
                        getString(R.string.prompt),
                        getString(R.string.whether_save_current_product),
                        getString(R.string.no_save),
                        getString(R.string.save_quit),
                        {
                        }, {
                            pop()
                        })
                }
            }
        }

        //全景播放器回调
        requireView().findViewById<PanoView>(R.id.webPano)?.setListener(object : PanoListener {
            override fun onPlayerReady() {
                // The pano can only be loaded once the player reports it is ready.
                isPlayerReady = true
                loadPano()
            }

            override fun onHotspotClick(id: String) {
                // Clicks on ids that are not hotspots of the scene being shown are ignored.
                if (getHotspotById(mShowScene, id) == null) {
                    return
                }
                refreshHotspotSelectedStatus(id, false)
            }

            override fun onHotspotMoving( id: String, x: Double, y: Double) {
                Log.e("热点移动中",  x.toString()+"="+y.toString())
            }

            override fun onHotspotMoveEnd( id: String, ath: Double, atv: Double) {
                Log.e("热点移动结束", ath.toString())
                var pAth = 0.0
                var pAtv = 0.0
                val hotspot = getHotspotById(mShowScene, id)
                // Each icon type keeps its own ath/atv, so only the icon that matches iconType is
                // moved. An unknown type or a missing hotspot (null) matches no branch, and
                // nothing is updated.
                when (hotspot?.iconType) {
                    RoamHotspotIconType.SYS.type -> {
                        hotspot.sysIcon.let {
                            pAth = it.ath
                            pAtv = it.atv
                            it.ath = ath
                            it.atv = atv
                        }
                    }
                    RoamHotspotIconType.IMAGE.type -> {
                        hotspot.imageIcon.let {
                            pAth = it.ath
                            pAtv = it.atv
                            it.ath = ath
                            it.atv = atv
                        }
                    }
                    RoamHotspotIconType.FRAME.type -> {
                        hotspot.frameIcon.let {
                            pAth = it.ath
                            pAtv = it.atv
                            it.ath = ath
                            it.atv = atv
                        }
                    }
                    RoamHotspotIconType.VIDEO.type -> {
                        hotspot.videoIcon.let {
                            pAth = it.ath
                            pAtv = it.atv
                            it.ath = ath
                            it.atv = atv
                        }
                    }
                    RoamHotspotIconType.POLYGON.type -> {
                        hotspot.polygonIcon.let {
                            pAth = it.ath
                            pAtv = it.atv
                            it.ath = ath
                            it.atv = atv
                        }
                    }
                    RoamHotspotIconType.TEXT.type -> {
                        hotspot.iconBean.let {
                            pAth = it.ath
                            pAtv = it.atv
                            it.ath = ath
                            it.atv = atv
                        }

                        //如果修改的文字热点处于选中状态，则一同刷新
                        if (id == (requireView().findViewById<TextMarkView>(R.id.textMarkView))?.mSelectHostId) {
                            (requireView().findViewById<TextMarkView>(R.id.textMarkView))?.mSelectedHotspot?.iconBean?.ath =
                                ath
                            (requireView().findViewById<TextMarkView>(R.id.textMarkView))?.mSelectedHotspot?.iconBean?.atv =
                                atv
                        }
                    }
                }
                // Compares rounded values, so a drag that ends within half a unit of the old
                // ath/atv (e.g. 12.3 to 12.4, both rounding to 12) does not count as a change. If
                // no icon branch matched, pAth and pAtv stay 0.0, so only a move near 0/0 leaves
                // isChange unset.
                if (pAth.roundToLong() != ath.roundToLong() || pAtv.roundToLong() != atv.roundToLong()) {
                    //热点图标修改过，显示保存
                    isChange = true
                    showPrompt()
                }
                // Saves the scene on every move end, even when the rounded position did not
                // change, so the stored coordinates keep the unrounded ath/atv written above.
                HawkUtil.editScene(mRoamBean.tid,mShowScene)
            }

            override fun onVideoReady() {
                requireView().apply {
                    //视频播放相关UI初始化
                    //延迟一会等pano视频加载完毕
                    Thread.sleep(500)
                    findViewById<TextView>(R.id.play_time_text)
                        ?.text = getString(R.string.theta_video_time, 0, 0)
                    findViewById<AppCompatSeekBar>(R.id.play_seek_bar)?.progress = 0
                    (findViewById<PanoView>(R.id.webPano))?.getVideoTotalTime {
                    }
                }
            }

            override fun onVideoPlay() {
                requireView().apply {
                    //视频播放相关UI变化
                    findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.GONE
                    (findViewById<PanoView>(R.id.webPano))
                        ?.getVideoTotalTime {
                            it?.toString()?.apply {
                                requireView().findViewById<TextView>(R.id.play_time_text)
                                    ?.text = this

                                var currentHour = 0
                                var currentMinute = 0
                                val currentSecond: Int
                                // The time text is "H:M:S" or "M:S". For example, "1:02:03" gives
                                // 3723 seconds and "02:03" gives 123. The seek bar max is in
                                // seconds, so progress set from the timer lines up with it. Any
                                // other shape leaves max unchanged, and a non-numeric part throws
                                // NumberFormatException.
                                split(":").apply {
                                    if (size == 3) {
                                        currentHour = Integer.parseInt(this[0])
                                        currentMinute = Integer.parseInt(this[1])
                                        currentSecond = Integer.parseInt(this[2])
                                        val currentTotalSecond = currentHour * 3600 + currentMinute * 60 + currentSecond
                                        requireView().findViewById<AppCompatSeekBar>(R.id.play_seek_bar)?.max =
                                            currentTotalSecond
                                    } else if (size == 2) {
                                        currentMinute = Integer.parseInt(this[0])
                                        currentSecond = Integer.parseInt(this[1])
                                        val currentTotalSecond = currentMinute * 60 + currentSecond
                                        requireView().findViewById<AppCompatSeekBar>(R.id.play_seek_bar)?.max =
                                            currentTotalSecond
                                    }
                                }
                            }
                        }

                    // Cancel any timer that is still running before making a new one, so a
                    // repeated play event does not start a second one-second poller.
                    if (mTimer != null) {
                        mTimer?.cancel()
                        mTimer = null
                    }
                    mTimer = Timer()
                    // Polls the current play time every 1000 ms, starting after 1000 ms. TimerTask
                    // runs on a background thread and calls requireView(), so it must be cancelled
                    // before the view is gone (pause and complete do this).
                    mTimer?.schedule(VideoTimerTask {
                        (requireView().findViewById<PanoView>(R.id.webPano))
                            ?.getVideoTime {
                                it?.toString()?.apply {
                                    requireView().findViewById<TextView>(R.id.play_time_text)
                                        ?.text = this
                                    var currentHour = 0
                                    var currentMinute = 0
                                    val currentSecond: Int
                                    // Same "H:M:S" / "M:S" parsing as for the total time, but here
                                    // it sets progress in seconds.
                                    split(":").apply {
                                        if (size == 3) {
                                            currentHour = Integer.parseInt(this[0])
                                            currentMinute = Integer.parseInt(this[1])
                                            currentSecond = Integer.parseInt(this[2])
                                            val currentTotalSecond =
                                                currentHour * 3600 + currentMinute * 60 + currentSecond
                                            requireView().findViewById<AppCompatSeekBar>(R.id.play_seek_bar)
                                                ?.progress =
                                                currentTotalSecond
                                        } else if (size == 2) {
                                            currentMinute = Integer.parseInt(this[0])
                                            currentSecond = Integer.parseInt(this[1])
                                            val currentTotalSecond =
                                                currentMinute * 60 + currentSecond
                                            requireView().findViewById<AppCompatSeekBar>(R.id.play_seek_bar)
                                                ?.progress =
                                                currentTotalSecond
                                        }
                                    }
                                }
                            }
                    }, 1000, 1000)
                }
            }

            override fun onVideoPaused() {
                // Stop polling while paused so the seek bar does not move.
                if (mTimer != null) {
                    mTimer?.cancel()
                    mTimer = null
                }

                requireView().apply {
                    findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.VISIBLE
                }
            }

            override fun onVideoComplete() {
                if (mTimer != null) {
                    mTimer?.cancel()
                    mTimer = null
                }

                requireView().apply {
                    findViewById<TextView>(R.id.play_time_text)
                        ?.text = getString(R.string.theta_video_time, 0, 0)

                    findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.VISIBLE

                    // Resets the check box so the next tap plays the video again. The check box
                    // listener reacts to this change as well.
                    findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = false
                    findViewById<AppCompatSeekBar>(R.id.play_seek_bar)?.progress = 0
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tv_preview)?.setOnClickListener {
            showPromptDialog(
                mContext,
                "敬请期待"
            ) {

            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_sceneName)?.setOnClickListener {
            InputFragment().apply {
                // This is the fragment's view, read while the dialog is being set up, so the
                // current scene name is filled in as the default.
                defaultTagName = requireView().findViewById<TextView>(R.id.tv_sceneName).text.toString()
                confirmCall = object : InputCallback {
                    override fun input(view: View?, name: String?) {
                        // A blank name is ignored, so the scene keeps its old name and nothing is
                        // saved.
                        if (name.isEmptyTrimString()) {
                            return
                        }
                        requireView().findViewById<TextView>(R.id.tv_sceneName)?.text = name
                        mShowScene.name = name
                        HawkUtil.editScene(mRoamBean.tid,mShowScene)
                    }

                    override fun cancel(view: View?) {
                    }

                }
            }.showWith(mActivity.supportFragmentManager)
        }

        requireView().findViewById<LinearLayout>(R.id.imgScenes)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()

            //关闭自定义热点UI，进入场景选择UI，阻断webview滑动事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                // Each menu entry locks touch on the pano so gestures go to the panel. Going back
                // or the template button clears the lock.
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            closeAllFuncBtn()
            setSceneList(scenes)
        }
        requireView().findViewById<LinearLayout>(R.id.imgCamera)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setImageResource(R.drawable.svg_play_video_runing)
            requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = false


            //关闭自定义热点UI，进入相机设置UI，阻断webview滑动事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            closeAllFuncBtn()
            setCameraList()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_globalSetting)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            //关闭自定义热点UI，进入全局设置UI，阻断webview滑动事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            closeAllFuncBtn()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_view)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            //关闭自定义热点UI，进入窗景选择UI，阻断webview触屏事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            closeAllFuncBtn()
            setWindowList(windows)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_bgm)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()

            //关闭自定义热点UI，进入音乐设置UI，阻断webview触屏事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                // Unlike the other menus, the current hotspot is kept when opening the music
                // panel.
                setScreenTouchLockFlag(true)
            }
            // Selects the scene's bgm first so the logo shows its drawable. When there is none,
            // the first music room icon is used.
            requireView().findViewById<QPartView>(R.id.musicView)?.setDefault(mShowScene.bgmId)
            requireView().findViewById<ImageView>(R.id.iv_music_logo)?.setImageResource(
                (requireView().findViewById<QPartView>(R.id.musicView))?.getSelectDrawableId()
                ?: R.drawable.svg_music_room_1
            )
            closeAllFuncBtn()
            requireView().findViewById<ConstraintLayout>(R.id.cl_bgm)?.visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.ll_hotspot_mark)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()

            //关闭自定义热点UI，进入热点选择UI，阻断webview触屏事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            closeAllFuncBtn()
            requireView().findViewById<ConstraintLayout>(R.id.cl_hotspot_icon)?.visibility =
                View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.ll_setting_mask)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            //关闭自定义热点UI，进入遮罩设置UI，阻断webview触屏事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            closeAllFuncBtn()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_effect)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            //关闭自定义热点UI，进入效果设置UI，阻断webview触屏事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            closeAllFuncBtn()
        }
        requireView().findViewById<Button>(R.id.iv_second_menu_add)?.setOnClickListener {
            //面板全部收缩
            closeAllFuncBtn()
            //获取对应的添加跳转ID
            val type = requireView().findViewById<ConstraintLayout>(R.id.cl_second_menu_effect_select)?.visibility
            // Only checks the title when the effect selector is visible. Otherwise the camera list
            // opens directly.
            if (type == View.VISIBLE) {
                val title = requireView().findViewById<TextView>(R.id.iv_second_menu_effect_title)
                    ?.text
                // Returns when the effect title is blank or null. The camera list then does not
                // open, but the panels are already closed.
                if (title?.trim()?.length ?: 0 < 1) {
                    return@setOnClickListener
                }

            }
            setCameraList()
        }
        requireView().findViewById<TextView>(R.id.tv_apply_scenes)?.setOnClickListener {
            closeAllFuncBtn()
            // Saves the whole roam, not just the scene being shown.
            HawkUtil.editRoam(mRoamBean)

        }

        requireView().findViewById<ImageButton>(R.id.iv_second_menu_back)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()

            //返回上级对应的功能目录，如果是直接的再退出功能操作
            val templateVIsible = requireView().findViewById<QMUIRoundButton>(R.id.btn_template)?.visibility
            closeAllFuncBtn()
            // Only going back from the top-level menu (template button visible) restores touch and
            // reloads the pano. Deeper menus just close their panels.
            if (templateVIsible == View.VISIBLE) {
                //关闭全部功能菜单，操作全景area由排除状态恢复正常
                (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                    //设置是否有部分区域阻断webview滑动事件
                    setScreenTouchLockFlag(false)
                    //加载当前场景对应的屏幕限制path
                    initScreenPosition(mShowScene)
                }
                loadPano()
            }
        }
        requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setOnClickListener {
            //暂停播放切换
            val isPlaying = requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked
            // Local and remote paths keep the play state differently. For a local path the video
            // is started or stopped right away and the check box is flipped. For a remote path the
            // check box change goes through its listener, which asks the player whether it is
            // playing first.
            if (isLocalPath(mShowScene.path)) {
                if (isPlaying == true) {
                    (requireView().findViewById<PanoView>(R.id.webPano))?.startVideo()
                } else {
                    (requireView().findViewById<PanoView>(R.id.webPano))?.stopVideo()
                }
                // Flips the check box after acting. This fires the check box listener, which calls
                // startVideo/stopVideo again for local paths.
                requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = isPlaying != true
            } else {
                if (isPlaying == true) {
                    (requireView().findViewById<PanoView>(R.id.webPano))?.isPlayingVideo {
                        if (it) {
                            (requireView().findViewById<PanoView>(R.id.webPano))?.stopVideo()
                        }
                        requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = false
                    }
                } else {
                    requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = true
                }
            }
        }
        requireView().findViewById<CheckBox>(R.id.cbPlayVideo)
            ?.setOnCheckedChangeListener { _, isChecked ->
                if (isLocalPath(mShowScene.path)) {
                    // For a local path, checked means stop and unchecked means start. For a remote
                    // path, checked means start. The icons follow the same split.
                    if (isChecked) {
                        (requireView().findViewById<PanoView>(R.id.webPano))?.stopVideo()
                        requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setImageResource(R.drawable.svg_play_video_stop)
                    } else {
                        (requireView().findViewById<PanoView>(R.id.webPano))?.startVideo()
                        requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setImageResource(R.drawable.svg_play_video_runing)
                    }
                } else {
                    if (isChecked) {
                        (requireView().findViewById<PanoView>(R.id.webPano))?.isPlayingVideo {
                            if (!it) {
                                (requireView().findViewById<PanoView>(R.id.webPano))?.startVideo()
                            }
                            requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setImageResource(R.drawable.svg_play_video_runing)
                        }
                    } else {
                        (requireView().findViewById<PanoView>(R.id.webPano))?.isPlayingVideo {
                            if (it) {
                                (requireView().findViewById<PanoView>(R.id.webPano))?.stopVideo()
                            }
                            requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setImageResource(R.drawable.svg_play_video_stop)
                        }
                    }
                }
            }
        requireView().findViewById<AppCompatSeekBar>(R.id.play_seek_bar)
            ?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    if (seekBar == null) {
                        return
                    }
                    // Dragging is not allowed for local videos: a toast is shown and the thumb
                    // goes back to the current play time, so the position the user dragged to is
                    // dropped.
                    if (isLocalPath(mShowScene.path)) {
                        Toast.makeText(
                            mContext,
                            getString(R.string.local_video_not_drag_play),
                            Toast.LENGTH_SHORT
                        ).show()
                        (requireView().findViewById<PanoView>(R.id.webPano))?.getVideoTime {
                            it?.toString()?.apply {
                                var currentHour = 0
                                var currentMinute = 0
                                val currentSecond: Int
                                split(":").apply {
                                    if (size == 3) {
                                        currentHour = Integer.parseInt(this[0])
                                        currentMinute = Integer.parseInt(this[1])
                                        currentSecond = Integer.parseInt(this[2])
                                        val currentTotalSecond = (currentHour * 3600
                                                + currentMinute * 60
                                                + currentSecond)
                                        seekBar.progress = currentTotalSecond
                                    } else if (size == 2) {
                                        currentMinute = Integer.parseInt(this[0])
                                        currentSecond = Integer.parseInt(this[1])
                                        val currentTotalSecond = (currentMinute * 60
                                                + currentSecond)
                                        seekBar.progress = currentTotalSecond
                                    }
                                }
                            }
                        }
                        return
                    }
                    // Progress is in seconds. For example, 125 shows as 2 minutes 5 seconds and
                    // seeks to 125.
                    val progress = seekBar.progress
                    requireView().findViewById<PanoView>(R.id.webPano)?.seekVideo(progress)
                    requireView().findViewById<TextView>(R.id.play_time_text)?.text =
                        getString(R.string.theta_video_time, progress / 60, progress % 60)
                }

                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

            })

        requireView().findViewById<QMUIRoundButton>(R.id.btn_template)?.setOnClickListener {
            //关闭全部功能菜单，操作全景area由排除状态恢复正常
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                //设置是否有部分区域阻断webview滑动事件
                setScreenTouchLockFlag(false)
                //加载当前场景对应的屏幕限制path
                initScreenPosition(mShowScene)
            }
            closeAllFuncBtn()
        }
        requireView().findViewById<ImageButton>(R.id.tv_music_quit)?.setOnClickListener {
            // Quitting music reuses the template button's path, so unlocking touch happens in one
            // place.
            requireView().findViewById<QMUIRoundButton>(R.id.btn_template)?.performClick()
        }


        initMediaPlayListener()
    }

    /**
     * Wraps a lambda for Timer.schedule. run() is called on the Timer's own thread, not the UI
     * thread.
     */
    class VideoTimerTask(val invoke: () -> Unit) : TimerTask() {
        override fun run() {
            invoke.invoke()
        }
    }
}
