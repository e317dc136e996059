package com.pelvitec.two.zero.yun.view.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

/**
 * Butter Knife binding for RegisterActivity, written from its @BindView, @OnClick and
 * @OnTextChanged annotations. unbind() undoes it exactly once.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;
  private View viewContentLayout;
  private View viewSmsButton;
  private View viewSmsClearImage;
  private View viewNicknameClearImage;
  private View viewPasswordClearImage;
  private View viewRegisterButton;
  private View viewSmsEditText;
  private TextWatcher viewSmsEditTextWatcher;
  private View viewPasswordEditText;
  private TextWatcher viewPasswordEditTextWatcher;
  private View viewNicknameEditText;
  private TextWatcher viewNicknameEditTextWatcher;
  private View viewBackImage;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout' and method 'clickBg'");
    target.contentLayout = Utils.castView(view, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    viewContentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBg(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.subheadingText = Utils.findRequiredViewAsType(source, R.id.subheading_text, "field 'subheadingText'", TextView.class);
    target.checkTypeText = Utils.findRequiredViewAsType(source, R.id.check_type_text, "field 'checkTypeText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sms_button, "field 'smsButton' and method 'clickSendVerificationMessage'");
    target.smsButton = Utils.castView(view, R.id.sms_button, "field 'smsButton'", Button.class);
    viewSmsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSendVerificationMessage();
      }
    });
    target.smsTimeTextView = Utils.findRequiredViewAsType(source, R.id.sms_time_text_view, "field 'smsTimeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sms_clear_image, "field 'smsClearImage' and method 'clickClearSms'");
    target.smsClearImage = Utils.castView(view, R.id.sms_clear_image, "field 'smsClearImage'", ImageView.class);
    viewSmsClearImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearSms();
      }
    });
    target.nicknameLayout = Utils.findRequiredViewAsType(source, R.id.nickname_layout, "field 'nicknameLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.nickname_clear_image, "field 'nicknameClearImage' and method 'clickClearNickname'");
    target.nicknameClearImage = Utils.castView(view, R.id.nickname_clear_image, "field 'nicknameClearImage'", ImageView.class);
    viewNicknameClearImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearNickname();
      }
    });
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.password_clear_image, "field 'passwordClearImage' and method 'clickClearPassword'");
    target.passwordClearImage = Utils.castView(view, R.id.password_clear_image, "field 'passwordClearImage'", ImageView.class);
    viewPasswordClearImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'clickRequest'");
    target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", Button.class);
    viewRegisterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRequest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_editText, "field 'smsEdit' and method 'smsEditChanged'");
    target.smsEdit = Utils.castView(view, R.id.sms_editText, "field 'smsEdit'", EditText.class);
    viewSmsEditText = view;
    viewSmsEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.smsEditChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSmsEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.password_editText, "field 'passwordEdit' and method 'passwordEditChanged'");
    target.passwordEdit = Utils.castView(view, R.id.password_editText, "field 'passwordEdit'", EditText.class);
    viewPasswordEditText = view;
    viewPasswordEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.passwordEditChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewPasswordEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.nickname_editText, "field 'nicknameEdit' and method 'nicknameEditChanged'");
    target.nicknameEdit = Utils.castView(view, R.id.nickname_editText, "field 'nicknameEdit'", EditText.class);
    viewNicknameEditText = view;
    viewNicknameEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.nicknameEditChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewNicknameEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'clickReturn'");
    viewBackImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReturn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.titleText = null;
    target.subheadingText = null;
    target.checkTypeText = null;
    target.phoneText = null;
    target.smsButton = null;
    target.smsTimeTextView = null;
    target.smsClearImage = null;
    target.nicknameLayout = null;
    target.nicknameClearImage = null;
    target.passwordLayout = null;
    target.passwordClearImage = null;
    target.registerButton = null;
    target.smsEdit = null;
    target.passwordEdit = null;
    target.nicknameEdit = null;

    viewContentLayout.setOnClickListener(null);
    viewContentLayout = null;
    viewSmsButton.setOnClickListener(null);
    viewSmsButton = null;
    viewSmsClearImage.setOnClickListener(null);
    viewSmsClearImage = null;
    viewNicknameClearImage.setOnClickListener(null);
    viewNicknameClearImage = null;
    viewPasswordClearImage.setOnClickListener(null);
    viewPasswordClearImage = null;
    viewRegisterButton.setOnClickListener(null);
    viewRegisterButton = null;
    ((TextView) viewSmsEditText).removeTextChangedListener(viewSmsEditTextWatcher);
    viewSmsEditTextWatcher = null;
    viewSmsEditText = null;
    ((TextView) viewPasswordEditText).removeTextChangedListener(viewPasswordEditTextWatcher);
    viewPasswordEditTextWatcher = null;
    viewPasswordEditText = null;
    ((TextView) viewNicknameEditText).removeTextChangedListener(viewNicknameEditTextWatcher);
    viewNicknameEditTextWatcher = null;
    viewNicknameEditText = null;
    viewBackImage.setOnClickListener(null);
    viewBackImage = null;
  }
}
