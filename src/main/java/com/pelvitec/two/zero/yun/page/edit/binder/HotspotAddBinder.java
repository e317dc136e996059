/*
 * Binds the fixed "add hotspot" entry of the editor's hotspot list. It inflates the same row
 * layout as HotspotBinder and inherits that binder's view lookups through its ViewHolder. It fills
 * the icon and label from resources instead of from the bean. A tap goes to the shared
 * IHotspotClickListener's onClickAddHotspot, and the listener's implementer does the adding.
 */
package com.pelvitec.two.zero.yun.page.edit.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.edit.bean.HotspotAddBean;
import com.pelvitec.two.zero.yun.page.edit.listener.IHotspotClickListener;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The "add hotspot" item at the head of the editor's hotspot list; a tap asks the listener to add one.
 */
public class HotspotAddBinder extends ItemViewBinder<HotspotAddBean, HotspotAddBinder.ViewHolder> {

    private final IHotspotClickListener mListener;

    public HotspotAddBinder(IHotspotClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_product_edit_hotspot, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HotspotAddBean item) {
        // Icon and label are fixed resources, so every add row looks the same whatever
        // HotspotAddBean it is given.
        holder.mHotspotImg.setImageResource(R.mipmap.ic_product_edit_hotspot_add);
        holder.mHotspotName.setText(R.string.product_edit_hotspot_add_text);
        holder.itemView.setOnClickListener(v -> mListener.onClickAddHotspot());
    }

    /** The same row views as HotspotBinder's. */
    static class ViewHolder extends HotspotBinder.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
