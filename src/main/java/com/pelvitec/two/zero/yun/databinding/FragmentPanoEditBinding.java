/*
 * Holds typed references to the views of the fragment_pano_edit layout, so a fragment can use them
 * without doing its own lookups. Both inflate overloads lead into bind. bind checks every required
 * id under the root in field order. On success it passes the views and four nested settings
 * bindings to the private constructor. The first id that is not found stops the checks and becomes
 * a NullPointerException naming that resource, so a returned binding always has all twenty fields
 * set, and they never change after construction.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;
import com.pelvitec.two.zero.yun.basiclib.widget.X5WebView;

public final class FragmentPanoEditBinding implements ViewBinding {
  /**
   * Private root, read only through getRoot. bind casts the view it receives to RelativeLayout
   * before storing it here, so the layout's top element has to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImg;

  /**
   * This is not a view but the binding of an included layout, built by that binding's own bind
   * from the view found under basis_settings_layout; its children are reached through this object.
   * effectSettingsLayout, hotspotSettingsLayout and viewSettingsLayout work the same way.
   */
  @NonNull
  public final LayoutProductEditBasisBinding basisSettingsLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView categoryTwoList;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LayoutProductEditEffectBinding effectSettingsLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LayoutProductEditHotspotBinding hotspotSettingsLayout;

  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final RelativeLayout scenesLayout;

  @NonNull
  public final RecyclerView scenesList;

  @NonNull
  public final RelativeLayout settingsLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final LayoutProductEditViewBinding viewSettingsLayout;

  /**
   * This is separate from emptyView because bind looks it up under its own id, web_empty_view, so
   * both empty views must exist in the layout.
   */
  @NonNull
  public final EmptyView webEmptyView;

  @NonNull
  public final X5WebView webView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor stores them without further checks.
   */
  private FragmentPanoEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImg,
      @NonNull LayoutProductEditBasisBinding basisSettingsLayout, @NonNull Button button,
      @NonNull RecyclerView categoryList, @NonNull RecyclerView categoryTwoList,
      @NonNull RelativeLayout contentLayout,
      @NonNull LayoutProductEditEffectBinding effectSettingsLayout,
      @NonNull EmptyView emptyView,
      @NonNull LayoutProductEditHotspotBinding hotspotSettingsLayout,
      @NonNull LinearLayout previewLayout, @NonNull LinearLayout saveLayout,
      @NonNull RelativeLayout scenesLayout, @NonNull RecyclerView scenesList,
      @NonNull RelativeLayout settingsLayout, @NonNull TabLayout tabs,
      @NonNull RelativeLayout topLayout, @NonNull LayoutProductEditViewBinding viewSettingsLayout,
      @NonNull EmptyView webEmptyView, @NonNull X5WebView webView) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.basisSettingsLayout = basisSettingsLayout;
    this.button = button;
    this.categoryList = categoryList;
    this.categoryTwoList = categoryTwoList;
    this.contentLayout = contentLayout;
    this.effectSettingsLayout = effectSettingsLayout;
    this.emptyView = emptyView;
    this.hotspotSettingsLayout = hotspotSettingsLayout;
    this.previewLayout = previewLayout;
    this.saveLayout = saveLayout;
    this.scenesLayout = scenesLayout;
    this.scenesList = scenesList;
    this.settingsLayout = settingsLayout;
    this.tabs = tabs;
    this.topLayout = topLayout;
    this.viewSettingsLayout = viewSettingsLayout;
    this.webEmptyView = webEmptyView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, not the parent it may have been attached to.
    return rootView;
  }

  @NonNull
  public static FragmentPanoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout attributes get no parent to
    // generate params from, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches afterwards, because with true
    // LayoutInflater would return the parent instead of the layout root, and bind needs the root.
    // Passing the parent still lets it supply layout params for the root.
    View root = inflater.inflate(R.layout.fragment_pano_edit, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the root is already in the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentPanoEditBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each lookup sets id first, so after a break id holds exactly the view that was not found,
    // and the checks stop at the first gap. For example, with back_img present and
    // basis_settings_layout absent, the message names basis_settings_layout and button is never
    // looked up.
    missingId: {
      id = R.id.back_img;
      // findChildViewById searches the root's descendants, and its generic result is cast to the
      // declared type on assignment. A view with the right id but another class therefore throws
      // ClassCastException instead of taking the break path.
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.basis_settings_layout;
      View basisSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (basisSettingsLayout == null) {
        break missingId;
      }
      // The nested binding is built right after its null check and before the remaining ids are
      // looked up, so any failure inside it surfaces before later views are checked.
      LayoutProductEditBasisBinding binding_basisSettingsLayout = LayoutProductEditBasisBinding.bind(basisSettingsLayout);

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.category_list;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.category_two_list;
      RecyclerView categoryTwoList = ViewBindings.findChildViewById(rootView, id);
      if (categoryTwoList == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.effect_settings_layout;
      View effectSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (effectSettingsLayout == null) {
        break missingId;
      }
      LayoutProductEditEffectBinding binding_effectSettingsLayout = LayoutProductEditEffectBinding.bind(effectSettingsLayout);

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.hotspot_settings_layout;
      View hotspotSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotspotSettingsLayout == null) {
        break missingId;
      }
      LayoutProductEditHotspotBinding binding_hotspotSettingsLayout = LayoutProductEditHotspotBinding.bind(hotspotSettingsLayout);

      id = R.id.preview_layout;
      LinearLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.save_layout;
      LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.scenes_layout;
      RelativeLayout scenesLayout = ViewBindings.findChildViewById(rootView, id);
      if (scenesLayout == null) {
        break missingId;
      }

      id = R.id.scenes_list;
      RecyclerView scenesList = ViewBindings.findChildViewById(rootView, id);
      if (scenesList == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      RelativeLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.view_settings_layout;
      View viewSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewSettingsLayout == null) {
        break missingId;
      }
      LayoutProductEditViewBinding binding_viewSettingsLayout = LayoutProductEditViewBinding.bind(viewSettingsLayout);

      id = R.id.web_empty_view;
      EmptyView webEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (webEmptyView == null) {
        break missingId;
      }

      id = R.id.web_view;
      X5WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast here, so a root that is not a
      // RelativeLayout fails with ClassCastException only after all children were found.
      return new FragmentPanoEditBinding((RelativeLayout) rootView, backImg,
          binding_basisSettingsLayout, button, categoryList, categoryTwoList, contentLayout,
          binding_effectSettingsLayout, emptyView, binding_hotspotSettingsLayout, previewLayout,
          saveLayout, scenesLayout, scenesList, settingsLayout, tabs, topLayout,
          binding_viewSettingsLayout, webEmptyView, webView);
    }
    // Reached only through a break, so id is always one that was just looked up; getResourceName
    // turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
