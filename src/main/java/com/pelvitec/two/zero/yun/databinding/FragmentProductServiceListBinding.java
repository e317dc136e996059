/*
 * Holds typed references to the views of the fragment_product_service_list layout, whose root is a
 * LinearLayout. Callers either inflate the layout through an inflate overload or pass an existing
 * root to bind. Both paths end in bind, which looks up six child views by id and only then builds
 * the object. The root and every child field are final and set once in the private constructor, so
 * an instance built by bind holds all six views.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.market.view.TouchCheckView;

public final class FragmentProductServiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final RecyclerView rvRight;

  @NonNull
  public final TouchCheckView touchCheck;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvRefreshUp;

  /**
   * Private, so bind is the only place in this class that creates an instance, and it does so only
   * after checking each view for null.
   */
  private FragmentProductServiceListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvLeft, @NonNull RecyclerView rvRight,
      @NonNull TouchCheckView touchCheck, @NonNull TextView tvBarTitle,
      @NonNull TextView tvRefreshUp) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.touchCheck = touchCheck;
    this.tvBarTitle = tvBarTitle;
    this.tvRefreshUp = tvRefreshUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so layout parameters on the root element are not
    // applied and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root rather than
    // the parent, while parent still supplies layout params. The add below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_product_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductServiceListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_left;
      RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.touch_check;
      TouchCheckView touchCheck = ViewBindings.findChildViewById(rootView, id);
      if (touchCheck == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_refresh_up;
      TextView tvRefreshUp = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshUp == null) {
        break missingId;
      }

      // The cast assumes rootView is a LinearLayout; any other root type makes this throw
      // ClassCastException.
      return new FragmentProductServiceListBinding((LinearLayout) rootView, ivBack, rvLeft,
          rvRight, touchCheck, tvBarTitle, tvRefreshUp);
    }
    // Reached only through a break, with id holding the first lookup that came back null. For
    // example, a layout lacking rv_left reports that id even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
