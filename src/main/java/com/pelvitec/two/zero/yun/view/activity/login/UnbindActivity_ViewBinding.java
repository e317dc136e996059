/*
 * Connects an UnbindActivity's layout to the activity: it stores typed view references in the
 * activity's fields and sends clicks and text edits to the activity's handler methods. The
 * constructor looks up each view by id. For every view that carries a listener, it also keeps its
 * own untyped reference. unbind later uses those references to detach each listener and to null
 * every field it set. The constructor must run once the activity's content view is in place, and
 * unbind may run only once.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class UnbindActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a null value means the bindings are
   * already gone.
   */
  private UnbindActivity target;

  /**
   * Views with listeners are kept here as well as in the target's fields, so unbind can still
   * reach them to detach listeners after it has nulled the target's fields.
   */
  private View smsButtonView;

  private View smsEditView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher smsEditTextWatcher;

  private View passwordEditView;

  private TextWatcher passwordEditTextWatcher;

  private View smsClearImageView;

  private View passwordClearImageView;

  private View unbindButtonView;

  private View contentLayoutView;

  private View returnLayoutView;

  @UiThread
  public UnbindActivity_ViewBinding(UnbindActivity target) {
    // Searches from the window's decor view, so every view in the activity's window is in reach;
    // if the layout has not been set yet, the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindActivity_ViewBinding(final UnbindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is not under source, and the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.sms_button, "field 'smsButton' and method 'clickSendVerificationMessage'");
    // castView throws if the found view is not a Button, so a layout change of widget type fails
    // here at bind time rather than later.
    target.smsButton = Utils.castView(view, R.id.sms_button, "field 'smsButton'", Button.class);
    smsButtonView = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so one tap sends a single
    // verification request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSendVerificationMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.unbind_button, "field 'unbindButton' and method 'clickUnbind'");
    target.unbindButton = Utils.castView(view, R.id.unbind_button, "field 'unbindButton'", Button.class);
    unbindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the send handler, clickUnbind is passed the clicked view.
        target.clickUnbind(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.checkTypeText = Utils.findRequiredViewAsType(source, R.id.check_type_text, "field 'checkTypeText'", TextView.class);
    // checkContentText is filled from the view with id account_text, not from a check_content_text
    // id.
    target.checkContentText = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'checkContentText'", TextView.class);
    target.smsTimeText = Utils.findRequiredViewAsType(source, R.id.sms_time_text_view, "field 'smsTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sms_editText, "field 'smsEdit' and method 'smsEditChanged'");
    target.smsEdit = Utils.castView(view, R.id.sms_editText, "field 'smsEdit'", EditText.class);
    smsEditView = view;
    // Only onTextChanged forwards, so smsEditChanged receives the whole current text after each
    // edit; the before and after callbacks do nothing.
    smsEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.smsEditChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(smsEditTextWatcher);
    // Same pattern as the SMS field: a separate watcher instance, so each field's edits reach only
    // its own handler.
    view = Utils.findRequiredView(source, R.id.password_editText, "field 'passwordEdit' and method 'passwordEditChanged'");
    target.passwordEdit = Utils.castView(view, R.id.password_editText, "field 'passwordEdit'", EditText.class);
    passwordEditView = view;
    passwordEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.passwordEditChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.sms_clear_image, "field 'smsClearImage' and method 'clickClearSms'");
    target.smsClearImage = Utils.castView(view, R.id.sms_clear_image, "field 'smsClearImage'", ImageView.class);
    smsClearImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearSms();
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
    // The content and return layouts get click handlers but no activity field, so unbind only
    // detaches their listeners.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindActivity target = this.target;
    // Clearing target before anything else makes a second unbind call fail here instead of
    // dereferencing views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even if the activity object lives
    // on.
    target.smsButton = null;
    target.unbindButton = null;
    target.titleText = null;
    target.checkTypeText = null;
    target.checkContentText = null;
    target.smsTimeText = null;
    target.smsEdit = null;
    target.passwordEdit = null;
    target.smsClearImage = null;
    target.passwordClearImage = null;

    // Each listener is detached before its reference is dropped, so the view no longer holds a
    // callback that points to the activity.
    smsButtonView.setOnClickListener(null);
    smsButtonView = null;
    unbindButtonView.setOnClickListener(null);
    unbindButtonView = null;
    ((TextView) smsEditView).removeTextChangedListener(smsEditTextWatcher);
    // Dropped only after the removal just above, which needed this exact watcher object.
    smsEditTextWatcher = null;
    smsEditView = null;
    ((TextView) passwordEditView).removeTextChangedListener(passwordEditTextWatcher);
    passwordEditTextWatcher = null;
    passwordEditView = null;
    smsClearImageView.setOnClickListener(null);
    smsClearImageView = null;
    passwordClearImageView.setOnClickListener(null);
    passwordClearImageView = null;
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;
    returnLayoutView.setOnClickListener(null);
    returnLayoutView = null;
  }
}
