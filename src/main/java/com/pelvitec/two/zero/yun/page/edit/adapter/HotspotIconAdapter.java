/*
 * Shows hotspot icons as padded thumbnails loaded from each item's path, with one highlighted
 * choice, and reports the chosen index to an IHotspotDialogItemClickListener. Binding tags each
 * image with its position as its view id. The shared click listener compares that id with
 * mCheckedPosition and, when they differ, calls setChecked. setChecked stores the index, redraws
 * all rows so the old highlight clears, and then notifies the listener.
 */
package com.pelvitec.two.zero.yun.page.edit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.util.GlideUtilKt;
import com.pelvitec.two.zero.yun.page.edit.bean.HotspotIconBean;
import com.pelvitec.two.zero.yun.page.edit.listener.IHotspotDialogItemClickListener;

import java.util.List;

/**
 * 产品编辑 —— 创建热点 —— 配置化图标界面适配器
 */
public class HotspotIconAdapter extends RecyclerView.Adapter<HotspotIconAdapter.ViewHolder> {

    private List<HotspotIconBean.DataBean> mData;

    private IHotspotDialogItemClickListener mListener;

    /**
     * -1 until the first selection, so no icon starts highlighted.
     */
    private int mCheckedPosition = -1; //当前选中位置

    public HotspotIconAdapter(List<HotspotIconBean.DataBean> mData, IHotspotDialogItemClickListener listener) {
        this.mData = mData;
        this.mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mThumbImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mThumbImg = itemView.findViewById(R.id.scene_thumb_img);
            // Every side gets the same 9dp inset, converted to pixels for the screen density, so
            // the background set in setCheckedView shows around the icon.
            mThumbImg.setPadding(QMUIDisplayHelper.dp2px(mThumbImg.getContext(), 9),
                    QMUIDisplayHelper.dp2px(mThumbImg.getContext(), 9),
                    QMUIDisplayHelper.dp2px(mThumbImg.getContext(), 9),
                    QMUIDisplayHelper.dp2px(mThumbImg.getContext(), 9));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_edit_scene, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtilKt.loadHotspotIcon(holder.mThumbImg, mData.get(position).getPath(), 1);
        // The background is set on every bind, because a recycled holder keeps the background of
        // the row it showed before.
        setCheckedView(holder.mThumbImg, position);
        holder.mThumbImg.setId(position);
        holder.mThumbImg.setOnClickListener(onIconClickListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 设置选中状态样式
     *
     * @param imageView
     * @param position  图标位置
     */
    private void setCheckedView(ImageView imageView, int position) {
        if (mCheckedPosition == position) {
            imageView.setBackgroundResource(R.drawable.product_edit_scene_thumb_checked_bg);
        } else {
            imageView.setBackgroundResource(R.color.product_edit_settings_bg_color);
        }
    }

    /**
     * 设置选中状态
     *
     * @param position 图标位置
     */
    public void setChecked(int position) {
        this.mCheckedPosition = position;
        // A full redraw is needed because both the previously checked row and the newly checked
        // row change background.
        notifyDataSetChanged();
        // A position past the end is stored but not reported, and the listener may be null.
        if (null != mListener && mData.size() > position) {
            mListener.onItemClickListener(position);
        }
    }

    private View.OnClickListener onIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // A tap on the icon that is already checked is ignored, so the listener fires only
            // when the selection changes.
            if (mCheckedPosition != viewId) {
                //选中
                setChecked(viewId);
            }
        }
    };


}
