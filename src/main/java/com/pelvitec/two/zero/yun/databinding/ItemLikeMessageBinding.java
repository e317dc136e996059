/*
 * Binds the like-message row: a date text, a name text and a type text inside a RelativeLayout
 * root. The root is returned by both getRoot and itemLayout. inflate builds the tree and calls
 * bind, which resolves the three texts by ID in order. On the first one it cannot find, bind
 * throws a NullPointerException with that ID's resource name.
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

public final class ItemLikeMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView panoNameText;

  @NonNull
  public final TextView panoTypeText;

  private ItemLikeMessageBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateText,
      @NonNull RelativeLayout itemLayout, @NonNull TextView panoNameText,
      @NonNull TextView panoTypeText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.itemLayout = itemLayout;
    this.panoNameText = panoNameText;
    this.panoTypeText = panoTypeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done afterward, and only if asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_like_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the ID that just failed. For example, if
    // only pano_type_text is missing, date_text and pano_name_text succeed and the message names
    // pano_type_text.
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root is taken as itemLayout by a cast, so no child ID is needed for it. A wrong root
      // type throws ClassCastException instead.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.pano_name_text;
      TextView panoNameText = ViewBindings.findChildViewById(rootView, id);
      if (panoNameText == null) {
        break missingId;
      }

      id = R.id.pano_type_text;
      TextView panoTypeText = ViewBindings.findChildViewById(rootView, id);
      if (panoTypeText == null) {
        break missingId;
      }

      return new ItemLikeMessageBinding((RelativeLayout) rootView, dateText, itemLayout,
          panoNameText, panoTypeText);
    }
    // Reached only by a break. It converts the failing numeric ID into its resource name for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
