package com.pelvitec.two.zero.message.like;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvitec.two.zero.yun.R;
import com.tools.ListRowAdapter;

import java.util.List;
import java.util.Map;

/**
 * The rows of the likes messages, from the list the activity fills ({@link MessageLikeActivity#items}): who or
 * what ("product_name") over the text ("create_date").
 */
public class LikeItemClickListener extends ListRowAdapter {

    private final MessageLikeActivity activity;

    public LikeItemClickListener(Activity activity, Context context) {
        super(context, R.layout.item_message_row);
        // The activity must be a MessageLikeActivity, otherwise this cast throws when the adapter
        // is built.
        this.activity = (MessageLikeActivity) activity;
    }

    @Override
    protected List<?> rows() {
        // Reads the field on every call, so a list the activity replaces is picked up.
        return activity.items;
    }

    @Override
    protected void bind(View row, int position) {
        Map<?, ?> item = (Map<?, ?>) getItem(position);
        // String.valueOf turns a missing key into the text "null".
        setText(row, R.id.message_title_text, String.valueOf(item.get("product_name")));
        setText(row, R.id.message_content_text, String.valueOf(item.get("create_date")));
    }
}
