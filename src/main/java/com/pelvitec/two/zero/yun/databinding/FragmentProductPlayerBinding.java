/*
 * Binds a layout with a FrameLayout root to eight required children, among them a FrameLayout, two
 * ImageViews, three RelativeLayouts, a plain View and an X5WebView. inflate builds the view and
 * delegates to bind, which looks the children up in a fixed order. bind returns a holder of final
 * references only when all eight are present; otherwise it throws, naming the first missing id.
 * This layout has no nested binding, so every field is a view found directly under the root.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.widget.X5WebView;

public final class FragmentProductPlayerBinding implements ViewBinding {
  /**
   * FrameLayout here, not RelativeLayout, so getRoot and the cast in bind both use FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fullscreenContainer;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final RelativeLayout llAnimation;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final RelativeLayout rlAll;

  /**
   * Typed only as View, so callers get just the base View API unless they cast it themselves.
   */
  @NonNull
  public final View viewClose;

  @NonNull
  public final X5WebView webView;

  /**
   * Private, so only bind creates instances, after each of the eight lookups returned non-null.
   */
  private FragmentProductPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fullscreenContainer, @NonNull ImageView ivAnimation,
      @NonNull RelativeLayout llAnimation, @NonNull ImageView loadingImg,
      @NonNull RelativeLayout loadingLayout, @NonNull RelativeLayout rlAll,
      @NonNull View viewClose, @NonNull X5WebView webView) {
    this.rootView = rootView;
    this.fullscreenContainer = fullscreenContainer;
    this.ivAnimation = ivAnimation;
    this.llAnimation = llAnimation;
    this.loadingImg = loadingImg;
    this.loadingLayout = loadingLayout;
    this.rlAll = rlAll;
    this.viewClose = viewClose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows layout params from parent; when
    // attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_product_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each null result breaks out with id still naming that view; the return inside the block is
    // reached only when all eight were found.
    missingId: {
      id = R.id.fullscreen_container;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContainer == null) {
        break missingId;
      }

      id = R.id.iv_animation;
      ImageView ivAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.ll_animation;
      RelativeLayout llAnimation = ViewBindings.findChildViewById(rootView, id);
      if (llAnimation == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rl_all;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.view_close;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // Checked last, so a missing web_view is reported only when the seven earlier lookups all
      // succeeded.
      id = R.id.web_view;
      X5WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; any other root type throws
      // ClassCastException after all lookups have passed.
      return new FragmentProductPlayerBinding((FrameLayout) rootView, fullscreenContainer,
          ivAnimation, llAnimation, loadingImg, loadingLayout, rlAll, viewClose, webView);
    }
    // getResourceName gives the package:type/entry name of the failed id, so a missing
    // iv_animation is reported with a name ending in id/iv_animation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
