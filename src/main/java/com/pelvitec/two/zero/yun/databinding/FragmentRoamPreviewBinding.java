/*
 * Binds the fragment_roam_preview layout, whose root is a FrameLayout holding twelve named
 * children, including a BasicX5WebView, an EmptyView and a QMUIRoundButton. An instance is created
 * either through inflate, which builds the tree and calls bind, or straight through bind with an
 * existing root. bind looks up each child by id in a fixed order, stops at the first one not found
 * and throws with its resource name. When all are found it casts the root and calls the private
 * constructor, and the resulting fields are public, final and fixed for the life of the object.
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
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;
import com.jalvinor.pack.playerlib.base.BasicX5WebView;

public final class FragmentRoamPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView imgReturn;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final LinearLayout topbar;

  @NonNull
  public final TextView tvRemoveAds;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final BasicX5WebView webPreview;

  /**
   * Private; only bind constructs it, after each of the twelve lookups has returned a non-null
   * view.
   */
  private FragmentRoamPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull EmptyView emptyView, @NonNull ImageView imgReturn,
      @NonNull ImageView imgShare, @NonNull RelativeLayout llContent, @NonNull ImageView loadingImg,
      @NonNull RelativeLayout loadingLayout, @NonNull RelativeLayout rlTop,
      @NonNull LinearLayout topbar, @NonNull TextView tvRemoveAds, @NonNull TextView tvTitle,
      @NonNull BasicX5WebView webPreview) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.emptyView = emptyView;
    this.imgReturn = imgReturn;
    this.imgShare = imgShare;
    this.llContent = llContent;
    this.loadingImg = loadingImg;
    this.loadingLayout = loadingLayout;
    this.rlTop = rlTop;
    this.topbar = topbar;
    this.tvRemoveAds = tvRemoveAds;
    this.tvTitle = tvTitle;
    this.webPreview = webPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoamPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so layout parameters on the root element are not applied and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoamPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind needs. attachToParent
    // then adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_roam_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoamPreviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The ids here mix camelCase and snake_case names, such as btnSave and loading_img; each
      // must match the layout exactly or the lookup returns null.
      id = R.id.btnSave;
      QMUIRoundButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.imgReturn;
      ImageView imgReturn = ViewBindings.findChildViewById(rootView, id);
      if (imgReturn == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.llContent;
      RelativeLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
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

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // topbar is taken as a LinearLayout. The generic lookup casts to the declared type, so a
      // view of another class under this id would throw ClassCastException rather than return
      // null.
      id = R.id.topbar;
      LinearLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tvRemoveAds;
      TextView tvRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAds == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webPreview;
      BasicX5WebView webPreview = ViewBindings.findChildViewById(rootView, id);
      if (webPreview == null) {
        break missingId;
      }

      // All twelve views were found; the cast demands a FrameLayout root, matching the getRoot
      // return type.
      return new FragmentRoamPreviewBinding((FrameLayout) rootView, btnSave, emptyView, imgReturn,
          imgShare, llContent, loadingImg, loadingLayout, rlTop, topbar, tvRemoveAds, tvTitle,
          webPreview);
    }
    // id holds the failed lookup's id, so if webPreview is the only absent view, the message names
    // it after all eleven earlier lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
