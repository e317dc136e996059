/*
 * Wraps the item_product_edit_channel_search layout, a RelativeLayout root holding one TextView
 * named search_text. inflate creates the tree and delegates to bind, which confirms the child
 * exists and returns an object keeping it with the root, so callers never repeat the lookup.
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

public final class ItemProductEditChannelSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView searchText;

  private ItemProductEditChannelSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductEditChannelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: no parent means no parent-derived layout params on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductEditChannelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so that addView below runs only when the caller asks,
    // and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_product_edit_channel_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductEditChannelSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block early means search_text was not found, and id then names it for the
    // exception below.
    missingId: {
      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException rather than a
      // missing-ID error.
      return new ItemProductEditChannelSearchBinding((RelativeLayout) rootView, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
