/*
 * Connects StartActivity's views to its fields and click handlers. The constructor looks up each
 * required view in the source view, stores authorText in the activity, and attaches click
 * listeners that call clickLogin, clickWxLogin and clickRegister. unbind undoes each step and may
 * be called only once.
 */
package com.pelvitec.two.zero.yun.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View loginButtonView;

  private View wxLoginButtonView;

  private View registerButtonView;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the layout has no view with
    // that id.
    target.authorText = Utils.findRequiredViewAsType(source, R.id.author_text, "field 'authorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_button, "method 'clickLogin'");
    loginButtonView = view;
    // The debouncing listener drops a tap that arrives before the main thread re-enables clicks,
    // so a quick burst of taps runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login_button, "method 'clickWxLogin'");
    wxLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickWxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "method 'clickRegister'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorText = null;

    // The button views are kept in fields only so their listeners can be removed here.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    wxLoginButtonView.setOnClickListener(null);
    wxLoginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
