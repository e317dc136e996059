/*
 * Keeps typed references to the bottom RelativeLayout and the RecyclerView of an effect-editing
 * layout whose root is also a RelativeLayout. The inflate methods inflate that layout and pass its
 * root to bind, which finds both children by id and throws a NullPointerException naming whichever
 * one is missing first.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class LayoutProductEditEffectBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout bottomLayout;

  public final RecyclerView effectList;

  private LayoutProductEditEffectBinding(RelativeLayout rootView,
      RelativeLayout bottomLayout, RecyclerView effectList) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.effectList = effectList;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutProductEditEffectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutProductEditEffectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back from the inflater; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_product_edit_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutProductEditEffectBinding bind(View rootView) {
    int id;
    missingId: {
      // bottom_layout is checked before effect_list, so if both are absent the message names
      // bottom_layout.
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.effect_list;
      RecyclerView effectList = ViewBindings.findChildViewById(rootView, id);
      if (effectList == null) {
        break missingId;
      }

      return new LayoutProductEditEffectBinding((RelativeLayout) rootView, bottomLayout, effectList
          );
    }
    // getResourceName expands the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
