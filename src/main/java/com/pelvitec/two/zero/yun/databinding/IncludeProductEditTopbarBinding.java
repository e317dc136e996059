/*
 * Binds the include_product_edit_topbar layout to typed fields. inflate builds the tree and passes
 * its root to bind. bind finds the View fakeStatusBar and the QMUITopBar topBar and stores them,
 * with the RelativeLayout root, in an immutable binding.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvitec.two.zero.yun.R;

public final class IncludeProductEditTopbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final QMUITopBar topBar;

  /**
   * Private, so every instance comes from bind after both children were found.
   */
  private IncludeProductEditTopbarBinding(@NonNull RelativeLayout rootView,
      @NonNull View fakeStatusBar, @NonNull QMUITopBar topBar) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProductEditTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeProductEditTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so inflate returns it rather than parent. It is added only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.include_product_edit_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProductEditTopbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The result is used as a QMUITopBar. A view with this id but another class fails the cast
      // here.
      QMUITopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout for this cast.
      return new IncludeProductEditTopbarBinding((RelativeLayout) rootView, fakeStatusBar, topBar);
    }
    // id still holds the failed lookup, for example R.id.top_bar when topBar was null. It becomes
    // the qualified name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
