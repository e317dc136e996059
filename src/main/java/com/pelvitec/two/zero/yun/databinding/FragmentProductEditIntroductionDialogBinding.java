/*
 * Binds a layout holding a RecyclerView, a RelativeLayout, a plain View and a TextView under a
 * RelativeLayout root. Both inflate overloads end in bind, which resolves the four children in a
 * fixed order and either returns a holder of final references or throws, naming the first id it
 * could not find.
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

public final class FragmentProductEditIntroductionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final RelativeLayout chooseLayout;

  /**
   * Exposed only as a plain View, so callers get just the base View API unless they cast it
   * themselves.
   */
  @NonNull
  public final View provinceLineView;

  @NonNull
  public final TextView provinceText;

  private FragmentProductEditIntroductionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView channelList, @NonNull RelativeLayout chooseLayout,
      @NonNull View provinceLineView, @NonNull TextView provinceText) {
    this.rootView = rootView;
    this.channelList = channelList;
    this.chooseLayout = chooseLayout;
    this.provinceLineView = provinceLineView;
    this.provinceText = provinceText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductEditIntroductionDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductEditIntroductionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent for layout params; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_product_edit_introduction_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductEditIntroductionDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id naming the missing view; only a full set
    // of four reaches the return inside it.
    missingId: {
      id = R.id.channel_list;
      RecyclerView channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.choose_layout;
      RelativeLayout chooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseLayout == null) {
        break missingId;
      }

      id = R.id.province_line_view;
      View provinceLineView = ViewBindings.findChildViewById(rootView, id);
      if (provinceLineView == null) {
        break missingId;
      }

      // Last check: a failure here reports province_text even though the other three children were
      // already found.
      id = R.id.province_text;
      TextView provinceText = ViewBindings.findChildViewById(rootView, id);
      if (provinceText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentProductEditIntroductionDialogBinding((RelativeLayout) rootView,
          channelList, chooseLayout, provinceLineView, provinceText);
    }
    // The resource name in package:type/entry form is appended to the message, so a missing list
    // is reported with a name ending in id/channel_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
