/*
 * Binds each row of the fans list to one map in MyFans' items list: the nickname goes in the
 * title, and the popularity, formatted through the popularity string resource, goes in the content
 * line.
 */
package com.pelvitec.two.zero.my.fans;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvitec.two.zero.yun.R;
import com.tools.ListRowAdapter;

import java.util.List;
import java.util.Map;

/**
 * The rows of "my fans", from the list the activity fills ({@link MyFans#items}): the follower's
 * nickname over their popularity.
 */
public class FansItemClickListener extends ListRowAdapter {

    private final MyFans activity;

    public FansItemClickListener(Activity activity, Context context) {
        super(context, R.layout.item_message_row);
        // The cast means this adapter must be built with a MyFans activity; any other activity
        // throws a ClassCastException here.
        this.activity = (MyFans) activity;
    }

    @Override
    protected List<?> rows() {
        return activity.items;
    }

    @Override
    protected void bind(View row, int position) {
        Map<?, ?> item = (Map<?, ?>) getItem(position);
        // String.valueOf turns a missing key into the text "null" rather than throwing.
        setText(row, R.id.message_title_text, String.valueOf(item.get("nickname")));
        setText(row, R.id.message_content_text,
                activity.getString(R.string.popularity, String.valueOf(item.get("popularity"))));
    }
}
