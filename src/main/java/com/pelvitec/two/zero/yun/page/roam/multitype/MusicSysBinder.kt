/*
 * Shows system music tracks with a play toggle, a use button and a formatted duration, and drives
 * one shared MediaPlayer for previews. mPlayerMusicId tracks the previewing track and mSelectedId
 * the chosen one. Binding reads both ids. itemClick, reached from the row, the play icon or the
 * use button, updates both ids, starts or stops the player and redraws the list. The listeners set
 * in init decide whether to restart playback by checking mPlayerMusicId, and destroyMediaPlay
 * releases the player, so it must come last.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.media.MediaPlayer
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.bean.MediaBean
import kotlinx.android.synthetic.main.item_system_music.view.*
import me.drakeet.multitype.ItemViewBinder

class MusicSysBinder(

        private var mMediaPlayer: MediaPlayer,
        var mItemClickListener: (MediaBean) -> Unit,
        var mItemUseClickListener: (MediaBean, Boolean) -> Unit

) : ItemViewBinder<MediaBean, MusicSysBinder.ViewHolder>() {

    /**
     * Id of the track marked for use, or -1 for none; it is public so callers can read or preset
     * it.
     */
    var mSelectedId: Int? = -1

    /**
     * Id of the track currently previewing, or -1; the player listeners check it before starting.
     */
    private var mPlayerMusicId = -1

    init {
        /**
         * 准备完
         */
        mMediaPlayer.setOnPreparedListener {
            // prepareAsync in itemClick returns at once, and playback starts here only if the
            // track was not stopped in the meantime.
            if (mPlayerMusicId != -1)
                mMediaPlayer.start()
        }

        /**
         * 播放完成
         */
        mMediaPlayer.setOnCompletionListener {
            // Restarting on completion loops the preview until the user stops it.
            if (mPlayerMusicId != -1)
                mMediaPlayer.start()
        }

        /**
         * 播放出错
         */
        mMediaPlayer.setOnErrorListener { _, _, _ ->
            if (mPlayerMusicId != -1) {
                // Clearing the id keeps the completion listener from restarting; returning false
                // lets MediaPlayer then call that completion listener.
                mPlayerMusicId = -1
            }
            false
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_system_music, parent, false)

        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MediaBean) {
        with(holder.itemView) {

            // The VIP badge shows for non-free items, where free equals 0.
            iv_isVip.visibility = if (item.free == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            tv_music_name?.let { it.text = item.name }
            tv_music_source?.let { it.text = item.copyright }
            if (item.copyright.isNullOrEmpty()) {
                line.visibility = View.GONE
            } else {
                line.visibility = View.VISIBLE
            }
            // Duration is in seconds and is formatted as mm:ss: 125 gives minute 2 and second 5,
            // shown as 02:05. Minutes of 100 or more print in full.
            var minute = (item.duration.toInt()) / 60
            var second = (item.duration.toInt()) % 60
            var data_minute = minute.toString()
            var data_second = second.toString()
            if (minute < 10) {
                data_minute = "0$data_minute"
            }
            if (second < 10) {
                data_second = "0$data_second"
            }
            tv_music_data?.let { it.text = "$data_minute:$data_second" }
            // The play icon state comes from mPlayerMusicId, so recycled rows never show another
            // track as playing.
            iv_music?.let { it.isSelected = mPlayerMusicId == item.id }
            if (iv_music.isSelected) {
                iv_music.setImageResource(R.mipmap.ic_personal_audio_stop)
            } else {
                iv_music.setImageResource(R.mipmap.ic_music_system)
            }
            iv_music?.setOnClickListener { itemClick(holder, item) }

            btn_use?.let { it.isSelected = mSelectedId != null && mSelectedId == item.id }

            btn_use?.setOnClickListener { itemClick(holder, item) }

            setOnClickListener { itemClick(holder, item) }
        }
    }


    //点击事件处理
    private fun itemClick(holder: ViewHolder, item: MediaBean) {
        with(holder.itemView) {
            iv_music?.let { it.isSelected = !it.isSelected }
            val playerId = if (iv_music?.isSelected == true) {
                val uri = Uri.parse(Constants.URL_SYSTEM_MUSIC + item.url)
                val headers: Map<String, String> = getPlayerHeaders()
                // reset returns the shared player to idle, so a new data source can be set even if
                // another track was playing.
                mMediaPlayer.reset()
                mMediaPlayer.setDataSource(context, uri, headers)

                // Prepare for play
                mMediaPlayer.prepareAsync()
                item.id
            } else {
                stopMediaPlay()
                -1
            }
            mPlayerMusicId = playerId
            // A single tap both previews the track and marks it for use, because the playing and
            // use states toggle together.
            btn_use?.let { it.isSelected = !btn_use.isSelected }
            mSelectedId = item.id!!
            if (!btn_use.isSelected) {
                mSelectedId = -1
            }
            mItemUseClickListener.invoke(item, btn_use.isSelected)
            // Redraw so the previously playing or selected row reverts its icon and button.
            adapter.notifyDataSetChanged()
        }
    }

    private fun getPlayerHeaders(): MutableMap<String, String> {

        // Referer and Origin are sent with the stream request; the capacity of 2 fits exactly
        // these entries.
        val headers: MutableMap<String, String> = HashMap(2)
        headers["Referer"] = Constants.REFERER
        headers["Origin"] = Constants.ORIGIN
        return headers
    }

    /**
     * 停止播放声音
     */
    fun stopMediaPlay() {
        // This pauses rather than stops, so the next preview goes through reset in itemClick
        // before a new source is set.
        mMediaPlayer.pause()
        mPlayerMusicId = -1
    }

    /**
     * 销毁播放声音
     */
    fun destroyMediaPlay() {
        // After release the player cannot be used again, so no later tap may reach itemClick.
        mMediaPlayer.stop()
        mMediaPlayer.release()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
