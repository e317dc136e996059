/*
 * Binds the fragment_payment_success layout, whose LinearLayout root holds a QMUIRoundButton and a
 * TextView. inflate routes through bind, which requires both ids and otherwise throws a
 * NullPointerException naming the missing one.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvitec.two.zero.yun.R;

public final class FragmentPaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stored as a QMUIRoundButton. bind assigns the lookup result to this type, so a view of another
   * class under tvCheckOrder fails with ClassCastException.
   */
  @NonNull
  public final QMUIRoundButton tvCheckOrder;

  @NonNull
  public final TextView tvCheckOther;

  private FragmentPaymentSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton tvCheckOrder, @NonNull TextView tvCheckOther) {
    this.rootView = rootView;
    this.tvCheckOrder = tvCheckOrder;
    this.tvCheckOther = tvCheckOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root from the inflater, not the parent, is bound, because attaching happens separately
    // after inflation.
    View root = inflater.inflate(R.layout.fragment_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root is already added before bind runs, so a missing view
    // leaves it attached.
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // tvCheckOrder is checked first, so if both views are missing only it is named in the message.
    missingId: {
      id = R.id.tvCheckOrder;
      QMUIRoundButton tvCheckOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOrder == null) {
        break missingId;
      }

      id = R.id.tv_check_other;
      TextView tvCheckOther = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOther == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match getRoot's return type; a root of another type
      // fails here with ClassCastException.
      return new FragmentPaymentSuccessBinding((LinearLayout) rootView, tvCheckOrder, tvCheckOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
