/*
 * Binds the fragment_video_share layout to typed fields. Its LinearLayout root holds a
 * QMUIAlphaTextView cancelTv and seven LinearLayout item containers. inflate produces the tree and
 * hands it to bind. bind checks the eight children in the order they are declared and builds one
 * immutable binding from them and the root.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.pelvitec.two.zero.yun.R;

public final class FragmentVideoShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIAlphaTextView cancelTv;

  @NonNull
  public final LinearLayout linkItem;

  @NonNull
  public final LinearLayout qqItem;

  @NonNull
  public final LinearLayout qzoneItem;

  @NonNull
  public final LinearLayout reportItem;

  @NonNull
  public final LinearLayout wechatItem;

  @NonNull
  public final LinearLayout wechatMomentItem;

  @NonNull
  public final LinearLayout weiboItem;

  /**
   * Private, so every instance comes from bind. bind has already checked each argument against
   * null, and the final fields are never reassigned.
   */
  private FragmentVideoShareBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaTextView cancelTv, @NonNull LinearLayout linkItem,
      @NonNull LinearLayout qqItem, @NonNull LinearLayout qzoneItem,
      @NonNull LinearLayout reportItem, @NonNull LinearLayout wechatItem,
      @NonNull LinearLayout wechatMomentItem, @NonNull LinearLayout weiboItem) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.linkItem = linkItem;
    this.qqItem = qqItem;
    this.qzoneItem = qzoneItem;
    this.reportItem = reportItem;
    this.wechatItem = wechatItem;
    this.wechatMomentItem = wechatMomentItem;
    this.weiboItem = weiboItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout. The item containers are reached through the public fields,
    // not by searching this root again.
    return rootView;
  }

  @NonNull
  public static FragmentVideoShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the new root, which bind needs.
    // Attaching is left to the addView below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      QMUIAlphaTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.link_item;
      // The seven item ids share the type LinearLayout, so only an absent id or a view of another
      // type fails here. Two item ids swapped in the layout would still bind.
      LinearLayout linkItem = ViewBindings.findChildViewById(rootView, id);
      if (linkItem == null) {
        break missingId;
      }

      id = R.id.qq_item;
      LinearLayout qqItem = ViewBindings.findChildViewById(rootView, id);
      if (qqItem == null) {
        break missingId;
      }

      id = R.id.qzone_item;
      LinearLayout qzoneItem = ViewBindings.findChildViewById(rootView, id);
      if (qzoneItem == null) {
        break missingId;
      }

      id = R.id.report_item;
      LinearLayout reportItem = ViewBindings.findChildViewById(rootView, id);
      if (reportItem == null) {
        break missingId;
      }

      id = R.id.wechat_item;
      LinearLayout wechatItem = ViewBindings.findChildViewById(rootView, id);
      if (wechatItem == null) {
        break missingId;
      }

      id = R.id.wechat_moment_item;
      LinearLayout wechatMomentItem = ViewBindings.findChildViewById(rootView, id);
      if (wechatMomentItem == null) {
        break missingId;
      }

      id = R.id.weibo_item;
      LinearLayout weiboItem = ViewBindings.findChildViewById(rootView, id);
      if (weiboItem == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast needs the layout's root to be a
      // LinearLayout, or it throws ClassCastException.
      return new FragmentVideoShareBinding((LinearLayout) rootView, cancelTv, linkItem, qqItem,
          qzoneItem, reportItem, wechatItem, wechatMomentItem, weiboItem);
    }
    // id keeps the id of the failed lookup. For example, a missing report_item leaves id at
    // R.id.report_item, and getResourceName gives its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
