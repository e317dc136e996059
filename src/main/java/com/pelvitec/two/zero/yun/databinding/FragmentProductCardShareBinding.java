/*
 * Inflates the fragment_product_card_share layout and holds typed references to its root and 27
 * named child views, so callers use fields instead of repeated findViewById calls. The path is
 * inflate, then bind, then the private constructor: bind looks up every required id, throws if any
 * is absent, and only then builds an instance. Every field is final and is set once, so a binding
 * always points at the views of the single tree it was built from. The class only stores
 * references: it sets no listeners, text or state on any view.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;
import com.pelvitec.two.zero.yun.page.follow.ui.PanoAnimationView;

/**
 * Only bind calls the private constructor, and it does so after every lookup has returned
 * non-null, so callers can read any public field without a null check.
 */
public final class FragmentProductCardShareBinding implements ViewBinding {
  /**
   * Private root of the inflated tree, exposed through getRoot; it is typed RelativeLayout because
   * bind casts the root view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The six fields ending in TemplateRb and the four perspective*Rb fields are RadioButtons found
   * by id; this class does not tie them to templateRg or perspectiveRg, that grouping comes from
   * the layout.
   */
  @NonNull
  public final RadioButton bottomTemplateRb;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView downloadIv;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RadioButton horizontal2TemplateRb;

  @NonNull
  public final RadioButton horizontalTemplateRb;

  @NonNull
  public final RadioButton normalTemplateRb;

  @NonNull
  public final RadioButton perspectiveAsteroidRb;

  @NonNull
  public final RadioButton perspectiveBallRb;

  @NonNull
  public final RadioButton perspectiveFishEyeRb;

  @NonNull
  public final LinearLayout perspectiveLayout;

  @NonNull
  public final RadioButton perspectiveNormalRb;

  @NonNull
  public final RadioGroup perspectiveRg;

  @NonNull
  public final ImageView productLogoIv;

  /**
   * Like every field, this is the same view instance found under the root, with nothing configured
   * on it here; any setup or release of the view is up to the caller.
   */
  @NonNull
  public final PanoAnimationView productPlayerView;

  /**
   * The five fields ending in Item are RelativeLayout rows stored by reference only; no click
   * handling is attached in this class.
   */
  @NonNull
  public final RelativeLayout qqItem;

  @NonNull
  public final RelativeLayout qzoneItem;

  @NonNull
  public final LinearLayout shareItemsLayout;

  @NonNull
  public final RadioButton square2TemplateRb;

  @NonNull
  public final RadioButton squareTemplateRb;

  @NonNull
  public final RelativeLayout templateContainer;

  @NonNull
  public final RelativeLayout templateLayout;

  @NonNull
  public final RadioGroup templateRg;

  /**
   * The QMUI library's top bar widget; it is found and stored the same way as the plain platform
   * views.
   */
  @NonNull
  public final QMUITopBar topbar;

  @NonNull
  public final RelativeLayout wechatItem;

  @NonNull
  public final RelativeLayout wechatMomentItem;

  @NonNull
  public final RelativeLayout weiboItem;

  private FragmentProductCardShareBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton bottomTemplateRb, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView downloadIv, @NonNull EmptyView emptyView,
      @NonNull RadioButton horizontal2TemplateRb, @NonNull RadioButton horizontalTemplateRb,
      @NonNull RadioButton normalTemplateRb, @NonNull RadioButton perspectiveAsteroidRb,
      @NonNull RadioButton perspectiveBallRb, @NonNull RadioButton perspectiveFishEyeRb,
      @NonNull LinearLayout perspectiveLayout, @NonNull RadioButton perspectiveNormalRb,
      @NonNull RadioGroup perspectiveRg, @NonNull ImageView productLogoIv,
      @NonNull PanoAnimationView productPlayerView, @NonNull RelativeLayout qqItem,
      @NonNull RelativeLayout qzoneItem, @NonNull LinearLayout shareItemsLayout,
      @NonNull RadioButton square2TemplateRb, @NonNull RadioButton squareTemplateRb,
      @NonNull RelativeLayout templateContainer, @NonNull RelativeLayout templateLayout,
      @NonNull RadioGroup templateRg, @NonNull QMUITopBar topbar,
      @NonNull RelativeLayout wechatItem, @NonNull RelativeLayout wechatMomentItem,
      @NonNull RelativeLayout weiboItem) {
    // Plain assignments in declaration order; constructing the binding does not touch the views or
    // the layout.
    this.rootView = rootView;
    this.bottomTemplateRb = bottomTemplateRb;
    this.contentLayout = contentLayout;
    this.downloadIv = downloadIv;
    this.emptyView = emptyView;
    this.horizontal2TemplateRb = horizontal2TemplateRb;
    this.horizontalTemplateRb = horizontalTemplateRb;
    this.normalTemplateRb = normalTemplateRb;
    this.perspectiveAsteroidRb = perspectiveAsteroidRb;
    this.perspectiveBallRb = perspectiveBallRb;
    this.perspectiveFishEyeRb = perspectiveFishEyeRb;
    this.perspectiveLayout = perspectiveLayout;
    this.perspectiveNormalRb = perspectiveNormalRb;
    this.perspectiveRg = perspectiveRg;
    this.productLogoIv = productLogoIv;
    this.productPlayerView = productPlayerView;
    this.qqItem = qqItem;
    this.qzoneItem = qzoneItem;
    this.shareItemsLayout = shareItemsLayout;
    this.square2TemplateRb = square2TemplateRb;
    this.squareTemplateRb = squareTemplateRb;
    this.templateContainer = templateContainer;
    this.templateLayout = templateLayout;
    this.templateRg = templateRg;
    this.topbar = topbar;
    this.wechatItem = wechatItem;
    this.wechatMomentItem = wechatMomentItem;
    this.weiboItem = weiboItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductCardShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductCardShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies LayoutParams here;
    // inflating with attach true would return the parent instead of the inflated root, so the
    // addView below does the attaching instead.
    View root = inflater.inflate(R.layout.fragment_product_card_share, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root was added to parent, so if a required view is missing, the
    // exception is thrown with the tree already attached.
    return bind(root);
  }

  @NonNull
  public static FragmentProductCardShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks to the code after the block, skipping the return;
    // when every lookup succeeds, the return at the end of the block leaves the method, so the
    // throw below is never reached.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id of the view that was
      // not found.
      id = R.id.bottom_template_rb;
      // findChildViewById searches the root's children and their subtrees and returns null when
      // nothing matches; the result is cast to the declared type, so a view with this id but
      // another class throws ClassCastException, not the missing-view error.
      RadioButton bottomTemplateRb = ViewBindings.findChildViewById(rootView, id);
      if (bottomTemplateRb == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.download_iv;
      ImageView downloadIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.horizontal2_template_rb;
      RadioButton horizontal2TemplateRb = ViewBindings.findChildViewById(rootView, id);
      if (horizontal2TemplateRb == null) {
        break missingId;
      }

      id = R.id.horizontal_template_rb;
      RadioButton horizontalTemplateRb = ViewBindings.findChildViewById(rootView, id);
      if (horizontalTemplateRb == null) {
        break missingId;
      }

      id = R.id.normal_template_rb;
      RadioButton normalTemplateRb = ViewBindings.findChildViewById(rootView, id);
      if (normalTemplateRb == null) {
        break missingId;
      }

      id = R.id.perspective_asteroid_rb;
      RadioButton perspectiveAsteroidRb = ViewBindings.findChildViewById(rootView, id);
      if (perspectiveAsteroidRb == null) {
        break missingId;
      }

      id = R.id.perspective_ball_rb;
      RadioButton perspectiveBallRb = ViewBindings.findChildViewById(rootView, id);
      if (perspectiveBallRb == null) {
        break missingId;
      }

      id = R.id.perspective_fish_eye_rb;
      RadioButton perspectiveFishEyeRb = ViewBindings.findChildViewById(rootView, id);
      if (perspectiveFishEyeRb == null) {
        break missingId;
      }

      id = R.id.perspective_layout;
      LinearLayout perspectiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (perspectiveLayout == null) {
        break missingId;
      }

      id = R.id.perspective_normal_rb;
      RadioButton perspectiveNormalRb = ViewBindings.findChildViewById(rootView, id);
      if (perspectiveNormalRb == null) {
        break missingId;
      }

      id = R.id.perspective_rg;
      RadioGroup perspectiveRg = ViewBindings.findChildViewById(rootView, id);
      if (perspectiveRg == null) {
        break missingId;
      }

      id = R.id.product_logo_iv;
      ImageView productLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (productLogoIv == null) {
        break missingId;
      }

      id = R.id.product_player_view;
      PanoAnimationView productPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (productPlayerView == null) {
        break missingId;
      }

      id = R.id.qq_item;
      RelativeLayout qqItem = ViewBindings.findChildViewById(rootView, id);
      if (qqItem == null) {
        break missingId;
      }

      id = R.id.qzone_item;
      RelativeLayout qzoneItem = ViewBindings.findChildViewById(rootView, id);
      if (qzoneItem == null) {
        break missingId;
      }

      id = R.id.share_items_layout;
      LinearLayout shareItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareItemsLayout == null) {
        break missingId;
      }

      id = R.id.square2_template_rb;
      RadioButton square2TemplateRb = ViewBindings.findChildViewById(rootView, id);
      if (square2TemplateRb == null) {
        break missingId;
      }

      id = R.id.square_template_rb;
      RadioButton squareTemplateRb = ViewBindings.findChildViewById(rootView, id);
      if (squareTemplateRb == null) {
        break missingId;
      }

      id = R.id.template_container;
      RelativeLayout templateContainer = ViewBindings.findChildViewById(rootView, id);
      if (templateContainer == null) {
        break missingId;
      }

      id = R.id.template_layout;
      RelativeLayout templateLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateLayout == null) {
        break missingId;
      }

      id = R.id.template_rg;
      RadioGroup templateRg = ViewBindings.findChildViewById(rootView, id);
      if (templateRg == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBar topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.wechat_item;
      RelativeLayout wechatItem = ViewBindings.findChildViewById(rootView, id);
      if (wechatItem == null) {
        break missingId;
      }

      id = R.id.wechat_moment_item;
      RelativeLayout wechatMomentItem = ViewBindings.findChildViewById(rootView, id);
      if (wechatMomentItem == null) {
        break missingId;
      }

      id = R.id.weibo_item;
      RelativeLayout weiboItem = ViewBindings.findChildViewById(rootView, id);
      if (weiboItem == null) {
        break missingId;
      }

      // The cast means bind only succeeds on a tree whose root is a RelativeLayout; any other root
      // type throws ClassCastException here, after all lookups have passed.
      return new FragmentProductCardShareBinding((RelativeLayout) rootView, bottomTemplateRb,
          contentLayout, downloadIv, emptyView, horizontal2TemplateRb, horizontalTemplateRb,
          normalTemplateRb, perspectiveAsteroidRb, perspectiveBallRb, perspectiveFishEyeRb,
          perspectiveLayout, perspectiveNormalRb, perspectiveRg, productLogoIv, productPlayerView,
          qqItem, qzoneItem, shareItemsLayout, square2TemplateRb, squareTemplateRb,
          templateContainer, templateLayout, templateRg, topbar, wechatItem, wechatMomentItem,
          weiboItem);
    }
    // getResourceName turns the int id into its full name, including package and type. For
    // example, if bottom_template_rb and content_layout are found but download_iv is not, the
    // break leaves id at R.id.download_iv, and the message names download_iv, even if later views
    // are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a complete binding or throws, so callers never receive a partly filled
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
