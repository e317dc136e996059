/*
 * Binds the fragment_test layout, whose root is a RelativeLayout, to a TextView tvPut and a
 * QMUIWebView wevView. inflate creates the views and passes the root to bind. bind resolves both
 * ids in turn and throws a NullPointerException naming the first one missing; it may also be
 * called directly on a root already inflated from the same layout.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.pelvitec.two.zero.yun.R;

public final class FragmentTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPut;

  @NonNull
  public final QMUIWebView wevView;

  private FragmentTestBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPut,
      @NonNull QMUIWebView wevView) {
    this.rootView = rootView;
    this.tvPut = tvPut;
    this.wevView = wevView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the inflater returns the layout's own root, not the
    // parent, for bind to search. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_put;
      TextView tvPut = ViewBindings.findChildViewById(rootView, id);
      if (tvPut == null) {
        break missingId;
      }

      id = R.id.wevView;
      // Runs only if tv_put was found. When tv_put is missing, the message names tv_put and this
      // lookup is skipped.
      QMUIWebView wevView = ViewBindings.findChildViewById(rootView, id);
      if (wevView == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentTestBinding((RelativeLayout) rootView, tvPut, wevView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
