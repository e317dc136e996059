/*
 * Wraps a RelativeLayout root from layout_product_card_share_shot_bottom_template that holds two
 * TextViews and an ImageView. inflate inflates that layout and hands the root to bind. bind
 * accepts any RelativeLayout root that contains these three ids and does not check which layout
 * was inflated. It returns a binding when all three ids are found, and otherwise throws naming the
 * first missing one.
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

public final class LayoutProductCardShareShotBottomTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView productAuthorTv;

  @NonNull
  public final TextView productNameTv;

  @NonNull
  public final ImageView qrCodeImage;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the arguments is null.
   */
  private LayoutProductCardShareShotBottomTemplateBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutProductCardShareShotBottomTemplateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductCardShareShotBottomTemplateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below runs when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_product_card_share_shot_bottom_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call returns a new binding, so binding the same root twice gives two objects that share
   * the same views.
   */
  @NonNull
  public static LayoutProductCardShareShotBottomTemplateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The lookup order sets the reported id: if product_author_tv is present but both later ids
      // are absent, product_name_tv is named.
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

      // The cast is deferred until every child was found, so a missing id is reported before a
      // wrong root type.
      return new LayoutProductCardShareShotBottomTemplateBinding((RelativeLayout) rootView,
          productAuthorTv, productNameTv, qrCodeImage);
    }
    // id holds the failed lookup's id, for example R.id.qr_code_image when only the last check
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
