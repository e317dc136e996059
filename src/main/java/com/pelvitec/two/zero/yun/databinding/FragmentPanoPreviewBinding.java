/*
 * Collects the views of the fragment_pano_preview layout: two ImageViews, a VrPanoramaView, a
 * RecyclerView and a TextView under a RelativeLayout root. inflate builds the layout and hands its
 * root to bind. bind looks up each id in turn and either returns a binding with all five views set
 * or throws a NullPointerException naming the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.pelvitec.two.zero.yun.R;

public final class FragmentPanoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDel;

  @NonNull
  public final ImageView imgPreviewClose;

  /**
   * The binding only stores this reference; nothing here configures it or loads an image into it.
   */
  @NonNull
  public final VrPanoramaView panoView;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final TextView tvName;

  private FragmentPanoPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgDel,
      @NonNull ImageView imgPreviewClose, @NonNull VrPanoramaView panoView,
      @NonNull RecyclerView photoList, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgDel = imgDel;
    this.imgPreviewClose = imgPreviewClose;
    this.panoView = panoView;
    this.photoList = photoList;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off and adds the root by hand, so the returned view is the layout
    // root rather than the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_pano_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoPreviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Checks run imgDel, imgPreviewClose, pano_view, photo_list, tvName. If both pano_view and
    // tvName were missing, the message would name pano_view, because the block exits at the first
    // null.
    missingId: {
      id = R.id.imgDel;
      ImageView imgDel = ViewBindings.findChildViewById(rootView, id);
      if (imgDel == null) {
        break missingId;
      }

      id = R.id.imgPreviewClose;
      ImageView imgPreviewClose = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewClose == null) {
        break missingId;
      }

      id = R.id.pano_view;
      VrPanoramaView panoView = ViewBindings.findChildViewById(rootView, id);
      if (panoView == null) {
        break missingId;
      }

      id = R.id.photo_list;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, matching the type getRoot returns.
      return new FragmentPanoPreviewBinding((RelativeLayout) rootView, imgDel, imgPreviewClose,
          panoView, photoList, tvName);
    }
    // getResourceName turns the int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
