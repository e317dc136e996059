/*
 * Binds tipdialog_loading_view to a LinearLayout root that holds an ImageView and a TextView. The
 * inflate overloads create the root unattached, add it to the parent when asked, and pass it to
 * bind. bind finds loading_iv and then msg_tv by id and throws with the name of the first one
 * absent. Otherwise it wraps the root and both views in a new binding.
 */
package com.pelvitec.two.zero.yun.basiclib.databinding;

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

import com.pelvitec.two.zero.yun.basiclib.R;

public final class TipdialogLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final TextView msgTv;

  private TipdialogLoadingViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loadingIv, @NonNull TextView msgTv) {
    this.rootView = rootView;
    this.loadingIv = loadingIv;
    this.msgTv = msgTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipdialogLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipdialogLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tipdialog_loading_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipdialogLoadingViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout. Binding any other view that
      // happens to contain both ids throws ClassCastException.
      return new TipdialogLoadingViewBinding((LinearLayout) rootView, loadingIv, msgTv);
    }
    // If loading_iv is absent, msg_tv is never looked up, so only the first missing id is ever
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
