/*
 * Wraps the item_product_edit_global layout: a LinearLayout row with an icon, a name, a switch
 * inside its own RelativeLayout, and an underline view. Both inflate overloads pass the new tree
 * to bind, which finds the five children in a fixed order and stops at the first one absent. The
 * result holds every view together with the root, so callers reach the switch and its container
 * without further lookups.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class ItemProductEditGlobalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final RelativeLayout switchLayout;

  /**
   * Typed as plain View, so the layout may use any view class for this ID.
   */
  @NonNull
  public final View underline;

  private ItemProductEditGlobalBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull SwitchCompat switchCompat,
      @NonNull RelativeLayout switchLayout, @NonNull View underline) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.switchCompat = switchCompat;
    this.switchLayout = switchLayout;
    this.underline = underline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductEditGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached row: no parent, no parent-derived layout params, not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductEditGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but attachment is deferred to the check below; asking to
    // attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_product_edit_global, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductEditGlobalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each of the five lookups. With icon and name present but
    // switch_compat missing, the break leaves id at switch_compat and the later IDs are never
    // checked.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.switch_compat;
      // The found view must be a SwitchCompat; a different class under this ID fails at this
      // assignment with ClassCastException.
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      return new ItemProductEditGlobalBinding((LinearLayout) rootView, icon, name, switchCompat,
          switchLayout, underline);
    }
    // Resolves the stored ID to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
