/*
 * Wraps a RelativeLayout row holding a TextView and an ImageView, and gives typed access to them.
 * Callers get an instance through inflate, which inflates item_product_video_share_music and
 * passes the root to bind, or through bind on a view they inflated themselves. bind finds each
 * child by id and either returns a filled binding or throws.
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

public final class ItemProductVideoShareMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is not a child view: bind casts rootView and stores that same object here and in
   * rootView, so mainLayout and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView musicNameTv;

  @NonNull
  public final ImageView musicThumbIv;

  private ItemProductVideoShareMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull TextView musicNameTv,
      @NonNull ImageView musicThumbIv) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.musicNameTv = musicNameTv;
    this.musicThumbIv = musicThumbIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductVideoShareMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductVideoShareMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params, while false keeps the root detached. Attaching
    // is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_product_video_share_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductVideoShareMusicBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when children are also missing.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.music_name_tv;
      TextView musicNameTv = ViewBindings.findChildViewById(rootView, id);
      if (musicNameTv == null) {
        break missingId;
      }

      id = R.id.music_thumb_iv;
      ImageView musicThumbIv = ViewBindings.findChildViewById(rootView, id);
      if (musicThumbIv == null) {
        break missingId;
      }

      return new ItemProductVideoShareMusicBinding((RelativeLayout) rootView, mainLayout,
          musicNameTv, musicThumbIv);
    }
    // id still holds the last id tried. With only music_thumb_iv absent, the message ends in that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
