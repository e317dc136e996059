/*
 * Binds a music entry to a list row and marks which entry is chosen and which is playing. One
 * selected id and one playing id are kept for the whole list. The setters change them and rebind
 * all rows so each row compares its own id again. Taps only reach the callbacks and change neither
 * id.
 */
package com.pelvitec.two.zero.yun.page.mine.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.bean.Music

import me.drakeet.multitype.ItemViewBinder

class MusicBinder(private val onMusicSelectedListener: (item: Music.Info) -> Unit, private val onMusicPlayerListener: (item: Music.Info) -> Unit) : ItemViewBinder<Music.Info, MusicBinder.ViewHolder>() {
    /**
     * Both ids start at -1, so no row is marked until a setter runs, unless an item's id is itself
     * -1.
     */
    private var mSelectedMusicId = -1//选定音乐
    private var mPlayerMusicId = -1//播放音乐

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_music, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Music.Info) {
        holder.itemView.let { view ->
            view.findViewById<TextView>(R.id.music_name_text).let {
                it.context
                it.text = item.name
            }
            // The whole row and the check icon report the same selection callback.
            view.findViewById<RelativeLayout>(R.id.item_layout).setOnClickListener {
                onMusicSelectedListener(item)
            }
            view.findViewById<ImageView>(R.id.choose_img).setOnClickListener {
                onMusicSelectedListener(item)
            }
            view.findViewById<ImageView>(R.id.music_player_img).setOnClickListener {
                onMusicPlayerListener(item)
            }
            // Both icons are set on every bind in both states, so a recycled row never keeps
            // another entry's look.
            view.findViewById<ImageView>(R.id.choose_img).setImageResource(if (item.id == mSelectedMusicId) R.mipmap.ic_music_checked else R.mipmap.ic_music_normal)
            view.findViewById<ImageView>(R.id.music_player_img).setImageResource(if (item.id == mPlayerMusicId) R.mipmap.ic_music_player_checked else R.mipmap.ic_music_player_normal)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * This reads adapter, so the binder must already be attached to one. notifyDataSetChanged
     * rebinds every row, not just the old and new ones.
     */
    fun setSelectMusic(selectedMusicId: Int) {
        mSelectedMusicId = selectedMusicId
        adapter.notifyDataSetChanged()
    }

    fun setPlayerMusic(playerMusicId: Int) {
        mPlayerMusicId = playerMusicId
        adapter.notifyDataSetChanged()
    }

}
