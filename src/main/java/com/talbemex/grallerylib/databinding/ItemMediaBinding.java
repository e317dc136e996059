/*
 * Binds one media grid cell inside a FrameLayout root: a thumbnail, a checkbox, flag, play and
 * uploaded icons, a name label and a mask view. bind resolves each child id in turn and throws a
 * NullPointerException naming the first one missing; otherwise it returns a binding whose fields
 * are all non-null. frItem is not looked up, because it is the root view itself, so frItem and
 * getRoot() return the same object.
 */
package com.talbemex.grallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbemex.grallerylib.R;
import com.talbemex.grallerylib.view.SquareImageView;

/**
 * Allows access to the layout's views.
 */
public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  /**
   * Same object as rootView, exposed under its own name so callers can treat the cell container
   * like any other view field.
   */
  @NonNull
  public final FrameLayout frItem;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SquareImageView ivThumb;

  @NonNull
  public final ImageView ivUploaded;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vMask;

  private ItemMediaBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull FrameLayout frItem, @NonNull ImageView ivFlag, @NonNull ImageView ivPlay,
      @NonNull SquareImageView ivThumb, @NonNull ImageView ivUploaded, @NonNull TextView tvName,
      @NonNull View vMask) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.frItem = frItem;
    this.ivFlag = ivFlag;
    this.ivPlay = ivPlay;
    this.ivThumb = ivThumb;
    this.ivUploaded = ivUploaded;
    this.tvName = tvName;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies only layout params; attaching is done by addView below, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because
      // ViewBindings.findChildViewById looks only inside the root's children and would not return
      // the root. A root that is not a FrameLayout fails here with ClassCastException, before any
      // later id is checked.
      FrameLayout frItem = (FrameLayout) rootView;

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      // Found under the custom SquareImageView type, so a plain ImageView with this id would fail
      // with ClassCastException at this assignment.
      SquareImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.iv_uploaded;
      ImageView ivUploaded = ViewBindings.findChildViewById(rootView, id);
      if (ivUploaded == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_mask;
      // Typed as plain View, so a view of any kind with this id satisfies the lookup.
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as frItem.
      return new ItemMediaBinding((FrameLayout) rootView, cbCheck, frItem, ivFlag, ivPlay, ivThumb,
          ivUploaded, tvName, vMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
