/*
 * Turns the fragment_card_share2 layout into one object whose final fields point to its required
 * child views by type. Both inflate overloads build the view tree detached, may add it to a
 * parent, and pass the root to bind, which is the single place an instance is built. bind looks up
 * each child by ID in a fixed order and calls the private constructor only when all thirty-three
 * are found. If any is missing, it throws and names the first missing ID. The root itself must be
 * a RelativeLayout, because bind casts it and getRoot returns it with that type.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;
import com.jalvinor.pack.playerlib.PanoView;

public final class FragmentCardShare2Binding implements ViewBinding {
  /**
   * The view handed to bind, which is the root of the tree that every public field belongs to;
   * getRoot returns this exact object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public child field is set once by the constructor, and bind never constructs with a null
   * lookup result, so each field holds a non-null view.
   */
  @NonNull
  public final RadioButton bottomTemplateRb;

  @NonNull
  public final CheckBox cbPlayVideo;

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
  public final AppCompatSeekBar playSeekBar;

  @NonNull
  public final TextView playTimeText;

  @NonNull
  public final ImageView productLogoIv;

  @NonNull
  public final RelativeLayout qqItem;

  @NonNull
  public final RelativeLayout qzoneItem;

  @NonNull
  public final RelativeLayout rlPlayVideo;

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

  @NonNull
  public final QMUITopBar topbar;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final TextView tvSlash;

  @NonNull
  public final PanoView webPano;

  @NonNull
  public final RelativeLayout wechatItem;

  @NonNull
  public final RelativeLayout wechatMomentItem;

  @NonNull
  public final RelativeLayout weiboItem;

  /**
   * Private, so bind is the only way to create an instance; it copies each argument into its field
   * without checks and relies on bind to have rejected nulls first. Argument order must match the
   * order bind uses, since many parameters share a type (several RadioButton and RelativeLayout
   * ones) and a swap would still compile.
   */
  private FragmentCardShare2Binding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton bottomTemplateRb, @NonNull CheckBox cbPlayVideo,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView downloadIv,
      @NonNull EmptyView emptyView, @NonNull RadioButton horizontal2TemplateRb,
      @NonNull RadioButton horizontalTemplateRb, @NonNull RadioButton normalTemplateRb,
      @NonNull RadioButton perspectiveAsteroidRb, @NonNull RadioButton perspectiveBallRb,
      @NonNull RadioButton perspectiveFishEyeRb, @NonNull LinearLayout perspectiveLayout,
      @NonNull RadioButton perspectiveNormalRb, @NonNull RadioGroup perspectiveRg,
      @NonNull AppCompatSeekBar playSeekBar, @NonNull TextView playTimeText,
      @NonNull ImageView productLogoIv, @NonNull RelativeLayout qqItem,
      @NonNull RelativeLayout qzoneItem, @NonNull RelativeLayout rlPlayVideo,
      @NonNull LinearLayout shareItemsLayout, @NonNull RadioButton square2TemplateRb,
      @NonNull RadioButton squareTemplateRb, @NonNull RelativeLayout templateContainer,
      @NonNull RelativeLayout templateLayout, @NonNull RadioGroup templateRg,
      @NonNull QMUITopBar topbar, @NonNull TextView totalTimeText, @NonNull TextView tvSlash,
      @NonNull PanoView webPano, @NonNull RelativeLayout wechatItem,
      @NonNull RelativeLayout wechatMomentItem, @NonNull RelativeLayout weiboItem) {
    this.rootView = rootView;
    this.bottomTemplateRb = bottomTemplateRb;
    this.cbPlayVideo = cbPlayVideo;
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
    this.playSeekBar = playSeekBar;
    this.playTimeText = playTimeText;
    this.productLogoIv = productLogoIv;
    this.qqItem = qqItem;
    this.qzoneItem = qzoneItem;
    this.rlPlayVideo = rlPlayVideo;
    this.shareItemsLayout = shareItemsLayout;
    this.square2TemplateRb = square2TemplateRb;
    this.squareTemplateRb = squareTemplateRb;
    this.templateContainer = templateContainer;
    this.templateLayout = templateLayout;
    this.templateRg = templateRg;
    this.topbar = topbar;
    this.totalTimeText = totalTimeText;
    this.tvSlash = tvSlash;
    this.webPano = webPano;
    this.wechatItem = wechatItem;
    this.wechatMomentItem = wechatMomentItem;
    this.weiboItem = weiboItem;
  }

  /**
   * Returns the same object bind received, typed as RelativeLayout, not any child container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the inflater gets a null root, so no parent-specific layout
   * parameters are built for the top element, and the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentCardShare2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters suited to that parent even though the
   * view is not attached. When attachToParent is true, parent must be non-null, since addView is
   * called on it directly.
   */
  @NonNull
  public static FragmentCardShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false here because with true the inflater returns the parent instead of the
    // inflated root, and bind would then search and cast the wrong view; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_card_share2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks that rootView holds every required child and wraps them all. It can also be called
   * directly on a view inflated elsewhere, as long as that view is a RelativeLayout containing all
   * the IDs.
   */
  @NonNull
  public static FragmentCardShare2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Labeled block that gives every failure one exit. Each null lookup breaks out to the code
    // after the block, while the success path returns from inside, so that code runs only when a
    // view is missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If both download_iv and topbar
      // were absent, only download_iv would be named, because it is checked fourth and topbar
      // twenty-seventh.
      id = R.id.bottom_template_rb;
      // A null result means no view with this ID was found and triggers the break. The generic
      // result is cast to the declared type on assignment, so a view of another class would fail
      // here with ClassCastException rather than the missing-view error.
      RadioButton bottomTemplateRb = ViewBindings.findChildViewById(rootView, id);
      if (bottomTemplateRb == null) {
        break missingId;
      }

      id = R.id.cbPlayVideo;
      CheckBox cbPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (cbPlayVideo == null) {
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

      id = R.id.play_seek_bar;
      AppCompatSeekBar playSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekBar == null) {
        break missingId;
      }

      id = R.id.play_time_text;
      TextView playTimeText = ViewBindings.findChildViewById(rootView, id);
      if (playTimeText == null) {
        break missingId;
      }

      id = R.id.product_logo_iv;
      ImageView productLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (productLogoIv == null) {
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

      id = R.id.rlPlayVideo;
      RelativeLayout rlPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayVideo == null) {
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

      id = R.id.total_time_text;
      TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = R.id.tvSlash;
      TextView tvSlash = ViewBindings.findChildViewById(rootView, id);
      if (tvSlash == null) {
        break missingId;
      }

      id = R.id.webPano;
      PanoView webPano = ViewBindings.findChildViewById(rootView, id);
      if (webPano == null) {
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

      // Reached only when every lookup succeeded. The root cast comes last, so a root that holds
      // every child but is not a RelativeLayout fails here with ClassCastException instead of the
      // missing-view message.
      return new FragmentCardShare2Binding((RelativeLayout) rootView, bottomTemplateRb, cbPlayVideo,
          contentLayout, downloadIv, emptyView, horizontal2TemplateRb, horizontalTemplateRb,
          normalTemplateRb, perspectiveAsteroidRb, perspectiveBallRb, perspectiveFishEyeRb,
          perspectiveLayout, perspectiveNormalRb, perspectiveRg, playSeekBar, playTimeText,
          productLogoIv, qqItem, qzoneItem, rlPlayVideo, shareItemsLayout, square2TemplateRb,
          squareTemplateRb, templateContainer, templateLayout, templateRg, topbar, totalTimeText,
          tvSlash, webPano, wechatItem, wechatMomentItem, weiboItem);
    }
    // Runs only after a break; getResourceName turns the numeric ID into its package:type/entry
    // name, for example one ending in id/topbar, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers get either a fully populated binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
