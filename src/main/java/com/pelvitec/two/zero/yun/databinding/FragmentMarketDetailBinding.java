/*
 * Binds the fragment_market_detail layout into a holder of nineteen typed child views under a
 * RelativeLayout root. inflate builds the view tree and hands its root to bind, and bind can also
 * be called directly on a tree inflated elsewhere. bind looks up each id in a fixed order. It then
 * either returns a fully populated instance through the private constructor or throws a
 * NullPointerException naming the first id not found, so no field of a returned instance is null.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.market.view.MarketDetailWebView;
import com.pelvitec.two.zero.yun.ui.SquareImageView;

/**
 * The constructor is private, so holding an instance means bind found every one of these views.
 */
public final class FragmentMarketDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRoundButton btnBuy;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPackageRight;

  @NonNull
  public final SquareImageView ivThumb;

  @NonNull
  public final LinearLayout llPackage;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlBottom;

  /**
   * Declared as NestedScrollView, so the element with id scrollView must be that type or a
   * subclass; any other type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvPackageExplan;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPackageNameBottom;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPriceBottom;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvSelectPackage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MarketDetailWebView webContent;

  private FragmentMarketDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRoundButton btnBuy, @NonNull ImageView ivBack, @NonNull ImageView ivPackageRight,
      @NonNull SquareImageView ivThumb, @NonNull LinearLayout llPackage, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rlBottom, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvBarTitle, @NonNull TextView tvPackageExplan,
      @NonNull TextView tvPackageName, @NonNull TextView tvPackageNameBottom,
      @NonNull TextView tvPrice, @NonNull TextView tvPrice1, @NonNull TextView tvPriceBottom,
      @NonNull TextView tvRemark, @NonNull TextView tvSelectPackage, @NonNull TextView tvTitle,
      @NonNull MarketDetailWebView webContent) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivBack = ivBack;
    this.ivPackageRight = ivPackageRight;
    this.ivThumb = ivThumb;
    this.llPackage = llPackage;
    this.llTop = llTop;
    this.rlBottom = rlBottom;
    this.scrollView = scrollView;
    this.tvBarTitle = tvBarTitle;
    this.tvPackageExplan = tvPackageExplan;
    this.tvPackageName = tvPackageName;
    this.tvPackageNameBottom = tvPackageNameBottom;
    this.tvPrice = tvPrice;
    this.tvPrice1 = tvPrice1;
    this.tvPriceBottom = tvPriceBottom;
    this.tvRemark = tvRemark;
    this.tvSelectPackage = tvSelectPackage;
    this.tvTitle = tvTitle;
    this.webContent = webContent;
  }

  /**
   * Returns the root that bind received, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so the returned view is the
    // layout's own root, the view bind expects, and not the parent.
    View root = inflater.inflate(R.layout.fragment_market_detail, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it; the root is
    // attached before bind, so a later bind failure still leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketDetailBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the labelled block, so the error below names
    // exactly the view that failed.
    int id;
    // Each lookup either succeeds and falls through to the next, or breaks here; the return inside
    // runs only when all nineteen lookups succeed.
    missingId: {
      id = R.id.btn_buy;
      // findChildViewById returns null when the id is absent under the root, and that null is
      // turned into a break instead of being stored.
      QMUIRoundButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_package_right;
      ImageView ivPackageRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPackageRight == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      SquareImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.ll_package;
      LinearLayout llPackage = ViewBindings.findChildViewById(rootView, id);
      if (llPackage == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // The ids are used exactly as written in the resources, camel case included, unlike the
      // underscore-separated ids around it.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_package_explan;
      TextView tvPackageExplan = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageExplan == null) {
        break missingId;
      }

      // tv_packageName keeps its mixed case in R, while the field drops the underscore and becomes
      // tvPackageName.
      id = R.id.tv_packageName;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_packageName_bottom;
      TextView tvPackageNameBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageNameBottom == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_price_bottom;
      TextView tvPriceBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBottom == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_select_package;
      TextView tvSelectPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPackage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_content;
      MarketDetailWebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout, otherwise
      // ClassCastException is thrown after all lookups passed.
      return new FragmentMarketDetailBinding((RelativeLayout) rootView, btnBuy, ivBack,
          ivPackageRight, ivThumb, llPackage, llTop, rlBottom, scrollView, tvBarTitle,
          tvPackageExplan, tvPackageName, tvPackageNameBottom, tvPrice, tvPrice1, tvPriceBottom,
          tvRemark, tvSelectPackage, tvTitle, webContent);
    }
    // Example: if only ll_top were absent, the five lookups before it succeed, id holds
    // R.id.ll_top, and the message ends with id/ll_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
