/*
 * Binds layout_gray_round_button, whose root view is itself a QMUIRoundButton, so rootView and
 * roundButton refer to the same object. inflate creates it unattached and adds it to parent only
 * when asked. bind then casts the given view to the button type without looking up any children.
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

public final class LayoutGrayRoundButtonBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundButton rootView;

  @NonNull
  public final QMUIRoundButton roundButton;

  private LayoutGrayRoundButtonBinding(@NonNull QMUIRoundButton rootView,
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
  public static LayoutGrayRoundButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrayRoundButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_gray_round_button, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrayRoundButtonBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a null root from being
    // stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id lookup because the root is the button; a root of any other type throws
    // ClassCastException here.
    QMUIRoundButton roundButton = (QMUIRoundButton) rootView;

    return new LayoutGrayRoundButtonBinding((QMUIRoundButton) rootView, roundButton);
  }
}
