/*
 * Binds one row of the global settings list: an icon, a name, a switch and an optional underline.
 * onCreateViewHolder inflates the row and ViewHolder looks up its views once, then
 * onBindViewHolder fills them from a GlobalBean each time the row is shown or reused. The switch
 * is the only way back into the data: its change listener stores 1 or 0 in the bean, and a tap
 * anywhere on the switch layout toggles the switch, which goes through that same listener.
 */
package com.pelvitec.two.zero.yun.page.edit.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.edit.bean.GlobalBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One switch of the global settings list; toggling it writes 1 or 0 back into its GlobalBean.
 */
public class GlobalBinder extends ItemViewBinder<GlobalBean, GlobalBinder.ViewHolder> {

    private final Context mContext;

    public GlobalBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_product_edit_global, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GlobalBean item) {
        holder.mIcon.setImageResource(item.getIconId());
        holder.mName.setText(item.getName());
        // The listener is cleared first because a reused holder still carries the listener of the
        // item it showed before. Without this, setChecked would write the new state into the old
        // bean; for example, reusing a row from an item at 1 for one at 0 would set the old item
        // to 0.
        holder.mSwitch.setOnCheckedChangeListener(null);
        // The bean keeps its state as an int, and only 1 counts as on, so any other value shows
        // the switch off.
        holder.mSwitch.setChecked(item.isChecked() == 1);
        holder.mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> item.setChecked(isChecked ? 1 : 0));
        // Toggling the switch, rather than writing the bean here, keeps the switch and the bean in
        // step through the one listener.
        holder.mSwitchLayout.setOnClickListener(v -> holder.mSwitch.toggle());
        holder.mUnderline.setVisibility(item.isShowUnderline() ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIcon;
        final TextView mName;
        final SwitchCompat mSwitch;
        final View mSwitchLayout;
        final View mUnderline;

        ViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
            mSwitch = itemView.findViewById(R.id.switch_compat);
            mSwitchLayout = itemView.findViewById(R.id.switch_layout);
            mUnderline = itemView.findViewById(R.id.underline);
        }
    }
}
