/*
 * Exposes the two TextViews and the ImageView of layout_product_card_share_bottom_template under a
 * RelativeLayout root. inflate inflates the layout and always routes through bind. bind finds the
 * three children by id and returns a binding, or throws a NullPointerException naming the first
 * one it could not find.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class LayoutProductCardShareBottomTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView productAuthorTv;

  @NonNull
  public final TextView productNameTv;

  /**
   * Found by id like the text views. This class only holds the reference, so whatever image the
   * view shows is set by callers.
   */
  @NonNull
  public final ImageView qrCodeImage;

  private LayoutProductCardShareBottomTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView productAuthorTv, @NonNull TextView productNameTv,
      @NonNull ImageView qrCodeImage) {
    this.rootView = rootView;
    this.productAuthorTv = productAuthorTv;
    this.productNameTv = productNameTv;
    this.qrCodeImage = qrCodeImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductCardShareBottomTemplateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductCardShareBottomTemplateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The manual attach below needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_product_card_share_bottom_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductCardShareBottomTemplateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The ids are checked in this order, so a layout missing both text views reports
      // product_author_tv.
      id = R.id.product_author_tv;
      TextView productAuthorTv = ViewBindings.findChildViewById(rootView, id);
      if (productAuthorTv == null) {
        break missingId;
      }

      id = R.id.product_name_tv;
      TextView productNameTv = ViewBindings.findChildViewById(rootView, id);
      if (productNameTv == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a missing child is reported before
      // a wrong root type.
      return new LayoutProductCardShareBottomTemplateBinding((RelativeLayout) rootView,
          productAuthorTv, productNameTv, qrCodeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
