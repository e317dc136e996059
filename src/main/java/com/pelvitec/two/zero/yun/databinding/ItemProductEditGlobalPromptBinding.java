/*
 * Wraps the item_product_edit_global_prompt layout, whose RelativeLayout root is the only view it
 * exposes. inflate builds the tree and delegates to bind, which needs no child lookups and so
 * cannot fail on a missing ID.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitec.two.zero.yun.R;

public final class ItemProductEditGlobalPromptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemProductEditGlobalPromptBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductEditGlobalPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductEditGlobalPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_product_edit_global_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductEditGlobalPromptBinding bind(@NonNull View rootView) {
    // Fails fast with a named NullPointerException instead of letting the cast pass null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemProductEditGlobalPromptBinding((RelativeLayout) rootView);
  }
}
