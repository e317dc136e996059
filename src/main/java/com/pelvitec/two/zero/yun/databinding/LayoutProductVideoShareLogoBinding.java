/*
 * Keeps typed references to an author-name TextView and a logo ImageView inside a LinearLayout
 * root. inflate inflates that layout and passes its root to bind, which checks
 * product_author_name_tv and then product_logo_iv, returning an instance only when both exist and
 * otherwise throwing a NullPointerException naming the first absent id.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class LayoutProductVideoShareLogoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView productAuthorNameTv;

  public final ImageView productLogoIv;

  private LayoutProductVideoShareLogoBinding(LinearLayout rootView,
      TextView productAuthorNameTv, ImageView productLogoIv) {
    this.rootView = rootView;
    this.productAuthorNameTv = productAuthorNameTv;
    this.productLogoIv = productLogoIv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutProductVideoShareLogoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutProductVideoShareLogoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the LinearLayout root that bind casts;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_product_video_share_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutProductVideoShareLogoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.product_author_name_tv;
      TextView productAuthorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (productAuthorNameTv == null) {
        break missingId;
      }

      id = R.id.product_logo_iv;
      ImageView productLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (productLogoIv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutProductVideoShareLogoBinding((LinearLayout) rootView, productAuthorNameTv,
          productLogoIv);
    }
    // An absent logo view yields a message ending in id/product_logo_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
