/*
 * Keeps typed references to a RelativeLayout button area and its view-setting Button within a
 * RelativeLayout root. The inflate methods inflate the layout and hand its root to bind, which
 * looks up both ids in turn and throws a NullPointerException naming the first one it cannot find.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class LayoutProductEditViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout buttonLayout;

  public final Button viewSettingButton;

  private LayoutProductEditViewBinding(RelativeLayout rootView,
      RelativeLayout buttonLayout, Button viewSettingButton) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.viewSettingButton = viewSettingButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutProductEditViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutProductEditViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, is returned here because attaching is deferred to the addView
    // call below.
    View root = inflater.inflate(R.layout.layout_product_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutProductEditViewBinding bind(View rootView) {
    int id;
    // button_layout is tried first, so when both views are absent the error names button_layout.
    missingId: {
      id = R.id.button_layout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.view_setting_button;
      Button viewSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (viewSettingButton == null) {
        break missingId;
      }

      return new LayoutProductEditViewBinding((RelativeLayout) rootView, buttonLayout,
          viewSettingButton);
    }
    // getResourceName converts the int id into its full name, for example one ending in
    // id/view_setting_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
