/*
 * Holds typed references to the fragment_product_share layout: a LinearLayout root, one
 * QMUIAlphaTextView and ten LinearLayout children. inflate creates the view tree and hands its
 * root to bind. bind fetches every child by id in a fixed order and constructs the object only
 * when all eleven are found; otherwise it throws naming the first missing id. Fields are public
 * and final, so callers read the views directly after one successful bind, and the references
 * never change afterwards.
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

public final class FragmentProductShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIAlphaTextView cancelTv;

  @NonNull
  public final LinearLayout cardItem;

  @NonNull
  public final LinearLayout linkItem;

  @NonNull
  public final LinearLayout llLineTwo;

  @NonNull
  public final LinearLayout qqItem;

  @NonNull
  public final LinearLayout qzoneItem;

  @NonNull
  public final LinearLayout reportItem;

  @NonNull
  public final LinearLayout videoItem;

  @NonNull
  public final LinearLayout wechatItem;

  @NonNull
  public final LinearLayout wechatMomentItem;

  @NonNull
  public final LinearLayout weiboItem;

  /**
   * Only bind calls this private constructor, so every field it stores has already passed a null
   * check.
   */
  private FragmentProductShareBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaTextView cancelTv, @NonNull LinearLayout cardItem,
      @NonNull LinearLayout linkItem, @NonNull LinearLayout llLineTwo, @NonNull LinearLayout qqItem,
      @NonNull LinearLayout qzoneItem, @NonNull LinearLayout reportItem,
      @NonNull LinearLayout videoItem, @NonNull LinearLayout wechatItem,
      @NonNull LinearLayout wechatMomentItem, @NonNull LinearLayout weiboItem) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.cardItem = cardItem;
    this.linkItem = linkItem;
    this.llLineTwo = llLineTwo;
    this.qqItem = qqItem;
    this.qzoneItem = qzoneItem;
    this.reportItem = reportItem;
    this.videoItem = videoItem;
    this.wechatItem = wechatItem;
    this.wechatMomentItem = wechatMomentItem;
    this.weiboItem = weiboItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so inflate returns the layout
    // root and bind can look up its children. Attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_product_share, parent, false);
    // parent is nullable in the signature but is dereferenced here, so passing null with
    // attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductShareBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      QMUIAlphaTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.card_item;
      LinearLayout cardItem = ViewBindings.findChildViewById(rootView, id);
      if (cardItem == null) {
        break missingId;
      }

      id = R.id.link_item;
      LinearLayout linkItem = ViewBindings.findChildViewById(rootView, id);
      if (linkItem == null) {
        break missingId;
      }

      id = R.id.ll_line_two;
      LinearLayout llLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (llLineTwo == null) {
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

      id = R.id.video_item;
      LinearLayout videoItem = ViewBindings.findChildViewById(rootView, id);
      if (videoItem == null) {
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

      // All eleven lookups succeeded. The cast requires the inflated root to be a LinearLayout, or
      // a ClassCastException is thrown.
      return new FragmentProductShareBinding((LinearLayout) rootView, cancelTv, cardItem, linkItem,
          llLineTwo, qqItem, qzoneItem, reportItem, videoItem, wechatItem, wechatMomentItem,
          weiboItem);
    }
    // getResourceName turns the numeric id into its full resource name. If card_item alone is
    // missing, the message ends with that name rather than a number, and the lookups after it
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
