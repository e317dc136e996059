/*
 * Gives typed access to a RelativeLayout row from item_roam_preview_scene that holds one ImageView
 * and two TextViews. inflate builds the view tree and passes its root to bind. bind looks up each
 * child by id in a fixed order and either returns a binding whose final fields never change
 * afterwards, or throws naming the first absent id.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class ItemRoamPreviewSceneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is not a child: bind stores the cast root here, so content and getRoot() return the same
   * view.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView tvType;

  private ItemRoamPreviewSceneBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull ImageView imgThumb, @NonNull TextView textName,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.content = content;
    this.imgThumb = imgThumb;
    this.textName = textName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoamPreviewSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoamPreviewSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below when asked, and that step
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_roam_preview_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoamPreviewSceneBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      RelativeLayout content = (RelativeLayout) rootView;

      // Lookup order decides which id is reported. With textName and tv_type both absent, the
      // exception names textName, because the block is left at the first failure.
      id = R.id.imgThumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemRoamPreviewSceneBinding((RelativeLayout) rootView, content, imgThumb, textName,
          tvType);
    }
    // getResourceName turns the int id into its package-qualified name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
