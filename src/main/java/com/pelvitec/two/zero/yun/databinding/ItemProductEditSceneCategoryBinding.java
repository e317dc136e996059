/*
 * Wraps the item_product_edit_scene_category layout: a RelativeLayout root with one text view,
 * category_name. The inflate overloads pass the new tree to bind, which finds that child and
 * returns it with the root. The root is also stored as itemLayout, so two fields point at one
 * view.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class ItemProductEditSceneCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryName;

  /**
   * Holds the root view, cast in bind, not a child found by ID.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  private ItemProductEditSceneCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryName, @NonNull RelativeLayout itemLayout) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductEditSceneCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent, so it is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductEditSceneCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; the branch below adds the root when asked and throws
    // NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.item_product_edit_scene_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductEditSceneCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The only required lookup; reaching the code after this block means category_name was
    // missing, and id still holds it.
    missingId: {
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // Cast only after the text view is found, so a missing child is reported before a wrong root
      // type would be.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      return new ItemProductEditSceneCategoryBinding((RelativeLayout) rootView, categoryName,
          itemLayout);
    }
    // Converts the ID to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
