/*
 * Inflates the fragment_product_edit_global layout and binds a RecyclerView, an EmptyView and the
 * included top bar to final fields. bind checks content_view, empty_view and top_bar_layout in
 * that order; the first absent id is named in a NullPointerException, so no partial binding is
 * ever returned. The top bar subtree is wrapped in its own IncludeProductEditTopbarBinding.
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

public final class FragmentProductEditGlobalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Nested binding for the included top bar; its child views are reached through this object, not
   * through this class.
   */
  @NonNull
  public final IncludeProductEditTopbarBinding topBarLayout;

  private FragmentProductEditGlobalBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentProductEditGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductEditGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout's root; when
    // attachToParent is set, addView attaches it and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_product_edit_global, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductEditGlobalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If content_view is present but empty_view is absent, the break leaves id at
      // R.id.empty_view, and that name appears in the exception.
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
      // Runs only after the included root was found, passing that subtree on to the nested
      // binding's own bind.
      IncludeProductEditTopbarBinding binding_topBarLayout = IncludeProductEditTopbarBinding.bind(topBarLayout);

      // Succeeds only when the root is a RelativeLayout; any other root type throws
      // ClassCastException at this cast.
      return new FragmentProductEditGlobalBinding((RelativeLayout) rootView, contentView, emptyView,
          binding_topBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
