/*
 * Binds the row for the work's own music, using the same row layout and view lookups as
 * MusicBinder. Unlike the library rows, its check mark comes from a flag set with setChecked
 * rather than from an id. Its taps call listener methods that take no item. The setters only store
 * state, and the row shows it at its next bind.
 */
package com.pelvitec.two.zero.yun.page.edit.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.edit.bean.MusicCustomizeBean;
import com.pelvitec.two.zero.yun.page.edit.listener.IMusicItemClickListener;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The work's own music: checked when chosen, with a pause icon while it plays.
 */
public class MusicCustomizeBinder extends ItemViewBinder<MusicCustomizeBean, MusicCustomizeBinder.ViewHolder> {

    private final IMusicItemClickListener mListener;

    private boolean mChecked;

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    private int mPlayerMusicId;

    public void setPlayerMusicId(int playerMusicId) {
        mPlayerMusicId = playerMusicId;
    }

    public MusicCustomizeBinder(IMusicItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_product_edit_music, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MusicCustomizeBean item) {
        holder.mName.setText(item.getName());
        holder.mCheckImg.setVisibility(mChecked ? View.VISIBLE : View.INVISIBLE);
        // The pause icon needs a non-zero playing id equal to this music's id, so 0 means nothing
        // is playing. For example, a playing id of 0 with an item id of 0 gives play, while 12 and
        // 12 give pause.
        holder.mPlayImg.setImageResource(mPlayerMusicId != 0 && mPlayerMusicId == item.getId()
                ? R.mipmap.ic_product_edit_music_pause : R.mipmap.ic_product_edit_music_play);
        holder.mPlayImg.setOnClickListener(v -> mListener.onClickPlayCustomizeMusic());
        holder.itemView.setOnClickListener(v -> mListener.onClickCustomizeMusic());
    }

    /** The same row views as MusicBinder's. */
    static class ViewHolder extends MusicBinder.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
