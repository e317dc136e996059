/*
 * Connects UnbindCheckActivity's layout to the activity: it fills four text-view fields and sends
 * clicks on the return area and the send button to clickReturn and clickSendMessage. Both
 * clickable views are kept here so unbind can detach their listeners. unbind also nulls the fields
 * and fails if called a second time.
 */
package com.pelvitec.two.zero.yun.view.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class UnbindCheckActivity_ViewBinding implements Unbinder {
  private UnbindCheckActivity target;

  private View returnLayoutView;

  private View sendMessageButtonView;

  @UiThread
  public UnbindCheckActivity_ViewBinding(UnbindCheckActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindCheckActivity_ViewBinding(final UnbindCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // is not a TextView.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.checkTypeText = Utils.findRequiredViewAsType(source, R.id.check_type_text, "field 'checkTypeText'", TextView.class);
    target.checkContentText = Utils.findRequiredViewAsType(source, R.id.check_content_text, "field 'checkContentText'", TextView.class);
    target.emailPromptText = Utils.findRequiredViewAsType(source, R.id.email_prompt_text, "field 'emailPromptText'", TextView.class);
    // These two views are bound only for clicks, so the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.return_layout, "method 'clickReturn'");
    returnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_message_button, "method 'clickSendMessage'");
    sendMessageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSendMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindCheckActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.checkTypeText = null;
    target.checkContentText = null;
    target.emailPromptText = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    returnLayoutView.setOnClickListener(null);
    returnLayoutView = null;
    sendMessageButtonView.setOnClickListener(null);
    sendMessageButtonView = null;
  }
}
