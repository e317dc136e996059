/*
 * Shows a small status dialog that either spins while loading or shows a success or error icon and
 * then closes itself. Callers set the content with showLoading or showResult, then call show();
 * show schedules the auto-dismiss only for results, 2.5 s for errors and 1.3 s for success. Show
 * and dismiss are skipped once the hosting Activity is finishing or destroyed, so the context must
 * be an Activity.
 */
package com.pelvitec.two.zero.yun.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvitec.two.zero.yun.R;

public class PromptDialog extends Dialog {

    @BindView(R.id.prompt_text)
    TextView promptText;
    @BindView(R.id.prompt_image)
    ImageView promptImage;

    private Context context;

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt,null);
        ButterKnife.bind(this,view);
        setContentView(view);
    }

    public PromptDialog(Context context) {
        super(context, R.style.PromptDialog);
        this.context = context;
        initView();
    }

    private boolean isError = false;
    private boolean isLoading = false;
    /**
     * Created with the constructing thread's looper, so the dismiss runnable runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Rechecks the Activity and isShowing because the delay may outlast the screen or an
            // earlier manual dismiss.
            if (!((Activity)context).isFinishing() && !((Activity)context).isDestroyed() && isShowing()){
                dismiss();
            }
        }
    };

    public void showResult(String text,boolean isErrorString) {
        isLoading = false;
        isError = isErrorString;
        promptText.setText(text);
        if (isErrorString) {
            promptImage.setImageResource(R.mipmap.prompt_error);
        }else {
            promptImage.setImageResource(R.mipmap.prompt_success);
        }
        // Results may be dismissed by the user, while showLoading below makes the dialog
        // non-cancelable.
        setCancelable(true);
    }

    public void showLoading(String text) {
        isLoading = true;
        promptText.setText(text);
        promptImage.setImageResource(R.drawable.spinner);
        setCancelable(false);
        // The cast requires R.drawable.spinner to be an AnimationDrawable.
        AnimationDrawable spinner = (AnimationDrawable)promptImage.getDrawable();
        spinner.start();
    }

    @Override
    public void show() {
        if (!((Activity)context).isFinishing() && !((Activity)context).isDestroyed()){
            super.show();
            if (!isLoading) {
                if (isError) {
                    handler.postDelayed(dismissRunnable,2500);
                }else {
                    handler.postDelayed(dismissRunnable,1300);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        if (!((Activity)context).isFinishing() && !((Activity)context).isDestroyed()){
            super.dismiss();
        }
    }
}
