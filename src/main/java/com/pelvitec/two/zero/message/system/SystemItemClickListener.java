package com.pelvitec.two.zero.message.system;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvitec.two.zero.yun.R;
import com.tools.ListRowAdapter;

import java.util.List;
import java.util.Map;

/**
 * The rows of the system messages: one message text a row, from the list the activity fills
 * ({@link MessageSystemActivity#items}).
 */
public class SystemItemClickListener extends ListRowAdapter {

    private final MessageSystemActivity activity;

    public SystemItemClickListener(Activity activity, Context context) {
        super(context, R.layout.item_message_system);
        // The activity must be a MessageSystemActivity, otherwise this cast throws at
        // construction.
        this.activity = (MessageSystemActivity) activity;
    }

    @Override
    protected List<?> rows() {
        // Reads the field on every call, so a replaced list is picked up.
        return activity.items;
    }

    @Override
    protected void bind(View row, int position) {
        Map<?, ?> item = (Map<?, ?>) getItem(position);
        // A missing "content" is shown as the text "null".
        setText(row, R.id.message_content_text, String.valueOf(item.get("content")));
    }
}
