/*
 * Wraps the fragment_flutter layout, whose root FrameLayout serves both as the binding's root and
 * as flutterFragmentContainer. inflate builds it detached, may add it to the parent, and passes it
 * to bind, which does no child lookups.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvitec.two.zero.yun.R;

public final class FragmentFlutterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flutterFragmentContainer;

  private FragmentFlutterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flutterFragmentContainer) {
    this.rootView = rootView;
    this.flutterFragmentContainer = flutterFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlutterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_flutter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlutterBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, this explicit check is the only null guard; it fails with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object is passed twice, so getRoot and flutterFragmentContainer always refer to one
    // view.
    return new FragmentFlutterBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
