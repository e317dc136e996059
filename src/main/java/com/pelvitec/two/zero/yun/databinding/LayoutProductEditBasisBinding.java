/*
 * Keeps typed references to seven children of a RelativeLayout used for basic product editing: a
 * QMUI priority linear layout, three LinearLayout rows, a RelativeLayout and two TextViews.
 * Instances come from inflate, which inflates the layout and hands its root to bind, or from bind
 * called directly on an existing tree. bind looks up each child by id, stops at the first one it
 * cannot find and throws a NullPointerException naming it; only when all seven are found does it
 * cast the root and call the private constructor.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.pelvitec.two.zero.yun.R;

public final class LayoutProductEditBasisBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final QMUIPriorityLinearLayout editSceneNameLayout;

  public final LinearLayout globalSettingsLayout;

  public final LinearLayout introductionLayout;

  public final LinearLayout musicLayout;

  public final RelativeLayout sceneNameLayout;

  public final TextView sceneNameText;

  public final TextView sceneText;

  private LayoutProductEditBasisBinding(RelativeLayout rootView,
      QMUIPriorityLinearLayout editSceneNameLayout,
      LinearLayout globalSettingsLayout, LinearLayout introductionLayout,
      LinearLayout musicLayout, RelativeLayout sceneNameLayout,
      TextView sceneNameText, TextView sceneText) {
    this.rootView = rootView;
    this.editSceneNameLayout = editSceneNameLayout;
    this.globalSettingsLayout = globalSettingsLayout;
    this.introductionLayout = introductionLayout;
    this.musicLayout = musicLayout;
    this.sceneNameLayout = sceneNameLayout;
    this.sceneNameText = sceneNameText;
    this.sceneText = sceneText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the returned root stays detached for the caller to
   * place.
   */
  public static LayoutProductEditBasisBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutProductEditBasisBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that inflate hands bind the layout root, not parent.
    View root = inflater.inflate(R.layout.layout_product_edit_basis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutProductEditBasisBinding bind(View rootView) {
    int id;
    // Ids are tried in the order of the fields, so when several are absent only the earliest one
    // is reported.
    missingId: {
      id = R.id.edit_scene_name_layout;
      QMUIPriorityLinearLayout editSceneNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (editSceneNameLayout == null) {
        break missingId;
      }

      id = R.id.global_settings_layout;
      LinearLayout globalSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalSettingsLayout == null) {
        break missingId;
      }

      id = R.id.introduction_layout;
      LinearLayout introductionLayout = ViewBindings.findChildViewById(rootView, id);
      if (introductionLayout == null) {
        break missingId;
      }

      id = R.id.music_layout;
      LinearLayout musicLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicLayout == null) {
        break missingId;
      }

      id = R.id.scene_name_layout;
      RelativeLayout sceneNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameLayout == null) {
        break missingId;
      }

      id = R.id.scene_name_text;
      TextView sceneNameText = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameText == null) {
        break missingId;
      }

      id = R.id.scene_text;
      TextView sceneText = ViewBindings.findChildViewById(rootView, id);
      if (sceneText == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new LayoutProductEditBasisBinding((RelativeLayout) rootView, editSceneNameLayout,
          globalSettingsLayout, introductionLayout, musicLayout, sceneNameLayout, sceneNameText,
          sceneText);
    }
    // For example, with edit_scene_name_layout found but global_settings_layout absent, id equals
    // R.id.global_settings_layout and the message ends with id/global_settings_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
