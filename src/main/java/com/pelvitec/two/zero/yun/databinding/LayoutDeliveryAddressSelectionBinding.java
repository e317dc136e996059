/*
 * Binds a RelativeLayout panel from layout_delivery_address_selection with four parallel sets of
 * views, one each for province, city, area and street. Each set is a TextView, a plain View and a
 * RecyclerView, and there is also a nested RelativeLayout. inflate creates the tree and calls
 * bind, which looks up all thirteen children by id and returns a binding only when every one
 * exists. The binding only exposes these views: filling the lists and handling input is not done
 * here, and the fields never change after construction.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class LayoutDeliveryAddressSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is typed as plain View, so only View methods are available without a cast. The three
   * other line views are typed the same way.
   */
  @NonNull
  public final View areaLineView;

  @NonNull
  public final RecyclerView areaList;

  @NonNull
  public final TextView areaText;

  /**
   * A child RelativeLayout found by id, not the root, so it is a different object from getRoot().
   */
  @NonNull
  public final RelativeLayout chooseLayout;

  @NonNull
  public final View cityLineView;

  @NonNull
  public final RecyclerView cityList;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final View provinceLineView;

  @NonNull
  public final RecyclerView provinceList;

  @NonNull
  public final TextView provinceText;

  @NonNull
  public final View streetLineView;

  @NonNull
  public final RecyclerView streetList;

  @NonNull
  public final TextView streetText;

  /**
   * This constructor is private and is called only from bind, once all thirteen lookups have
   * succeeded.
   */
  private LayoutDeliveryAddressSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull View areaLineView, @NonNull RecyclerView areaList, @NonNull TextView areaText,
      @NonNull RelativeLayout chooseLayout, @NonNull View cityLineView,
      @NonNull RecyclerView cityList, @NonNull TextView cityText, @NonNull View provinceLineView,
      @NonNull RecyclerView provinceList, @NonNull TextView provinceText,
      @NonNull View streetLineView, @NonNull RecyclerView streetList, @NonNull TextView streetText) {
    this.rootView = rootView;
    this.areaLineView = areaLineView;
    this.areaList = areaList;
    this.areaText = areaText;
    this.chooseLayout = chooseLayout;
    this.cityLineView = cityLineView;
    this.cityList = cityList;
    this.cityText = cityText;
    this.provinceLineView = provinceLineView;
    this.provinceList = provinceList;
    this.provinceText = provinceText;
    this.streetLineView = streetLineView;
    this.streetList = streetList;
    this.streetText = streetText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeliveryAddressSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeliveryAddressSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the root stays detached. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_delivery_address_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeliveryAddressSelectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups run in alphabetical order of id name, not grouped by level. The reported id is
    // therefore the first missing one in that order: with province_text and area_text both absent,
    // area_text is named.
    missingId: {
      id = R.id.area_line_view;
      View areaLineView = ViewBindings.findChildViewById(rootView, id);
      if (areaLineView == null) {
        break missingId;
      }

      id = R.id.area_list;
      RecyclerView areaList = ViewBindings.findChildViewById(rootView, id);
      if (areaList == null) {
        break missingId;
      }

      id = R.id.area_text;
      TextView areaText = ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }

      // Unlike the root, this RelativeLayout is looked up like the other children, so it can be
      // the missing id that gets reported.
      id = R.id.choose_layout;
      RelativeLayout chooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseLayout == null) {
        break missingId;
      }

      id = R.id.city_line_view;
      View cityLineView = ViewBindings.findChildViewById(rootView, id);
      if (cityLineView == null) {
        break missingId;
      }

      id = R.id.city_list;
      RecyclerView cityList = ViewBindings.findChildViewById(rootView, id);
      if (cityList == null) {
        break missingId;
      }

      id = R.id.city_text;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.province_line_view;
      View provinceLineView = ViewBindings.findChildViewById(rootView, id);
      if (provinceLineView == null) {
        break missingId;
      }

      id = R.id.province_list;
      RecyclerView provinceList = ViewBindings.findChildViewById(rootView, id);
      if (provinceList == null) {
        break missingId;
      }

      id = R.id.province_text;
      TextView provinceText = ViewBindings.findChildViewById(rootView, id);
      if (provinceText == null) {
        break missingId;
      }

      id = R.id.street_line_view;
      View streetLineView = ViewBindings.findChildViewById(rootView, id);
      if (streetLineView == null) {
        break missingId;
      }

      id = R.id.street_list;
      RecyclerView streetList = ViewBindings.findChildViewById(rootView, id);
      if (streetList == null) {
        break missingId;
      }

      id = R.id.street_text;
      TextView streetText = ViewBindings.findChildViewById(rootView, id);
      if (streetText == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a wrong root type shows up as
      // ClassCastException only when no id is missing.
      return new LayoutDeliveryAddressSelectionBinding((RelativeLayout) rootView, areaLineView,
          areaList, areaText, chooseLayout, cityLineView, cityList, cityText, provinceLineView,
          provinceList, provinceText, streetLineView, streetList, streetText);
    }
    // This is reached only through a break. id holds the failed lookup, for example
    // R.id.street_text when the first twelve checks pass and only the last one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
