/*
 * Shows channel names as text rows and reports each tap to an IChannelItemClickListener, together
 * with whether the tapped row was already the checked one. The caller supplies rows through
 * setmData before the list is laid out. Each bound row stores its position as its view id, and one
 * shared click listener reads that id back and compares it with mCheckedPosition. Selection only
 * updates the stored position; rows are not redrawn, so no checked styling is applied here.
 */
package com.pelvitec.two.zero.yun.page.edit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.edit.bean.ChannelBean;
import com.pelvitec.two.zero.yun.page.edit.listener.IChannelItemClickListener;

import java.util.List;

/**
 * 产品编辑 —— 渠道信息 —— 渠道适配器
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    /**
     * Null until setmData runs, and getItemCount calls size() on it directly, so setmData must be
     * called before the list is laid out.
     */
    private List<ChannelBean.DataBean> mData;

    /**
     * Starts at the int default of 0, so a first tap on row 0 is reported with true even before
     * any setChecked call.
     */
    private int mCheckedPosition; //当前选中项
    private IChannelItemClickListener mListener; //渠道Item点击事件

    public ChannelAdapter(IChannelItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setmData(List<ChannelBean.DataBean> mData) {
        this.mData = mData;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mChannelText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mChannelText = itemView.findViewById(R.id.channel_text);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_edit_channel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mChannelText.setText(mData.get(position).getChannelName());
        // The row's position becomes the text view's id, which onClick reads back as the tapped
        // index.
        holder.mChannelText.setId(position);
        holder.mChannelText.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 设置选中状态
     *
     * @param position 渠道选中位置
     */
    public void setChecked(int position) {
        this.mCheckedPosition = position;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // A repeat tap leaves the selection as it is; a tap on another row stores the new
            // position before the listener is called.
            if (mCheckedPosition == viewId) {
                mListener.onChannelItemClick(viewId, true); //选中当前已选中

            } else {
                setChecked(viewId); //设置选中状态
                mListener.onChannelItemClick(viewId, false); //选中非当前项
            }
        }
    };

}
