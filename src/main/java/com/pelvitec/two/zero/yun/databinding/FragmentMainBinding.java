/*
 * Wraps the fragment_main layout, whose only exposed view is the root itself. bind does no id
 * lookup and passes the same FrameLayout as both rootView and layout_2, so getRoot() and layout_2
 * always return the same object.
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

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Alias of the root, not a child, so changes made through it apply to the root view.
   */
  @NonNull
  public final FrameLayout layout_2;

  private FragmentMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout_2) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Explicit check despite the @NonNull annotation, which is not enforced at run time; without
    // it, a null root would cast without error and reach the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    return new FragmentMainBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
