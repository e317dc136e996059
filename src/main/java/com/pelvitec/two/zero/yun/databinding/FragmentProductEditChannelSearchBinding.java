/*
 * Inflates the fragment_product_edit_channel_search layout and exposes its button, text field,
 * list and included top bar through final fields. inflate creates the tree, bind finds each
 * required view under the root and throws NullPointerException naming the first absent id, and the
 * private constructor stores the results. The top bar is held as a nested
 * IncludeProductEditTopbarBinding, so its inner views are reached through topBarLayout, not
 * through fields of this class.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class FragmentProductEditChannelSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RecyclerView searchList;

  /**
   * Nested binding over the included top-bar subtree, built in bind from the view whose id is
   * top_bar_layout.
   */
  @NonNull
  public final IncludeProductEditTopbarBinding topBarLayout;

  private FragmentProductEditChannelSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull Button completeButton, @NonNull EditText searchEdit,
      @NonNull RecyclerView searchList, @NonNull IncludeProductEditTopbarBinding topBarLayout) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.searchEdit = searchEdit;
    this.searchList = searchList;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductEditChannelSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductEditChannelSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the method returns the inflated root and not the parent; the
    // parent, when given, only supplies LayoutParams, and addView below attaches the root.
    View root = inflater.inflate(R.layout.fragment_product_edit_channel_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductEditChannelSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.complete_button;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_list;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      // Kept as a plain View because only the nested binding needs it; this call and the null
      // check only confirm the included root exists.
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind always gets a non-null view; any
      // lookups inside the top bar happen in that bind, not here.
      IncludeProductEditTopbarBinding binding_topBarLayout = IncludeProductEditTopbarBinding.bind(topBarLayout);

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException even though every lookup passed.
      return new FragmentProductEditChannelSearchBinding((RelativeLayout) rootView, completeButton,
          searchEdit, searchList, binding_topBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
