/*
 * Connects the views of LoginActivity's layout to the activity's fields and handler methods. The
 * constructor looks up each required view by id, stores it in the matching target field, and
 * attaches either a debounced click listener or a text watcher that forwards to a method on the
 * activity. It keeps every view that got a listener, and every watcher, in its own fields so that
 * unbind can detach exactly those objects later. It must be constructed after the activity's
 * content view is set, and unbind may run only once per instance.
 */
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

import pl.droidsonroids.gif.GifImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind sets it to null and uses that null to detect a
   * second call.
   */
  private LoginActivity target;

  /**
   * Each view field keeps the exact view a listener was attached to, because unbind needs that
   * view to detach the listener after the target's own fields are cleared.
   */
  private View loginButtonView;

  private View usernameEditView;

  /**
   * The watcher instance is kept because removeTextChangedListener only removes the same object
   * that was added; a new TextWatcher would not match.
   */
  private TextWatcher usernameEditWatcher;

  private View passwordEditView;

  private TextWatcher passwordEditWatcher;

  private View verificationCodeEditView;

  private TextWatcher verificationCodeEditWatcher;

  private View usernameClearImageView;

  private View passwordClearImageView;

  private View verificationClearImageView;

  private View verificationImageView;

  private View contentLayoutView;

  private View returnLayoutView;

  private View countryChooseLayoutView;

  private View registerButtonView;

  private View forgetPasswordButtonView;

  private View wxLoginLayoutView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any id inside the activity's current
    // content view can be found; before setContentView none of these ids exist and the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message that findRequiredView raises when the
    // layout lacks this id.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'clickLogin'");
    // castView checks that the found view really is a Button and reports the field name if it is
    // not.
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // The debouncing listener drops taps that follow too quickly on an earlier one, so a fast
    // double tap calls clickLogin once; doClick takes the place of onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.username_editText, "field 'usernameEdit' and method 'usernameEditChanged'");
    target.usernameEdit = Utils.castView(view, R.id.username_editText, "field 'usernameEdit'", EditText.class);
    usernameEditView = view;
    // Only onTextChanged forwards to the activity, with the full current text rather than the
    // changed range; the before and after callbacks do nothing.
    usernameEditWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.usernameEditChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(usernameEditWatcher);
    view = Utils.findRequiredView(source, R.id.password_editText, "field 'passwordEdit' and method 'PasswordEditChanged'");
    target.passwordEdit = Utils.castView(view, R.id.password_editText, "field 'passwordEdit'", EditText.class);
    passwordEditView = view;
    passwordEditWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.PasswordEditChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordEditWatcher);
    view = Utils.findRequiredView(source, R.id.verification_code_editText, "field 'verificationCodeEdit' and method 'verificationCodeChanged'");
    target.verificationCodeEdit = Utils.castView(view, R.id.verification_code_editText, "field 'verificationCodeEdit'", EditText.class);
    verificationCodeEditView = view;
    verificationCodeEditWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.verificationCodeChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(verificationCodeEditWatcher);
    // The three clear icons forward to no-argument methods, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.username_clear_image, "field 'usernameClearImage' and method 'clickClearUsername'");
    target.usernameClearImage = Utils.castView(view, R.id.username_clear_image, "field 'usernameClearImage'", ImageView.class);
    usernameClearImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearUsername();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_clear_image, "field 'passwordClearImage' and method 'clickClearPassword'");
    target.passwordClearImage = Utils.castView(view, R.id.password_clear_image, "field 'passwordClearImage'", ImageView.class);
    passwordClearImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_code_clear_image, "field 'verificationClearImage' and method 'clickClearVerificationCode'");
    target.verificationClearImage = Utils.castView(view, R.id.verification_code_clear_image, "field 'verificationClearImage'", ImageView.class);
    verificationClearImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearVerificationCode();
      }
    });
    // The verification image is bound as a GifImageView, so the layout must declare that type at
    // this id or castView fails.
    view = Utils.findRequiredView(source, R.id.verification_image, "field 'verificationImage' and method 'clickVerificationCodeImage'");
    target.verificationImage = Utils.castView(view, R.id.verification_image, "field 'verificationImage'", GifImageView.class);
    verificationImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVerificationCodeImage();
      }
    });
    // These two views get a field but no listener, so no view is kept for unbind to detach.
    target.countryNameText = Utils.findRequiredViewAsType(source, R.id.country_name_text, "field 'countryNameText'", TextView.class);
    target.verificationCodeLayout = Utils.findRequiredViewAsType(source, R.id.verification_code_layout, "field 'verificationCodeLayout'", RelativeLayout.class);
    // The background layout, return, country, register, forgot-password and WeChat-style login
    // areas are bound only to methods, with no activity field, so only the view is kept.
    view = Utils.findRequiredView(source, R.id.content_layout, "method 'clickBg'");
    contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBg(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_layout, "method 'clickReturn'");
    returnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReturn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_choose_layout, "method 'clickCountryCode'");
    countryChooseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCountryCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "method 'clickRegister'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_button, "method 'clickForgetPassword'");
    forgetPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login_layout, "method 'clickWxLogin'");
    wxLoginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWxLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind on the same instance fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the rest of the teardown, so a call that throws partway through
    // still counts as unbound.
    this.target = null;

    // Clearing the activity's fields drops its references to the views; the activity's code must
    // not use these fields after unbind.
    target.loginButton = null;
    target.usernameEdit = null;
    target.passwordEdit = null;
    target.verificationCodeEdit = null;
    target.usernameClearImage = null;
    target.passwordClearImage = null;
    target.verificationClearImage = null;
    target.verificationImage = null;
    target.countryNameText = null;
    target.verificationCodeLayout = null;

    // Each listener is removed before the stored view reference is dropped, so the views no longer
    // hold listeners that point back to the activity.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    ((TextView) usernameEditView).removeTextChangedListener(usernameEditWatcher);
    usernameEditWatcher = null;
    usernameEditView = null;
    ((TextView) passwordEditView).removeTextChangedListener(passwordEditWatcher);
    passwordEditWatcher = null;
    passwordEditView = null;
    ((TextView) verificationCodeEditView).removeTextChangedListener(verificationCodeEditWatcher);
    verificationCodeEditWatcher = null;
    verificationCodeEditView = null;
    usernameClearImageView.setOnClickListener(null);
    usernameClearImageView = null;
    passwordClearImageView.setOnClickListener(null);
    passwordClearImageView = null;
    verificationClearImageView.setOnClickListener(null);
    verificationClearImageView = null;
    verificationImageView.setOnClickListener(null);
    verificationImageView = null;
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;
    returnLayoutView.setOnClickListener(null);
    returnLayoutView = null;
    countryChooseLayoutView.setOnClickListener(null);
    countryChooseLayoutView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    forgetPasswordButtonView.setOnClickListener(null);
    forgetPasswordButtonView = null;
    wxLoginLayoutView.setOnClickListener(null);
    wxLoginLayoutView = null;
  }
}
