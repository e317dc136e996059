/*
 * Shows the scene thumbnails for the product being edited, with one highlighted, and hands the
 * chosen ScenesBean to an ISceneClickListener. The owner fills the list through setmData. Binding
 * loads each thumbUrl, sets a checked or unchecked background, and stores the position as the view
 * id. A tap on a different thumbnail goes through setChecked, which stores the index, redraws
 * every row, and passes the scene object rather than its index to the listener.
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
import com.pelvitec.two.zero.yun.page.edit.listener.ISceneClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品编辑 —— 左侧场景缩略图适配器
 */
public class ProductSceneAdapter extends RecyclerView.Adapter<ProductSceneAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so the adapter reports zero rows until setmData supplies scenes.
     */
    private List<ProductEditBean.DataBean.ScenesBean> mData = new ArrayList<>();

    private int mCheckedPosition = -1; //当前选中位置

    public ISceneClickListener mListener;

    public ProductSceneAdapter(ISceneClickListener listener) {
        this.mListener = listener;
    }

    public void setmData(List<ProductEditBean.DataBean.ScenesBean> mData) {
        // Only the reference is replaced; rows refresh on the next notify, such as the one
        // setChecked makes.
        this.mData = mData;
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
        GlideUtilKt.loadSceneThumb(holder.mThumbImg, mData.get(position).getThumbUrl());
        // Sets either the checked or the unchecked drawable on every bind, so a recycled holder
        // never keeps a stale highlight.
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
            imageView.setBackgroundResource(R.drawable.product_edit_scene_thumb_unchecked_bg);
        }
    }

    /**
     * 设置选中状态
     *
     * @param position 场景位置
     */
    public void setChecked(int position) {
        this.mCheckedPosition = position;
        // Every row is redrawn so the old and new backgrounds swap.
        notifyDataSetChanged();

        // Positions past the end of the list are stored but not reported; within range, the
        // listener gets the ScenesBean itself.
        if (null != mListener && mData.size() > position) {
            mListener.onSceneClick(mData.get(position));
        }
    }

    //场景缩略图点击事件
    private View.OnClickListener onSceneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // A tap on the thumbnail that is already highlighted is ignored.
            if (mCheckedPosition != viewId) {
                //选中
                setChecked(viewId);
            }
        }
    };

}
