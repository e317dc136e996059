/*
 * Binds one fragment_photo_view_item layout: a PhotoView for the image plus an empty state made of
 * a LinearLayout and two TextViews. bind looks up the four ids in order and builds the binding
 * only if each is present; the first absent id ends the search in a NullPointerException with its
 * resource name. inflate wraps a fresh inflation and can attach the root to a parent first.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelvitec.two.zero.yun.R;

public final class FragmentPhotoViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyContentTv;

  @NonNull
  public final TextView emptyRetryTv;

  /**
   * The same empty_view id is typed as EmptyView in FragmentPanoEditBinding; each binding uses the
   * view class declared in its own layout, here a LinearLayout.
   */
  @NonNull
  public final LinearLayout emptyView;

  /**
   * Stored as a PhotoView; nothing in this binding sets its image or zoom.
   */
  @NonNull
  public final PhotoView imageView;

  private FragmentPhotoViewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyContentTv, @NonNull TextView emptyRetryTv,
      @NonNull LinearLayout emptyView, @NonNull PhotoView imageView) {
    this.rootView = rootView;
    this.emptyContentTv = emptyContentTv;
    this.emptyRetryTv = emptyRetryTv;
    this.emptyView = emptyView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_photo_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent is true, the root is already in parent when bind runs, so a failed bind
    // leaves it attached.
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoViewItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Order is empty_content_tv, empty_retry_tv, empty_view, image_view. With only image_view
    // missing, the three earlier lookups succeed and the message names image_view.
    missingId: {
      id = R.id.empty_content_tv;
      TextView emptyContentTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentTv == null) {
        break missingId;
      }

      id = R.id.empty_retry_tv;
      TextView emptyRetryTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyRetryTv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.image_view;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a layout with another root type fails with
      // ClassCastException after all four views were found.
      return new FragmentPhotoViewItemBinding((RelativeLayout) rootView, emptyContentTv,
          emptyRetryTv, emptyView, imageView);
    }
    // Reached only by a break; getResourceName resolves id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
