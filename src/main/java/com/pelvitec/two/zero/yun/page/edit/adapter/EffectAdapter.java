/*
 * Shows effect-image options as icon-and-label tiles with one highlighted choice and reports the
 * chosen position to an IEffectItemClickListener. A position at or beyond the list size stands for
 * a custom choice that has no tile. setChecked stores such a position and redraws with no tile
 * highlighted, but does not call the listener. When a tile is tapped while a custom choice is
 * active, the adapter saves that choice, takes the tapped position without redrawing, and shows
 * the confirmation dialog built in the constructor. The dialog's two callbacks then either restore
 * the saved custom position or apply the tapped position through setChecked.
 */
package com.pelvitec.two.zero.yun.page.edit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.util.DialogUtilKt;
import com.pelvitec.two.zero.yun.page.edit.bean.EffectBean;
import com.pelvitec.two.zero.yun.page.edit.listener.IEffectItemClickListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 产品编辑 —— 方案效果设置 —— 效果图设置适配器
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {

    private List<EffectBean> mData;

    public IEffectItemClickListener mListener;

    /**
     * -1 means nothing is checked; a value of mData.size() or more means a custom choice is
     * active.
     */
    private int mCheckedPosition = -1; //当前选中位置
    /**
     * Holds the custom position that a tap replaced, so the dialog's first callback can put it
     * back.
     */
    private int mCustomizePosition; //当前定制提示框选中位置

    private QMUIDialog mEffectPromptDialog;

    public EffectAdapter(Context context, List<EffectBean> mData, IEffectItemClickListener listener) {
        this.mData = mData;
        this.mListener = listener;

        //定制图弹框
        mEffectPromptDialog = DialogUtilKt.getMessagePositiveDialog(context,
                context.getString(R.string.product_edit_effect_dialog_prompt_text),
                context.getString(R.string.product_edit_effect_dialog_prompt_content_text),
                context.getString(com.pelvitec.two.zero.yun.basiclib.R.string.dialog_cancel),
                context.getString(com.pelvitec.two.zero.yun.basiclib.R.string.dialog_sure),
                new Function0<Unit>() {
                    // Puts the saved custom position back without redrawing or calling the
                    // listener. The tiles still show no highlight, because the tap that opened the
                    // dialog did not redraw them, so the display already matches.
                    @Override
                    public Unit invoke() {
                        //设置定制
                        mCheckedPosition = mCustomizePosition;
                        return null;
                    }
                },
                new Function0<Unit>() {
                    // onClick has already stored the tapped position in mCheckedPosition, so this
                    // call redraws with that tile highlighted and reports it to the listener.
                    @Override
                    public Unit invoke() {
                        //取消
                        setChecked(mCheckedPosition);
                        return null;
                    }
                });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView iconImg;
        TextView hotspotName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            iconImg = itemView.findViewById(R.id.effect_img);
            hotspotName = itemView.findViewById(R.id.effect_name_text);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_edit_effect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The icon and the label both come from resource ids held by each EffectBean.
        holder.iconImg.setBackgroundResource(mData.get(position).getIconId());
        setCheckedView(holder.itemLayout, position);
        holder.hotspotName.setText(mData.get(position).getNameId());

        // The tile's id holds its position, so onItemClickListener can read which tile was tapped.
        holder.itemLayout.setId(position);
        holder.itemLayout.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 设置选中状态样式
     *
     * @param itemLayout
     * @param position   效果图类型位置
     */
    private void setCheckedView(LinearLayout itemLayout, int position) {
        if (mCheckedPosition == position) {
            itemLayout.setBackgroundResource(R.drawable.product_edit_effect_setting_btn_checked_bg);
        } else {
            itemLayout.setBackgroundResource(R.color.product_edit_basis_settings_btn_bg);
        }
    }

    /**
     * 设置选中状态
     *
     * @param position 效果图类型位置
     */
    public void setChecked(int position) {
        this.mCheckedPosition = position;
        notifyDataSetChanged();

        // A position past the end is stored and redrawn but not reported. For example, with 4
        // tiles, setChecked(4) highlights none and skips the listener.
        if (null != mListener && mData.size() > position) {
            mListener.onItemClickListener(position);
        }
    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // A tap on the tile that is already checked does nothing.
            if (mCheckedPosition != viewId) {
                // Example: with 4 tiles and mCheckedPosition at 4 (custom), tapping tile 1 saves
                // 4, sets the position to 1 without a redraw, and asks for confirmation.
                if (mCheckedPosition >= mData.size()) {
                    //保存当前定制位置
                    mCustomizePosition = mCheckedPosition;
                    mCheckedPosition = viewId;
                    //弹出定制确认框
                    mEffectPromptDialog.show();
                } else {
                    // When nothing is selected (-1) or another tile is selected, the tap is
                    // applied at once.
                    setChecked(viewId);
                }
            }
        }
    };

}
