/*
 * Gives typed access to the photo browser layout: a pager, a centred image, order and save text
 * views, a video player and an embedded navigation bar. bind finds each child by id in a fixed
 * order and wraps the nav include in its own ViewNavBinding. It throws a NullPointerException
 * naming the first id that is absent. The inflate overloads only create the view tree and then
 * delegate to bind.
 */
package com.talbemex.grallerylib.databinding;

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
import androidx.viewpager.widget.ViewPager;

import com.talbemex.grallerylib.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Allows access to the layout's views.
 */
public final class ActivityPhotoBrowserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCenter;

  /**
   * Holds the binding of the included navigation bar rather than a raw view, so its back, right
   * and title views are reached as nav.ibBack and the like.
   */
  @NonNull
  public final ViewNavBinding nav;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView tvPhotoOrder;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  private ActivityPhotoBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCenter, @NonNull ViewNavBinding nav, @NonNull ViewPager pager,
      @NonNull TextView tvPhotoOrder, @NonNull TextView tvSave,
      @NonNull StandardGSYVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.ivCenter = ivCenter;
    this.nav = nav;
    this.pager = pager;
    this.tvPhotoOrder = tvPhotoOrder;
    this.tvSave = tvSave;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBrowserBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.nav;
      // Looked up as a plain View because only its children are used, through the nested binding.
      View nav = ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
        break missingId;
      }
      // The include is bound as soon as it is found; if the nav layout lacks one of its own
      // children, ViewNavBinding.bind throws with that inner id before pager or any later view is
      // checked.
      ViewNavBinding binding_nav = ViewNavBinding.bind(nav);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tv_photo_order;
      TextView tvPhotoOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoOrder == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      StandardGSYVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; otherwise this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ActivityPhotoBrowserBinding((RelativeLayout) rootView, ivCenter, binding_nav,
          pager, tvPhotoOrder, tvSave, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
