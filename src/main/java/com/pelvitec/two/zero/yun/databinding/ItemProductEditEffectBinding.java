/*
 * Wraps the item_product_edit_effect layout: a LinearLayout root with an image and a name text.
 * Both inflate overloads end in bind, which looks up effect_img and then effect_name_text, failing
 * on the first one absent. The root itself also serves as itemLayout, so that field needs no ID of
 * its own in the layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class ItemProductEditEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView effectImg;

  @NonNull
  public final TextView effectNameText;

  /**
   * Same object as the root; bind casts rootView rather than searching for a child.
   */
  @NonNull
  public final LinearLayout itemLayout;

  private ItemProductEditEffectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView effectImg, @NonNull TextView effectNameText,
      @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.effectImg = effectImg;
    this.effectNameText = effectNameText;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductEditEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent, so it is not attached and carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductEditEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; adding it happens in the branch
    // below and throws NullPointerException if attachToParent is true with no parent.
    View root = inflater.inflate(R.layout.item_product_edit_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductEditEffectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and store the ID first; if both views are missing, effect_img
    // is the one reported.
    missingId: {
      id = R.id.effect_img;
      ImageView effectImg = ViewBindings.findChildViewById(rootView, id);
      if (effectImg == null) {
        break missingId;
      }

      id = R.id.effect_name_text;
      TextView effectNameText = ViewBindings.findChildViewById(rootView, id);
      if (effectNameText == null) {
        break missingId;
      }

      // Done after both lookups so the cast happens only once every required child exists.
      LinearLayout itemLayout = (LinearLayout) rootView;

      return new ItemProductEditEffectBinding((LinearLayout) rootView, effectImg, effectNameText,
          itemLayout);
    }
    // Converts the stored ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
