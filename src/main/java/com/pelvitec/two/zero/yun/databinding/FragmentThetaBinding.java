/*
 * Binds the fragment_theta layout, whose root is a RelativeLayout, to twenty-four typed fields,
 * among them a Banner, an MJpegView, QMUI round buttons and plain image and text views. inflate
 * turns the layout into views and hands the root to bind. bind resolves every id in a fixed order
 * and stops at the first missing one with a NullPointerException that names it; otherwise it
 * passes all views to the private constructor in that same order. The holder keeps only these
 * references, captured once at bind time.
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

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvitec.two.zero.yun.R;
import com.youth.banner.Banner;
import com.jalvinor.pack.cameralib.theta.view.MJpegView;

public final class FragmentThetaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be the Banner class from com.youth.banner. A view with the banner id of another class
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final RelativeLayout cameraLayout;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Typed as plain View, so any kind of view with the fake_status_bar id passes the lookup. The
   * other fields require their specific classes.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final QMUIRadiusImageView imgThumb;

  @NonNull
  public final ImageView ivVideoPrompt;

  @NonNull
  public final LinearLayout llTakePhotoPrompt;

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

  /**
   * Named text but typed QMUIRoundButton. The view with id text must be that button class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QMUIRoundButton text;

  @NonNull
  public final TextView textTakePhotoPrompt;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final TextView tvVideoTime;

  /**
   * Typed MJpegView from the camera library. bind requires the view with id viewLive to be that
   * class.
   */
  @NonNull
  public final MJpegView viewLive;

  /**
   * Parameter order must match the argument order in bind. Several parameters share a type, such
   * as four child RelativeLayouts, five ImageViews and six TextViews, so swapped arguments would
   * still compile yet wire the wrong views.
   */
  private FragmentThetaBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull RelativeLayout cameraLayout, @NonNull ImageView closeImg,
      @NonNull RelativeLayout contentLayout, @NonNull View fakeStatusBar,
      @NonNull ImageView imgMore, @NonNull QMUIRadiusImageView imgThumb,
      @NonNull ImageView ivVideoPrompt, @NonNull LinearLayout llTakePhotoPrompt,
      @NonNull TextView processingText, @NonNull TextView promptBuyText,
      @NonNull QMUIRoundButton promptConnectButton, @NonNull LinearLayout promptLayout,
      @NonNull QMUIRoundButton promptRetryButton, @NonNull TextView promptUnableConnectText,
      @NonNull RelativeLayout rlPrompt, @NonNull TextView startingPreviewText,
      @NonNull ImageView takePhotoImg, @NonNull QMUIRoundButton text,
      @NonNull TextView textTakePhotoPrompt, @NonNull RelativeLayout topBar,
      @NonNull ImageView triangle, @NonNull TextView tvVideoTime, @NonNull MJpegView viewLive) {
    this.rootView = rootView;
    this.banner = banner;
    this.cameraLayout = cameraLayout;
    this.closeImg = closeImg;
    this.contentLayout = contentLayout;
    this.fakeStatusBar = fakeStatusBar;
    this.imgMore = imgMore;
    this.imgThumb = imgThumb;
    this.ivVideoPrompt = ivVideoPrompt;
    this.llTakePhotoPrompt = llTakePhotoPrompt;
    this.processingText = processingText;
    this.promptBuyText = promptBuyText;
    this.promptConnectButton = promptConnectButton;
    this.promptLayout = promptLayout;
    this.promptRetryButton = promptRetryButton;
    this.promptUnableConnectText = promptUnableConnectText;
    this.rlPrompt = rlPrompt;
    this.startingPreviewText = startingPreviewText;
    this.takePhotoImg = takePhotoImg;
    this.text = text;
    this.textTakePhotoPrompt = textTakePhotoPrompt;
    this.topBar = topBar;
    this.triangle = triangle;
    this.tvVideoTime = tvVideoTime;
    this.viewLive = viewLive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThetaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself rather than the parent, which is what
    // bind and the cast to RelativeLayout expect.
    View root = inflater.inflate(R.layout.fragment_theta, parent, false);
    if (attachToParent) {
      // Reached only when attaching was requested. parent must then be non-null, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThetaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first. Because lookups stop at the first miss, if banner and viewLive are both
      // absent, only banner is reported.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.camera_layout;
      RelativeLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.close_img;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      // Only presence is checked here, since View accepts any class.
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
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

      id = R.id.ivVideoPrompt;
      ImageView ivVideoPrompt = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPrompt == null) {
        break missingId;
      }

      id = R.id.llTakePhotoPrompt;
      LinearLayout llTakePhotoPrompt = ViewBindings.findChildViewById(rootView, id);
      if (llTakePhotoPrompt == null) {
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

      id = R.id.text;
      // The declared class here is QMUIRoundButton, though the id is text. A TextView with this id
      // would pass the null check only to fail the cast at assignment.
      QMUIRoundButton text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textTakePhotoPrompt;
      TextView textTakePhotoPrompt = ViewBindings.findChildViewById(rootView, id);
      if (textTakePhotoPrompt == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.tvVideoTime;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      id = R.id.viewLive;
      // The last lookup, reached only when all twenty-three earlier ids were found.
      MJpegView viewLive = ViewBindings.findChildViewById(rootView, id);
      if (viewLive == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout; any other view throws ClassCastException even after
      // every lookup has succeeded.
      return new FragmentThetaBinding((RelativeLayout) rootView, banner, cameraLayout, closeImg,
          contentLayout, fakeStatusBar, imgMore, imgThumb, ivVideoPrompt, llTakePhotoPrompt,
          processingText, promptBuyText, promptConnectButton, promptLayout, promptRetryButton,
          promptUnableConnectText, rlPrompt, startingPreviewText, takePhotoImg, text,
          textTakePhotoPrompt, topBar, triangle, tvVideoTime, viewLive);
    }
    // Reached only by a break. For example, if prompt_layout is missing, the twelve earlier
    // lookups succeed and the message ends in a name of the form package:id/prompt_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
