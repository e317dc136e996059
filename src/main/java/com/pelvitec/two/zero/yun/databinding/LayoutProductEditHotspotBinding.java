/*
 * Keeps typed references to seven children of the hotspot-editing layout: a bottom RelativeLayout,
 * a RecyclerView list, a prompt TextView and four LinearLayouts for delete, icon, scene and
 * setting. Both inflate methods inflate the layout and hand its root to bind, and bind can also be
 * called on an already inflated tree. bind checks each id in field order and returns an instance
 * only when all seven views exist; otherwise it throws a NullPointerException naming the first one
 * not found.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class LayoutProductEditHotspotBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout bottomLayout;

  public final LinearLayout hotspotDeleteLayout;

  public final LinearLayout hotspotIconLayout;

  public final RecyclerView hotspotList;

  public final TextView hotspotPromptText;

  public final LinearLayout hotspotSceneLayout;

  public final LinearLayout hotspotSettingLayout;

  private LayoutProductEditHotspotBinding(RelativeLayout rootView,
      RelativeLayout bottomLayout, LinearLayout hotspotDeleteLayout,
      LinearLayout hotspotIconLayout, RecyclerView hotspotList,
      TextView hotspotPromptText, LinearLayout hotspotSceneLayout,
      LinearLayout hotspotSettingLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.hotspotDeleteLayout = hotspotDeleteLayout;
    this.hotspotIconLayout = hotspotIconLayout;
    this.hotspotList = hotspotList;
    this.hotspotPromptText = hotspotPromptText;
    this.hotspotSceneLayout = hotspotSceneLayout;
    this.hotspotSettingLayout = hotspotSettingLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is returned detached and gets no layout parameters from a
   * container.
   */
  public static LayoutProductEditHotspotBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutProductEditHotspotBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout parameters from it and
    // still return the layout root for bind.
    View root = inflater.inflate(R.layout.layout_product_edit_hotspot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutProductEditHotspotBinding bind(View rootView) {
    int id;
    // Every lookup sets id before searching, so at any break id holds exactly the id that came
    // back null.
    missingId: {
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.hotspot_delete_layout;
      LinearLayout hotspotDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotspotDeleteLayout == null) {
        break missingId;
      }

      id = R.id.hotspot_icon_layout;
      LinearLayout hotspotIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotspotIconLayout == null) {
        break missingId;
      }

      id = R.id.hotspot_list;
      RecyclerView hotspotList = ViewBindings.findChildViewById(rootView, id);
      if (hotspotList == null) {
        break missingId;
      }

      id = R.id.hotspot_prompt_text;
      TextView hotspotPromptText = ViewBindings.findChildViewById(rootView, id);
      if (hotspotPromptText == null) {
        break missingId;
      }

      id = R.id.hotspot_scene_layout;
      LinearLayout hotspotSceneLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotspotSceneLayout == null) {
        break missingId;
      }

      id = R.id.hotspot_setting_layout;
      LinearLayout hotspotSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotspotSettingLayout == null) {
        break missingId;
      }

      // Reaching this point means none of the seven lookups returned null; the root must also be a
      // RelativeLayout for the cast to pass.
      return new LayoutProductEditHotspotBinding((RelativeLayout) rootView, bottomLayout,
          hotspotDeleteLayout, hotspotIconLayout, hotspotList, hotspotPromptText,
          hotspotSceneLayout, hotspotSettingLayout);
    }
    // A missing hotspot list, for example, gives a message ending in id/hotspot_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
