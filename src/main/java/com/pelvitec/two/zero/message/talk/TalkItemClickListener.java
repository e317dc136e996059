package com.pelvitec.two.zero.message.talk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvitec.two.zero.yun.R;
import com.tools.ListRowAdapter;

import java.util.List;
import java.util.Map;

/**
 * The rows of the comments messages, from the list the activity fills ({@link MessageTalkActivity#items}): who or
 * what ("member_nickname") over the text ("message").
 */
public class TalkItemClickListener extends ListRowAdapter {

    private final MessageTalkActivity activity;

    public TalkItemClickListener(Activity activity, Context context) {
        super(context, R.layout.item_message_row);
        // The activity must be a MessageTalkActivity, otherwise this cast throws when the adapter
        // is built.
        this.activity = (MessageTalkActivity) activity;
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
        setText(row, R.id.message_title_text, String.valueOf(item.get("member_nickname")));
        setText(row, R.id.message_content_text, String.valueOf(item.get("message")));
    }
}
