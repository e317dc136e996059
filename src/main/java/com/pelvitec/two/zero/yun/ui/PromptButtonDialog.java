/*
 * Builds a non-cancelable confirm/cancel dialog whose body shows a title alone, a title with a
 * prompt, or both plus a phone number with an optional area code. The constructor inflates and
 * binds the layout; the show* methods only switch visibility and set texts, so the caller still
 * calls show(). Cancel just dismisses, while the confirm button does nothing until
 * setConfirmClickListener supplies a listener.
 */
package com.pelvitec.two.zero.yun.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvitec.two.zero.yun.R;

public class PromptButtonDialog extends Dialog {

    @BindView(R.id.content_text)
    TextView promptText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.country_area_code_text)
    TextView areaCodeText;
    @BindView(R.id.dialog_phone_text)
    TextView phoneNumText;
    @BindView(R.id.dialog_confirm_text)
    TextView dialogConfirmText;
    @BindView(R.id.phone_num_layout)
    LinearLayout phoneNumLayout;

    private Context context;

    @OnClick(R.id.dialog_cancel_text)
    void clickCancel() {
        dismiss();
    }

    /**
     * Same sizing as the other dialogs: after setContentView the view has params, and its width
     * becomes three quarters of the screen, e.g. 720 px gives 180 * 3 = 540 px.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_promp_button,null);
        ButterKnife.bind(this,view);
        setCancelable(false);
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics(); //定义一个DisplayMetrics 对象
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        params.width = (metrics.widthPixels / 4) * 3;
        view.setLayoutParams(params);
    }

    public PromptButtonDialog(Context context) {
        super(context, R.style.Phone_Register_Dialog);
        this.context = context;
        initView();
    }

    /**
     * Hides the phone row; the area code's visibility is left as an earlier call set it.
     */
    public void showTitleAndPrompt(String title,String prompt) {
        promptText.setVisibility(View.VISIBLE);
        phoneNumLayout.setVisibility(View.GONE);
        titleText.setText(title);
        promptText.setText(prompt);
    }

    public void showTitle(String title) {
        promptText.setVisibility(View.GONE);
        phoneNumLayout.setVisibility(View.GONE);
        titleText.setText(title);
    }

    /**
     * Shows the phone row but hides the area code, so only the number appears.
     */
    public void showTitlePromptAndPhone(String title,String prompt ,String phone) {
        promptText.setVisibility(View.VISIBLE);
        phoneNumLayout.setVisibility(View.VISIBLE);
        areaCodeText.setVisibility(View.GONE);
        titleText.setText(title);
        promptText.setText(prompt);
        phoneNumText.setText(phone);
    }

    public void showAllFields(String title,String prompt ,String areaCode,String phone) {
        promptText.setVisibility(View.VISIBLE);
        phoneNumLayout.setVisibility(View.VISIBLE);
        areaCodeText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        promptText.setText(prompt);
        areaCodeText.setText(areaCode);
        phoneNumText.setText(phone);
    }

    /**
     * Replaces any earlier listener; nothing here dismisses the dialog on confirm, so the listener
     * must do that if it is wanted.
     */
    public void setConfirmClickListener(View.OnClickListener listener) {
        dialogConfirmText.setOnClickListener(listener);
    }
}
