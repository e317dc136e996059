/*
 * Binds a layout whose RelativeLayout root holds a RecyclerView, an EmptyView and an included top
 * bar. inflate delegates to bind, which checks the three children in order, wraps the top bar in
 * its own binding and returns the holder, or throws, naming the first id it did not find.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;

public final class FragmentProductEditMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * A nested binding rather than a view, created in bind from the child under top_bar_layout.
   */
  @NonNull
  public final IncludeProductEditTopbarBinding topBarLayout;

  private FragmentProductEditMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentView, @NonNull EmptyView emptyView,
      @NonNull IncludeProductEditTopbarBinding topBarLayout) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.emptyView = emptyView;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductEditMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductEditMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and parent must then be
    // non-null; the addView happens before bind, so the view stays attached even if bind throws.
    View root = inflater.inflate(R.layout.fragment_product_edit_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductEditMusicBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A break from this block skips the return and leaves id set to the lookup that failed.
    missingId: {
      id = R.id.content_view;
      RecyclerView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Reached only after content_view and empty_view were both found, so the nested bind runs
      // last.
      IncludeProductEditTopbarBinding binding_topBarLayout = IncludeProductEditTopbarBinding.bind(topBarLayout);

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentProductEditMusicBinding((RelativeLayout) rootView, contentView, emptyView,
          binding_topBarLayout);
    }
    // For example, a missing empty_view yields a message ending in the name id/empty_view, because
    // content_view was checked first and found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
