/*
 * Looks up PromptDialog's text and image views by id in a source view and assigns them; unbind
 * clears both fields. No click handlers are involved.
 */
package com.pelvitec.two.zero.yun.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class PromptDialog_ViewBinding implements Unbinder {
  private PromptDialog target;

  @UiThread
  public PromptDialog_ViewBinding(PromptDialog target) {
    // Uses the window's decor view as the source when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromptDialog_ViewBinding(PromptDialog target, View source) {
    this.target = target;

    target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
    target.promptImage = Utils.findRequiredViewAsType(source, R.id.prompt_image, "field 'promptImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptDialog target = this.target;
    // A second unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptText = null;
    target.promptImage = null;
  }
}
