/*
 * Fills PromptButtonDialog's six view fields from a source view by id and wires the cancel view to
 * clickCancel; unbind clears them all. Only cancel gets a click handler here; the confirm view is
 * just stored in its field for setConfirmClickListener to use later.
 */
package com.pelvitec.two.zero.yun.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class PromptButtonDialog_ViewBinding implements Unbinder {
  private PromptButtonDialog target;

  private View cancelView;

  @UiThread
  public PromptButtonDialog_ViewBinding(PromptButtonDialog target) {
    // Searches the dialog window's decor view when no source is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromptButtonDialog_ViewBinding(final PromptButtonDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the expected class.
    target.phoneNumLayout = Utils.findRequiredViewAsType(source, R.id.phone_num_layout, "field 'phoneNumLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.promptText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'promptText'", TextView.class);
    target.areaCodeText = Utils.findRequiredViewAsType(source, R.id.country_area_code_text, "field 'areaCodeText'", TextView.class);
    target.phoneNumText = Utils.findRequiredViewAsType(source, R.id.dialog_phone_text, "field 'phoneNumText'", TextView.class);
    target.dialogConfirmText = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_text, "field 'dialogConfirmText'", TextView.class);
    // The cancel view has no field in the dialog, so it is kept here for unbind to detach.
    view = Utils.findRequiredView(source, R.id.dialog_cancel_text, "method 'clickCancel'");
    cancelView = view;
    // Debouncing drops repeat taps that arrive in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptButtonDialog target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumLayout = null;
    target.titleText = null;
    target.promptText = null;
    target.areaCodeText = null;
    target.phoneNumText = null;
    target.dialogConfirmText = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
