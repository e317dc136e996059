/*
 * Builds a dialog in code, a progress bar over a message, and shows it in one static call. The
 * message view is created only by show, so setMessage changes the text only on dialogs made that
 * way.
 */
package com.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small "please wait" box: a spinner and a message over the screen.
 */
public class ProgressHUD extends Dialog {

    /**
     * Null on a dialog made with the constructor alone.
     */
    private TextView messageView;

    public ProgressHUD(Context context) {
        super(context);
    }

    /**
     * Shows the box with the message; cancelable lets back close it.
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable) {
        // The layout is built in code, so the dialog needs no layout resource.
        ProgressHUD dialog = new ProgressHUD(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp in pixels, so the padding looks the same on every screen density.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(indeterminate);
        layout.addView(progressBar);
        dialog.messageView = new TextView(context);
        dialog.messageView.setText(message);
        layout.addView(dialog.messageView);
        dialog.setContentView(layout);
        // With false, the back key does not close the dialog; the caller must dismiss it.
        dialog.setCancelable(cancelable);
        // The dialog is already showing when the caller gets it back.
        dialog.show();
        return dialog;
    }

    public void setMessage(CharSequence message) {
        // Keeps the call harmless on a dialog not built by show.
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
