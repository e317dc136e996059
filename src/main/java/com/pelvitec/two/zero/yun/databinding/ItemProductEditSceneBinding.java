/*
 * Wraps the item_product_edit_scene layout: a RelativeLayout root holding one thumbnail image.
 * Both inflate overloads delegate to bind, which casts the root into itemLayout, finds
 * scene_thumb_img and returns both. A missing thumbnail is the only case that reaches the
 * missing-ID exception.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class ItemProductEditSceneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root; no child ID is needed for it.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView sceneThumbImg;

  private ItemProductEditSceneBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemLayout, @NonNull ImageView sceneThumbImg) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.sceneThumbImg = sceneThumbImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductEditSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductEditSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but is not attached to here; attaching is left to the branch
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_product_edit_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductEditSceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before the lookup, so a root of the wrong type throws ClassCastException before
      // scene_thumb_img is searched.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      // id is assigned only here, which is enough because the block can only break after this
      // line, so the message code below always has a value.
      id = R.id.scene_thumb_img;
      ImageView sceneThumbImg = ViewBindings.findChildViewById(rootView, id);
      if (sceneThumbImg == null) {
        break missingId;
      }

      return new ItemProductEditSceneBinding((RelativeLayout) rootView, itemLayout, sceneThumbImg);
    }
    // Names the missing thumbnail ID in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
