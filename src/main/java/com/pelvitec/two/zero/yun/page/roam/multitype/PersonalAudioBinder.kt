/*
 * Binds audio items into list rows and plays the tapped item through one MediaPlayer shared by
 * every row. mPlayerMusicId holds the id of the item loaded for playback, and mSelectedId holds
 * the id marked for use, with -1 meaning none for both. Each bind sets the play checkbox and the
 * use button from these ids. Each tap goes through itemClick, which toggles playback, updates both
 * ids, reports to the callback and redraws the whole list. Owners call stopMediaPlay to pause and
 * destroyMediaPlay to release the player, and once it is released the player cannot be used again.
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
import com.pelvitec.two.zero.yun.basiclib.util.getDateTimeFromSecond
import com.pelvitec.two.zero.yun.bean.MediaBean
import kotlinx.android.synthetic.main.item_personal_audio.view.*
import me.drakeet.multitype.ItemViewBinder

class PersonalAudioBinder(
    private val onUseClickListener: (position: Int, audio: MediaBean, selected: Boolean) -> Unit
) : ItemViewBinder<MediaBean, PersonalAudioBinder.ViewHolder>() {

    private val mMediaPlayer: MediaPlayer by lazy { MediaPlayer() }

    var mSelectedId: Int = -1
    private var mPlayerMusicId = -1

    /**
     * Playback starts only after async preparation finishes. Completion restarts the same track,
     * so a loaded track loops until the id is reset to -1.
     */
    init {
        mMediaPlayer.setOnPreparedListener {
            if(mPlayerMusicId != -1) {
                mMediaPlayer.start()
            }
        }

        mMediaPlayer.setOnCompletionListener {
            if(mPlayerMusicId != -1) {
                mMediaPlayer.start()
            }
        }

        // Returning false makes MediaPlayer also call the completion listener, and clearing the id
        // first keeps that listener from restarting the track.
        mMediaPlayer.setOnErrorListener { _, _, _ ->
            if(mPlayerMusicId != -1) {
                mPlayerMusicId = -1
            }
            false
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_personal_audio, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MediaBean) {
        holder.itemView.tvName?.text = item.name
        holder.itemView.tvDate?.text = item.createDate.getDateTimeFromSecond("yyyy.MM.dd")
        holder.itemView.cbPlay?.isChecked = mPlayerMusicId == item.id

        holder.itemView.cbPlay?.setOnClickListener {
            itemClick(holder, item)
        }

        holder.itemView.btn_use?.isSelected = mSelectedId == item.id
        holder.itemView.btn_use?.setOnClickListener {
            // The use button and the row tap flip the checkbox themselves, so itemClick sees the
            // toggled state, just as it does after a direct checkbox click.
            holder.itemView.cbPlay?.isChecked = !holder.itemView.cbPlay?.isChecked!!
            this.itemClick(holder, item)
        }

        holder.itemView.setOnClickListener {
            holder.itemView.cbPlay?.isChecked = !holder.itemView.cbPlay?.isChecked!!
            this.itemClick(holder, item)
        }
    }

    private fun itemClick(holder: PersonalAudioBinder.ViewHolder, item: MediaBean) {
        // A checked box means play: reset drops the previous source so only one track is loaded,
        // then the item's url is opened with the headers below. An unchecked box pauses playback
        // and yields -1.
        val itemId = (if (holder.itemView.cbPlay?.isChecked == true) {
            //列表播放时，先停止播放
            val uri: Uri = Uri.parse("https://media.cdn.example/@" + item.url)
            val headers: Map<String, String> = getPlayerHeaders()
            mMediaPlayer.reset()
            mMediaPlayer.setDataSource(holder.itemView.context, uri, headers)
            mMediaPlayer.prepareAsync()//采用异步方式准备播放，避免线程的阻塞，网络不佳时会导致严重的ANR事故，一定要设置
            item.id
        } else {
            stopMediaPlay()
            -1
        }).toInt()
        mPlayerMusicId = itemId
        mSelectedId = item.id

        // The use button toggles from its current state. For example, tapping a row that is
        // already selected turns the button off, clears mSelectedId to -1 and reports
        // selected=false.
        holder.itemView.btn_use?.isSelected = !holder.itemView.btn_use?.isSelected!!
        if (!holder.itemView.btn_use?.isSelected!!) mSelectedId = -1
        onUseClickListener(getPosition(holder), item, holder.itemView.btn_use?.isSelected!!)
        // A full refresh rebinds every row, so other rows' checkboxes and buttons drop their old
        // state.
        adapter.notifyDataSetChanged()
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Referer and Origin are sent with every stream request.
     */
    private fun getPlayerHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap<String, String>(2)
        headers["Referer"] = Constants.REFERER
        headers["Origin"] = Constants.ORIGIN
        return headers
    }

    /**
     * Pausing keeps the player's current source, and resetting the id stops the completion
     * listener from restarting it.
     */
    fun stopMediaPlay() {
        if(mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
        }
        mPlayerMusicId = -1
    }

    fun destroyMediaPlay() {
        mMediaPlayer.stop()
        mMediaPlayer.release()
    }

}
