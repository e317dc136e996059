/*
 * Binds one library track of the editor's music list: its name, a check mark and a play or pause
 * button. Two ids set from outside decide the marks. The row whose id equals the selected id shows
 * the check, and the row whose id equals the playing id shows the pause icon. The setters only
 * store the id, so rows show a new selection or playback only after they are bound again. Taps go
 * to IMusicItemClickListener: the play button to onClickPlayMusic, the rest of the row to
 * onClickCheckedMusic.
 */
package com.pelvitec.two.zero.yun.page.edit.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.edit.bean.MusicBean;
import com.pelvitec.two.zero.yun.page.edit.listener.IMusicItemClickListener;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One library track: checked when it is the work's music, with a pause icon while it plays.
 */
public class MusicBinder extends ItemViewBinder<MusicBean.DataBean.ListBean, MusicBinder.ViewHolder> {

    private final IMusicItemClickListener mListener;

    /**
     * Id of the track chosen as the work's music. It starts at 0, which checks a row only if a
     * track's id is 0.
     */
    private int mSelectedMusicId;

    public void setSelectedMusicId(int selectedMusicId) {
        mSelectedMusicId = selectedMusicId;
    }

    /**
     * Id of the track now playing. It is compared to each row's id in the same way, to choose the
     * pause icon.
     */
    private int mPlayerMusicId;

    public void setPlayerMusicId(int playerMusicId) {
        mPlayerMusicId = playerMusicId;
    }

    public MusicBinder(IMusicItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_product_edit_music, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MusicBean.DataBean.ListBean item) {
        holder.mName.setText(item.getName());
        // INVISIBLE rather than GONE, so the check mark keeps its space in the layout when hidden.
        holder.mCheckImg.setVisibility(mSelectedMusicId == item.getId() ? View.VISIBLE : View.INVISIBLE);
        holder.mPlayImg.setImageResource(mPlayerMusicId == item.getId()
                ? R.mipmap.ic_product_edit_music_pause : R.mipmap.ic_product_edit_music_play);
        // The play button has its own click listener, so a tap on it goes to onClickPlayMusic and
        // not to the row's onClickCheckedMusic.
        holder.mPlayImg.setOnClickListener(v -> mListener.onClickPlayMusic(item));
        holder.itemView.setOnClickListener(v -> mListener.onClickCheckedMusic(item));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mCheckImg;
        final TextView mName;
        final ImageView mPlayImg;

        ViewHolder(View itemView) {
            super(itemView);
            mCheckImg = itemView.findViewById(R.id.check_img);
            mName = itemView.findViewById(R.id.music_name_text);
            mPlayImg = itemView.findViewById(R.id.play_img);
        }
    }
}
