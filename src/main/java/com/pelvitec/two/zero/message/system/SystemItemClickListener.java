package com.pelvitec.two.zero.message.system;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;

import java.util.Map;

/**
 * The rows of the system messages: one message text a row, from the list the activity fills
 * ({@link MessageSystemActivity#items}).
 */
public class SystemItemClickListener extends BaseAdapter {

    private final MessageSystemActivity activity;
    private final LayoutInflater inflater;

    public SystemItemClickListener(Activity activity, Context context) {
        this.activity = (MessageSystemActivity) activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_system, parent, false);
        }
        Map<?, ?> item = (Map<?, ?>) getItem(position);
        ((TextView) convertView.findViewById(R.id.message_content_text)).setText(String.valueOf(item.get("content")));
        return convertView;
    }
}
