/*
 * Binds the fragment_new_version layout, a LinearLayout root with six required children, into a
 * typed holder. inflate creates the tree and delegates to bind. bind finds each child by id in
 * order and either constructs the holder through the private constructor or throws, naming the
 * first id that is missing.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class FragmentNewVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView decorationIv;

  /**
   * Typed as plain View, so any view class under divider_view is accepted without a narrower cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleTv;

  /**
   * Held as a TextView, so the element under update_iv must be a TextView or subclass, otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView updateIv;

  private FragmentNewVersionBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView contentTv, @NonNull ImageView decorationIv, @NonNull View dividerView,
      @NonNull TextView titleTv, @NonNull TextView updateIv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.contentTv = contentTv;
    this.decorationIv = decorationIv;
    this.dividerView = dividerView;
    this.titleTv = titleTv;
    this.updateIv = updateIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root; attaching, when
    // asked for, happens next through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewVersionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw after the block, with id still set to that lookup's
    // id; the return runs only when all six views were found.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.decoration_iv;
      ImageView decorationIv = ViewBindings.findChildViewById(rootView, id);
      if (decorationIv == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.update_iv;
      TextView updateIv = ViewBindings.findChildViewById(rootView, id);
      if (updateIv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout must have a LinearLayout at its top.
      return new FragmentNewVersionBinding((LinearLayout) rootView, cancelTv, contentTv,
          decorationIv, dividerView, titleTv, updateIv);
    }
    // Example: if content_tv were missing, cancel_tv is found first, then the break leaves id at
    // R.id.content_tv, and the message ends with id/content_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
