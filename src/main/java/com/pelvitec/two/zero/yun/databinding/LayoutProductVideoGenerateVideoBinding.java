/*
 * Keeps typed references to two TextViews, a cancel label and a progress label, inside a
 * RelativeLayout root. Both inflate methods route through bind, which looks up the cancel view
 * first and then the progress view, and throws a NullPointerException naming whichever id is
 * missing first.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class LayoutProductVideoGenerateVideoBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView generateVideoCancelTv;

  public final TextView generateVideoProgressTv;

  private LayoutProductVideoGenerateVideoBinding(RelativeLayout rootView,
      TextView generateVideoCancelTv, TextView generateVideoProgressTv) {
    this.rootView = rootView;
    this.generateVideoCancelTv = generateVideoCancelTv;
    this.generateVideoProgressTv = generateVideoProgressTv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutProductVideoGenerateVideoBinding inflate(LayoutInflater inflater) {
    // With no parent given and attachToParent false, the root is returned detached and no addView
    // happens.
    return inflate(inflater, null, false);
  }

  public static LayoutProductVideoGenerateVideoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_product_video_generate_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutProductVideoGenerateVideoBinding bind(View rootView) {
    int id;
    // Breaking out of this block skips the return and falls through to the error path with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.generate_video_cancel_tv;
      TextView generateVideoCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (generateVideoCancelTv == null) {
        break missingId;
      }

      id = R.id.generate_video_progress_tv;
      TextView generateVideoProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (generateVideoProgressTv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout.
      return new LayoutProductVideoGenerateVideoBinding((RelativeLayout) rootView,
          generateVideoCancelTv, generateVideoProgressTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
