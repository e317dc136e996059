/*
 * A panel that edits the background sound of the scene in mShowScene. The user can pick a track,
 * remove it, copy it to other scenes, and preview it through one MediaPlayer. The caller must set
 * mPackageMainFragment, mRoamBean and mShowScene before show(). show() runs initData, which copies
 * the scene's sound into mSelectSound and registers the view on EventBus; hidden() unregisters it.
 * The two @Subscribe handlers write picked music into mShowScene, or copy its sound into other
 * scenes, then mark PackageMainFragment as changed.
 */
package com.pelvitec.two.zero.yun.page.roam.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.PerfectClickListener
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean.ScenesBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.SelectMusicFragment
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.SceneLibDialogFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneEditType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibType
import com.pelvitec.two.zero.yun.page.roam.event.SelectMusicEvent
import com.pelvitec.two.zero.yun.page.roam.event.SelectedScenesSuccess
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil

import java.io.IOException

import kotlinx.android.synthetic.main.fragment_dialog_add_bgm.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BgmView(context: Context, attributes: AttributeSet) : ConstraintLayout(context, attributes) {
    lateinit var mPackageMainFragment: PackageMainFragment
    /**
     * The copy of the scene's sound that startMediaPlay reads. selectMusic keeps it in step with
     * mShowScene.sound.
     */
    private var mSelectSound: ScenesBean.SoundBean? = null
    lateinit var mRoamBean: RoamBean
    /**
     * Path of the URI last handed to the player. When it matches the requested URI, startMediaPlay
     * resumes instead of preparing again.
     */
    private var mSelectedMediaUrl: String? = null
    private var mBottomSheetDialog: BottomSheetDialog? = null
    private var mSelectScenesView: SelectScenesView? = null
    var mShowScene: ScenesBean? = null

    /**
     * initListener runs from init and calls initMediaPlayListener, which reads this property, so
     * the player is in fact created while the view is being constructed.
     */
    private val mMediaPlayer: MediaPlayer by lazy {
        MediaPlayer()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_dialog_add_bgm, this, true)
        initListener()
    }

    fun initData() {
        // A sound object whose mediaUrl is null or empty counts as no music, so the add button is
        // shown instead.
        if (mShowScene?.sound != null && !mShowScene?.sound?.mediaUrl.isNullOrEmpty()) {
            // The Gson round trip builds a new SoundBean, so later changes to mSelectSound do not
            // touch the scene's own sound object.
            mSelectSound = Gson().fromJson<ScenesBean.SoundBean>(Gson().toJson(mShowScene?.sound), ScenesBean.SoundBean::class.java)
            showMusic(true)
            tv_music_name.text = mShowScene?.sound?.mediaName
        } else {
            mSelectSound = null
            showMusic(false)
        }
        // Both initData and show check isRegistered first, because show calls initData and would
        // otherwise register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun initListener() {
        val that = this
        initMediaPlayListener()
        // Leaving the panel restores the top UI and the hotspot list and sets the edit type back
        // to NORMAL. hidden() also unregisters this view from EventBus.
        tv_quit?.setOnClickListener {
            mPackageMainFragment.showTopUI(true)
            mPackageMainFragment.view!!.findViewById<LinearLayout>(R.id.llHotspot).visibility = View.VISIBLE
            mPackageMainFragment.mCurrentSceneEditType = SceneEditType.NORMAL
            that.hidden()
        }
        // The add button and the track name both open the same music picker. The picked track
        // reaches this view only through selectMusic.
        btn_add?.setOnClickListener {
            SelectMusicFragment().run {
                show(this@BgmView.mPackageMainFragment.childFragmentManager)
                mPackageMainFragment = this@BgmView.mPackageMainFragment
            }
        }
        tv_music_name?.setOnClickListener {
            SelectMusicFragment().run {
                show(this@BgmView.mPackageMainFragment.childFragmentManager)
                mPackageMainFragment = this@BgmView.mPackageMainFragment
            }
        }
        // Deleting blanks the scene's mediaUrl and sets mediaId to 0 but keeps the SoundBean
        // object. initData later treats the empty URL as no music.
        tv_delet?.setOnClickListener {
            that.showMusic(false)
            that.mShowScene?.sound?.mediaUrl = ""
            that.mShowScene?.sound?.mediaId = 0
            that.showPackageMainFramentPrompt()
        }
        // PerfectClickListener routes taps to onNoDoubleClick. The multi-select scene library
        // opens on mRoamBean, and copying the sound to other scenes happens in
        // SelectScenesSuccess.
        tv_apply_scenes?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                SceneLibDialogFragment.newInstance(mRoamBean, SceneLibType.TYPE_MORE_SELECT)
                        .show(that.mPackageMainFragment.childFragmentManager)
            }
        })
    }

    private fun showSelectScenesView() {
        if (mBottomSheetDialog == null) {
            mSelectScenesView = SelectScenesView(
                    context,
                    mRoamBean,
                    mRoamBean.scenes
            ) {
                mPackageMainFragment.isChange = true
                mPackageMainFragment.showPrompt()
                HawkUtil.editProduct(mRoamBean)
            }
            mBottomSheetDialog = BottomSheetDialog(context).apply {
                setContentView(mSelectScenesView!!)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
            // Cap the sheet at 80% of the screen height
            val parent = mBottomSheetDialog!!.delegate.findViewById<View>(R.id.design_bottom_sheet)
            val layoutParams = parent?.layoutParams
            layoutParams?.height = (QMUIDisplayHelper.getScreenHeight(context) * 0.8).toInt()
            parent?.run {
                val bottomSheetBehavior = BottomSheetBehavior.from(this)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.peekHeight = (QMUIDisplayHelper.getScreenHeight(context) * 0.8).toInt()
                bottomSheetBehavior.isHideable = false
                bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(p0: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            mBottomSheetDialog!!.dismiss()
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }

                    override fun onSlide(p0: View, p1: Float) {
                    }
                })
                mBottomSheetDialog?.show()
            }
        } else {
            mBottomSheetDialog?.show()
        }
        mSelectScenesView?.run {
            mShowScene = this@BgmView.mShowScene
            mRoamBean = this@BgmView.mRoamBean
            mBottomSheetDialog = this@BgmView.mBottomSheetDialog
            notifyData()
        }
    }


    /**
     * Hidden views use INVISIBLE, not GONE, so they keep their layout space.
     */
    fun showMusic(isShow: Boolean) {
        if (isShow) {
            ll_music.visibility = View.VISIBLE
            btn_add?.visibility = View.INVISIBLE
            tv_music_name.text = mShowScene?.sound?.mediaName
        } else {
            ll_music.visibility = View.INVISIBLE
            btn_add?.visibility = View.VISIBLE
        }
    }

    fun hidden() {
        visibility = View.GONE
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun show() {
        initData()
        visibility = VISIBLE
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    /**
     * Updates two objects: mSelectSound for preview playback and mShowScene.sound for the saved
     * data. Each one is created if it is null. Only mediaId, type, mediaName and mediaUrl change;
     * autoPlay, isLoop and volume keep their old values. This handler flags a change but does not
     * call HawkUtil.editProduct.
     */
    @Subscribe
    fun selectMusic(event: SelectMusicEvent) {
        showMusic(true)
        tv_music_name?.text = event.mediaBean.name
        if (mSelectSound == null) {
            mSelectSound = ScenesBean.SoundBean()
        }
        mSelectSound?.mediaId = event.mediaBean.id
        mSelectSound?.type = event.mediaBean.musicType
        mSelectSound?.mediaName = event.mediaBean.name
        mSelectSound?.mediaUrl = event.mediaBean.url

        // When mShowScene is null, the safe calls skip every write. The !! reads of mSelectSound
        // still succeed because it was set just above.
        if (mShowScene?.sound == null) {
            mShowScene?.sound = ScenesBean.SoundBean()
        }
        mShowScene?.sound?.mediaId = mSelectSound!!.mediaId
        mShowScene?.sound?.type = mSelectSound!!.type
        mShowScene?.sound?.mediaName = mSelectSound!!.mediaName
        mShowScene?.sound?.mediaUrl = mSelectSound!!.mediaUrl
        showPackageMainFramentPrompt()
    }

    /**
     * Overwrites every field of each listed scene's sound with the current scene's sound. Scenes
     * without a sound get a new SoundBean first.
     */
    @Subscribe
    fun SelectScenesSuccess(event: SelectedScenesSuccess) {
        // If the current scene has no sound object, nothing is copied and nothing is marked
        // changed.
        if (mShowScene?.sound == null) return
        event.scenes.forEach {
            if (it.sound == null) {
                it.sound = ScenesBean.SoundBean()
            }
            it.sound!!.run {
                mediaName = mShowScene!!.sound!!.mediaName
                mediaUrl = mShowScene!!.sound!!.mediaUrl
                mediaId = mShowScene!!.sound!!.mediaId
                type = mShowScene!!.sound!!.type
                autoPlay = mShowScene!!.sound!!.autoPlay
                isLoop = mShowScene!!.sound!!.isLoop
                volume = mShowScene!!.sound!!.volume
            }
        }
        // An empty scene list leaves the change flag alone and saves nothing. Otherwise the whole
        // mRoamBean is saved through HawkUtil.
        if (event.scenes.isNotEmpty()) {
            mPackageMainFragment.isChange = true
            mPackageMainFragment.showPrompt()
            HawkUtil.editProduct(mRoamBean)
        }
    }

    private fun showPackageMainFramentPrompt() {
        mPackageMainFragment.isChange = true
        mPackageMainFragment.showPrompt()
    }

    private fun initMediaPlayListener() {
        // Playback starts as soon as async preparation finishes. The completion listener starts it
        // again, so the preview loops until stopMediaPlay.
        mMediaPlayer.setOnPreparedListener { mMediaPlayer.start() }
        mMediaPlayer.setOnCompletionListener { mMediaPlayer.start() }
        // Returning true keeps MediaPlayer from calling the completion listener after an error;
        // clearing the URL makes the next start re-prepare from a reset player.
        mMediaPlayer.setOnErrorListener { mp, what, extra ->
            mSelectedMediaUrl = null
            true
        }
    }

    /**
     * The URI is built from a prefix plus mediaUrl. The prefix is Constants.URL_SYSTEM_MUSIC
     * unless type is 1, which uses a different fixed prefix. With no mSelectSound, or an empty
     * mediaUrl, nothing happens.
     */
    @Throws(IOException::class)
    fun startMediaPlay() {
        mSelectSound?.apply {
            if (!mediaUrl.isNullOrEmpty()) {
                var mediaUri = Uri.parse(Constants.URL_SYSTEM_MUSIC + mSelectSound?.mediaUrl)
                if (mSelectSound?.type == 1) {
                    mediaUri = Uri.parse("https://media-cdn.example/@" + mSelectSound?.mediaUrl)
                }
                // When the path equals the one already prepared, the player is simply resumed, for
                // example after a pause from stopMediaPlay.
                if (mSelectedMediaUrl == mediaUri.path) {
                    mMediaPlayer.start()
                } else {
                    val headers = getPlayerHeaders()
                    // reset() returns the player to idle, because setDataSource may only be called
                    // in that state.
                    mMediaPlayer.reset()
                    mMediaPlayer.setDataSource(context, mediaUri, headers)
                    mMediaPlayer.prepareAsync()
                    // The path is recorded before preparation finishes. A start request for the
                    // same track in the meantime calls start() on a player that is still
                    // preparing.
                    mSelectedMediaUrl = mediaUri.path
                }
            }
        }
    }

    /**
     * Pausing keeps mSelectedMediaUrl, so the next startMediaPlay resumes the same track from
     * where it stopped. A player that is not playing, including one still preparing, is reset
     * instead.
     */
    fun stopMediaPlay() {
        when {
            mMediaPlayer.isPlaying -> {
                mMediaPlayer.pause()
            }
            else -> {
                // reset() returns the player to idle so later startMediaPlay calls can
                // prepare it again.
                mMediaPlayer.reset()
                mSelectedMediaUrl = null
            }
        }
    }

    /**
     * These headers are sent with the media request through setDataSource. The map is sized for
     * its two entries.
     */
    private fun getPlayerHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap(2)
        headers["Referer"] = Constants.REFERER
        headers["Origin"] = Constants.ORIGIN
        return headers
    }
}
