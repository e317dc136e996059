/*
 * Binds the "no music" row of the music list on the shared music row layout. The text comes from a
 * string resource and the play button is hidden, since there is nothing to play. The check mark
 * follows a flag set with setChecked, which takes effect at the next bind. A tap on the row goes
 * to IMusicItemClickListener.onClickEnableMusic.
 */
package com.pelvitec.two.zero.yun.page.edit.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.edit.bean.MusicEnableBean;
import com.pelvitec.two.zero.yun.page.edit.listener.IMusicItemClickListener;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The "no music" item; checked when the work has no background music.
 */
public class MusicEnableBinder extends ItemViewBinder<MusicEnableBean, MusicEnableBinder.ViewHolder> {

    private final IMusicItemClickListener mListener;

    private boolean mChecked;

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public MusicEnableBinder(IMusicItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_product_edit_music, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MusicEnableBean item) {
        holder.mName.setText(R.string.product_edit_music_enable_text);
        holder.mCheckImg.setVisibility(mChecked ? View.VISIBLE : View.INVISIBLE);
        // Only this binder hides the play button. The other music binders set its image on each
        // bind, but not its visibility.
        holder.mPlayImg.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> mListener.onClickEnableMusic());
    }

    /** The same row views as MusicBinder's. */
    static class ViewHolder extends MusicBinder.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
