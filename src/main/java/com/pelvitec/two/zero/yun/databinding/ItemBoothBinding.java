/*
 * Binds the booth item layout, whose only exposed view is the root LinearLayout itself. bind
 * therefore looks up no children and cannot fail on a missing ID.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitec.two.zero.yun.R;

public final class ItemBoothBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  private ItemBoothBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and asking for it with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_booth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoothBinding bind(@NonNull View rootView) {
    // This explicit guard runs despite @NonNull, because Java callers can still pass null. The
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here. rootView and itemLayout end up as
    // the same object.
    LinearLayout itemLayout = (LinearLayout) rootView;

    return new ItemBoothBinding((LinearLayout) rootView, itemLayout);
  }
}
