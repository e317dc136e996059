/*
 * Inflates dialog_message into a PromptDialog-styled dialog and keeps its text view, so that
 * setMessage can change the shown line before or after the dialog is shown.
 */
package com.pelvitec.two.zero.yun.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;

/**
 * A small dialog with one line of text, e.g. "loading".
 */
public class MessageDialog extends Dialog {

    private final TextView messageText;

    public MessageDialog(Context context) {
        super(context, R.style.PromptDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        messageText = view.findViewById(R.id.message_text);
        setContentView(view);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
