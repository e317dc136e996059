/*
 * Binds the fragment_splash layout, whose root is a RelativeLayout, to eleven typed child fields.
 * inflate turns the layout into views and passes the root to bind. bind resolves each child id in
 * a fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * names it; otherwise it builds the holder through the private constructor. The fields are final
 * and set once, so each binding holds the views of one inflated tree, and inflating again yields a
 * new, separate binding.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvitec.two.zero.yun.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final LinearLayout llAdView;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final RelativeLayout rlAgreement;

  /**
   * rlAgreement2 and the other fields ending in 2 have their own ids and lookups, so the layout
   * must contain both members of each pair or bind fails.
   */
  @NonNull
  public final RelativeLayout rlAgreement2;

  @NonNull
  public final QMUIRoundButton tvDialogCancel;

  @NonNull
  public final QMUIRoundButton tvDialogCancel2;

  @NonNull
  public final QMUIRoundButton tvDialogConfirm;

  @NonNull
  public final QMUIRoundButton tvDialogConfirm2;

  @NonNull
  public final TextView tvDialogMsg;

  @NonNull
  public final TextView tvDialogMsg2;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private FragmentSplashBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adView,
      @NonNull LinearLayout llAdView, @NonNull ImageView logoImg,
      @NonNull RelativeLayout rlAgreement, @NonNull RelativeLayout rlAgreement2,
      @NonNull QMUIRoundButton tvDialogCancel, @NonNull QMUIRoundButton tvDialogCancel2,
      @NonNull QMUIRoundButton tvDialogConfirm, @NonNull QMUIRoundButton tvDialogConfirm2,
      @NonNull TextView tvDialogMsg, @NonNull TextView tvDialogMsg2) {
    this.rootView = rootView;
    this.adView = adView;
    this.llAdView = llAdView;
    this.logoImg = logoImg;
    this.rlAgreement = rlAgreement;
    this.rlAgreement2 = rlAgreement2;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogCancel2 = tvDialogCancel2;
    this.tvDialogConfirm = tvDialogConfirm;
    this.tvDialogConfirm2 = tvDialogConfirm2;
    this.tvDialogMsg = tvDialogMsg;
    this.tvDialogMsg2 = tvDialogMsg2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller is responsible for placing the returned root in
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build layout parameters for the root. false keeps it
    // from attaching, so the inflater returns the layout root itself. addView below attaches only
    // on request, and requesting it with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, which decides the id the exception names when several are
      // missing. For example, if both logo_img and tvDialogMsg are absent, only logo_img is
      // reported.
      id = R.id.ad_view;
      // The generic result is cast at the assignment, so a view with this id but of a different
      // class throws ClassCastException instead of breaking out.
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.ll_ad_view;
      LinearLayout llAdView = ViewBindings.findChildViewById(rootView, id);
      if (llAdView == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.rlAgreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.rlAgreement2;
      RelativeLayout rlAgreement2 = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement2 == null) {
        break missingId;
      }

      id = R.id.tvDialogCancel;
      QMUIRoundButton tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tvDialogCancel2;
      QMUIRoundButton tvDialogCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel2 == null) {
        break missingId;
      }

      id = R.id.tvDialogConfirm;
      QMUIRoundButton tvDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tvDialogConfirm2;
      QMUIRoundButton tvDialogConfirm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm2 == null) {
        break missingId;
      }

      id = R.id.tvDialogMsg;
      TextView tvDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMsg == null) {
        break missingId;
      }

      id = R.id.tvDialogMsg2;
      TextView tvDialogMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMsg2 == null) {
        break missingId;
      }

      // This cast succeeds only when the view passed in is a RelativeLayout. Any other root throws
      // ClassCastException here, after all eleven lookups have passed.
      return new FragmentSplashBinding((RelativeLayout) rootView, adView, llAdView, logoImg,
          rlAgreement, rlAgreement2, tvDialogCancel, tvDialogCancel2, tvDialogConfirm,
          tvDialogConfirm2, tvDialogMsg, tvDialogMsg2);
    }
    // Runs only after a break. id holds the failed id, and getResourceName turns it into a name of
    // the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
