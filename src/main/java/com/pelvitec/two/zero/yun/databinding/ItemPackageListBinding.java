/*
 * Wraps the item_package_list layout so callers reach its views through typed fields instead of
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind. bind resolves
 * the two text views and stores them with the root in one object whose fields never change. The
 * llItem field and the root are the same LinearLayout, so the layout needs only the two text IDs.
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

import com.pelvitec.two.zero.yun.R;

public final class ItemPackageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, cast in bind, not a separate child found by ID.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPrice;

  private ItemPackageListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llItem,
      @NonNull TextView tvPackageName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.tvPackageName = tvPackageName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent, while the add is left to the check below. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_package_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout llItem = (LinearLayout) rootView;

    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding the first
    // view not found. If tv_packageName is found but tv_price is not, the message names tv_price.
    missingId: {
      id = R.id.tv_packageName;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemPackageListBinding((LinearLayout) rootView, llItem, tvPackageName, tvPrice);
    }
    // Turns the numeric ID into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
