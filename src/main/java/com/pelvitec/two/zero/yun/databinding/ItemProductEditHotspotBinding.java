/*
 * Wraps the item_product_edit_hotspot layout: a LinearLayout root with an image and a name text.
 * inflate builds the tree and passes it to bind, which finds hotspot_img, then hotspot_name_text,
 * and stops at the first absent. The root itself is exposed again as itemLayout, so the object
 * holds two references to one view.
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

public final class ItemProductEditHotspotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hotspotImg;

  @NonNull
  public final TextView hotspotNameText;

  /**
   * Points at the root view, not a separate child; the layout needs no ID for it.
   */
  @NonNull
  public final LinearLayout itemLayout;

  private ItemProductEditHotspotBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hotspotImg, @NonNull TextView hotspotNameText,
      @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.hotspotImg = hotspotImg;
    this.hotspotNameText = hotspotNameText;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductEditHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductEditHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; the add happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_edit_hotspot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductEditHotspotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search keeps the failing ID ready for the message; if hotspot_img is
    // missing, hotspot_name_text is never searched.
    missingId: {
      id = R.id.hotspot_img;
      ImageView hotspotImg = ViewBindings.findChildViewById(rootView, id);
      if (hotspotImg == null) {
        break missingId;
      }

      id = R.id.hotspot_name_text;
      TextView hotspotNameText = ViewBindings.findChildViewById(rootView, id);
      if (hotspotNameText == null) {
        break missingId;
      }

      // Cast only after both children are found, so a missing child is reported before any cast
      // problem with the root.
      LinearLayout itemLayout = (LinearLayout) rootView;

      return new ItemProductEditHotspotBinding((LinearLayout) rootView, hotspotImg, hotspotNameText,
          itemLayout);
    }
    // Maps the ID to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
