/*
 * Binds the order_confirm_fragment layout, rooted in a LinearLayout, to twenty public view fields:
 * radio buttons and a RadioGroup, a QMUI round button, images, linear and relative layouts, a
 * RecyclerView and a set of text views. inflate builds the view tree and hands it to bind. bind
 * looks up each child by id in the same order as the fields and stops at the first one that is
 * absent. A returned binding therefore has every field set, and the caller shows the view returned
 * by getRoot.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvitec.two.zero.yun.R;

public final class OrderConfirmFragmentBinding implements ViewBinding {
  /**
   * The inflated LinearLayout itself, returned by getRoot. Every other field is a descendant found
   * by id under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton btnAlipay;

  /**
   * Declared as a QMUI round button rather than a plain Button. The view with id btn_pay in the
   * layout must be of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QMUIRoundButton btnPay;

  @NonNull
  public final RadioButton btnWx;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final LinearLayout llAddName;

  @NonNull
  public final LinearLayout llAddressSelect;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * bind only locates this list. Any adapter or layout manager must be set by the caller after
   * binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlAllAddress;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvAddrName;

  @NonNull
  public final TextView tvAddrPhone;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNoAddress;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvSelectOtherAddr;

  @NonNull
  public final TextView tvTotalPrice;

  private OrderConfirmFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton btnAlipay, @NonNull QMUIRoundButton btnPay, @NonNull RadioButton btnWx,
      @NonNull ImageView ivBack, @NonNull ImageView ivDefault, @NonNull LinearLayout llAddName,
      @NonNull LinearLayout llAddressSelect, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlAddress,
      @NonNull RelativeLayout rlAllAddress, @NonNull TextView tvAddr,
      @NonNull TextView tvAddrName, @NonNull TextView tvAddrPhone, @NonNull TextView tvBarTitle,
      @NonNull TextView tvCount, @NonNull TextView tvNoAddress, @NonNull TextView tvPackageName,
      @NonNull TextView tvSelectOtherAddr, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.btnAlipay = btnAlipay;
    this.btnPay = btnPay;
    this.btnWx = btnWx;
    this.ivBack = ivBack;
    this.ivDefault = ivDefault;
    this.llAddName = llAddName;
    this.llAddressSelect = llAddressSelect;
    this.radioGroup = radioGroup;
    this.recyclerView = recyclerView;
    this.rlAddress = rlAddress;
    this.rlAllAddress = rlAllAddress;
    this.tvAddr = tvAddr;
    this.tvAddrName = tvAddrName;
    this.tvAddrPhone = tvAddrPhone;
    this.tvBarTitle = tvBarTitle;
    this.tvCount = tvCount;
    this.tvNoAddress = tvNoAddress;
    this.tvPackageName = tvPackageName;
    this.tvSelectOtherAddr = tvSelectOtherAddr;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root is returned without parent layout
    // params and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that bind receives the layout's own LinearLayout root
    // and not the parent. Attaching is done afterwards by addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.order_confirm_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step stores the id first and breaks on null. id then names the first missing view,
      // and no later views are searched once one is missing.
      id = R.id.btn_alipay;
      RadioButton btnAlipay = ViewBindings.findChildViewById(rootView, id);
      if (btnAlipay == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      // findChildViewById is generic, so the cast to QMUIRoundButton is unchecked until this
      // assignment. A view of another class under btn_pay throws ClassCastException instead of
      // taking the missing-id path.
      QMUIRoundButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_wx;
      RadioButton btnWx = ViewBindings.findChildViewById(rootView, id);
      if (btnWx == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ll_add_name;
      LinearLayout llAddName = ViewBindings.findChildViewById(rootView, id);
      if (llAddName == null) {
        break missingId;
      }

      id = R.id.ll_address_select;
      LinearLayout llAddressSelect = ViewBindings.findChildViewById(rootView, id);
      if (llAddressSelect == null) {
        break missingId;
      }

      // The lookup uses the resource names exactly as they are declared in the layout, including
      // radioGroup, recyclerView and tv_packageName. Renaming an id in the layout without changing
      // it here sends bind down the missing-id path.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_address;
      RelativeLayout rlAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rl_all_address;
      RelativeLayout rlAllAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlAllAddress == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_addr_name;
      TextView tvAddrName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddrName == null) {
        break missingId;
      }

      id = R.id.tv_addr_phone;
      TextView tvAddrPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAddrPhone == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_no_address;
      TextView tvNoAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAddress == null) {
        break missingId;
      }

      id = R.id.tv_packageName;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_select_other_addr;
      TextView tvSelectOtherAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOtherAddr == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // All twenty views are non-null here, because every null was already sent to the failure
      // path. The argument order must match the constructor's parameter list, since several
      // parameters share a type and a swap would still compile.
      return new OrderConfirmFragmentBinding((LinearLayout) rootView, btnAlipay, btnPay, btnWx,
          ivBack, ivDefault, llAddName, llAddressSelect, radioGroup, recyclerView, rlAddress,
          rlAllAddress, tvAddr, tvAddrName, tvAddrPhone, tvBarTitle, tvCount, tvNoAddress,
          tvPackageName, tvSelectOtherAddr, tvTotalPrice);
    }
    // Reached only through a break. The exception names the first missing id in its
    // package:type/name form, for example package:id/tv_total_price when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
