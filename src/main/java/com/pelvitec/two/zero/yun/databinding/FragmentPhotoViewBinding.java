/*
 * Wraps the fragment_photo_view layout: a PhotoViewPager and two TextViews inside a RelativeLayout
 * root. inflate always binds the freshly inflated root. bind returns a binding only when page_tv,
 * pager and save_image_tv are all found; otherwise it throws a NullPointerException with the first
 * missing resource name.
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
import com.pelvitec.two.zero.yun.basiclib.widget.PhotoViewPager;

public final class FragmentPhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pageTv;

  /**
   * Typed as PhotoViewPager, so the view under pager must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final PhotoViewPager pager;

  @NonNull
  public final TextView saveImageTv;

  private FragmentPhotoViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView pageTv,
      @NonNull PhotoViewPager pager, @NonNull TextView saveImageTv) {
    this.rootView = rootView;
    this.pageTv = pageTv;
    this.pager = pager;
    this.saveImageTv = saveImageTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that bind receives the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run page_tv, pager, save_image_tv. id always tracks the one being searched, so a
    // break leaves the missing one in id.
    missingId: {
      id = R.id.page_tv;
      TextView pageTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTv == null) {
        break missingId;
      }

      id = R.id.pager;
      PhotoViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.save_image_tv;
      TextView saveImageTv = ViewBindings.findChildViewById(rootView, id);
      if (saveImageTv == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; it is reached only after all three views were found.
      return new FragmentPhotoViewBinding((RelativeLayout) rootView, pageTv, pager, saveImageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
