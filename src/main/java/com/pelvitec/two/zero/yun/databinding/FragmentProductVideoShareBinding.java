/*
 * Binds the fragment_product_video_share layout, a RelativeLayout root with plain views and four
 * included sub-layouts. inflate builds the tree and passes the root to bind, which finds each
 * child by id in field order. For each included layout, bind finds the include's root view and
 * hands it to that layout's own bind, keeping the nested binding instead of the raw view. Any null
 * lookup stops the sequence and raises an exception naming that id, so a constructed instance
 * holds all fifteen references; callers reach nested views through the sub-binding fields such as
 * frameSettingsLayout.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;
import com.pelvitec.two.zero.yun.page.follow.ui.PanoAnimationView;

public final class FragmentProductVideoShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authorNameTv;

  /**
   * Declared as plain View, so any view type with this id satisfies bind without a narrower cast.
   */
  @NonNull
  public final View bottomMaskLayerView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Holds a binding for an included layout rather than a view; its own fields give access to the
   * views inside that include.
   */
  @NonNull
  public final LayoutProductVideoShareFrameBinding frameSettingsLayout;

  @NonNull
  public final LayoutProductVideoGenerateVideoBinding generateVideoLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LayoutProductVideoShareMusicBinding musicSettingsLayout;

  @NonNull
  public final ImageView productLogoIv;

  @NonNull
  public final PanoAnimationView productPlayerView;

  @NonNull
  public final RelativeLayout settingsLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final LayoutProductVideoShareTemplateBinding templateSettingsLayout;

  @NonNull
  public final View topMaskLayerView;

  @NonNull
  public final QMUITopBar topbar;

  /**
   * Private; bind supplies the four sub-bindings already built from their include roots, plus the
   * plain views.
   */
  private FragmentProductVideoShareBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView authorNameTv, @NonNull View bottomMaskLayerView,
      @NonNull RelativeLayout contentLayout, @NonNull EmptyView emptyView,
      @NonNull LayoutProductVideoShareFrameBinding frameSettingsLayout,
      @NonNull LayoutProductVideoGenerateVideoBinding generateVideoLayout,
      @NonNull LinearLayout infoLayout,
      @NonNull LayoutProductVideoShareMusicBinding musicSettingsLayout,
      @NonNull ImageView productLogoIv, @NonNull PanoAnimationView productPlayerView,
      @NonNull RelativeLayout settingsLayout, @NonNull TabLayout tabs,
      @NonNull LayoutProductVideoShareTemplateBinding templateSettingsLayout,
      @NonNull View topMaskLayerView, @NonNull QMUITopBar topbar) {
    this.rootView = rootView;
    this.authorNameTv = authorNameTv;
    this.bottomMaskLayerView = bottomMaskLayerView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.frameSettingsLayout = frameSettingsLayout;
    this.generateVideoLayout = generateVideoLayout;
    this.infoLayout = infoLayout;
    this.musicSettingsLayout = musicSettingsLayout;
    this.productLogoIv = productLogoIv;
    this.productPlayerView = productPlayerView;
    this.settingsLayout = settingsLayout;
    this.tabs = tabs;
    this.templateSettingsLayout = templateSettingsLayout;
    this.topMaskLayerView = topMaskLayerView;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductVideoShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller is responsible for placing getRoot()
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductVideoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root, which bind expects.
    // When attachToParent is true the root is added to parent afterwards, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.fragment_product_video_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductVideoShareBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.author_name_tv;
      TextView authorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (authorNameTv == null) {
        break missingId;
      }

      id = R.id.bottom_mask_layer_view;
      View bottomMaskLayerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMaskLayerView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.frame_settings_layout;
      // Looked up as a plain View because the nested bind on the next lines only needs it as the
      // root of the included layout.
      View frameSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameSettingsLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method before any later id, such
      // as info_layout, is looked up.
      LayoutProductVideoShareFrameBinding binding_frameSettingsLayout = LayoutProductVideoShareFrameBinding.bind(frameSettingsLayout);

      id = R.id.generate_video_layout;
      View generateVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (generateVideoLayout == null) {
        break missingId;
      }
      // Same pattern as the frame include: the raw include root is wrapped in its own binding,
      // which is what the field and constructor take.
      LayoutProductVideoGenerateVideoBinding binding_generateVideoLayout = LayoutProductVideoGenerateVideoBinding.bind(generateVideoLayout);

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.music_settings_layout;
      View musicSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicSettingsLayout == null) {
        break missingId;
      }
      LayoutProductVideoShareMusicBinding binding_musicSettingsLayout = LayoutProductVideoShareMusicBinding.bind(musicSettingsLayout);

      id = R.id.product_logo_iv;
      ImageView productLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (productLogoIv == null) {
        break missingId;
      }

      id = R.id.product_player_view;
      PanoAnimationView productPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (productPlayerView == null) {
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

      id = R.id.template_settings_layout;
      View templateSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateSettingsLayout == null) {
        break missingId;
      }
      // Last of the four includes; after this only plain views remain to be found.
      LayoutProductVideoShareTemplateBinding binding_templateSettingsLayout = LayoutProductVideoShareTemplateBinding.bind(templateSettingsLayout);

      id = R.id.top_mask_layer_view;
      View topMaskLayerView = ViewBindings.findChildViewById(rootView, id);
      if (topMaskLayerView == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBar topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw include views, in the positions of the four
      // sub-layout fields. The root must be a RelativeLayout for the cast to succeed.
      return new FragmentProductVideoShareBinding((RelativeLayout) rootView, authorNameTv,
          bottomMaskLayerView, contentLayout, emptyView, binding_frameSettingsLayout,
          binding_generateVideoLayout, infoLayout, binding_musicSettingsLayout, productLogoIv,
          productPlayerView, settingsLayout, tabs, binding_templateSettingsLayout, topMaskLayerView,
          topbar);
    }
    // Reached when a lookup returned null, with id still holding that lookup's id. A layout
    // missing tabs reports tabs, and template_settings_layout, which comes later, is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
