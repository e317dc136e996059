package com.pelvitec.two.zero.yun.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.sdk.R;

/**
 * The SDK upload screens' message: a result (an error or success mark and its text) or a wait
 * (a spinner and its text).
 */
public class MessageDialog extends Dialog {

    private final ImageView markImage;
    private final ProgressBar loadingBar;
    private final TextView messageText;

    public MessageDialog(Context context) {
        super(context);
        // Inflated without a parent; setContentView gives it the dialog's window.
        View view = LayoutInflater.from(context).inflate(R.layout.seven_two_zero_yun_dialog_message, null);
        markImage = view.findViewById(R.id.seven_two_zero_yun_message_mark_image);
        loadingBar = view.findViewById(R.id.seven_two_zero_yun_message_loading_bar);
        messageText = view.findViewById(R.id.seven_two_zero_yun_message_text);
        setContentView(view);
    }

    /** A result: the error mark when error, else the success mark. */
    public void setMessage(String message, boolean error) {
        messageText.setText(message);
        // Both setters set the mark and the spinner visibility every time. One dialog can switch
        // between a result and a wait with nothing left over.
        markImage.setImageResource(error ? R.drawable.seven_two_zero_yun_message_error : R.drawable.seven_two_zero_yun_message_success);
        markImage.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }

    /** A wait: the spinner and the text. */
    public void setLoadingMessage(String message) {
        messageText.setText(message);
        markImage.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    /** A wait (as setLoadingMessage). */
    public void setMessage(String message) {
        setLoadingMessage(message);
    }
}
