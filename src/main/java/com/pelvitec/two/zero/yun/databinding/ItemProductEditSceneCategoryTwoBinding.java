/*
 * Wraps the item_product_edit_scene_category_two layout, which exposes the same fields as the
 * other category row but inflates its own layout file. inflate builds the tree and delegates to
 * bind, which requires the category_name text view and returns it with the root. The root is
 * stored twice, as the root and as itemLayout.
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

public final class ItemProductEditSceneCategoryTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryName;

  /**
   * Points at the root itself; bind fills it from rootView, not from an ID lookup.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  private ItemProductEditSceneCategoryTwoBinding(@NonNull RelativeLayout rootView,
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
  public static ItemProductEditSceneCategoryTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductEditSceneCategoryTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when passed, only shapes layout params here; attaching needs attachToParent true
    // and a non-null parent.
    View root = inflater.inflate(R.layout.item_product_edit_scene_category_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductEditSceneCategoryTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only category_name is required, so a break always reports that ID, found under the same name
    // as in the other category layout.
    missingId: {
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // Cast after the lookup, so a root that is not a RelativeLayout throws ClassCastException
      // only once the text view exists.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      return new ItemProductEditSceneCategoryTwoBinding((RelativeLayout) rootView, categoryName,
          itemLayout);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
