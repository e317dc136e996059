/*
 * Binds the fragment_hotspot_preview layout: a RelativeLayout root with five required children,
 * among them a ViewPager, an ImageView and a TextView. inflate builds the tree detached, may add
 * it to a parent, then calls bind. bind looks up the children in a fixed order and builds the
 * binding only if all five exist; otherwise it throws with the resource name of the first missing
 * ID.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelvitec.two.zero.yun.R;

public final class FragmentHotspotPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this ID passes the lookup.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final ViewPager imgPager;

  @NonNull
  public final ImageView imgReturn;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final TextView tvPage;

  private FragmentHotspotPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull View fakeStatusBar, @NonNull ViewPager imgPager, @NonNull ImageView imgReturn,
      @NonNull RelativeLayout rlImg, @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.imgPager = imgPager;
    this.imgReturn = imgReturn;
    this.rlImg = rlImg;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotspotPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotspotPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false here; with true the inflater would return the parent rather than this
    // layout's root.
    View root = inflater.inflate(R.layout.fragment_hotspot_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotspotPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks to the error code after this block. For example, a layout lacking
    // both imgReturn and tvPage reports imgReturn, since it is checked third.
    missingId: {
      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.imgPager;
      ViewPager imgPager = ViewBindings.findChildViewById(rootView, id);
      if (imgPager == null) {
        break missingId;
      }

      id = R.id.imgReturn;
      ImageView imgReturn = ViewBindings.findChildViewById(rootView, id);
      if (imgReturn == null) {
        break missingId;
      }

      id = R.id.rlImg;
      RelativeLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root cast can still throw
      // ClassCastException if rootView is not a RelativeLayout.
      return new FragmentHotspotPreviewBinding((RelativeLayout) rootView, fakeStatusBar, imgPager,
          imgReturn, rlImg, tvPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
