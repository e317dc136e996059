/*
 * One class serves both category rows: mLevel decides whether a row reads and writes the first or
 * the second selected id. Binding marks the category whose id equals that id, both as the view's
 * selected state and with the selected or normal colour. A tap stores the tapped category's id for
 * this level, redraws the whole row, and then calls the listener with the category and its
 * position. mSelectMap is only created and returned here; its entries come from callers.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 漫游编辑 —— 场景分类适配器。level 1 为一级分类（按 mSelectedFirstId 高亮），level 2 为二级分类
 * （按 mSelectedSecondId 高亮）；mSelectMap 记录每个一级分类 id 最后选中的二级分类 id。
 */
public class RoamRreviewCategaryAdapter extends RecyclerView.Adapter<RoamRreviewCategaryAdapter.ViewHolder> {

    /**
     * 1 means the first-level row; any other value is treated as the second level.
     */
    private final int mLevel;
    private final Context mContext;
    private final ArrayList<RoamBean.CategoryBean> mData;
    private final Function2<RoamBean.CategoryBean, Integer, Unit> mListener;

    /**
     * -1 for either id leaves every category unmarked until a selection is made, unless a category
     * uses that id.
     */
    private int mSelectedFirstId = -1;
    private int mSelectedSecondId = -1;
    private final HashMap<String, String> mSelectMap = new HashMap<>();

    public RoamRreviewCategaryAdapter(int level, Context context, ArrayList<RoamBean.CategoryBean> data,
                                      Function2<RoamBean.CategoryBean, Integer, Unit> listener) {
        this.mLevel = level;
        this.mContext = context;
        this.mData = data;
        this.mListener = listener;
    }

    public int getMSelectedFirstId() {
        return mSelectedFirstId;
    }

    /**
     * The setters only store the id; the caller must refresh the adapter to move the mark.
     */
    public void setMSelectedFirstId(int selectedFirstId) {
        this.mSelectedFirstId = selectedFirstId;
    }

    public int getMSelectedSecondId() {
        return mSelectedSecondId;
    }

    public void setMSelectedSecondId(int selectedSecondId) {
        this.mSelectedSecondId = selectedSecondId;
    }

    public HashMap<String, String> getMSelectMap() {
        return mSelectMap;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_categary_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_roam_preview_categary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RoamBean.CategoryBean category = mData.get(position);
        holder.mName.setText(category.getName());
        // For example, with mLevel 2 and mSelectedSecondId 7, only the category with id 7 gets the
        // selected state and the roam_categary_selected colour.
        int selectedId = mLevel == 1 ? mSelectedFirstId : mSelectedSecondId;
        boolean selected = category.getId() == selectedId;
        holder.mName.setSelected(selected);
        holder.mName.setTextColor(ContextCompat.getColor(mContext,
                selected ? R.color.roam_categary_selected : R.color.roam_categary_normal));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so a shifted list still yields the tapped item;
            // NO_POSITION drops the tap.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            RoamBean.CategoryBean clicked = mData.get(adapterPosition);
            // Only the id for this adapter's own level changes; the other level's id keeps its
            // value.
            if (mLevel == 1) {
                mSelectedFirstId = clicked.getId();
            } else {
                mSelectedSecondId = clicked.getId();
            }
            // A full refresh is needed because the previously marked row's position is not
            // tracked.
            notifyDataSetChanged();
            mListener.invoke(clicked, adapterPosition);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
