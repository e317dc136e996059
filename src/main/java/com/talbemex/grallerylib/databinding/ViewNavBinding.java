/*
 * Binds the navigation bar layout: back and right buttons and a title label inside a LinearLayout.
 * bind checks the three ids in order and throws a NullPointerException naming the first missing
 * one. ActivityPhotoBrowserBinding.bind also calls it to wrap that layout's nav include, so a
 * missing id here surfaces through that binding too.
 */
package com.talbemex.grallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbemex.grallerylib.R;

/**
 * Allows access to the layout's views.
 */
public final class ViewNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ibBack;

  @NonNull
  public final Button ibRight;

  /**
   * The title is a TextView, unlike the two Button fields; a Button with this id would still pass,
   * since Button extends TextView.
   */
  @NonNull
  public final TextView tvNavTitle;

  private ViewNavBinding(@NonNull LinearLayout rootView, @NonNull Button ibBack,
      @NonNull Button ibRight, @NonNull TextView tvNavTitle) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.ibRight = ibRight;
    this.tvNavTitle = tvNavTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A given parent supplies layout params; the view is added to it only by the addView call
    // below.
    View root = inflater.inflate(R.layout.view_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // The order is ib_back, ib_right, then tv_navTitle, and only the first miss is reported.
    missingId: {
      id = R.id.ib_back;
      Button ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ib_right;
      Button ibRight = ViewBindings.findChildViewById(rootView, id);
      if (ibRight == null) {
        break missingId;
      }

      id = R.id.tv_navTitle;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; when reached through the photo browser binding, it is the
      // root of the nav include.
      return new ViewNavBinding((LinearLayout) rootView, ibBack, ibRight, tvNavTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
