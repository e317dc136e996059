/*
 * Binds layout_empty_view to six typed fields: a Button, two TextViews, two ImageViews and a
 * LinearLayout. The only inflate needs a parent: it inflates the layout straight into that parent
 * and binds the parent itself, so getRoot returns the caller's ViewGroup rather than a view
 * created here. bind looks up each child by id in the order the fields are declared and throws
 * with the name of the first one that is absent.
 */
package com.pelvitec.two.zero.yun.basiclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.basiclib.R;

public final class LayoutEmptyViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was passed to bind. When the binding comes
   * from inflate, it is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button emptySolidButton;

  @NonNull
  public final TextView emptyViewDetail;

  @NonNull
  public final ImageView emptyViewIcon;

  @NonNull
  public final LinearLayout emptyViewLayout;

  @NonNull
  public final ImageView emptyViewLoading;

  @NonNull
  public final TextView emptyViewTitle;

  private LayoutEmptyViewBinding(@NonNull View rootView, @NonNull Button emptySolidButton,
      @NonNull TextView emptyViewDetail, @NonNull ImageView emptyViewIcon,
      @NonNull LinearLayout emptyViewLayout, @NonNull ImageView emptyViewLoading,
      @NonNull TextView emptyViewTitle) {
    this.rootView = rootView;
    this.emptySolidButton = emptySolidButton;
    this.emptyViewDetail = emptyViewDetail;
    this.emptyViewIcon = emptyViewIcon;
    this.emptyViewLayout = emptyViewLayout;
    this.emptyViewLoading = emptyViewLoading;
    this.emptyViewTitle = emptyViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checks for null explicitly, so a null parent fails with the message "parent" before any
    // inflation, even though the parameter is marked NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is
    // ignored because the lookups below run on parent.
    inflater.inflate(R.layout.layout_empty_view, parent);
    // Binding the parent means the six ids are searched across everything under parent, not only
    // the views inflated just now.
    return bind(parent);
  }

  @NonNull
  public static LayoutEmptyViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.empty_solid_button;
      Button emptySolidButton = ViewBindings.findChildViewById(rootView, id);
      if (emptySolidButton == null) {
        break missingId;
      }

      id = R.id.empty_view_detail;
      TextView emptyViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewDetail == null) {
        break missingId;
      }

      id = R.id.empty_view_icon;
      ImageView emptyViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewIcon == null) {
        break missingId;
      }

      id = R.id.empty_view_layout;
      LinearLayout emptyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLayout == null) {
        break missingId;
      }

      id = R.id.empty_view_loading;
      ImageView emptyViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLoading == null) {
        break missingId;
      }

      id = R.id.empty_view_title;
      TextView emptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTitle == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any View type is accepted as the root.
      return new LayoutEmptyViewBinding(rootView, emptySolidButton, emptyViewDetail, emptyViewIcon,
          emptyViewLayout, emptyViewLoading, emptyViewTitle);
    }
    // id is the first of the six lookups that came back null, checked in order from
    // empty_solid_button to empty_view_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
