/*
 * Binds the address-list row layout to typed references: a default button, a default icon, a
 * default row, four text views and the root LinearLayout. inflate builds the tree and delegates to
 * bind, which looks up each child by ID in a fixed order and throws a NullPointerException naming
 * the first missing one. The llItem field and getRoot both return the same root object.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class ItemAddressListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cbDef;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final LinearLayout llDef;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDelet;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  private ItemAddressListBinding(@NonNull LinearLayout rootView, @NonNull Button cbDef,
      @NonNull ImageView ivDefault, @NonNull LinearLayout llDef, @NonNull LinearLayout llItem,
      @NonNull TextView tvAddress, @NonNull TextView tvDelet, @NonNull TextView tvMobile,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbDef = cbDef;
    this.ivDefault = ivDefault;
    this.llDef = llDef;
    this.llItem = llItem;
    this.tvAddress = tvAddress;
    this.tvDelet = tvDelet;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the parent only supplies layout params. Passing
    // attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up, so a break reports exactly the view that was not
    // found. tv_address is checked before tv_delet, so if both are missing the message names
    // tv_address.
    missingId: {
      id = R.id.cb_def;
      Button cbDef = ViewBindings.findChildViewById(rootView, id);
      if (cbDef == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ll_def;
      LinearLayout llDef = ViewBindings.findChildViewById(rootView, id);
      if (llDef == null) {
        break missingId;
      }

      // The root is taken as llItem by a cast. A layout root of any other type throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_delet;
      TextView tvDelet = ViewBindings.findChildViewById(rootView, id);
      if (tvDelet == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemAddressListBinding((LinearLayout) rootView, cbDef, ivDefault, llDef, llItem,
          tvAddress, tvDelet, tvMobile, tvName);
    }
    // getResourceName turns the numeric ID into its full resource name, in package:type/entry
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
