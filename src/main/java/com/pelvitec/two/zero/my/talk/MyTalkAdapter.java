/*
 * Adapter for the member's own comments, reading MyTalkActivity's messageList directly for its
 * count and rows. Each row shows the work name, the comment and its date. Its delete button asks
 * the activity to confirm deleting that position.
 */
package com.pelvitec.two.zero.my.talk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;

import java.util.Map;

/** The rows of my comments: the work, the comment and its date, with a delete button. */
class MyTalkAdapter extends BaseAdapter {

    private final MyTalkActivity activity;
    private final LayoutInflater inflater;

    MyTalkAdapter(MyTalkActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when a row above is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is offered for recycling; otherwise the old row is
        // filled again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_talk, parent, false);
        }
        // String.valueOf shows a missing value as the text "null" instead of failing.
        Map<?, ?> item = (Map<?, ?>) getItem(position);
        ((TextView) convertView.findViewById(R.id.talk_product_text)).setText(String.valueOf(item.get("product_name")));
        ((TextView) convertView.findViewById(R.id.talk_content_text)).setText(String.valueOf(item.get("message_content")));
        ((TextView) convertView.findViewById(R.id.talk_date_text)).setText(String.valueOf(item.get("message_create_date")));
        // The listener is set on every bind because a recycled row would otherwise keep the
        // position of the row it showed before.
        convertView.findViewById(R.id.talk_delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showDeleteConfirm(position);
            }
        });
        return convertView;
    }
}
