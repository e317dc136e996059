/*
 * Provides typed access to a RelativeLayout card from layout_product_card_share_normal_template: a
 * plain divider View, two TextViews and an ImageView. inflate builds the tree and defers to bind.
 * bind resolves four child ids in turn and returns a binding only when all of them resolve;
 * otherwise it throws with the resource name of the first unresolved id. Instances never change
 * after the private constructor fills the final fields.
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

public final class LayoutProductCardShareNormalTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as View, so a view of any type with this id satisfies the lookup in bind.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView productAuthorTv;

  @NonNull
  public final TextView productNameTv;

  @NonNull
  public final ImageView qrCodeImage;

  private LayoutProductCardShareNormalTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerView, @NonNull TextView productAuthorTv,
      @NonNull TextView productNameTv, @NonNull ImageView qrCodeImage) {
    this.rootView = rootView;
    this.dividerView = dividerView;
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
  public static LayoutProductCardShareNormalTemplateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The returned root has no parent and no layout params from a container; the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductCardShareNormalTemplateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params without attaching; attaching below needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_product_card_share_normal_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductCardShareNormalTemplateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // divider_view is checked first, so if it and any later id are absent, the error names
      // divider_view.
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

      // The root is cast only here, after all four children were found, so a wrong root type fails
      // with ClassCastException only when no id is missing.
      return new LayoutProductCardShareNormalTemplateBinding((RelativeLayout) rootView, dividerView,
          productAuthorTv, productNameTv, qrCodeImage);
    }
    // getResourceName gives the package-qualified name, for example ending in id/qr_code_image
    // when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
