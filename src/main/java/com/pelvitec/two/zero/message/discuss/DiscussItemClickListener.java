package com.pelvitec.two.zero.message.discuss;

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
 * The rows of the replies messages, from the list the activity fills ({@link MessageDiscussActivity#items}): who or
 * what ("member_nickname") over the text ("content").
 */
public class DiscussItemClickListener extends BaseAdapter {

    private final MessageDiscussActivity activity;
    private final LayoutInflater inflater;

    public DiscussItemClickListener(Activity activity, Context context) {
        this.activity = (MessageDiscussActivity) activity;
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
            convertView = inflater.inflate(R.layout.item_message_row, parent, false);
        }
        Map<?, ?> item = (Map<?, ?>) getItem(position);
        ((TextView) convertView.findViewById(R.id.message_title_text)).setText(String.valueOf(item.get("member_nickname")));
        ((TextView) convertView.findViewById(R.id.message_content_text)).setText(String.valueOf(item.get("content")));
        return convertView;
    }
}
