/*
 * Binds the views of a PhoneCheckActivity layout to the activity's fields, sends their clicks and
 * phone-number edits to the activity's handler methods, and undoes all of this on unbind. The
 * constructor looks up each view by id under a source view and stores it on the target. It also
 * keeps its own reference to every view that gets a listener. Call unbind once after construction:
 * it clears the target's fields and detaches each listener, and a second call throws.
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

public class PhoneCheckActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null means the bindings have already been
   * released.
   */
  private PhoneCheckActivity target;

  /**
   * Private references to the views that carry listeners, kept so unbind can detach them after the
   * target's fields are nulled.
   */
  private View viewPhoneButton;

  private View viewContentLayout;

  private View viewCountryChooseLayout;

  private View viewServiceTermsText;

  private View viewLoginText;

  private View viewSendMessageText;

  private View viewPhoneEditText;

  /**
   * The same watcher instance must be passed to removeTextChangedListener in unbind, so it is kept
   * here rather than left anonymous.
   */
  private TextWatcher phoneEditTextWatcher;

  private View viewPhoneClearImage;

  /**
   * return_layout has no field on the target, so this is the only reference through which its
   * listener can be removed.
   */
  private View viewReturnLayout;

  @UiThread
  public PhoneCheckActivity_ViewBinding(PhoneCheckActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the activity's
    // layout; the content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCheckActivity_ViewBinding(final PhoneCheckActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a mismatched layout
    // fails at bind time instead of leaving a null field. castView then throws if the view is not
    // a Button.
    view = Utils.findRequiredView(source, R.id.phone_button, "field 'phoneCheckButton' and method 'clickSendCodeDialog'");
    target.phoneCheckButton = Utils.castView(view, R.id.phone_button, "field 'phoneCheckButton'", Button.class);
    viewPhoneButton = view;
    // Butterknife's DebouncingOnClickListener ignores further debounced clicks until the main
    // thread runs its queued re-enable, so a quick double tap calls clickSendCodeDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSendCodeDialog(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout' and method 'clickBg'");
    target.contentLayout = Utils.castView(view, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    viewContentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBg(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_choose_layout, "field 'countryChooseLayout' and method 'clickCountryCode'");
    target.countryChooseLayout = Utils.castView(view, R.id.country_choose_layout, "field 'countryChooseLayout'", RelativeLayout.class);
    viewCountryChooseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCountryCode();
      }
    });
    // These views get no listeners, so lookup and type check happen in one call and no private
    // copy is kept.
    target.serviceTermsLayout = Utils.findRequiredViewAsType(source, R.id.service_terms_layout, "field 'serviceTermsLayout'", RelativeLayout.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
    target.countryNameText = Utils.findRequiredViewAsType(source, R.id.country_name_text, "field 'countryNameText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.subheadingText = Utils.findRequiredViewAsType(source, R.id.subheading_text, "field 'subheadingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_terms_text, "field 'serviceTermsText' and method 'clickServiceTerms'");
    target.serviceTermsText = Utils.castView(view, R.id.service_terms_text, "field 'serviceTermsText'", TextView.class);
    viewServiceTermsText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickServiceTerms(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text, "field 'loginText' and method 'clickLogin'");
    target.loginText = Utils.castView(view, R.id.login_text, "field 'loginText'", TextView.class);
    viewLoginText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_message_text, "field 'sendMessageText' and method 'clickSendMessageType'");
    target.sendMessageText = Utils.castView(view, R.id.send_message_text, "field 'sendMessageText'", TextView.class);
    viewSendMessageText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSendMessageType();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_editText, "field 'editText' and method 'phoneEditChanged'");
    target.editText = Utils.castView(view, R.id.phone_editText, "field 'editText'", EditText.class);
    viewPhoneEditText = view;
    // Only onTextChanged forwards anything, passing the full current text on every edit; the other
    // two callbacks do nothing.
    phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.phoneEditChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.phone_clear_image, "field 'phoneClearImage' and method 'clickClearPhone'");
    target.phoneClearImage = Utils.castView(view, R.id.phone_clear_image, "field 'phoneClearImage'", ImageView.class);
    viewPhoneClearImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearPhone();
      }
    });
    // The view is required only for its click handler, so nothing is cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.return_layout, "method 'clickReturn'");
    viewReturnLayout = view;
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
    PhoneCheckActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the views be collected with the layout even if the activity object
    // outlives it.
    target.phoneCheckButton = null;
    target.contentLayout = null;
    target.countryChooseLayout = null;
    target.serviceTermsLayout = null;
    target.loginLayout = null;
    target.countryNameText = null;
    target.titleText = null;
    target.subheadingText = null;
    target.serviceTermsText = null;
    target.loginText = null;
    target.sendMessageText = null;
    target.editText = null;
    target.phoneClearImage = null;

    // Each anonymous listener captures target, so it is detached before the reference is dropped;
    // otherwise a view still held elsewhere would keep the activity alive.
    viewPhoneButton.setOnClickListener(null);
    viewPhoneButton = null;
    viewContentLayout.setOnClickListener(null);
    viewContentLayout = null;
    viewCountryChooseLayout.setOnClickListener(null);
    viewCountryChooseLayout = null;
    viewServiceTermsText.setOnClickListener(null);
    viewServiceTermsText = null;
    viewLoginText.setOnClickListener(null);
    viewLoginText = null;
    viewSendMessageText.setOnClickListener(null);
    viewSendMessageText = null;
    ((TextView) viewPhoneEditText).removeTextChangedListener(phoneEditTextWatcher);
    // The watcher was removed from the EditText just before this; nulling it first would leave
    // nothing to remove.
    phoneEditTextWatcher = null;
    viewPhoneEditText = null;
    viewPhoneClearImage.setOnClickListener(null);
    viewPhoneClearImage = null;
    viewReturnLayout.setOnClickListener(null);
    viewReturnLayout = null;
  }
}
