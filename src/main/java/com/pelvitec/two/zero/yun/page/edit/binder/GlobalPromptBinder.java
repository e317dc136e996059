/*
 * Shows the fixed prompt row at the head of the global settings list. All of its content comes
 * from the layout, so binding leaves the inflated view as it is, and nothing from the
 * GlobalPromptBean is read here.
 */
package com.pelvitec.two.zero.yun.page.edit.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.edit.bean.GlobalPromptBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The prompt heading the global settings list.
 */
public class GlobalPromptBinder extends ItemViewBinder<GlobalPromptBean, GlobalPromptBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_product_edit_global_prompt, parent, false));
    }

    /**
     * There is nothing to bind: the prompt has no per-item data, so a reused holder needs no
     * reset.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GlobalPromptBean item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
