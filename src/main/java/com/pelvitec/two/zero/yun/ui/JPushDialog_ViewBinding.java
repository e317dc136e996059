/*
 * Connects JPushDialog's view fields to views found by id in a source view, and routes clicks on
 * the confirm view to clickConfirm; unbind reverses both.
 */
package com.pelvitec.two.zero.yun.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class JPushDialog_ViewBinding implements Unbinder {
  private JPushDialog target;

  private View confirmView;

  @UiThread
  public JPushDialog_ViewBinding(JPushDialog target) {
    // Without an explicit source, views are searched in the dialog window's decor view, so the
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JPushDialog_ViewBinding(final JPushDialog target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.promptText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'promptText'", TextView.class);
    // One view serves both the dialogConfirmText field and the click handler; each required lookup
    // throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.dialog_confirm_text, "field 'dialogConfirmText' and method 'clickConfirm'");
    target.dialogConfirmText = Utils.castView(view, R.id.dialog_confirm_text, "field 'dialogConfirmText'", TextView.class);
    confirmView = view;
    // The debouncing listener drops repeat clicks that arrive in the same frame, so clickConfirm
    // does not run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JPushDialog target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.promptText = null;
    target.dialogConfirmText = null;

    // Removing the listener stops the view from keeping a reference back to the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
