/*
 * Keeps typed references to the four children of a RelativeLayout template that shows a product
 * name, author text, a divider and a QR code image. Both inflate methods end in bind, which can
 * also be used on a view tree already inflated from the same layout. bind finds each child by id
 * in a fixed order and builds the object only when all four are present, otherwise throwing a
 * NullPointerException that names the first absent id.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class LayoutProductCardShareShotNormalTemplateBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final View dividerView;

  public final TextView productAuthorTv;

  public final TextView productNameTv;

  public final ImageView qrCodeImage;

  private LayoutProductCardShareShotNormalTemplateBinding(RelativeLayout rootView,
      View dividerView, TextView productAuthorTv, TextView productNameTv,
      ImageView qrCodeImage) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.productAuthorTv = productAuthorTv;
    this.productNameTv = productNameTv;
    this.qrCodeImage = qrCodeImage;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutProductCardShareShotNormalTemplateBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutProductCardShareShotNormalTemplateBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself instead of parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.layout_product_card_share_shot_normal_template, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutProductCardShareShotNormalTemplateBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block past the constructor, leaving id set to the
    // id last tried.
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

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

      return new LayoutProductCardShareShotNormalTemplateBinding((RelativeLayout) rootView,
          dividerView, productAuthorTv, productNameTv, qrCodeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
