/*
 * Lists channel search results by their cnname as text rows and forwards the index of the tapped
 * row to an IChannelSearchItemClickListener. The list and the listener are fixed at construction.
 * Binding tags each text view with its position as its view id, and one shared click listener
 * turns that id back into the index. No selection state is kept, so every tap is reported, repeats
 * included.
 */
package com.pelvitec.two.zero.yun.page.edit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.edit.bean.ChannelSearchBean;
import com.pelvitec.two.zero.yun.page.edit.listener.IChannelSearchItemClickListener;

import java.util.List;

/**
 * 产品编辑 —— 渠道信息 —— 渠道搜索适配器
 */
public class ChannelSearchAdapter extends RecyclerView.Adapter<ChannelSearchAdapter.ViewHolder> {

    /**
     * Read by index on each bind; it must be non-null, because getItemCount calls size() on it.
     */
    private List<ChannelSearchBean.DataBean> mData;

    private IChannelSearchItemClickListener mListener;

    public ChannelSearchAdapter(List<ChannelSearchBean.DataBean> mData, IChannelSearchItemClickListener listener) {
        this.mData = mData;
        this.mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mSearchText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mSearchText = itemView.findViewById(R.id.search_text);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_edit_channel_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mSearchText.setText(mData.get(position).getCnname());
        // Storing the position as the view id lets the single listener below tell which row was
        // tapped, without a separate listener for each row.
        holder.mSearchText.setId(position);
        holder.mSearchText.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 点击监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The id is the position from the last bind; for example, the third row reports 2.
            mListener.onSearchItemClick(viewId);
        }
    };

}
