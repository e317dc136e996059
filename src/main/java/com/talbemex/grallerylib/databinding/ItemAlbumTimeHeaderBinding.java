/*
 * Binds the album time header row, a layout with a time label and a select-all label, to typed
 * fields. inflate creates the row and hands it to bind, which looks up both labels by id and
 * throws a NullPointerException naming whichever is missing first.
 */
package com.talbemex.grallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbemex.grallerylib.R;

/**
 * Allows access to the layout's views.
 */
public final class ItemAlbumTimeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTime;

  private ItemAlbumTimeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSelectAll, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvSelectAll = tvSelectAll;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumTimeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumTimeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so passing true with a
    // null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_album_time_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumTimeHeaderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // tv_select_all is checked before tv_time, so if both are absent the message names
    // tv_select_all.
    missingId: {
      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both labels are found; any other root type
      // throws ClassCastException.
      return new ItemAlbumTimeHeaderBinding((LinearLayout) rootView, tvSelectAll, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
