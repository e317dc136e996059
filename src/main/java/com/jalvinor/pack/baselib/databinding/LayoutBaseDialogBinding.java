/*
 * Holds typed references to the eight child views of the base dialog layout: its text views, the
 * customView frame, the llBottom row and two divider views, plus the LinearLayout root. Both
 * inflate overloads create the layout and pass its root to bind, and bind can also take a root
 * inflated elsewhere. bind looks up each child by id and builds the instance through the private
 * constructor. All fields are final and set once, so a binding always refers to the one view tree
 * it was built from. If any expected child is absent, bind throws instead of returning a partly
 * filled object.
 */
package com.jalvinor.pack.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvinor.pack.baselib.R;

public final class LayoutBaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnDividerView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final FrameLayout customView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private LayoutBaseDialogBinding(@NonNull LinearLayout rootView, @NonNull View btnDividerView,
      @NonNull TextView cancelText, @NonNull TextView confirmText, @NonNull FrameLayout customView,
      @NonNull View dividerView, @NonNull LinearLayout llBottom, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnDividerView = btnDividerView;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.customView = customView;
    this.dividerView = dividerView;
    this.llBottom = llBottom;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding the view by hand gives one path for both cases, while
    // parent still supplies layout params during inflation. When attachToParent is true, parent
    // must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.layout_base_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_divider_view;
      // findChildViewById searches beneath the root, not the root itself. Lookups run in field
      // order, so the first missing view decides which id is reported.
      View btnDividerView = ViewBindings.findChildViewById(rootView, id);
      if (btnDividerView == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.custom_view;
      FrameLayout customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type raises
      // ClassCastException here rather than the missing-view error.
      return new LayoutBaseDialogBinding((LinearLayout) rootView, btnDividerView, cancelText,
          confirmText, customView, dividerView, llBottom, subtitleText, titleText);
    }
    // Example: if cancel_text is absent, id still holds R.id.cancel_text when the block is left,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
