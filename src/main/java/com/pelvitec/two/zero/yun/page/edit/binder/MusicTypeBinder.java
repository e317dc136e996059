/*
 * Binds the heading row above each group of the music list from a MusicBean.DataBean. It shows the
 * group's name and, when the bean's isShowPrompt is true, an extra prompt line. The heading sets
 * no click listener, so tapping it does nothing here.
 */
package com.pelvitec.two.zero.yun.page.edit.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.edit.bean.MusicBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The heading of one music type; the prompt shows only where the type asks for it (the custom music).
 */
public class MusicTypeBinder extends ItemViewBinder<MusicBean.DataBean, MusicTypeBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_product_edit_music_type, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MusicBean.DataBean item) {
        holder.mName.setText(item.getName());
        // GONE rather than INVISIBLE, so a hidden prompt takes no space and the heading is only as
        // tall as its name.
        holder.mPrompt.setVisibility(item.isShowPrompt() ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final TextView mPrompt;

        ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name_text);
            mPrompt = itemView.findViewById(R.id.prompt_text);
        }
    }
}
