/*
 * Binds the views of the fragment_insta360_1 layout into one typed holder, so callers reach twenty
 * child views and one nested top-bar binding through final fields instead of repeated lookups.
 * Both inflate methods build the view tree and end in bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks up each required id in a fixed order. It then either builds the
 * holder through the private constructor or throws, naming the first id it could not find. The
 * root must be a RelativeLayout, and each field is set once and never reassigned.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.sdkmedia.player.capture.InstaCapturePlayerView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;
import com.pelvitec.two.zero.yun.page.upload.ui.NoScrollViewPager;
import com.youth.banner.Banner;

/**
 * The constructor is private, so instances come only from bind, and each public field therefore
 * refers to a view that bind actually found under the root.
 */
public final class FragmentInsta3601Binding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot rather than as a public field like the child
   * views.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RelativeLayout cameraLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final QMUIRadiusImageView imgThumb;

  @NonNull
  public final InstaCapturePlayerView preview;

  @NonNull
  public final TextView processingText;

  @NonNull
  public final TextView promptBuyText;

  @NonNull
  public final QMUIRoundButton promptConnectButton;

  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final QMUIRoundButton promptRetryButton;

  @NonNull
  public final TextView promptUnableConnectText;

  @NonNull
  public final RelativeLayout rlPrompt;

  @NonNull
  public final TextView startingPreviewText;

  @NonNull
  public final ImageView takePhotoImg;

  @NonNull
  public final NoScrollViewPager takePhotoViewPager;

  @NonNull
  public final QMUIRoundButton text;

  /**
   * Unlike the other fields, this holds a second binding object built from the included layout's
   * root view, so that layout's own views are reached through it rather than directly here.
   */
  @NonNull
  public final IncludeInsta360TopbarBinding topBarLayout;

  @NonNull
  public final ImageView triangle;

  /**
   * Only stores references; every lookup and null check has already happened in bind before this
   * runs.
   */
  private FragmentInsta3601Binding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull RelativeLayout cameraLayout, @NonNull RelativeLayout contentLayout,
      @NonNull TextView countdownText, @NonNull EmptyView emptyView,
      @NonNull ImageView imgMore, @NonNull QMUIRadiusImageView imgThumb,
      @NonNull InstaCapturePlayerView preview, @NonNull TextView processingText,
      @NonNull TextView promptBuyText, @NonNull QMUIRoundButton promptConnectButton,
      @NonNull LinearLayout promptLayout, @NonNull QMUIRoundButton promptRetryButton,
      @NonNull TextView promptUnableConnectText, @NonNull RelativeLayout rlPrompt,
      @NonNull TextView startingPreviewText, @NonNull ImageView takePhotoImg,
      @NonNull NoScrollViewPager takePhotoViewPager, @NonNull QMUIRoundButton text,
      @NonNull IncludeInsta360TopbarBinding topBarLayout, @NonNull ImageView triangle) {
    this.rootView = rootView;
    this.banner = banner;
    this.cameraLayout = cameraLayout;
    this.contentLayout = contentLayout;
    this.countdownText = countdownText;
    this.emptyView = emptyView;
    this.imgMore = imgMore;
    this.imgThumb = imgThumb;
    this.preview = preview;
    this.processingText = processingText;
    this.promptBuyText = promptBuyText;
    this.promptConnectButton = promptConnectButton;
    this.promptLayout = promptLayout;
    this.promptRetryButton = promptRetryButton;
    this.promptUnableConnectText = promptUnableConnectText;
    this.rlPrompt = rlPrompt;
    this.startingPreviewText = startingPreviewText;
    this.takePhotoImg = takePhotoImg;
    this.takePhotoViewPager = takePhotoViewPager;
    this.text = text;
    this.topBarLayout = topBarLayout;
    this.triangle = triangle;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout through a covariant return, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no parent to build layout params for the root from, and
   * nothing is attached.
   */
  @NonNull
  public static FragmentInsta3601Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsta3601Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true would
    // return the parent rather than the layout's own root, and bind needs that root; passing
    // parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_insta360_1, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The view is added before bind runs, so if bind then throws, the root
    // is already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsta3601Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break leaves the block, it still names the
    // view that was not found, and the error after the block reports that id.
    int id;
    // Labelled block: any failed lookup breaks out to the throw below, so the return inside is
    // reached only when every required view exists.
    missingId: {
      id = R.id.banner;
      // findChildViewById returns null rather than throwing when no view with this id is found
      // under the root. The lookups run in the order written, so if both banner and camera_layout
      // were absent, only banner would be reported.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.camera_layout;
      RelativeLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.countdown_text;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.imgThumb;
      QMUIRadiusImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.preview;
      InstaCapturePlayerView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.processing_text;
      TextView processingText = ViewBindings.findChildViewById(rootView, id);
      if (processingText == null) {
        break missingId;
      }

      id = R.id.prompt_buy_text;
      TextView promptBuyText = ViewBindings.findChildViewById(rootView, id);
      if (promptBuyText == null) {
        break missingId;
      }

      id = R.id.prompt_connect_button;
      QMUIRoundButton promptConnectButton = ViewBindings.findChildViewById(rootView, id);
      if (promptConnectButton == null) {
        break missingId;
      }

      id = R.id.prompt_layout;
      LinearLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.prompt_retry_button;
      QMUIRoundButton promptRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (promptRetryButton == null) {
        break missingId;
      }

      id = R.id.prompt_unable_connect_text;
      TextView promptUnableConnectText = ViewBindings.findChildViewById(rootView, id);
      if (promptUnableConnectText == null) {
        break missingId;
      }

      id = R.id.rlPrompt;
      RelativeLayout rlPrompt = ViewBindings.findChildViewById(rootView, id);
      if (rlPrompt == null) {
        break missingId;
      }

      id = R.id.starting_preview_text;
      TextView startingPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (startingPreviewText == null) {
        break missingId;
      }

      id = R.id.take_photo_img;
      ImageView takePhotoImg = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoImg == null) {
        break missingId;
      }

      id = R.id.take_photo_view_pager;
      NoScrollViewPager takePhotoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoViewPager == null) {
        break missingId;
      }

      id = R.id.text;
      QMUIRoundButton text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      // Taken as a plain View because it is the root of an included layout; the next step wraps it
      // in that layout's typed binding.
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Anything the nested bind throws propagates directly rather than going through the
      // missing-id message below.
      IncludeInsta360TopbarBinding binding_topBarLayout = IncludeInsta360TopbarBinding.bind(topBarLayout);

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new FragmentInsta3601Binding((RelativeLayout) rootView, banner, cameraLayout,
          contentLayout, countdownText, emptyView, imgMore, imgThumb, preview, processingText,
          promptBuyText, promptConnectButton, promptLayout, promptRetryButton, promptUnableConnectText,
          rlPrompt, startingPreviewText, takePhotoImg, takePhotoViewPager, text, binding_topBarLayout,
          triangle);
    }
    // Reached only through a break. getResourceName turns the int id into a package:id/name
    // string, so a missing camera_layout yields a message ending in id/camera_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
