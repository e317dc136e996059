/*
 * Binds one hotspot of the selected scene into a row of the editor's hotspot list: its icon and
 * title. A tap is passed to IHotspotClickListener.onClickHotspot with the bound HotspotBean.
 * ViewHolder finds the icon and name views once, and HotspotAddBinder's holder extends it, so the
 * add entry shares this row layout and these lookups.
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
import com.pelvitec.two.zero.yun.basiclib.util.GlideUtilKt;
import com.pelvitec.two.zero.yun.page.edit.bean.ProductEditBean.DataBean.ScenesBean.HotspotBean;
import com.pelvitec.two.zero.yun.page.edit.listener.IHotspotClickListener;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One hotspot of the selected scene: its icon and title; a tap selects it.
 */
public class HotspotBinder extends ItemViewBinder<HotspotBean, HotspotBinder.ViewHolder> {

    private final IHotspotClickListener mListener;

    public HotspotBinder(IHotspotClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_product_edit_hotspot, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HotspotBean item) {
        // The icon is loaded, with its image type, only when the hotspot has an image url. When
        // the url is null, the image view is not set here and keeps whatever it already showed.
        if (item.getImageUrl() != null) {
            GlideUtilKt.loadHotspotIcon(holder.mHotspotImg, item.getImageUrl(), item.getImageType());
        }
        holder.mHotspotName.setText(item.getTitle());
        // The lambda captures this item, so a tap reports the hotspot most recently bound to the
        // row.
        holder.itemView.setOnClickListener(v -> mListener.onClickHotspot(item));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mHotspotImg;
        final TextView mHotspotName;

        ViewHolder(View itemView) {
            super(itemView);
            mHotspotImg = itemView.findViewById(R.id.hotspot_img);
            mHotspotName = itemView.findViewById(R.id.hotspot_name_text);
        }
    }
}
