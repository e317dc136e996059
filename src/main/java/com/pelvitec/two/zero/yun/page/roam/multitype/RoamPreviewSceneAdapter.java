/*
 * Binds each scene in mData to a thumbnail and name, and shows the selection mark only on the
 * scene whose id equals mSelectedSceneId. A tap stores the tapped scene's id, redraws the whole
 * list so the old mark disappears, and then passes the scene and its position to the listener.
 * Scenes whose thumbUrl equals the placeholder text are drawn as text only and cannot be tapped.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.util.GlideUtilKt;
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 漫游编辑 —— 底部场景列表适配器。选中的场景按 id 高亮；“暂无场景”占位项只显示文字。
 */
public class RoamPreviewSceneAdapter extends RecyclerView.Adapter<RoamPreviewSceneAdapter.ViewHolder> {

    /**
     * thumbUrl of the placeholder scene that an empty category shows.
     */
    private static final String NO_SCENE = "暂无场景";

    private final Context mContext;
    private final ArrayList<RoamBean.ScenesBean> mData;
    private final Function2<RoamBean.ScenesBean, Integer, Unit> mListener;

    /**
     * -1 means no mark until a caller sets an id or the user taps a scene, unless a scene has that
     * id.
     */
    private int mSelectedSceneId = -1;

    public RoamPreviewSceneAdapter(Context context, ArrayList<RoamBean.ScenesBean> data,
                                   Function2<RoamBean.ScenesBean, Integer, Unit> listener) {
        this.mContext = context;
        this.mData = data;
        this.mListener = listener;
    }

    public int getMSelectedSceneId() {
        return mSelectedSceneId;
    }

    /**
     * Only stores the id; the caller must notify the adapter for the mark to move.
     */
    public void setMSelectedSceneId(int selectedSceneId) {
        this.mSelectedSceneId = selectedSceneId;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mThumb;
        TextView mName;
        View mSelected;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mThumb = itemView.findViewById(R.id.imgThumb);
            mName = itemView.findViewById(R.id.textName);
            mSelected = itemView.findViewById(R.id.view_scene_selected);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_roam_preview_scene, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RoamBean.ScenesBean scene = mData.get(position);
        // Every view and the click listener are reset here, because a recycled holder may still
        // carry a real scene's image, mark and listener.
        if (NO_SCENE.equals(scene.getThumbUrl())) {
            holder.mThumb.setImageDrawable(null);
            holder.mName.setText(NO_SCENE);
            holder.mSelected.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        GlideUtilKt.loadSceneThumb(holder.mThumb, scene.getThumbUrl());
        holder.mName.setText(scene.getName());
        // Matching by id rather than by position keeps the mark on the same scene when the list is
        // reordered.
        holder.mSelected.setVisibility(scene.getId() == mSelectedSceneId ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than at bind time, since the list may have
            // changed since binding. NO_POSITION means the holder has no current position, so the
            // tap is dropped.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            RoamBean.ScenesBean clicked = mData.get(adapterPosition);
            mSelectedSceneId = clicked.getId();
            // A full refresh is needed because the position of the previously marked scene is not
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
