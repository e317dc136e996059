/*
 * Holds direct references to the views of one web-view top bar: a status-bar spacer, an inner bar,
 * four image buttons, a title text and the root itself. An instance comes from inflate, which
 * builds the view tree from the layout resource and passes it to bind, or from bind alone on a
 * tree that already exists. bind looks up each child by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. The root must be a QMUITopBarLayout,
 * and both getRoot and the topbarLayout field return that same root.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelvitec.two.zero.yun.R;

public final class IncludeWebviewTopbarBinding implements ViewBinding {
  @NonNull
  private final QMUITopBarLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Same object as rootView, because bind takes it by casting the root rather than by searching
   * for it, so no child with this ID is required.
   */
  @NonNull
  public final QMUITopBarLayout topbarLayout;

  @NonNull
  public final AppCompatImageButton topbarLeftBackImage;

  @NonNull
  public final AppCompatImageButton topbarLeftCloseImage;

  @NonNull
  public final AppCompatImageButton topbarRightCloseImage;

  @NonNull
  public final AppCompatImageButton topbarRightShareImage;

  @NonNull
  public final TextView topbarTitleTv;

  private IncludeWebviewTopbarBinding(@NonNull QMUITopBarLayout rootView,
      @NonNull View fakeStatusBar, @NonNull RelativeLayout topbar,
      @NonNull QMUITopBarLayout topbarLayout, @NonNull AppCompatImageButton topbarLeftBackImage,
      @NonNull AppCompatImageButton topbarLeftCloseImage,
      @NonNull AppCompatImageButton topbarRightCloseImage,
      @NonNull AppCompatImageButton topbarRightShareImage, @NonNull TextView topbarTitleTv) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.topbar = topbar;
    this.topbarLayout = topbarLayout;
    this.topbarLeftBackImage = topbarLeftBackImage;
    this.topbarLeftCloseImage = topbarLeftCloseImage;
    this.topbarRightCloseImage = topbarRightCloseImage;
    this.topbarRightShareImage = topbarRightShareImage;
    this.topbarTitleTv = topbarTitleTv;
  }

  @Override
  @NonNull
  public QMUITopBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWebviewTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWebviewTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params. Attaching is
    // done below so that the value returned is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.include_webview_topbar, parent, false);
    if (attachToParent) {
      // parent is @Nullable, but passing attachToParent as true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWebviewTopbarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried, so the
    // error below names the first missing view in lookup order. A full match returns from inside
    // the block.
    missingId: {
      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // This is a cast, not a lookup. A root that is not a QMUITopBarLayout throws
      // ClassCastException here instead of the missing-view error.
      QMUITopBarLayout topbarLayout = (QMUITopBarLayout) rootView;

      id = R.id.topbar_left_back_image;
      AppCompatImageButton topbarLeftBackImage = ViewBindings.findChildViewById(rootView, id);
      if (topbarLeftBackImage == null) {
        break missingId;
      }

      id = R.id.topbar_left_close_image;
      AppCompatImageButton topbarLeftCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (topbarLeftCloseImage == null) {
        break missingId;
      }

      id = R.id.topbar_right_close_image;
      AppCompatImageButton topbarRightCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (topbarRightCloseImage == null) {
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

      return new IncludeWebviewTopbarBinding((QMUITopBarLayout) rootView, fakeStatusBar, topbar,
          topbarLayout, topbarLeftBackImage, topbarLeftCloseImage, topbarRightCloseImage,
          topbarRightShareImage, topbarTitleTv);
    }
    // Reached only through a break. It turns the numeric ID back into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
