/*
 * Binds the fragment_3d_player layout. inflate creates the tree and hands its root to bind. bind
 * looks up twelve child views by id and stores them, together with the RelativeLayout root, in
 * thirteen public fields. The root is also exposed a second time as rlAll. The views include plain
 * Views, ImageViews, nested RelativeLayouts, a QMUITopBarLayout, two AppCompatImageButtons, a
 * TextView and a BasicWebView. bind throws at the first missing id, so a binding is created only
 * when all twelve lookups succeed.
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

public final class Fragment3dPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is typed as plain View, so the layout can use any view class under fake_status_bar
   * without breaking bind.
   */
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
   * This is the same object as rootView. bind assigns the cast root here instead of looking it up
   * by id.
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

  private Fragment3dPlayerBinding(@NonNull RelativeLayout rootView, @NonNull View fakeStatusBar,
      @NonNull ImageView ivAnimation, @NonNull RelativeLayout llAnimation,
      @NonNull ImageView loadingImg, @NonNull RelativeLayout loadingLayout,
      @NonNull RelativeLayout rlAll, @NonNull RelativeLayout topbar,
      @NonNull QMUITopBarLayout topbarLayout, @NonNull AppCompatImageButton topbarLeftBackImage,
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
  public static Fragment3dPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment3dPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater compute layout params for the root without attaching
    // it. If attachToParent is true, the root is then added to a parent that must not be null.
    View root = inflater.inflate(R.layout.fragment_3d_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment3dPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from fake_status_bar down to web_view. Each one stores its id first, so a
    // break leaves id naming the earliest missing view in that order.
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

      // The root is cast partway through the lookups. A root that is not a RelativeLayout
      // therefore throws ClassCastException here, before topbar and the views after it are
      // checked. This step does not change id, so a later missing view still reports its own id.
      RelativeLayout rlAll = (RelativeLayout) rootView;

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.topbar_layout;
      // The result is cast to the declared type at assignment. The layout must therefore declare a
      // QMUITopBarLayout, or a subclass of it, under topbar_layout, or bind fails with
      // ClassCastException.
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
      // The same typed-assignment rule applies to the BasicWebView: the web_view element must be
      // that class or a subclass of it.
      BasicWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView and rlAll receive the same RelativeLayout. Several parameters share the
      // RelativeLayout and View types, so a swapped argument would compile but bind the wrong view
      // to a field.
      return new Fragment3dPlayerBinding((RelativeLayout) rootView, fakeStatusBar, ivAnimation,
          llAnimation, loadingImg, loadingLayout, rlAll, topbar, topbarLayout, topbarLeftBackImage,
          topbarRightShareImage, topbarTitleTv, viewClose, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
