/*
 * Binds layout_topbar_round_button, whose root is a single QMUIRoundButton exposed both through
 * getRoot and as roundButton. inflate builds it without attaching and adds it to parent only on
 * request. bind checks for null and casts; there are no children to look up, so the missing-view
 * error used by the other bindings cannot happen here.
 */
package com.pelvitec.two.zero.yun.basiclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvitec.two.zero.yun.basiclib.R;

public final class LayoutTopbarRoundButtonBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundButton rootView;

  @NonNull
  public final QMUIRoundButton roundButton;

  private LayoutTopbarRoundButtonBinding(@NonNull QMUIRoundButton rootView,
      @NonNull QMUIRoundButton roundButton) {
    this.rootView = rootView;
    this.roundButton = roundButton;
  }

  @Override
  @NonNull
  public QMUIRoundButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopbarRoundButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopbarRoundButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_topbar_round_button, parent, false);
    if (attachToParent) {
      // attachToParent true leads straight to addView, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopbarRoundButtonBinding bind(@NonNull View rootView) {
    // A null cast would pass, so without this check a null root would end up in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a QMUIRoundButton.
    QMUIRoundButton roundButton = (QMUIRoundButton) rootView;

    return new LayoutTopbarRoundButtonBinding((QMUIRoundButton) rootView, roundButton);
  }
}
