/*
 * Shows a non-cancelable notice dialog with a title, a message and one confirm button; confirming
 * closes the dialog and finishes the hosting Activity. The constructor inflates and binds the
 * layout, so showPrompt can fill both texts and show it right away.
 */
package com.pelvitec.two.zero.yun.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvitec.two.zero.yun.R;

public class JPushDialog extends Dialog {

    @BindView(R.id.content_text)
    TextView promptText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.dialog_confirm_text)
    TextView dialogConfirmText;

    private Context context;

    /**
     * Bound to the confirm button; the cast requires the constructor's context to be an Activity.
     */
    @OnClick(R.id.dialog_confirm_text)
    void clickConfirm() {
        dismiss();
        ((Activity)context).finish();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jpush,null);
        ButterKnife.bind(this,view);
        setCancelable(false);
        setContentView(view);
        // Layout params exist only after setContentView, because the view was inflated without a
        // parent.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics(); //定义一个DisplayMetrics 对象
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is three quarters of the screen, dividing first: 1080 px gives 270 * 3 = 810 px.
        params.width = (metrics.widthPixels / 4) * 3;
        view.setLayoutParams(params);
    }

    public JPushDialog(Context context) {
        super(context, R.style.Phone_Register_Dialog);
        this.context = context;
        initView();
    }

    public void showPrompt(String title,String prompt) {
        titleText.setText(title);
        promptText.setText(prompt);
        show();
    }
}
