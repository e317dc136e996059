/*
 * Binds the views of the fragment_add_address layout to final fields, so fragment code can reach
 * them without id lookups. The fields are four EditViews, a switch, two image views, two text
 * views and a round button. inflate builds the tree and passes it to bind, which finds ten
 * required children by id in a fixed order and stops at the first one absent. When all are
 * present, bind hands them to the private constructor; getRoot returns the LinearLayout that must
 * sit at the root of the tree.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvitec.two.zero.yun.R;
import com.jalvinor.pack.baselib.widget.EditView;

public final class FragmentAddAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final EditView etAddress;

  @NonNull
  public final EditView etDetailAddr;

  @NonNull
  public final EditView etMobile;

  @NonNull
  public final EditView etUser;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final Switch swDef;

  @NonNull
  public final TextView tvMobileErr;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Private, so a binding exists only after bind has found each of the ten views.
   */
  private FragmentAddAddressBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull EditView etAddress, @NonNull EditView etDetailAddr,
      @NonNull EditView etMobile, @NonNull EditView etUser, @NonNull ImageView ivBack,
      @NonNull ImageView ivRight, @NonNull Switch swDef, @NonNull TextView tvMobileErr,
      @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etAddress = etAddress;
    this.etDetailAddr = etDetailAddr;
    this.etMobile = etMobile;
    this.etUser = etUser;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.swDef = swDef;
    this.tvMobileErr = tvMobileErr;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without container layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflating with true would return the parent
    // instead of the new root. addView then attaches the root, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so a break leaves the failing id in it. For example,
    // if sw_def is absent, the eighth lookup breaks and the message names sw_def.
    missingId: {
      id = R.id.btn_add;
      QMUIRoundButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditView etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_detailAddr;
      EditView etDetailAddr = ViewBindings.findChildViewById(rootView, id);
      if (etDetailAddr == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditView etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_user;
      EditView etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.sw_def;
      Switch swDef = ViewBindings.findChildViewById(rootView, id);
      if (swDef == null) {
        break missingId;
      }

      id = R.id.tv_mobile_err;
      TextView tvMobileErr = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileErr == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentAddAddressBinding((LinearLayout) rootView, btnAdd, etAddress, etDetailAddr,
          etMobile, etUser, ivBack, ivRight, swDef, tvMobileErr, tvPrivacy);
    }
    // Converts the numeric id to its package:type/entry resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
