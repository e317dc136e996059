/*
 * Binds the include_topbar layout, whose root is itself a QMUITopBarLayout, to typed fields.
 * inflate builds the tree and passes the root to bind. bind finds the View fakeStatusBar and the
 * QMUITopBar topbar, then exposes the root a second time as topbarLayout in an immutable binding.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelvitec.two.zero.yun.R;

public final class IncludeTopbarBinding implements ViewBinding {
  @NonNull
  private final QMUITopBarLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final QMUITopBar topbar;

  @NonNull
  public final QMUITopBarLayout topbarLayout;

  /**
   * Private. Only bind calls it, with both children already found and the root passed in both the
   * rootView and topbarLayout slots.
   */
  private IncludeTopbarBinding(@NonNull QMUITopBarLayout rootView, @NonNull View fakeStatusBar,
      @NonNull QMUITopBar topbar, @NonNull QMUITopBarLayout topbarLayout) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.topbar = topbar;
    this.topbarLayout = topbarLayout;
  }

  @Override
  @NonNull
  public QMUITopBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only gives layout params. Attaching happens through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTopbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBar topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // topbarLayout needs no lookup because it is the root, cast here. topbarLayout and getRoot()
      // return the same object, and no id is checked for it.
      QMUITopBarLayout topbarLayout = (QMUITopBarLayout) rootView;

      // The root must be a QMUITopBarLayout, or the casts throw ClassCastException before any
      // binding is built.
      return new IncludeTopbarBinding((QMUITopBarLayout) rootView, fakeStatusBar, topbar,
          topbarLayout);
    }
    // id holds the failed lookup, fake_status_bar or topbar. getResourceName turns it into the
    // qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
