/*
 * Shows the second-level scene categories as text rows, with one selected at a time, and reports
 * the selected category's id to an ICategoryTwoClickListener. Each bound row stores its position
 * as its view id. A tap on a different row calls setChecked, which stores the position, redraws
 * all rows so only that row shows white text, and then sends the id of the CategoryBean at that
 * position.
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
import com.pelvitec.two.zero.yun.page.edit.bean.CategoryBean;
import com.pelvitec.two.zero.yun.page.edit.listener.ICategoryTwoClickListener;

import java.util.List;

/**
 * 产品编辑 —— 左侧场景二级分类适配器
 */
public class ProductCategoryTwoAdapter extends RecyclerView.Adapter<ProductCategoryTwoAdapter.ViewHolder> {

    private List<CategoryBean> mData;

    /**
     * -1 until a category is chosen, so all rows start with the unselected text color.
     */
    private int mCheckedPosition = -1;

    private ICategoryTwoClickListener mListener;

    public ProductCategoryTwoAdapter(List<CategoryBean> mData, ICategoryTwoClickListener listener) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_edit_scene_category_two, parent, false);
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
            // Only the text color marks the selection: white when selected,
            // product_edit_tab_text_unselected_color otherwise.
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), com.qmuiteam.qmui.R.color.qmui_config_color_white));
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.product_edit_tab_text_unselected_color));
        }
    }

    /**
     * 设置选中状态
     *
     * @param position 分类位置
     */
    public void setChecked(int position) {
        // There is no range check. With a listener set, a position outside 0 to size-1 makes
        // mData.get throw after the state has been stored and a redraw requested.
        this.mCheckedPosition = position;
        notifyDataSetChanged();

        if (null != mListener) {
            // The id is read from the item at the chosen position.
            mListener.onCategoryClick(mData.get(position).getId());
        }
    }

    //分类点击事件
    private View.OnClickListener onCategoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // A repeat tap on the selected row does nothing.
            if (mCheckedPosition != viewId) {
                //选中
                setChecked(viewId);
            }
        }
    };

}
