/*
 * Binds the layout_product_video_share_template layout, a HorizontalScrollView holding a
 * RadioGroup and five RadioButtons. Callers get an instance only through inflate or bind. bind
 * resolves each child by id in a fixed order and throws if any is absent, so every public field is
 * non-null once an instance exists. getRoot returns the scroll view itself, which is the view to
 * add to a hierarchy.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class LayoutProductVideoShareTemplateBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final RadioButton templateAsteroidCruiseRb;

  @NonNull
  public final RadioButton templateAsteroidZoomRb;

  @NonNull
  public final RadioButton templateCruiseSwitchRb;

  @NonNull
  public final RadioButton templateCrystalBallSwitchRb;

  @NonNull
  public final RadioButton templateHorizontalCruiseRb;

  @NonNull
  public final RadioGroup templateRg;

  private LayoutProductVideoShareTemplateBinding(@NonNull HorizontalScrollView rootView,
      @NonNull RadioButton templateAsteroidCruiseRb, @NonNull RadioButton templateAsteroidZoomRb,
      @NonNull RadioButton templateCruiseSwitchRb,
      @NonNull RadioButton templateCrystalBallSwitchRb,
      @NonNull RadioButton templateHorizontalCruiseRb, @NonNull RadioGroup templateRg) {
    this.rootView = rootView;
    this.templateAsteroidCruiseRb = templateAsteroidCruiseRb;
    this.templateAsteroidZoomRb = templateAsteroidZoomRb;
    this.templateCruiseSwitchRb = templateCruiseSwitchRb;
    this.templateCrystalBallSwitchRb = templateCrystalBallSwitchRb;
    this.templateHorizontalCruiseRb = templateHorizontalCruiseRb;
    this.templateRg = templateRg;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductVideoShareTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach; the scroll view comes back
    // detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductVideoShareTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's own root. When attachToParent is
    // true, the root is then added to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.layout_product_video_share_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductVideoShareTemplateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is written before each lookup so that, after a break, it still holds the id that
      // failed. When several views are missing, only the first in the order below is reported.
      id = R.id.template_asteroid_cruise_rb;
      // findChildViewById is generic, so a view under this id whose class is not RadioButton fails
      // with ClassCastException at this assignment, not with the missing-view error.
      RadioButton templateAsteroidCruiseRb = ViewBindings.findChildViewById(rootView, id);
      if (templateAsteroidCruiseRb == null) {
        break missingId;
      }

      id = R.id.template_asteroid_zoom_rb;
      RadioButton templateAsteroidZoomRb = ViewBindings.findChildViewById(rootView, id);
      if (templateAsteroidZoomRb == null) {
        break missingId;
      }

      id = R.id.template_cruise_switch_rb;
      RadioButton templateCruiseSwitchRb = ViewBindings.findChildViewById(rootView, id);
      if (templateCruiseSwitchRb == null) {
        break missingId;
      }

      id = R.id.template_crystal_ball_switch_rb;
      RadioButton templateCrystalBallSwitchRb = ViewBindings.findChildViewById(rootView, id);
      if (templateCrystalBallSwitchRb == null) {
        break missingId;
      }

      id = R.id.template_horizontal_cruise_rb;
      RadioButton templateHorizontalCruiseRb = ViewBindings.findChildViewById(rootView, id);
      if (templateHorizontalCruiseRb == null) {
        break missingId;
      }

      // The group is looked up after its buttons. That order only decides which id is reported
      // when more than one is missing.
      id = R.id.template_rg;
      RadioGroup templateRg = ViewBindings.findChildViewById(rootView, id);
      if (templateRg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a HorizontalScrollView; a root of another type raises
      // ClassCastException here.
      return new LayoutProductVideoShareTemplateBinding((HorizontalScrollView) rootView,
          templateAsteroidCruiseRb, templateAsteroidZoomRb, templateCruiseSwitchRb,
          templateCrystalBallSwitchRb, templateHorizontalCruiseRb, templateRg);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
