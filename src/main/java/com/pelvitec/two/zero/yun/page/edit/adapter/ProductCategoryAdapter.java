/*
 * Shows the top-level scene categories as text buttons, with one selected at a time, and passes
 * the selected category's id and children to an ICategoryClickListener. Binding writes each row's
 * position into its view id and styles it by comparing that position with mCheckedPosition. A tap
 * on another row calls setChecked, which checks the range, stores the position, redraws all rows,
 * and then hands the id and child list of that CategoryRootBean to the listener.
 */
package com.pelvitec.two.zero.yun.page.edit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.edit.bean.CategoryRootBean;
import com.pelvitec.two.zero.yun.page.edit.listener.ICategoryClickListener;

import java.util.List;

/**
 * 产品编辑 —— 顶部场景分类适配器
 */
public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.ViewHolder> {

    private List<CategoryRootBean> mData;

    /**
     * -1 means no category is selected yet, so every button draws in the unselected style.
     */
    private int mCheckedPosition = -1;

    private ICategoryClickListener mListener;

    public ProductCategoryAdapter(List<CategoryRootBean> mData, ICategoryClickListener listener) {
        this.mData = mData;
        this.mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mCategoryName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCategoryName = itemView.findViewById(R.id.category_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_edit_scene_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mCategoryName.setText(mData.get(position).getName());
        setCheckedView(holder.mCategoryName, position);
        holder.mCategoryName.setId(position);
        holder.mCategoryName.setOnClickListener(onCategoryClickListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 设置选中状态样式
     *
     * @param textView
     * @param position 分类位置
     */
    private void setCheckedView(TextView textView, int position) {
        if (mCheckedPosition == position) {
            // A selected button takes the selected background and uses
            // product_edit_category_unselected_btn_bg as its text color; an unselected button uses
            // white text.
            textView.setBackgroundResource(R.drawable.product_edit_category_selected_btn_bg);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.product_edit_category_unselected_btn_bg));
        } else {
            textView.setBackgroundResource(R.drawable.product_edit_category_unselected_btn_bg);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), com.qmuiteam.qmui.R.color.qmui_config_color_white));
        }
    }

    /**
     * 设置选中状态
     *
     * @param position 分类位置
     */
    public void setChecked(int position) {
        // Any position of mData.size() or more is ignored entirely: no state change, no redraw and
        // no callback. A negative position passes this check and reaches mData.get, which throws.
        if (position >= mData.size()) {
            return;
        }
        this.mCheckedPosition = position;
        notifyDataSetChanged();
        if (null != mListener) {
            // The listener receives the selected category's id and its children list.
            mListener.onCategoryClick(mData.get(position).getId(), mData.get(position).getChildren());
        }
    }

    //分类点击事件
    private View.OnClickListener onCategoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // A tap on the category that is already selected is ignored, so its children are not
            // sent again.
            if (mCheckedPosition != viewId) {
                //选中
                setChecked(viewId);
            }
        }
    };

}
