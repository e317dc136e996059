/*
 * Binds the fragment_video_player layout, whose root is a FrameLayout, to typed fields for nine
 * children: the content area, an EmptyView, a plain View fakeStatusBar, the topbar views with
 * their two image buttons and title, and an X5WebView. inflate creates the tree and always routes
 * it through bind. bind finds each child by id in a fixed order before it builds the immutable
 * binding. Calling bind on a tree already inflated from this layout runs the same checks without
 * inflating again.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;
import com.pelvitec.two.zero.yun.basiclib.widget.X5WebView;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final View fakeStatusBar;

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
  public final X5WebView webView;

  private FragmentVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull EmptyView emptyView,
      @NonNull View fakeStatusBar, @NonNull RelativeLayout topbar,
      @NonNull QMUITopBarLayout topbarLayout, @NonNull AppCompatImageButton topbarLeftBackImage,
      @NonNull AppCompatImageButton topbarRightShareImage, @NonNull TextView topbarTitleTv,
      @NonNull X5WebView webView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.fakeStatusBar = fakeStatusBar;
    this.topbar = topbar;
    this.topbarLayout = topbarLayout;
    this.topbarLeftBackImage = topbarLeftBackImage;
    this.topbarRightShareImage = topbarRightShareImage;
    this.topbarTitleTv = topbarTitleTv;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same object that was handed to bind, already cast to FrameLayout there.
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and attachToParent false. The caller
    // must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added through an explicit addView, so bind always receives the inflated root and
    // not the parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.content_layout;
      // findChildViewById searches below rootView, so these children can sit at any depth under
      // the root, not only as direct children.
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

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

      id = R.id.topbar_layout;
      // The result is used as a QMUITopBarLayout. A view with this id but of another type fails
      // the cast at this assignment, not with the missing-view message.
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

      id = R.id.web_view;
      X5WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root must be a FrameLayout for this cast
      // to pass.
      return new FragmentVideoPlayerBinding((FrameLayout) rootView, contentLayout, emptyView,
          fakeStatusBar, topbar, topbarLayout, topbarLeftBackImage, topbarRightShareImage,
          topbarTitleTv, webView);
    }
    // id names the first lookup that failed, for example R.id.web_view when only that view is
    // absent. getResourceName gives its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
