/*
 * Binds the fragment_upload_image_norm_error layout, whose root is a LinearLayout, to five
 * TextView fields. inflate creates the views from that layout and passes the root to bind. bind
 * finds each of the five ids in turn and throws a NullPointerException naming the first one
 * absent; otherwise it builds the holder. getRoot returns a LinearLayout here, so the layout's top
 * element must be one.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class FragmentUploadImageNormErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final TextView normTv;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that holders come only from bind, once every lookup has returned a view.
   */
  private FragmentUploadImageNormErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView downloadTv, @NonNull TextView normTv,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.downloadTv = downloadTv;
    this.normTv = normTv;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadImageNormErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadImageNormErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent, which bind needs for
    // its lookups and cast. Attaching happens below only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_upload_image_norm_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadImageNormErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      // Each field is a TextView, so a view of that class or a subclass satisfies the assignment.
      // Any other class with this id throws ClassCastException.
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.norm_tv;
      TextView normTv = ViewBindings.findChildViewById(rootView, id);
      if (normTv == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if bind is given a root of another
      // class.
      return new FragmentUploadImageNormErrorBinding((LinearLayout) rootView, cancelTv, downloadTv,
          normTv, tvSubtitle, tvTitle);
    }
    // Reached only after a break. For example, if only tvTitle is missing, the four earlier
    // lookups succeed and the message ends in a name of the form package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
