/*
 * Keeps typed references to a RadioGroup and three RadioButtons, for horizontal, square and
 * vertical frames, inside a HorizontalScrollView root. The inflate methods inflate the layout and
 * pass its root to bind, which finds the four views by id in field order and builds an instance
 * only when all are present, otherwise throwing a NullPointerException that names the first
 * missing id.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class LayoutProductVideoShareFrameBinding implements ViewBinding {
  private final HorizontalScrollView rootView;

  public final RadioButton frameHorizontalScreenRb;

  public final RadioGroup frameRg;

  public final RadioButton frameSquareRb;

  public final RadioButton frameVerticalScreenRb;

  private LayoutProductVideoShareFrameBinding(HorizontalScrollView rootView,
      RadioButton frameHorizontalScreenRb, RadioGroup frameRg,
      RadioButton frameSquareRb, RadioButton frameVerticalScreenRb) {
    this.rootView = rootView;
    this.frameHorizontalScreenRb = frameHorizontalScreenRb;
    this.frameRg = frameRg;
    this.frameSquareRb = frameSquareRb;
    this.frameVerticalScreenRb = frameVerticalScreenRb;
  }

  @Override
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  public static LayoutProductVideoShareFrameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutProductVideoShareFrameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the scroll view root as the inflater's return value; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_product_video_share_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutProductVideoShareFrameBinding bind(View rootView) {
    int id;
    // The buttons are found by id beneath the root independently of frame_rg; bind does not check
    // that they sit inside that group.
    missingId: {
      id = R.id.frame_horizontal_screen_rb;
      RadioButton frameHorizontalScreenRb = ViewBindings.findChildViewById(rootView, id);
      if (frameHorizontalScreenRb == null) {
        break missingId;
      }

      id = R.id.frame_rg;
      RadioGroup frameRg = ViewBindings.findChildViewById(rootView, id);
      if (frameRg == null) {
        break missingId;
      }

      id = R.id.frame_square_rb;
      RadioButton frameSquareRb = ViewBindings.findChildViewById(rootView, id);
      if (frameSquareRb == null) {
        break missingId;
      }

      id = R.id.frame_vertical_screen_rb;
      RadioButton frameVerticalScreenRb = ViewBindings.findChildViewById(rootView, id);
      if (frameVerticalScreenRb == null) {
        break missingId;
      }

      // The cast requires the bound view to be a HorizontalScrollView.
      return new LayoutProductVideoShareFrameBinding((HorizontalScrollView) rootView,
          frameHorizontalScreenRb, frameRg, frameSquareRb, frameVerticalScreenRb);
    }
    // If frame_rg is absent while frame_horizontal_screen_rb exists, id is R.id.frame_rg here and
    // the message ends with id/frame_rg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
