/*
 * Keeps typed references to the image and the QMUI vertical text view inside a LinearLayout used
 * as a product-edit tab item. inflate inflates that layout and passes its root to bind, which
 * finds tab_img and then tab_text, returning an instance only when both are present and otherwise
 * throwing a NullPointerException naming the absent id.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
import com.pelvitec.two.zero.yun.R;

public final class LayoutProductEditTabItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView tabImg;

  public final QMUIVerticalTextView tabText;

  private LayoutProductEditTabItemBinding(LinearLayout rootView,
      ImageView tabImg, QMUIVerticalTextView tabText) {
    this.rootView = rootView;
    this.tabImg = tabImg;
    this.tabText = tabText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutProductEditTabItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutProductEditTabItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the layout root as the return value; the manual addView
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_product_edit_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutProductEditTabItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tab_img;
      ImageView tabImg = ViewBindings.findChildViewById(rootView, id);
      if (tabImg == null) {
        break missingId;
      }

      id = R.id.tab_text;
      QMUIVerticalTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new LayoutProductEditTabItemBinding((LinearLayout) rootView, tabImg, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
