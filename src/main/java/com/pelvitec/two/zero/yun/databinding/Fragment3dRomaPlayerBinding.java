/*
 * Holds typed references to the views of the fragment_3d_roma_player layout, so callers reach them
 * without repeated id lookups. Either inflate overload creates the view tree and hands it to bind.
 * bind can also take a tree inflated elsewhere: it looks up each required child by id, stops at
 * the first one absent, and otherwise passes them all to the private constructor. All fields are
 * final and set once, so a binding stays tied to the single tree it was built from. getRoot
 * returns the root RelativeLayout, which is the same object exposed as rlAll.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.widget.BasicWebView;

public final class Fragment3dRomaPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final RelativeLayout llAnimation;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final RelativeLayout loadingLayout;

  /**
   * Refers to the same RelativeLayout as rootView, because bind assigns the root itself here
   * rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final QMUITopBarLayout topbarLayout;

  @NonNull
  public final AppCompatImageButton topbarLeftBackImage;

  @NonNull
  public final AppCompatImageButton topbarRightShareImage;

  @NonNull
  public final TextView topbarTitleTv;

  @NonNull
  public final View viewClose;

  @NonNull
  public final BasicWebView webView;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private Fragment3dRomaPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull View fakeStatusBar, @NonNull ImageView ivAnimation,
      @NonNull RelativeLayout llAnimation, @NonNull ImageView loadingImg,
      @NonNull RelativeLayout loadingLayout, @NonNull RelativeLayout rlAll,
      @NonNull RelativeLayout topbar, @NonNull QMUITopBarLayout topbarLayout,
      @NonNull AppCompatImageButton topbarLeftBackImage,
      @NonNull AppCompatImageButton topbarRightShareImage, @NonNull TextView topbarTitleTv,
      @NonNull View viewClose, @NonNull BasicWebView webView) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.ivAnimation = ivAnimation;
    this.llAnimation = llAnimation;
    this.loadingImg = loadingImg;
    this.loadingLayout = loadingLayout;
    this.rlAll = rlAll;
    this.topbar = topbar;
    this.topbarLayout = topbarLayout;
    this.topbarLeftBackImage = topbarLeftBackImage;
    this.topbarRightShareImage = topbarRightShareImage;
    this.topbarTitleTv = topbarTitleTv;
    this.viewClose = viewClose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragment3dRomaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment3dRomaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, because passing true would make it return the parent
    // rather than the new root; the parent only supplies layout params here, and attaching is done
    // separately with addView. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.fragment_3d_roma_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment3dRomaPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so on a break id still names the view that failed. For
    // example, if loading_img is absent, the block exits after the fourth lookup and the exception
    // names loading_img, even if later views are also missing.
    missingId: {
      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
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

      // Takes the root itself, so no null check is needed; the cast throws ClassCastException if
      // bind is given a root that is not a RelativeLayout.
      RelativeLayout rlAll = (RelativeLayout) rootView;

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.topbar_layout;
      QMUITopBarLayout topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }

      id = R.id.topbar_left_back_image;
      AppCompatImageButton topbarLeftBackImage = ViewBindings.findChildViewById(rootView, id);
      if (topbarLeftBackImage == null) {
        break missingId;
      }

      id = R.id.topbar_right_share_image;
      AppCompatImageButton topbarRightShareImage = ViewBindings.findChildViewById(rootView, id);
      if (topbarRightShareImage == null) {
        break missingId;
      }

      id = R.id.topbar_title_tv;
      TextView topbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topbarTitleTv == null) {
        break missingId;
      }

      id = R.id.view_close;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.web_view;
      BasicWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; rootView is cast once more and is also
      // passed in as rlAll.
      return new Fragment3dRomaPlayerBinding((RelativeLayout) rootView, fakeStatusBar, ivAnimation,
          llAnimation, loadingImg, loadingLayout, rlAll, topbar, topbarLayout, topbarLeftBackImage,
          topbarRightShareImage, topbarTitleTv, viewClose, webView);
    }
    // Runs only after a break. The numeric id is turned into its resource name so the message
    // shows a package:type/entry string rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
