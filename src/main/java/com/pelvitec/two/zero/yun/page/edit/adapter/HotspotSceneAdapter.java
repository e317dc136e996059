/*
 * Shows scene thumbnails inside the hotspot dialog, with one highlighted choice, and reports the
 * chosen index to an IHotspotDialogItemClickListener. Each bound thumbnail stores its position as
 * its view id. The shared click listener passes a changed id to setChecked, which saves it,
 * redraws every row and then notifies the listener. The highlight is drawn with a background
 * drawable, and an unselected row gets no background.
 */
package com.pelvitec.two.zero.yun.page.edit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.util.GlideUtilKt;
import com.pelvitec.two.zero.yun.page.edit.bean.ProductEditBean;
import com.pelvitec.two.zero.yun.page.edit.listener.IHotspotDialogItemClickListener;

import java.util.List;

/**
 * 产品编辑 —— 创建热点 —— 场景界面适配器
 */
public class HotspotSceneAdapter extends RecyclerView.Adapter<HotspotSceneAdapter.ViewHolder> {

    private List<ProductEditBean.DataBean.ScenesBean> mData;

    private IHotspotDialogItemClickListener mListener;

    /**
     * -1 until a scene is chosen, so no thumbnail starts highlighted.
     */
    private int mCheckedPosition = -1; //当前选中位置

    public HotspotSceneAdapter(List<ProductEditBean.DataBean.ScenesBean> mData, IHotspotDialogItemClickListener listener) {
        this.mData = mData;
        this.mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mThumbImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mThumbImg = itemView.findViewById(R.id.scene_thumb_img);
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
        // Each thumbnail is loaded from the scene's thumbUrl through the shared image helper.
        GlideUtilKt.loadSceneThumb(holder.mThumbImg, mData.get(position).getThumbUrl());
        setCheckedView(holder.mThumbImg, position);
        holder.mThumbImg.setId(position);
        holder.mThumbImg.setOnClickListener(onSceneClickListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 设置选中状态样式
     *
     * @param imageView
     * @param position  场景位置
     */
    private void setCheckedView(ImageView imageView, int position) {
        if (mCheckedPosition == position) {
            imageView.setBackgroundResource(R.drawable.product_edit_scene_thumb_checked_bg);
        } else {
            // Clearing the background removes a highlight left on a recycled holder.
            imageView.setBackground(null);
        }
    }

    /**
     * 设置选中状态
     *
     * @param position 场景位置
     */
    public void setChecked(int position) {
        this.mCheckedPosition = position;
        // All rows are redrawn so that the old highlight is cleared along with the new one being
        // drawn.
        notifyDataSetChanged();
        // A position beyond the list is kept as the state but is not reported.
        if (null != mListener && mData.size() > position) {
            mListener.onItemClickListener(position);
        }
    }

    //场景缩略图点击事件
    private View.OnClickListener onSceneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Re-tapping the highlighted scene sends nothing.
            if (mCheckedPosition != id) {
                //选中
                setChecked(id);
            }
        }
    };


}
