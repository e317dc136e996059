/*
 * Binds fragment_x5_web to typed fields. Its RelativeLayout root is also exposed as rlAll. The
 * included view at topbar_layout is bound through IncludeWebviewTopbarBinding.bind into a nested
 * binding instead of a raw view. inflate produces the tree and passes it to bind, which resolves
 * the children in order and builds one immutable binding.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.widget.X5WebView;

public final class FragmentX5WebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final RelativeLayout llAnimation;

  @NonNull
  public final QMUIProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlAll;

  /**
   * A nested binding for the included view at topbar_layout. Its children are reached through it
   * rather than through fields here.
   */
  @NonNull
  public final IncludeWebviewTopbarBinding topbarLayout;

  @NonNull
  public final View viewClose;

  @NonNull
  public final X5WebView webView;

  private FragmentX5WebBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAnimation,
      @NonNull RelativeLayout llAnimation, @NonNull QMUIProgressBar progressBar,
      @NonNull RelativeLayout rlAll, @NonNull IncludeWebviewTopbarBinding topbarLayout,
      @NonNull View viewClose, @NonNull X5WebView webView) {
    this.rootView = rootView;
    this.ivAnimation = ivAnimation;
    this.llAnimation = llAnimation;
    this.progressBar = progressBar;
    this.rlAll = rlAll;
    this.topbarLayout = topbarLayout;
    this.viewClose = viewClose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentX5WebBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentX5WebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached so bind gets it. With attachToParent set to true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_x5_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentX5WebBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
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

      id = R.id.progress_bar;
      QMUIProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rlAll needs no lookup because it is the root itself, cast here. rlAll and getRoot()
      // therefore return the same object, and no id is checked for it.
      RelativeLayout rlAll = (RelativeLayout) rootView;

      id = R.id.topbar_layout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      // Only the included root's presence is checked here. It is then passed to
      // IncludeWebviewTopbarBinding.bind before the lookups for view_close and web_view run.
      IncludeWebviewTopbarBinding binding_topbarLayout = IncludeWebviewTopbarBinding.bind(topbarLayout);

      id = R.id.view_close;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.web_view;
      X5WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rlAll and the first argument are the same object. The nested binding is passed instead of
      // the raw topbar view.
      return new FragmentX5WebBinding((RelativeLayout) rootView, ivAnimation, llAnimation,
          progressBar, rlAll, binding_topbarLayout, viewClose, webView);
    }
    // id still holds the last lookup tried. For example, a missing view_close reports
    // R.id.view_close by its qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
